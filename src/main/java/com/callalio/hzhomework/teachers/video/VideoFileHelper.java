package com.callalio.hzhomework.teachers.video;

import java.io.File;

/**
 * Names of a sliced video's files in its folder: slice i of the video with key k is "k_i".
 */
public class VideoFileHelper {

    public static String fileName(int index, String key) {
        // fileName(3, "abc") gives "abc_3".
        return key + "_" + index;
    }

    /**
     * childId is the slice index and videoId the key.
     */
    public static File getVideoFile(String videoPath, int childId, String videoId) {
        return new File(videoPath, fileName(childId, videoId));
    }
}
