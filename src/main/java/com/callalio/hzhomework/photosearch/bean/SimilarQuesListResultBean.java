/*
 * Models a response of similar questions on top of ResponseBaseBean: a list of DataBean entries,
 * each with HTML-bearing text, course and difficulty labels, a wrong-book flag, an optional video,
 * options, related knowledge points and sub-questions. Every nested bean implements Serializable,
 * so a DataBean together with its nested objects can be written out through Java serialization.
 * getFullQuesContent is the one method that computes anything: it joins the stem, its options and
 * each numbered sub-question with its own options into a single string, using the two private
 * helpers that append options between <br /> tags.
 */
package com.callalio.hzhomework.photosearch.bean;

import com.callalio.hzhomework.photosearch.base.ResponseBaseBean;

import java.io.Serializable;
import java.util.List;

public class SimilarQuesListResultBean extends ResponseBaseBean {

    /**
     * Null until setData is called; the getter hands back the stored list itself.
     */
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * One similar question; its fields are read by getFullQuesContent and by the plain getters.
     */
    public static class DataBean implements Serializable{
        private String Analysis;
        private String Answer;
        private String Content;
        private int CourseId;
        private String CourseName;
        private String DiffName;
        /**
         * The getter isAddWrongBook and setter setAddWrongBook expose this field as the bean
         * property addWrongBook, not isAddWrongBook.
         */
        private boolean IsAddWrongBook;
        private VideoBean Video;
        private int QuestionId;
        private String QuesTypeName;
        private List<OptionBean> Option;
        private List<RelationKnowledgePointsBean> RelationKnowledgePoints;
        private List<SubQuestionsBean> SubQuestions;
        /**
         * Kept as long, unlike the int QuestionId, so values past the int range fit.
         */
        private long OriginalQuesID;
        private long OriginalPaperId;

        public String getAnalysis() {
            return Analysis;
        }

        public void setAnalysis(String Analysis) {
            this.Analysis = Analysis;
        }

        public String getAnswer() {
            return Answer;
        }

        public void setAnswer(String Answer) {
            this.Answer = Answer;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public int getCourseId() {
            return CourseId;
        }

        public void setCourseId(int CourseId) {
            this.CourseId = CourseId;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public String getDiffName() {
            return DiffName;
        }

        public void setDiffName(String DiffName) {
            this.DiffName = DiffName;
        }

        public boolean isAddWrongBook() {
            return IsAddWrongBook;
        }

        public void setAddWrongBook(boolean AddWrongBook) {
            IsAddWrongBook = AddWrongBook;
        }

        public VideoBean getVideo() {
            return Video;
        }

        public void setVideo(VideoBean Video) {
            this.Video = Video;
        }

        public int getQuestionId() {
            return QuestionId;
        }

        public void setQuestionId(int QuestionId) {
            this.QuestionId = QuestionId;
        }

        public String getQuesTypeName() {
            return QuesTypeName;
        }

        public void setQuesTypeName(String QuesTypeName) {
            this.QuesTypeName = QuesTypeName;
        }

        public List<OptionBean> getOption() {
            return Option;
        }

        public void setOption(List<OptionBean> Option) {
            this.Option = Option;
        }

        public List<RelationKnowledgePointsBean> getRelationKnowledgePoints() {
            return RelationKnowledgePoints;
        }

        public void setRelationKnowledgePoints(List<RelationKnowledgePointsBean> RelationKnowledgePoints) {
            this.RelationKnowledgePoints = RelationKnowledgePoints;
        }

        public List<SubQuestionsBean> getSubQuestions() {
            return SubQuestions;
        }

        public void setSubQuestions(List<SubQuestionsBean> SubQuestions) {
            this.SubQuestions = SubQuestions;
        }
        /**
         * Builds the full question text in a fixed order: stem, stem options, then for each
         * sub-question its 1-based number, a dot, its content and its options. Example: content Q,
         * one option A with value 1, one sub-question S with option B valued 2 gives Q<br />A1<br
         * />1.S<br />B2<br />.
         */
        public String getFullQuesContent() {
            StringBuffer buffer = new StringBuffer();
            // StringBuffer.append writes the text null when the content is null.
            buffer.append(getContent());
            // The option list is iterated directly, so it must be non-null here; an empty list
            // appends nothing.
            buffer = getOptionStingBuffer(buffer, getOption());
            // Sub-questions are optional: a null list skips this whole block, while the stem
            // options above are always walked.
            if (getSubQuestions()!=null) {
                for (int i =0;i<getSubQuestions().size();i++){
                    SubQuestionsBean subQuestionsBean = getSubQuestions().get(i);
                    // Numbering comes from the list position i+1, not from the sub-question's own
                    // Number field, so list order decides the labels.
                    buffer.append(i+1);
                    buffer.append(".");
                    buffer.append(subQuestionsBean.getContent());
                    // Same precondition as the stem: each sub-question's option list is walked
                    // directly and must be non-null.
                    buffer = getSubOptionStingBuffer(buffer, subQuestionsBean.getOption());
                }
            }
            return buffer.toString();
        }

        public long getOriginalQuesID() {
            return OriginalQuesID;
        }

        public void setOriginalQuesID(long originalQuesID) {
            OriginalQuesID = originalQuesID;
        }

        public long getOriginalPaperId() {
            return OriginalPaperId;
        }

        public void setOriginalPaperId(long originalPaperId) {
            OriginalPaperId = originalPaperId;
        }
        /**
         * Appends each non-null option as <br />, name, value, <br /> and returns the same buffer
         * it was given. Two options A=1 and B=2 give <br />A1<br /><br />B2<br />, because each
         * option opens and closes its own break.
         */
        private StringBuffer getOptionStingBuffer(StringBuffer buffer,List<OptionBean> optionBeans){
            for (int i =0; i<optionBeans.size(); i++){
                OptionBean optionBean = optionBeans.get(i);
                // Null entries are skipped, so they leave no empty break pair in the output.
                if (optionBean!=null){
                    buffer.append("<br />");
                    buffer.append(optionBean.getOptionName());
                    buffer.append(optionBean.getOptionValue());
                    buffer.append("<br />");
                }
            }
            return buffer;
        }

        /**
         * Same layout as getOptionStingBuffer but for the sub-question option type OptionBeanX,
         * which is a separate class with the same fields.
         */
        private StringBuffer getSubOptionStingBuffer(StringBuffer buffer,List<SubQuestionsBean.OptionBeanX> optionBeans){
            for (int i =0; i<optionBeans.size(); i++){
                SubQuestionsBean.OptionBeanX optionBeanX = optionBeans.get(i);
                if (optionBeanX!=null){
                    buffer.append("<br />");
                    buffer.append(optionBeanX.getOptionName());
                    buffer.append(optionBeanX.getOptionValue());
                    buffer.append("<br />");
                }
            }
            return buffer;
        }
        /**
         * Optional per-question video holding three string fields; getVideo returns null when none
         * was set.
         */
        public static class VideoBean implements Serializable{

            private String videoImage;
            private String videoPath;
            private String videoType;

            public String getVideoImage() {
                return videoImage;
            }

            public void setVideoImage(String videoImage) {
                this.videoImage = videoImage;
            }

            public String getVideoPath() {
                return videoPath;
            }

            public void setVideoPath(String videoPath) {
                this.videoPath = videoPath;
            }

            public String getVideoType() {
                return videoType;
            }

            public void setVideoType(String videoType) {
                this.videoType = videoType;
            }
        }

        /**
         * A stem option; only OptionName and OptionValue reach the text built by
         * getFullQuesContent, while Number is stored but not used there.
         */
        public static class OptionBean implements Serializable {

            private int Number;
            private String OptionName;
            private String OptionValue;

            public int getNumber() {
                return Number;
            }

            public void setNumber(int Number) {
                this.Number = Number;
            }

            public String getOptionName() {
                return OptionName;
            }

            public void setOptionName(String OptionName) {
                this.OptionName = OptionName;
            }

            public String getOptionValue() {
                return OptionValue;
            }

            public void setOptionValue(String OptionValue) {
                this.OptionValue = OptionValue;
            }

        }

        /**
         * A related knowledge point as an int id and a name; getFullQuesContent does not read it.
         */
        public static class RelationKnowledgePointsBean implements Serializable {

            private int KnowledgeId;
            private String KnowledgeName;

            public int getKnowledgeId() {
                return KnowledgeId;
            }

            public void setKnowledgeId(int KnowledgeId) {
                this.KnowledgeId = KnowledgeId;
            }

            public String getKnowledgeName() {
                return KnowledgeName;
            }

            public void setKnowledgeName(String KnowledgeName) {
                this.KnowledgeName = KnowledgeName;
            }
        }

        /**
         * A sub-question with its own analysis, answer, content, type name and options;
         * getFullQuesContent reads only Content and Option.
         */
        public static class SubQuestionsBean implements Serializable {

            private String Analysis;
            private String Answer;
            private String Content;
            /**
             * Stored but not used for numbering, which follows list position instead.
             */
            private int Number;
            private String QuesTypeName;
            private List<OptionBeanX> Option;

            public String getAnalysis() {
                return Analysis;
            }

            public void setAnalysis(String Analysis) {
                this.Analysis = Analysis;
            }

            public String getAnswer() {
                return Answer;
            }

            public void setAnswer(String Answer) {
                this.Answer = Answer;
            }

            public String getContent() {
                return Content;
            }

            public void setContent(String Content) {
                this.Content = Content;
            }

            public int getNumber() {
                return Number;
            }

            public void setNumber(int Number) {
                this.Number = Number;
            }

            public String getQuesTypeName() {
                return QuesTypeName;
            }

            public void setQuesTypeName(String QuesTypeName) {
                this.QuesTypeName = QuesTypeName;
            }

            public List<OptionBeanX> getOption() {
                return Option;
            }

            public void setOption(List<OptionBeanX> Option) {
                this.Option = Option;
            }

            /**
             * Same fields as OptionBean but a distinct type, so the two option lists need separate
             * helpers and cannot be mixed.
             */
            public static class OptionBeanX implements Serializable {

                private int Number;
                private String OptionName;
                private String OptionValue;

                public int getNumber() {
                    return Number;
                }

                public void setNumber(int Number) {
                    this.Number = Number;
                }

                public String getOptionName() {
                    return OptionName;
                }

                public void setOptionName(String OptionName) {
                    this.OptionName = OptionName;
                }

                public String getOptionValue() {
                    return OptionValue;
                }

                public void setOptionValue(String OptionValue) {
                    this.OptionValue = OptionValue;
                }
            }
        }
    }
}
