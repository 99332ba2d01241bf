/*
 * Carries the detail of one paper returned by a service: a Code and a Message wrapping a DataBean
 * that holds the paper's ids, year, title, counters, names, a collection flag and an update date
 * string. Questions arrive grouped into sections. Each StructureListBean holds a HeaderContent and
 * its own question list. getQuesList is the only method that does more than read or write a field.
 * It walks the sections in order and joins their questions into one new list, so a caller that
 * needs a question's position across the whole paper should index into that list rather than into
 * the sections.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷查看
 */
public class GetPaperDetailResult {

    /**
     * Code and Message are stored as received, and nothing in this class interprets a particular
     * Code value.
     */
    private int Code;
    private DataBean Data;
    private String Message;

    public int getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * DataBean is static, so it can be created on its own without a GetPaperDetailResult.
     */
    public static class DataBean {


        /**
         * OriginalPaperId is a long while the other ids are ints, so it can hold values outside
         * the int range.
         */
        private long OriginalPaperId;
        private int PaperYear;
        private String Title;
        private int OrgId;
        private int GradeId;
        private int CourseId;
        private int AreaId;
        private int TypeId;
        private int QuestionCount;
        /**
         * The field keeps its Is prefix, so the boolean accessor for it is named isIsCollection
         * and the setter setIsCollection.
         */
        private boolean IsCollection;
        private int ViewTimes;
        private String UpdateDate;
        private String AreaName;
        private String TypeName;

        public int getCourseId() {
            return CourseId;
        }

        /**
         * The field is assigned without this. The parameter is lower-case courseId, so it does not
         * shadow the field CourseId.
         */
        public void setCourseId(int courseId) {
            CourseId = courseId;
        }

        /**
         * StructureList is null until setStructureList is called. getQuesList treats null as a
         * paper with no sections, while getStructureList returns null as is.
         */
        private List<StructureListBean> StructureList;

        public long getOriginalPaperId() {
            return OriginalPaperId;
        }

        public int getPaperYear() {
            return PaperYear;
        }

        public String getTitle() {
            return Title;
        }

        public int getOrgId() {
            return OrgId;
        }

        public int getGradeId() {
            return GradeId;
        }

        public int getAreaId() {
            return AreaId;
        }

        public int getTypeId() {
            return TypeId;
        }

        public int getQuestionCount() {
            return QuestionCount;
        }

        public boolean isIsCollection() {
            return IsCollection;
        }

        public int getViewTimes() {
            return ViewTimes;
        }

        public String getUpdateDate() {
            return UpdateDate;
        }

        public String getAreaName() {
            return AreaName;
        }

        public String getTypeName() {
            return TypeName;
        }

        public List<StructureListBean> getStructureList() {
            return StructureList;
        }


        public void setOriginalPaperId(long OriginalPaperId) {
            this.OriginalPaperId = OriginalPaperId;
        }

        public void setPaperYear(int PaperYear) {
            this.PaperYear = PaperYear;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setOrgId(int OrgId) {
            this.OrgId = OrgId;
        }

        public void setGradeId(int GradeId) {
            this.GradeId = GradeId;
        }

        public void setAreaId(int AreaId) {
            this.AreaId = AreaId;
        }

        public void setTypeId(int TypeId) {
            this.TypeId = TypeId;
        }

        public void setQuestionCount(int QuestionCount) {
            this.QuestionCount = QuestionCount;
        }

        public void setIsCollection(boolean IsCollection) {
            this.IsCollection = IsCollection;
        }

        public void setViewTimes(int ViewTimes) {
            this.ViewTimes = ViewTimes;
        }

        public void setUpdateDate(String UpdateDate) {
            this.UpdateDate = UpdateDate;
        }

        public void setAreaName(String AreaName) {
            this.AreaName = AreaName;
        }

        public void setTypeName(String TypeName) {
            this.TypeName = TypeName;
        }

        public void setStructureList(List<StructureListBean> StructureList) {
            this.StructureList = StructureList;
        }

        /**
         * Flattens all sections into a new list, keeping section order and then question order
         * within each section. Example: sections holding 3 and 2 questions give 5 entries. A null
         * StructureList yields an empty list, and a section whose QuestionList is null is
         * skipped.
         */
        public List<QuestionListBean> getQuesList() {
            // The list is rebuilt on every call, so adding to or removing from the result leaves
            // StructureList unchanged. addAll copies references, however, so the question objects
            // are the same objects held by the sections.
            List<QuestionListBean> allList = new ArrayList<>();
            if (StructureList != null) {
                // The loop reads every element, so a null entry inside StructureList makes
                // bean.getQuestionList() throw NullPointerException. A non-null section with a
                // null QuestionList is skipped.
                for (StructureListBean bean : StructureList) {
                    if (bean.getQuestionList() != null) {
                        allList.addAll(bean.getQuestionList());
                    }
                }
            }
            return allList;
        }


        /**
         * StructureListBean is static, so a section can exist without an enclosing DataBean.
         */
        public static class StructureListBean {

            /**
             * HeaderContent is stored and returned unchanged, with no markup stripped here.
             */
            private String HeaderContent;
            private List<QuestionListBean> QuestionList;

            public String getHeaderContent() {
                return HeaderContent;
            }

            public List<QuestionListBean> getQuestionList() {
                return QuestionList;
            }

            public void setHeaderContent(String HeaderContent) {
                this.HeaderContent = HeaderContent;
            }

            public void setQuestionList(List<QuestionListBean> QuestionList) {
                this.QuestionList = QuestionList;
            }

        }
    }
}
