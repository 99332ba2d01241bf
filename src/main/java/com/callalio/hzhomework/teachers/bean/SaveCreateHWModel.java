/*
 * Builds the tree a homework save request carries: a list of sections, each with its questions,
 * each question with its child questions. Every list is created empty when its object is made, so
 * callers fill it through its getter rather than replace it. Ids, order numbers and scores can
 * only be set, never read back, because the object is built once and then serialised.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A homework's sections as a save request sends them (JSON keys are the field names): each
 * section with its questions in order, each question with its score and its child questions.
 */
public class SaveCreateHWModel {
    /**
     * Never null, so a model with no sections still sends an empty list.
     */
    private List<SectionInput> sectionInputList = new ArrayList<>();

    public List<SectionInput> getSectionInputList() {
        return sectionInputList;
    }

    public static class SectionInput {
        private String Content;
        private int Num;
        /**
         * The field is named List; in type positions java.util.List is still meant, because Java
         * looks up type names and variable names separately.
         */
        private List<QuestionInput> List = new ArrayList<>();

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public void setNum(int num) {
            Num = num;
        }

        public List<QuestionInput> getList() {
            return List;
        }
    }

    public static class QuestionInput {
        private int QuesId;
        private int OrderNumber;
        private float Score;
        /**
         * Stays empty for a question that has no children.
         */
        private List<QuestionChildInput> Child = new ArrayList<>();

        public void setQuesId(int quesId) {
            QuesId = quesId;
        }

        public void setOrderNumber(int orderNumber) {
            OrderNumber = orderNumber;
        }

        public void setScore(float score) {
            Score = score;
        }

        public List<QuestionChildInput> getChild() {
            return Child;
        }
    }

    /**
     * A child question carries the same three values as its parent but has no list of its own, so
     * the tree is at most two question levels deep.
     */
    public static class QuestionChildInput {
        private int QuesId;
        private int OrderNumber;
        private float Score;

        public void setQuesId(int quesId) {
            QuesId = quesId;
        }

        public void setOrderNumber(int orderNumber) {
            OrderNumber = orderNumber;
        }

        public void setScore(float score) {
            Score = score;
        }
    }
}
