/*
 * Parsed answer for a page of replies to a topic. BaseBean supplies the code and message, and
 * DataEntity wraps the list of replies, each with its author, date, content and counts.
 */
package com.callalio.homework.bbsmodule.bean;

import com.callalio.hzhomework.teachers.bean.BaseBean;

import java.util.List;

/**
 * A page of a topic's replies.
 */
public class GetBbsTopicInfoResult extends BaseBean<GetBbsTopicInfoResult.DataEntity> {

    public static class DataEntity {
        /**
         * Stays null when the answer has no replies list, which ReplyListSuccessListener checks
         * before adding anything.
         */
        private List<TopicRepliesEntity> TopicReplies;

        public List<TopicRepliesEntity> getTopicReplies() {
            return TopicReplies;
        }

        /**
         * One reply entry. ReplyCount and Good are shown only for the entry at position 0 in
         * ReplyAdapter, which is the topic itself. Replies show their floor number instead.
         */
        public static class TopicRepliesEntity {
            private String UserName;
            private String CreateDateStr;
            private String ReplyContent;
            private int ReplyCount;
            private int Good;

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String userName) {
                UserName = userName;
            }

            public String getCreateDateStr() {
                return CreateDateStr;
            }

            public void setCreateDateStr(String createDateStr) {
                CreateDateStr = createDateStr;
            }

            public String getReplyContent() {
                return ReplyContent;
            }

            public void setReplyContent(String replyContent) {
                ReplyContent = replyContent;
            }

            public int getReplyCount() {
                return ReplyCount;
            }

            public void setReplyCount(int replyCount) {
                ReplyCount = replyCount;
            }

            public int getGood() {
                return Good;
            }

            public void setGood(int good) {
                Good = good;
            }
        }
    }
}
