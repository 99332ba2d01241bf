/*
 * Holds the parsed result of a question search: a DataBean with a subject id, a success flag, a
 * photo with id and image path, and a list of question entries, where each entry may nest
 * subquestions of its own type. Besides getters and setters, each ListBean builds display strings
 * with "<br />" and "&nbsp;" markup: getQuesContent and getPrettyQuesContent join the stem, the
 * lettered options A to G and the numbered subquestions, while getQuesAnswer and getQuesParse join
 * answers and analyses in the same numbered way. The two option formatters append into a buffer
 * the caller passes in, and differ only in how option A is introduced.
 */
package com.callalio.hzhomework.photosearch.bean.famouspaper;

import android.text.TextUtils;

import com.callalio.hzhomework.photosearch.base.ResponseBaseBean;

import java.io.Serializable;
import java.util.List;

public class SearchQuestionData extends ResponseBaseBean {

    /**
     * Wrapper payload; getData returns it as stored, so it is null until setData is called.
     */
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Top-level payload: the subject id, the success flag, the entry list and one photo. DataBean
     * and PhotoBean do not implement Serializable, while ListBean and OptionBean do.
     */
    public static class DataBean {

        private int SubjectId;
        private boolean isAnalysisSuccess;//是否解析成功
        private List<ListBean> list;//答案数据
        /**
         * One photo record holding an id and an image path, both kept as strings.
         */
        private PhotoBean photo;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public PhotoBean getPhoto() {
            return photo;
        }

        public void setPhoto(PhotoBean photo) {
            this.photo = photo;
        }

        public int getSubjectId() {
            return SubjectId;
        }

        public void setSubjectId(int SubjectId) {
            this.SubjectId = SubjectId;
        }

        public boolean isIsAnalysisSuccess() {
            return isAnalysisSuccess;
        }

        public void setIsAnalysisSuccess(boolean isAnalysisSuccess) {
            this.isAnalysisSuccess = isAnalysisSuccess;
        }

        public static class PhotoBean {

            private String Id;
            private String ImgPath;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getImgPath() {
                return ImgPath;
            }

            public void setImgPath(String ImgPath) {
                this.ImgPath = ImgPath;
            }
        }

        /**
         * One question entry. The four check flags start true and checkImage starts false; the
         * class only reads and writes them through accessors.
         */
        public static class ListBean implements Serializable {

            private String analysis;
            private String answer;
            private String content;
            private int courseId;
            private String courseName;
            private int diff;
            private String diffname;
            /**
             * Lettered options for this entry; when null, both option formatters append nothing.
             */
            private OptionBean option;
            /**
             * Kept as a long while questionId is an int.
             */
            private long originalId;
            private int questionId;
            private int questypeid;
            private String questypename;
            private String relationKnowledgePoints;
            private String relationVideo;
            private String relationVideoimg;
            private boolean isCollect;
            private boolean isInWrongBooks;
            private boolean addToCart;
            /**
             * Nested entries of the same type. The display builders below read only each child's
             * content, option, answer and analysis, so grandchildren are never rendered.
             */
            private List<ListBean> subquestions;

            /*试题是否可以收藏*/
            private boolean checkQuesContentInfo = true;
            /*试题内容是否可以收藏*/
            private boolean checkContent = true;
            /*试题内容的答案和解析是否可以收藏*/
            private boolean checkAnswerParse = true;
            /*试题的知识点是否可以收藏*/
            private boolean checkKnowledgePoints = true;

            /**
             * Defaults to false, unlike the four check flags above, which default to true.
             */
            private boolean checkImage = false;


            public String getAnalysis() {
                return analysis;
            }

            public void setAnalysis(String analysis) {
                this.analysis = analysis;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public int getCourseId() {
                return courseId;
            }

            public void setCourseId(int courseId) {
                this.courseId = courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public void setCourseName(String courseName) {
                this.courseName = courseName;
            }

            public int getDiff() {
                return diff;
            }

            public void setDiff(int diff) {
                this.diff = diff;
            }

            public String getDiffname() {
                return diffname;
            }

            public void setDiffname(String diffname) {
                this.diffname = diffname;
            }

            public OptionBean getOption() {
                return option;
            }

            public void setOption(OptionBean option) {
                this.option = option;
            }

            public long getOriginalId() {
                return originalId;
            }

            public void setOriginalId(long originalId) {
                this.originalId = originalId;
            }

            public int getQuestionId() {
                return questionId;
            }

            public void setQuestionId(int questionId) {
                this.questionId = questionId;
            }

            public int getQuestypeid() {
                return questypeid;
            }

            public void setQuestypeid(int questypeid) {
                this.questypeid = questypeid;
            }

            public String getQuestypename() {
                return questypename;
            }

            public void setQuestypename(String questypename) {
                this.questypename = questypename;
            }

            public String getRelationKnowledgePoints() {
                return relationKnowledgePoints;
            }

            public void setRelationKnowledgePoints(String relationKnowledgePoints) {
                this.relationKnowledgePoints = relationKnowledgePoints;
            }

            public String getRelationVideo() {
                return relationVideo;
            }

            public void setRelationVideo(String relationVideo) {
                this.relationVideo = relationVideo;
            }

            public String getRelationVideoimg() {
                return relationVideoimg;
            }

            public void setRelationVideoimg(String relationVideoimg) {
                this.relationVideoimg = relationVideoimg;
            }

            public boolean isCollect() {
                return isCollect;
            }

            public void setCollect(boolean collect) {
                isCollect = collect;
            }

            public boolean isIsInWrongBooks() {
                return isInWrongBooks;
            }

            public void setIsInWrongBooks(boolean isInWrongBooks) {
                this.isInWrongBooks = isInWrongBooks;
            }

            public boolean isAddToCart() {
                return addToCart;
            }

            public void setAddToCart(boolean addToCart) {
                this.addToCart = addToCart;
            }

            public List<ListBean> getSubquestions() {
                return subquestions;
            }

            public void setSubquestions(List<ListBean> subquestions) {
                this.subquestions = subquestions;
            }

            public boolean isCheckQuesContentInfo() {
                return checkQuesContentInfo;
            }

            public void setCheckQuesContentInfo(boolean checkQuesContentInfo) {
                this.checkQuesContentInfo = checkQuesContentInfo;
            }

            public boolean isCheckContent() {
                return checkContent;
            }

            public void setCheckContent(boolean checkContent) {
                this.checkContent = checkContent;
            }

            public boolean isCheckAnswerParse() {
                return checkAnswerParse;
            }

            public void setCheckAnswerParse(boolean checkAnswerParse) {
                this.checkAnswerParse = checkAnswerParse;
            }

            public boolean isCheckKnowledgePoints() {
                return checkKnowledgePoints;
            }

            public void setCheckKnowledgePoints(boolean checkKnowledgePoints) {
                this.checkKnowledgePoints = checkKnowledgePoints;
            }

            public boolean isCheckImage() {
                return checkImage;
            }

            public void setCheckImage(boolean checkImage) {
                this.checkImage = checkImage;
            }

            /**
             * Builds the stem text with the pretty option formatter and then appends each
             * subquestion. For example, content "<p>Q</p>" with A "1" and B "2" gives
             * "<p>Q</p>A.1<br />B.2<br />".
             */
            public String getPrettyQuesContent() {

                StringBuffer stringBuffer = new StringBuffer();
                // A null content is appended as the text "null" by StringBuffer, so the buffer is
                // only empty here when content is "".
                stringBuffer.append(getContent());
                // The top-level options use the pretty formatter, which checks how the text so far
                // ends before it adds option A.
                getPrettyOptionStingBuffer(stringBuffer,getOption());
                // Subquestions are skipped when the list is null or empty; otherwise each is
                // numbered from 1.
                if (getSubquestions() != null && !getSubquestions().isEmpty()) {
                    for (int i = 0; i < getSubquestions().size(); i++) {
                        ListBean itemHomeworkBean = getSubquestions().get(i);
                        // The number and dot follow straight after the previous text with no break
                        // in between, so a break only appears if the previous option block ended
                        // with one.
                        stringBuffer.append(i + 1);
                        stringBuffer.append(".");
                        stringBuffer.append(itemHomeworkBean.getContent());
                        // Subquestion options use the plain formatter, so each child's option A is
                        // always preceded by "<br />".
                        getOptionStingBuffer(stringBuffer,itemHomeworkBean.getOption());
                    }
                }
                return stringBuffer.toString();
            }

            /**
             * Appends options A to G into the given buffer in place and returns that same buffer;
             * the callers ignore the return value and rely on the appends. Null and "" options are
             * both skipped without shifting the letters.
             */
            private StringBuffer getPrettyOptionStingBuffer(StringBuffer stringBuffer,OptionBean option) {
                if (option != null) {
                    String optionA = option.getA();
                    if (optionA != null && !"".equals(optionA)) {
                        // When the text so far ends with "/p>" or "/div>", the leading break
                        // before A is left out. For example, "<p>Q</p>" plus A "1" gives
                        // "<p>Q</p>A.1<br />", while plain "Q" gives "Q<br />A.1<br />".
                        if(!TextUtils.isEmpty(stringBuffer.toString())&&
                                (stringBuffer.toString().endsWith("/p>")
                                        ||stringBuffer.toString().endsWith("/div>"))){
                            stringBuffer.append("A.");
                            stringBuffer.append(optionA);
                            stringBuffer.append("<br />");
                        }else {
                            // This branch also runs when the buffer is still empty, which happens
                            // when the content was "".
                            stringBuffer.append("<br />");
                            stringBuffer.append("A.");
                            stringBuffer.append(optionA);
                            stringBuffer.append("<br />");
                        }

                    }
                    // Only option A can get a leading break. If A is empty and B is "x", the
                    // output is just "B.x<br />" with no break in front.
                    String optionB = option.getB();
                    if (optionB != null && !"".equals(optionB)) {
                        stringBuffer.append("B.");
                        stringBuffer.append(optionB);
                        stringBuffer.append("<br />");
                    }
                    String optionC = option.getC();
                    if (optionC != null && !"".equals(optionC)) {
                        stringBuffer.append("C.");
                        stringBuffer.append(optionC);
                        stringBuffer.append("<br />");
                    }
                    String optionD = option.getD();
                    if (optionD != null && !"".equals(optionD)) {
                        stringBuffer.append("D.");
                        stringBuffer.append(optionD);
                        stringBuffer.append("<br />");
                    }
                    String optionE = option.getE();
                    if (optionE != null && !"".equals(optionE)) {
                        stringBuffer.append("E.");
                        stringBuffer.append(optionE);
                        stringBuffer.append("<br />");
                    }
                    String optionF = option.getF();
                    if (optionF != null && !"".equals(optionF)) {
                        stringBuffer.append("F.");
                        stringBuffer.append(optionF);
                        stringBuffer.append("<br />");
                    }
                    String optionG = option.getG();
                    // G is the last letter handled and gets no trailing "<br />", so any
                    // subquestion number that follows is joined directly to it.
                    if (optionG != null && !"".equals(optionG)) {
                        stringBuffer.append("G.");
                        stringBuffer.append(optionG);
                    }
                }
                return stringBuffer;
            }

            /**
             * Builds the same text as getPrettyQuesContent, except that the top-level option A
             * always gets a leading break. For example, content "<p>Q</p>" with A "1" gives
             * "<p>Q</p><br />A.1<br />".
             */
            public String getQuesContent() {

                // A null content still appears as "null" at the start of the result.
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(getContent());
                getOptionStingBuffer(stringBuffer,getOption());
                // Each subquestion is rendered as its number, a dot, its content and its options.
                // A child's null content also shows as "null".
                if (getSubquestions() != null && !getSubquestions().isEmpty()) {
                    for (int i = 0; i < getSubquestions().size(); i++) {
                        ListBean itemHomeworkBean = getSubquestions().get(i);
                        stringBuffer.append(i + 1);
                        stringBuffer.append(".");
                        stringBuffer.append(itemHomeworkBean.getContent());
                        getOptionStingBuffer(stringBuffer,itemHomeworkBean.getOption());
                    }
                }
                return stringBuffer.toString();
            }

            /**
             * A null top-level answer is skipped. A null subquestion answer is not checked and is
             * appended as "null". Example with two subquestions answering "B" and "C" and no top
             * answer: "1.B&nbsp; 2.C&nbsp; ".
             */
            public String getQuesAnswer() {
                // With no top answer and no subquestions, the result is the empty string.
                StringBuffer stringBuffer = new StringBuffer();
                if (getAnswer() != null) {
                    stringBuffer.append(getAnswer());
                }
                if (getSubquestions() != null && !getSubquestions().isEmpty()) {
                    for (int i = 0; i < getSubquestions().size(); i++) {
                        ListBean itemHomeworkBean = getSubquestions().get(i);
                        stringBuffer.append(i + 1);
                        stringBuffer.append(".");
                        stringBuffer.append(itemHomeworkBean.getAnswer());
                        stringBuffer.append("&nbsp;");
                        stringBuffer.append(" ");
                    }
                }
                return stringBuffer.toString();
            }

            /**
             * Joins the top analysis with each subquestion's analysis. For example, analysis "S"
             * with children "a" and "b" gives "S<br />1.a<br />2.b<br />".
             */
            public String getQuesParse() {
                StringBuffer stringBuffer = new StringBuffer();
                // Unlike getQuesAnswer, a null analysis is not checked, so it is appended as the
                // text "null".
                stringBuffer.append(getAnalysis());
                if (getSubquestions() != null && !getSubquestions().isEmpty()) {
                    // One break separates the top analysis from the first numbered child, and
                    // every child line ends with its own break.
                    stringBuffer.append("<br />");
                    for (int i = 0; i < getSubquestions().size(); i++) {
                        ListBean itemHomeworkBean = getSubquestions().get(i);
                        stringBuffer.append(i + 1);
                        stringBuffer.append(".");
                        stringBuffer.append(itemHomeworkBean.getAnalysis());
                        stringBuffer.append("<br />");
                    }
                }
                return stringBuffer.toString();
            }

            /**
             * Appends options A to G into the given buffer in place and returns that same buffer.
             * Option A always starts with "<br />", and every letter except G ends with one.
             */
            private StringBuffer getOptionStingBuffer(StringBuffer stringBuffer,OptionBean option) {

                // A null option bean leaves the buffer unchanged.
                if (option != null) {
                    String optionA = option.getA();
                    if (optionA != null && !"".equals(optionA)) {
                        // This break is added whatever the buffer ends with, so content ending in
                        // "</p>" gets both its own ending and this break.
                        stringBuffer.append("<br />");
                        stringBuffer.append("A.");
                        stringBuffer.append(optionA);
                        stringBuffer.append("<br />");
                    }
                    String optionB = option.getB();
                    if (optionB != null && !"".equals(optionB)) {
                        stringBuffer.append("B.");
                        stringBuffer.append(optionB);
                        stringBuffer.append("<br />");
                    }
                    String optionC = option.getC();
                    if (optionC != null && !"".equals(optionC)) {
                        stringBuffer.append("C.");
                        stringBuffer.append(optionC);
                        stringBuffer.append("<br />");
                    }
                    String optionD = option.getD();
                    if (optionD != null && !"".equals(optionD)) {
                        stringBuffer.append("D.");
                        stringBuffer.append(optionD);
                        stringBuffer.append("<br />");
                    }
                    String optionE = option.getE();
                    if (optionE != null && !"".equals(optionE)) {
                        stringBuffer.append("E.");
                        stringBuffer.append(optionE);
                        stringBuffer.append("<br />");
                    }
                    String optionF = option.getF();
                    if (optionF != null && !"".equals(optionF)) {
                        stringBuffer.append("F.");
                        stringBuffer.append(optionF);
                        stringBuffer.append("<br />");
                    }
                    String optionG = option.getG();
                    // As in the pretty formatter, G has no trailing break.
                    if (optionG != null && !"".equals(optionG)) {
                        stringBuffer.append("G.");
                        stringBuffer.append(optionG);
                    }
                }
                return stringBuffer;
            }

            /**
             * Up to seven option texts lettered A to G. Only the formatters above read them, and
             * they treat null and "" alike.
             */
            public static class OptionBean implements Serializable {

                private String A;
                private String B;
                private String C;
                private String D;
                private String E;
                private String F;
                private String G;

                public String getA() {
                    return A;
                }

                public void setA(String A) {
                    this.A = A;
                }

                public String getB() {
                    return B;
                }

                public void setB(String B) {
                    this.B = B;
                }

                public String getC() {
                    return C;
                }

                public void setC(String C) {
                    this.C = C;
                }

                public String getD() {
                    return D;
                }

                public void setD(String D) {
                    this.D = D;
                }

                public String getE() {
                    return E;
                }

                public void setE(String E) {
                    this.E = E;
                }

                public String getF() {
                    return F;
                }

                public void setF(String F) {
                    this.F = F;
                }

                public String getG() {
                    return G;
                }

                public void setG(String G) {
                    this.G = G;
                }
            }
        }
    }
}
