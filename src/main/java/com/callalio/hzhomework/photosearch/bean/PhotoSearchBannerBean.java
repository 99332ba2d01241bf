/*
 * Adds to ResponseBaseBean a list of DataBean entries, each with an image path, a link path, an
 * int index, a date-time kept as plain text and a list of integer school ids. The classes only
 * store and return values: nothing here sorts entries by ImgIndex, parses DateTime or filters by
 * school id.
 */
package com.callalio.hzhomework.photosearch.bean;

import com.callalio.hzhomework.photosearch.base.ResponseBaseBean;

import java.util.List;

/**
 * Description:拍照搜作业Banner列表实体
 */

public class PhotoSearchBannerBean extends ResponseBaseBean {

    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        /**
         * Raw text; this class never parses or validates it.
         */
        private String DateTime;
        private int ImgIndex;
        private String ImgPath;
        private String UrlPath;
        /**
         * Null until setSchoolIds is called; the getter returns the same list reference the setter
         * stored.
         */
        private List<Integer> SchoolIds;

        public String getDateTime() {
            return DateTime;
        }

        public void setDateTime(String DateTime) {
            this.DateTime = DateTime;
        }

        public int getImgIndex() {
            return ImgIndex;
        }

        public void setImgIndex(int ImgIndex) {
            this.ImgIndex = ImgIndex;
        }

        public String getImgPath() {
            return ImgPath;
        }

        public void setImgPath(String ImgPath) {
            this.ImgPath = ImgPath;
        }

        public String getUrlPath() {
            return UrlPath;
        }

        public void setUrlPath(String UrlPath) {
            this.UrlPath = UrlPath;
        }

        public List<Integer> getSchoolIds() {
            return SchoolIds;
        }

        public void setSchoolIds(List<Integer> SchoolIds) {
            this.SchoolIds = SchoolIds;
        }
    }
}
