/*
 * Parsed answer for a page of topics. BaseBean supplies the code and message, and the data is a
 * list of DataEntity that may be null, as TopicSuccessListener checks.
 */
package com.callalio.homework.bbsmodule.bean;

import com.callalio.hzhomework.teachers.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a class's topics.
 */
public class GetBbsTopicListResult extends BaseBean<List<GetBbsTopicListResult.DataEntity>> {

    /**
     * Serializable so a whole topic can travel as an Intent extra to the detail screen.
     */
    public static class DataEntity implements Serializable {
        private int ID;
        private String TopicTitle;
        private String TopicContent;
        private String UserName;
        private String CreateDateStr;
        private int ReplyCount;
        private int Good;

        public int getID() {
            return ID;
        }

        public String getTopicTitle() {
            return TopicTitle;
        }

        public String getTopicContent() {
            return TopicContent;
        }

        public String getUserName() {
            return UserName;
        }

        public String getCreateDateStr() {
            return CreateDateStr;
        }

        public int getReplyCount() {
            return ReplyCount;
        }

        /**
         * ReplyCount is the only field with a setter, so a held topic can take a new count without
         * being parsed again.
         */
        public void setReplyCount(int replyCount) {
            ReplyCount = replyCount;
        }

        public int getGood() {
            return Good;
        }
    }
}
