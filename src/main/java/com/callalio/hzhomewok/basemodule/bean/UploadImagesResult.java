package com.callalio.hzhomewok.basemodule.bean;

/**
 * Answer of an image upload; LocalImageBean takes the stored image's key and size from one entry.
 */
public class UploadImagesResult {

    /**
     * No setters: an entry is only filled from the upload's answer and read afterwards.
     */
    public static class DataEntity {
        private String ImgKey;
        private int ImgWidth;
        private int ImgHeight;

        public String getImgKey() {
            return ImgKey;
        }

        public int getImgWidth() {
            return ImgWidth;
        }

        public int getImgHeight() {
            return ImgHeight;
        }
    }
}
