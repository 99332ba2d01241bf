/*
 * Write-only holder of a reply's user id, the id of the topic it answers, and the reply text.
 * Nothing here reads them back.
 */
package com.callalio.homework.bbsmodule.bean;

/**
 * Parameters of a reply to a topic.
 */
public class BbsReplyModel {
    private int userId;
    private int topicId;
    private String reply;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
