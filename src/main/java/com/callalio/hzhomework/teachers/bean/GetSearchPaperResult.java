/*
 * Models a paged search response: an outer code and message wrapper holds one DataBean, which
 * carries paging numbers and a list of ListBean entries. Each entry describes one paper with ids,
 * year, question count, title, view count and a collection flag. Values pass through plain getters
 * and setters. The exception is the two name getters of ListBean, which replace a missing or blank
 * name with a fixed default and store it in the field. DataBean and ListBean are static nested
 * classes, so both can be created without an outer instance.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetSearchPaperResult {

    private int Code;
    /**
     * Null until setData is called; reaching the entries through getData().getList() needs both
     * levels to be non-null.
     */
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
     * Holds the paging numbers only as given. None is derived from another here, so Size, Total or
     * Pages need not agree with the length of List.
     */
    public static class DataBean {

        private int EndRow;
        private int NavigateFirstPage;
        private int NavigateLastPage;
        private int NavigatePages;
        private int NextPage;
        private int PageNum;
        private int PageSize;
        private int Pages;
        private int PrePage;
        private int Size;
        private int StartRow;
        private int Total;
        /**
         * A field named List sits beside the java.util.List type. Java keeps type and variable
         * names apart, so List<ListBean> still names the collection type here and in setList.
         */
        private List<ListBean> List;
        private List<Integer> NavigatepageNums;

        public int getEndRow() {
            return EndRow;
        }

        /**
         * Returns the stored list itself rather than a copy, so adding or removing through it
         * changes this DataBean.
         */
        public List<ListBean> getList() {
            return List;
        }

        public int getNavigateFirstPage() {
            return NavigateFirstPage;
        }

        public int getNavigateLastPage() {
            return NavigateLastPage;
        }

        public int getNavigatePages() {
            return NavigatePages;
        }

        public List<Integer> getNavigatepageNums() {
            return NavigatepageNums;
        }

        public int getNextPage() {
            return NextPage;
        }

        public int getPageNum() {
            return PageNum;
        }

        public int getPageSize() {
            return PageSize;
        }

        public int getPages() {
            return Pages;
        }

        public int getPrePage() {
            return PrePage;
        }

        public int getSize() {
            return Size;
        }

        public int getStartRow() {
            return StartRow;
        }

        public int getTotal() {
            return Total;
        }

        public void setEndRow(int EndRow) {
            this.EndRow = EndRow;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public void setNavigateFirstPage(int NavigateFirstPage) {
            this.NavigateFirstPage = NavigateFirstPage;
        }

        public void setNavigateLastPage(int NavigateLastPage) {
            this.NavigateLastPage = NavigateLastPage;
        }

        public void setNavigatePages(int NavigatePages) {
            this.NavigatePages = NavigatePages;
        }

        public void setNavigatepageNums(List<Integer> NavigatepageNums) {
            this.NavigatepageNums = NavigatepageNums;
        }

        public void setNextPage(int NextPage) {
            this.NextPage = NextPage;
        }

        public void setPageNum(int PageNum) {
            this.PageNum = PageNum;
        }

        public void setPageSize(int PageSize) {
            this.PageSize = PageSize;
        }

        public void setPages(int Pages) {
            this.Pages = Pages;
        }

        public void setPrePage(int PrePage) {
            this.PrePage = PrePage;
        }

        public void setSize(int Size) {
            this.Size = Size;
        }

        public void setStartRow(int StartRow) {
            this.StartRow = StartRow;
        }

        public void setTotal(int Total) {
            this.Total = Total;
        }

        /**
         * Static nested class, so entries can be created with new DataBean.ListBean() and hold no
         * reference to any DataBean.
         */
        public static class ListBean {

            private int AreaId;
            private String AreaName;
            private int CourseId;
            private int GradeId;
            private boolean IsCollection;
            private int OrgId;
            /**
             * The only long id in this entry; AreaId, CourseId, GradeId, OrgId and TypeId are all
             * int.
             */
            private long OriginalPaperId;
            private int PaperYear;
            private int QuestionCount;
            private String Title;
            private int TypeId;
            private String TypeName;
            /**
             * Kept as a String; this class does no parsing or format check on it.
             */
            private String UpdateDate;
            private int ViewTimes;

            public int getAreaId() {
                return AreaId;
            }

            /**
             * Substitutes a default on read. When the field is null or only whitespace after trim,
             * the field itself is overwritten with "其它" before returning, so the stored value
             * changes on the first read. For example, after setAreaName("  ") the first call trims
             * to empty, then stores and returns "其它", and later calls return it straight from the
             * field. trim only strips characters at or below U+0020, so a name made only of other
             * whitespace, such as U+3000, is returned unchanged.
             */
            public String getAreaName() {
                if (AreaName == null || AreaName.trim().isEmpty()) {
                    AreaName = "其它";
                }
                return AreaName;
            }

            public int getCourseId() {
                return CourseId;
            }

            public int getGradeId() {
                return GradeId;
            }

            public int getOrgId() {
                return OrgId;
            }

            public long getOriginalPaperId() {
                return OriginalPaperId;
            }

            public int getPaperYear() {
                return PaperYear;
            }

            public int getQuestionCount() {
                return QuestionCount;
            }

            public String getTitle() {
                return Title;
            }

            public int getTypeId() {
                return TypeId;
            }

            /**
             * Same rule as getAreaName: a null or blank-after-trim value is replaced in the field
             * by "其它". A non-blank value such as " A " is returned untrimmed.
             */
            public String getTypeName() {
                if (TypeName == null || TypeName.trim().isEmpty()) {
                    TypeName = "其它";
                }
                return TypeName;
            }

            public String getUpdateDate() {
                return UpdateDate;
            }

            public int getViewTimes() {
                return ViewTimes;
            }

            /**
             * The boolean getter keeps the Is from the field name, giving isIsCollection paired
             * with setIsCollection.
             */
            public boolean isIsCollection() {
                return IsCollection;
            }

            public void setAreaId(int AreaId) {
                this.AreaId = AreaId;
            }

            /**
             * Null or blank is accepted here; the default only appears when getAreaName is next
             * called.
             */
            public void setAreaName(String AreaName) {
                this.AreaName = AreaName;
            }

            public void setCourseId(int CourseId) {
                this.CourseId = CourseId;
            }

            public void setGradeId(int GradeId) {
                this.GradeId = GradeId;
            }

            public void setIsCollection(boolean IsCollection) {
                this.IsCollection = IsCollection;
            }

            public void setOrgId(int OrgId) {
                this.OrgId = OrgId;
            }

            public void setOriginalPaperId(long OriginalPaperId) {
                this.OriginalPaperId = OriginalPaperId;
            }

            public void setPaperYear(int PaperYear) {
                this.PaperYear = PaperYear;
            }

            public void setQuestionCount(int QuestionCount) {
                this.QuestionCount = QuestionCount;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public void setTypeId(int TypeId) {
                this.TypeId = TypeId;
            }

            public void setTypeName(String TypeName) {
                this.TypeName = TypeName;
            }

            public void setUpdateDate(String UpdateDate) {
                this.UpdateDate = UpdateDate;
            }

            public void setViewTimes(int ViewTimes) {
                this.ViewTimes = ViewTimes;
            }
        }
    }
}
