/*
 * Write-only holder of a new topic's user id, title and body text. Each field is set on its own,
 * and nothing here reads them back.
 */
package com.callalio.homework.bbsmodule.bean;

/**
 * Parameters of a new topic.
 */
public class AddTopicModel {
    private int userId;
    private String title;
    private String topic;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}
