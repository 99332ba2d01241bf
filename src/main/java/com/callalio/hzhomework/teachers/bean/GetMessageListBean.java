package com.callalio.hzhomework.teachers.bean;

import java.util.List;

/**
 * One page of messages plus paging counters. Nothing here relates totalPageCount to totalCount and
 * pageSize, so each value is only as consistent as it was when set.
 */
public class GetMessageListBean {
    private String Message;
    /**
     * These fields are lowerCamel, unlike Message, Code and the rest. The setters still take
     * PascalCase parameter names.
     */
    private int pageIndex;
    private int BussCode;
    private int pageSize;
    private int totalPageCount;

    /**
     * Data may be null or empty when no messages exist, so callers must guard before iterating.
     */
    private List<GetMessageListBean$DataEntity> Data;
    private int totalCount;
    private int Code;

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setPageIndex(int PageIndex) {
        this.pageIndex = PageIndex;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setPageSize(int PageSize) {
        this.pageSize = PageSize;
    }

    public void setTotalPageCount(int TotalPageCount) {
        this.totalPageCount = TotalPageCount;
    }

    public void setData(List<GetMessageListBean$DataEntity> Data) {
        this.Data = Data;
    }

    public void setTotalCount(int TotalCount) {
        this.totalCount = TotalCount;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMessage() {
        return Message;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getBussCode() {
        return BussCode;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public List<GetMessageListBean$DataEntity> getData() {
        return Data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCode() {
        return Code;
    }

}
