/*
 * Holds one page of search history: a total Count, a TotalPage number and a List of records. Each
 * record carries a date string, a record id, a subject id and name, and a list of photos with an
 * id and an image path. The class only stores and returns these values, plus two per-record flags
 * that start false.
 */
package com.callalio.hzhomework.photosearch.bean.famouspaper;

import com.callalio.hzhomework.photosearch.base.ResponseBaseBean;

import java.util.List;

/*
 *
 * <p>Title:历史列表</p>
 */
public class SearchRecordBean extends ResponseBaseBean {

    /**
     * Stays null until setData is called; the getter returns it as stored.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public static class DataBean {
        private int Count;
        private int TotalPage;
        /**
         * A field named List does not hide the java.util.List type, because Java keeps field names
         * and type names apart, so List<ListBean> still resolves here.
         */
        private List<ListBean> List;

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public int getTotalPage() {
            return TotalPage;
        }

        public void setTotalPage(int TotalPage) {
            this.TotalPage = TotalPage;
        }

        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public static class ListBean {
            /**
             * The date is kept as a raw string, and nothing in this class parses it.
             */
            private String Date;
            private String RecId;
            private int SubjectId;
            private String SubjectName;
            private List<PhotosBean> Photos;

            /**
             * Both flags start false and change only through setChecked and setEdited, whose names
             * drop the "is" prefix that the fields carry.
             */
            private boolean isChecked = false;
            private boolean isEdited = false;

            public boolean isChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }

            public String getDate() {
                return Date;
            }

            public void setDate(String Date) {
                this.Date = Date;
            }

            public String getRecId() {
                return RecId;
            }

            public void setRecId(String RecId) {
                this.RecId = RecId;
            }

            public int getSubjectId() {
                return SubjectId;
            }

            public void setSubjectId(int SubjectId) {
                this.SubjectId = SubjectId;
            }

            public String getSubjectName() {
                return SubjectName;
            }

            public void setSubjectName(String SubjectName) {
                this.SubjectName = SubjectName;
            }

            public List<PhotosBean> getPhotos() {
                return Photos;
            }

            public void setPhotos(List<PhotosBean> Photos) {
                this.Photos = Photos;
            }

            public boolean isEdited() {
                return isEdited;
            }

            public void setEdited(boolean edited) {
                isEdited = edited;
            }

            /**
             * Has the same two fields as PhotoBean in SearchQuestionData, but it is a separate
             * class, so the two cannot be assigned to each other.
             */
            public static class PhotosBean {

                private String Id;
                private String ImgPath;

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public String getImgPath() {
                    return ImgPath;
                }

                public void setImgPath(String ImgPath) {
                    this.ImgPath = ImgPath;
                }
            }
        }
    }
}
