package com.callalio.hzhomework.teachers.bean;

/**
 * Body of a search in the teacher's own videos; the field names are the wire keys, sent as JSON
 * through BeanConverter.
 */
public class SearchUserVideosModel {
    private String KeyWord;
    private int PageSize;
    /**
     * A string, not a boolean: it is sent as text.
     */
    private String IsExamined;
    private int UserID;
    /**
     * Paging cursor in seconds: videos uploaded before it.
     */
    private int TimeStamp;

    /**
     * TimeStamp is an int of seconds, so it holds values up to 2,147,483,647 past the epoch.
     */
    public SearchUserVideosModel(String keyWord, int pageSize, String isExamined, int userID, int timeStamp) {
        KeyWord = keyWord;
        PageSize = pageSize;
        IsExamined = isExamined;
        UserID = userID;
        TimeStamp = timeStamp;
    }
}
