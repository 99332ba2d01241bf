/*
 * Models a paged question-search response. An outer code and message wrapper holds one DataBean,
 * whose paging numbers and QuestionListBean list are stored and returned exactly as set. There are
 * no checks, and no value is derived from another.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class GetSearchQuesResult {

    private int Code;
    /**
     * Null until setData is called, so getData().getList() needs a null check at both levels.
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
     * Static nested class with the same paging fields as the search paper result, but its list
     * holds QuestionListBean elements. It can be created without an outer GetSearchQuesResult.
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
        /**
         * StartRow, EndRow, Size, Total and the page numbers are independent fields; nothing here
         * checks that they agree or recomputes one from another.
         */
        private int StartRow;
        private int Total;
        /**
         * A field named List sits beside the java.util.List type. Type and variable names live
         * apart in Java, so this declaration still names the collection type.
         */
        private List<QuestionListBean> List;
        private List<Integer> NavigatepageNums;

        public int getEndRow() {
            return EndRow;
        }

        /**
         * Returns the stored list reference, not a copy, so changes made through it show up in
         * this bean; null until setList is called.
         */
        public List<QuestionListBean> getList() {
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

        /**
         * Returns the stored list of page numbers as is; null until setNavigatepageNums is called.
         */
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

        public void setList(List<QuestionListBean> List) {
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


    }
}
