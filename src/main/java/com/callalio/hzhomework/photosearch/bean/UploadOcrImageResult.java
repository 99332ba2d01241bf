package com.callalio.hzhomework.photosearch.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Models an OCR upload response: status fields are declared here, not inherited from
 * ResponseBaseBean, and Data holds a list of candidate matches. Each DataBean carries question and
 * answer text, a hint, an id, a match percentage, lists of css and js strings, and four boolean
 * check flags with preset defaults. The beans only store values; nothing here ranks candidates by
 * matchPercent or applies the flags.
 */
public class UploadOcrImageResult {

    /**
     * Kept as a separate int from Code; both are plain values with no checks or mapping here.
     */
    private int BussCode;
    private int Code;
    /**
     * A list of candidates rather than a single result; null until setData is called.
     */
    private List<DataBean> Data;
    private String Message;

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * One candidate; Serializable, and its fields are Strings, primitives and lists, so a single
     * entry can be passed on its own through Java serialization.
     */
    public static class DataBean implements Serializable{

        /**
         * The three content flags start true and checkImage starts false for any DataBean built
         * through its constructor; the setters overwrite them.
         */
        private boolean checkQuesContentInfo =true;
        private boolean checkContent =true;
        private boolean checkAnswerParse =true;
        private boolean checkImage =false;

        private String answer;
        private String hint;
        private String id;
        /**
         * A double with no range check here, so its scale is whatever the stored value uses.
         */
        private double matchPercent;
        private String question;
        /**
         * The css and js lists are stored and returned as the same references; null until their
         * setters run.
         */
        private List<String> css;
        private List<String> js;

        public String getAnswer() {
            return answer;
        }

        public List<String> getCss() {
            return css;
        }

        public String getHint() {
            return hint;
        }

        public String getId() {
            return id;
        }

        public List<String> getJs() {
            return js;
        }

        public double getMatchPercent() {
            return matchPercent;
        }

        public String getQuestion() {
            return question;
        }

        public boolean isCheckAnswerParse() {
            return checkAnswerParse;
        }

        public boolean isCheckContent() {
            return checkContent;
        }

        public boolean isCheckImage() {
            return checkImage;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setCheckAnswerParse(boolean checkAnswerParse) {
            this.checkAnswerParse = checkAnswerParse;
        }

        public void setCheckContent(boolean checkContent) {
            this.checkContent = checkContent;
        }

        public void setCheckImage(boolean checkImage) {
            this.checkImage = checkImage;
        }

        public void setCss(List<String> css) {
            this.css = css;
        }

        public void setHint(String hint) {
            this.hint = hint;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJs(List<String> js) {
            this.js = js;
        }

        public void setMatchPercent(double matchPercent) {
            this.matchPercent = matchPercent;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public boolean isCheckQuesContentInfo() {
            return checkQuesContentInfo;
        }

        public void setCheckQuesContentInfo(boolean checkQuesContentInfo) {
            this.checkQuesContentInfo = checkQuesContentInfo;
        }
    }
}
