package com.callalio.hzhomework.teachers.bean;

import java.util.List;

/**
 * Holds a paper list together with a list of years. Either list may be null, so callers should
 * guard before iterating.
 */
public class GetPaperListResult$DataEntity {

    private List<Integer> YearList;
    private List<GetPaperListResult$DataEntity$PaperListEntity> PaperList;
    /**
     * Back-reference to the owning result, fixed at construction and never read here.
     */
    final GetPaperListResult result;

    public GetPaperListResult$DataEntity(GetPaperListResult result) {
        this.result = result;
    }

    public void setYearList(List<Integer> YearList) {
        this.YearList = YearList;
    }

    public void setPaperList(List<GetPaperListResult$DataEntity$PaperListEntity> PaperList) {
        this.PaperList = PaperList;
    }

    public List<Integer> getYearList() {
        return YearList;
    }

    public List<GetPaperListResult$DataEntity$PaperListEntity> getPaperList() {
        return PaperList;
    }
}
