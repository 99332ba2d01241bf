/*
 * Holds a paper listing reply: Code, BussCode and Message plus a DataEntity that pairs a list of
 * years with a list of PaperListEntity items. Each PaperListEntity repeats the fields of
 * GetPaperInfoResult.DataEntity as a separate class, so neither type can be passed where the other
 * is expected and converting means copying field by field. All three classes are plain accessors;
 * DataEntity and PaperListEntity are non-static inner classes, so building them by hand takes
 * result.new DataEntity() and data.new PaperListEntity().
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;
public class GetPaperListResult {

    private int BussCode;
    private int Code;
    /**
     * Null until setData is called; Code and BussCode read 0 when never set.
     */
    private GetPaperListResult.DataEntity Data;
    private String Message;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(GetPaperListResult.DataEntity Data) {
        this.Data = Data;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public int getBussCode() {
        return BussCode;
    }

    public GetPaperListResult.DataEntity getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }

    public class DataEntity {

        /**
         * Year values are boxed Integer, so an element can be null, and unboxing a null one into
         * an int throws NullPointerException.
         */
        private List<Integer> YearList;
        /**
         * YearList and PaperList are independent lists; nothing here ties a year in YearList to
         * the PaperYear of any paper.
         */
        private List<GetPaperListResult.DataEntity.PaperListEntity> PaperList;

        public void setYearList(List<Integer> YearList) {
            this.YearList = YearList;
        }

        public void setPaperList(List<GetPaperListResult.DataEntity.PaperListEntity> PaperList) {
            this.PaperList = PaperList;
        }

        public List<Integer> getYearList() {
            return YearList;
        }

        public List<GetPaperListResult.DataEntity.PaperListEntity> getPaperList() {
            return PaperList;
        }

        /**
         * Same fields as GetPaperInfoResult.DataEntity, except that QuesList is typed List<?>. Its
         * elements must be cast by the caller, and the cast is not checked.
         */
        public class PaperListEntity {

            private int Status;
            private int TypeId;
            /**
             * QuestionCount is stored apart from QuesList; nothing here checks that it matches the
             * list's size.
             */
            private int QuestionCount;
            private String TagIds;
            private String SourceId;
            private String AreaId;
            /**
             * Title, Scope and the ID strings are stored as given, with no trimming or parsing.
             */
            private String Title;
            /**
             * OrginalPaperId is a long while PaperId is an int, so moving a value from the first
             * to the second needs a cast that can narrow it.
             */
            private long OrginalPaperId;
            private int ViewTimes;
            private int OrgId;
            private int PaperYear;
            private String QuestionIds;
            private int CourseId;
            private String Scope;
            private int PaperId;
            private int GradeId;
            /**
             * The element type is unknown to the compiler, so elements can only be read as Object,
             * and nothing but null can be added through this reference.
             */
            private List<?> QuesList;

            public void setStatus(int Status) {
                this.Status = Status;
            }

            public void setTypeId(int TypeId) {
                this.TypeId = TypeId;
            }

            public void setQuestionCount(int QuestionCount) {
                this.QuestionCount = QuestionCount;
            }

            public void setTagIds(String TagIds) {
                this.TagIds = TagIds;
            }

            public void setSourceId(String SourceId) {
                this.SourceId = SourceId;
            }

            public void setAreaId(String AreaId) {
                this.AreaId = AreaId;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setOrginalPaperId(long OrginalPaperId) {
                this.OrginalPaperId = OrginalPaperId;
            }

            public void setViewTimes(int ViewTimes) {
                this.ViewTimes = ViewTimes;
            }

            public void setOrgId(int OrgId) {
                this.OrgId = OrgId;
            }

            public void setPaperYear(int PaperYear) {
                this.PaperYear = PaperYear;
            }

            public void setQuestionIds(String QuestionIds) {
                this.QuestionIds = QuestionIds;
            }

            public void setCourseId(int CourseId) {
                this.CourseId = CourseId;
            }

            public void setScope(String Scope) {
                this.Scope = Scope;
            }

            public void setPaperId(int PaperId) {
                this.PaperId = PaperId;
            }

            public void setGradeId(int GradeId) {
                this.GradeId = GradeId;
            }

            /**
             * Takes any List, whatever its element type, since List<?> accepts all of them.
             */
            public void setQuesList(List<?> QuesList) {
                this.QuesList = QuesList;
            }

            public int getStatus() {
                return Status;
            }

            public int getTypeId() {
                return TypeId;
            }

            public int getQuestionCount() {
                return QuestionCount;
            }

            public String getTagIds() {
                return TagIds;
            }

            public String getSourceId() {
                return SourceId;
            }

            public String getAreaId() {
                return AreaId;
            }

            public String getTitle() {
                return Title;
            }

            public long getOrginalPaperId() {
                return OrginalPaperId;
            }

            public int getViewTimes() {
                return ViewTimes;
            }

            public int getOrgId() {
                return OrgId;
            }

            public int getPaperYear() {
                return PaperYear;
            }

            public String getQuestionIds() {
                return QuestionIds;
            }

            public int getCourseId() {
                return CourseId;
            }

            public String getScope() {
                return Scope;
            }

            public int getPaperId() {
                return PaperId;
            }

            public int getGradeId() {
                return GradeId;
            }

            public List<?> getQuesList() {
                return QuesList;
            }
        }
    }
}
