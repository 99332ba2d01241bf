package com.callalio.hzhomework.teachers.tools;

import java.io.File;

/**
 * Deletes a file by its path; a missing file is left alone.
 */
public class FileDeleter {

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // False for a missing path, a directory, or a failed delete.
        return file.isFile() && file.delete();
    }
}
