/*
 * Holds a response envelope whose Data is a list of image records, each with an ID, an ImgPath, an
 * OssKey and integer pixel dimensions.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetAnswerPicListResult {

    private int Code;
    private String Message;
    private int BussCode;
    private List<DataEntity> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getBussCode() {
        return BussCode;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public static class DataEntity {
        private int ID;
        private String ImgPath;
        /**
         * ImageHeight and ImageWidth are ints, so a ratio taken from them needs a cast first: 800
         * / 600 gives 1 in int arithmetic but 1.333 as float. Both read 0 when never set, and an
         * int division by such a 0 throws ArithmeticException.
         */
        private int ImageHeight;
        private int ImageWidth;
        private String OssKey;

        public int getID() {
            return ID;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public String getImgPath() {
            return ImgPath;
        }

        public void setImgPath(String ImgPath) {
            this.ImgPath = ImgPath;
        }

        public int getImageHeight() {
            return ImageHeight;
        }

        public void setImageHeight(int ImageHeight) {
            this.ImageHeight = ImageHeight;
        }

        public int getImageWidth() {
            return ImageWidth;
        }

        public void setImageWidth(int ImageWidth) {
            this.ImageWidth = ImageWidth;
        }

        public String getOssKey() {
            return OssKey;
        }

        public void setOssKey(String OssKey) {
            this.OssKey = OssKey;
        }
    }
}
