/*
 * Holds the reply for one paper: Code, BussCode and Message plus a DataEntity with the paper's
 * metadata and its QuesList of QuesDataBean items. Both classes are plain accessors with no
 * checks; DataEntity is a non-static inner class, so it can only be created through an enclosing
 * GetPaperInfoResult instance. The same field set, with an untyped QuesList, is declared again in
 * GetPaperListResult.DataEntity.PaperListEntity, so adding a field here does not add it there.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;
public class GetPaperInfoResult {

    /**
     * Code and BussCode read 0 when never set.
     */
    private int BussCode;
    private int Code;
    /**
     * Null until setData is called.
     */
    private GetPaperInfoResult.DataEntity Data;
    private String Message;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setData(GetPaperInfoResult.DataEntity Data) {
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

    public GetPaperInfoResult.DataEntity getData() {
        return Data;
    }

    public int getCode() {
        return Code;
    }

    /**
     * QuestionCount is kept apart from QuesList and QuestionIds; nothing here keeps the three in
     * step.
     */
    public class DataEntity {

        private int Status;
        private int TypeId;
        private int QuestionCount;
        /**
         * TagIds, SourceId, AreaId, QuestionIds and Scope are kept as raw strings, with no parsing
         * here.
         */
        private String TagIds;
        private String SourceId;
        private String AreaId;
        private String Title;
        /**
         * The only long field, so an ID above Integer.MAX_VALUE (2147483647) fits here, while
         * PaperId and the other IDs are int.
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
         * Typed List<QuesDataBean>, so elements come back already of that type, unlike the List<?>
         * in PaperListEntity.
         */
        private List<QuesDataBean> QuesList;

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

        /**
         * PaperId is an int separate from OrginalPaperId; the setter accepts any value, including
         * 0 or negatives.
         */
        public void setPaperId(int PaperId) {
            this.PaperId = PaperId;
        }

        public void setGradeId(int GradeId) {
            this.GradeId = GradeId;
        }

        public void setQuesList(List<QuesDataBean> QuesList) {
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

        public List<QuesDataBean> getQuesList() {
            return QuesList;
        }
    }
}
