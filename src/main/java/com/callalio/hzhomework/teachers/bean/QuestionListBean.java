/*
 * Carries one question row as the list adapter reads it: the capitalised fields take the server's
 * keys by name, only IsCollection and addToCart can change after parsing, and getItemType reports
 * a single view type for every row.
 */
package com.callalio.hzhomework.teachers.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One question of a question search or of a paper's structure, as the question list shows it;
 * addToCart is kept on the client from the basket's ids.
 */
public class QuestionListBean implements MultiItemEntity {

    private int QuestionId;
    private String OriginalQuesTypeName;
    private String DiffName;
    private int TeacherUsageFrequency;
    private String SourcePaperInfo;
    private String FullQuesContent;
    private boolean IsCollection;
    private boolean addToCart;

    public int getQuestionId() {
        return QuestionId;
    }

    public String getOriginalQuesTypeName() {
        return OriginalQuesTypeName;
    }

    public String getDiffName() {
        return DiffName;
    }

    public int getTeacherUsageFrequency() {
        return TeacherUsageFrequency;
    }

    public String getSourcePaperInfo() {
        // A missing source comes back as "", so callers always get a non-null string.
        return SourcePaperInfo == null ? "" : SourcePaperInfo;
    }

    public String getFullQuesContent() {
        return FullQuesContent;
    }

    public boolean isIsCollection() {
        return IsCollection;
    }

    public void setIsCollection(boolean isCollection) {
        IsCollection = isCollection;
    }

    public boolean isAddToCart() {
        return addToCart;
    }

    public void setAddToCart(boolean addToCart) {
        this.addToCart = addToCart;
    }

    @Override
    public int getItemType() {
        // Every row reports type 0, so a multi-type adapter shows all of them with the layout
        // registered for 0.
        return 0;
    }
}
