/*
 * Resolves content and file Uris to filesystem paths, and copies files. getFilePath dispatches on
 * the Uri scheme. From KitKat on, content Uris go through getDocumentPath, which handles the
 * media, downloads and external-storage document providers. Other content Uris are resolved by
 * querying the _data column through queryDataColumn. Any path that cannot be resolved comes back
 * as null.
 */
package app.photosearch.upload;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtils {

    /**
     * 复制单个文件
     * @param oldPath    String  原文件路径
     * @param newPath    String  复制后的文件路径 p.jpg
     */
    public static void copyFile(String oldPath, String newPath) {
        // Copies in 1 KB chunks. Nothing happens if the source does not exist, and any IO error is
        // printed and not rethrown.
        try {
            File f = new File(oldPath);
            if (f.exists()) { //文件存在时
                FileInputStream inStream = new FileInputStream(oldPath); //读入原文件
                FileOutputStream outStream = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int length;
                while ( (length = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, length);
                }
                inStream.close();
                outStream.close();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any scheme other than content or file, including a null scheme, gives null.
     */
    public static String getFilePath(Context context, Uri uri){
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return getDocumentPath(context, uri);
            } else {
                return getContentPath(context, uri);
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * 统一处理 Document 类型 Uri
     */
    @SuppressLint("NewApi")
    private static String getDocumentPath(Context context, Uri uri) {
        String path = null;
        // Document Uris carry a provider-specific document id; non-document content Uris fall
        // through to a direct _data query below.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uri)) {
                // Media document ids have the form type:rowId; e.g. image:42 becomes a query on
                // the external images table with _id=42.
                String[] split = docId.split(":");
                String type = split[0];
                String[] selectionArgs = new String[]{split[1]};
                String selection = "_id=?";
                Uri contentUri = null;

                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                path = queryDataColumn(context, contentUri, selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                // A download id prefixed with raw: already holds the file path after its
                // four-character prefix.
                if (docId.startsWith("raw:")) {
                    path = docId.substring(4);
                } else {
                    try {
                        // A numeric id is looked up under the public downloads content Uri. A
                        // non-numeric id makes Long.valueOf throw, and the original Uri is queried
                        // instead.
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"),
                                Long.valueOf(docId)
                        );
                        path = queryDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        path = queryDataColumn(context, uri, null, null);
                    }
                }
            } else if (isExternalStorageDocument(uri)) {
                // External-storage ids look like primary:DCIM/a.jpg. Only the primary volume is
                // mapped, to the external storage directory plus the relative part, so any other
                // volume yields null.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            path = queryDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        }
        return path;
    }

    private static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Projects only the _data column and returns the first row's value. A null cursor, an empty
     * result or any exception during the query gives null, and an opened cursor is closed in
     * finally.
     */
    private static String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String column = "_data";
        String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(projection[0]);
                return cursor.getString(index);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Used before KitKat, where content Uris are queried directly for _data without any
     * document-provider handling.
     */
    private static String getContentPath(Context context, Uri uri) {
        return queryDataColumn(context, uri, null, null);
    }

    /**
     * True only when the state equals MEDIA_MOUNTED, so a read-only mount counts as not mounted.
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

}
