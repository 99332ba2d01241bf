/*
 * Holds one page of messages: paging numbers, status fields and a list of DataEntity items. Each
 * DataEntity keeps the raw Message text and derives a title, a body and a class ID from it on
 * request: getMsgTitle and getMsgContent cut text between tag markers, and getClassId runs a regex
 * through getMatcher and parses the result. Nothing is cached, so each call parses Message again.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.regex.Pattern;
import java.util.regex.Matcher;
import java.util.List;

public class GetMessageListBean {
    private String Message;
    private int pageIndex;
    private int BussCode;
    private int pageSize;
    private int totalPageCount;

    private List<GetMessageListBean.DataEntity> Data;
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

    public void setData(List<GetMessageListBean.DataEntity> Data) {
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

    public List<GetMessageListBean.DataEntity> getData() {
        return Data;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCode() {
        return Code;
    }

    public class DataEntity {

        private int Sender;
        private int Type;
        private int Category;
        private String Message;
        private String MsgDate;
        private int Receiver;
        private int RelatedId;
        private int MessageId;
        private boolean Readed;

        public void setSender(int Sender) {
            this.Sender = Sender;
        }

        public void setType(int Type) {
            this.Type = Type;
        }

        public void setCategory(int Category) {
            this.Category = Category;
        }

        public void setMessage(String Message) {
            this.Message = Message;
        }

        public void setMsgDate(String MsgDate) {
            this.MsgDate = MsgDate;
        }

        public void setReceiver(int Receiver) {
            this.Receiver = Receiver;
        }

        public void setRelatedId(int RelatedId) {
            this.RelatedId = RelatedId;
        }

        public void setMessageId(int MessageId) {
            this.MessageId = MessageId;
        }

        public void setReaded(boolean Readed) {
            this.Readed = Readed;
        }

        public int getSender() {
            return Sender;
        }

        public int getType() {
            return Type;
        }

        public int getCategory() {
            return Category;
        }

        public String getMessage() {
            return Message;
        }

        public String getMsgDate() {
            return MsgDate;
        }

        public int getReceiver() {
            return Receiver;
        }

        public int getRelatedId() {
            return RelatedId;
        }

        public int getMessageId() {
            return MessageId;
        }

        public boolean isReaded() {
            return Readed;
        }

        /**
         * Cuts the text between the first <title> and the first </title>. For "<title>Hi</title>",
         * start is 0+7=7 and end is 9, giving "Hi". If Message is null, or </title> is missing so
         * end is -1, the exception is swallowed and "" is returned.
         */
        public String getMsgTitle() {
            String title = "";

            try {
                int start = Message.indexOf("<title>") + "<title>".length();
                int end = Message.indexOf("</title>");
                title = Message.substring(start, end);
            } catch (Exception e) {
            }
            return title;
        }

        /**
         * Same cut with <content> markers of length 9, then each <br> becomes a newline. For
         * "<content>a<br>b</content>", start 9 and end 15 give "a<br>b", returned as a, newline,
         * b.
         */
        public String getMsgContent() {
            String content = "";
            try {
                int start = Message.indexOf("<content>") + "<content>".length();
                int end = Message.indexOf("</content>");
                content = Message.substring(start, end).replace("<br>", "\n");
            } catch (Exception e) {
            }
            return content;
        }

        /**
         * Takes the text between cid= and &mid and parses it as an int, so "cid=12&mid=5" gives
         * 12; with no match getMatcher gives "0", so the result is 0. The .* is greedy, so
         * "cid=12&x=3&mid=5" matches "12&x=3" and Integer.valueOf throws NumberFormatException,
         * which is not caught here; a null Message also throws.
         */
        public int getClassId() {
            return Integer.valueOf(getMatcher(Message, "(?<=cid=).*(?=&mid)"));
        }

        /**
         * Returns the last match found by repeated find() calls, not the first, or "0" when
         * nothing matches; a match of empty text, as in "cid=&mid", also yields "0" because it
         * equals the initial empty string.
         */
        public String getMatcher(String str, String regex) {
            String results = "";

            Pattern pat = Pattern.compile(regex);

            Matcher mat = pat.matcher(str);

            while (mat.find()) {

                results = mat.group(0);
            }

            if (results.equals("")) {
                return "0";
            } else {
                return results;
            }
        }
    }
}
