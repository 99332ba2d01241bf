/*
 * Carries one evaluation record as plain fields: HomeworkId and HwStudentId, four further int
 * fields, and three strings (TeacherRemarks, QuesPoints and ErrorQuesIDs). It can be built empty
 * and filled through setters, or filled in one step by the eight-argument constructor.
 */
package com.callalio.hzhomework.teachers.bean;

public class EvaluateModel {
    private int HomeworkId;
    private int WriteStandardize;
    private int OverallEvaluation;
    private int AnswerSteps;
    private int PaperStar;
    private int HwStudentId;
    private String TeacherRemarks;
    private String QuesPoints;
    private String ErrorQuesIDs;

    /**
     * Leaves every int at 0 and every string null, so callers set each field afterwards.
     */
    public EvaluateModel() {
    }

    public int getHomeworkId() {
        return HomeworkId;
    }

    public void setHomeworkId(int HomeworkId) {
        this.HomeworkId = HomeworkId;
    }

    public int getWriteStandardize() {
        return WriteStandardize;
    }

    public void setWriteStandardize(int WriteStandardize) {
        this.WriteStandardize = WriteStandardize;
    }

    public int getOverallEvaluation() {
        return OverallEvaluation;
    }

    public void setOverallEvaluation(int OverallEvaluation) {
        this.OverallEvaluation = OverallEvaluation;
    }

    public int getAnswerSteps() {
        return AnswerSteps;
    }

    public void setAnswerSteps(int AnswerSteps) {
        this.AnswerSteps = AnswerSteps;
    }

    public int getPaperStar() {
        return PaperStar;
    }

    public void setPaperStar(int PaperStar) {
        this.PaperStar = PaperStar;
    }

    public int getHwStudentId() {
        return HwStudentId;
    }

    public void setHwStudentId(int HwStudentId) {
        this.HwStudentId = HwStudentId;
    }

    public String getTeacherRemarks() {
        return TeacherRemarks;
    }

    public void setTeacherRemarks(String TeacherRemarks) {
        this.TeacherRemarks = TeacherRemarks;
    }

    public String getQuesPoints() {
        return QuesPoints;
    }

    public void setQuesPoints(String QuesPoints) {
        this.QuesPoints = QuesPoints;
    }

    public String getErrorQuesIDs() {
        return ErrorQuesIDs;
    }

    /**
     * Assigns the field without this, which works because the lower-case parameter name differs
     * from the field ErrorQuesIDs.
     */
    public void setErrorQuesIDs(String errorQuesIDs) {
        ErrorQuesIDs = errorQuesIDs;
    }

    /**
     * Takes eight of the nine fields; ErrorQuesIDs is not a parameter and stays null until
     * setErrorQuesIDs is called. Argument order matters because six parameters are ints, so
     * swapping two of them still compiles and silently stores values in the wrong fields.
     */
    public EvaluateModel(int homeworkId, int writeStandardize, int overallEvaluation, int answerSteps, int paperStar, int hwStudentId, String teacherRemarks, String quesPoints) {
        HomeworkId = homeworkId;
        WriteStandardize = writeStandardize;
        OverallEvaluation = overallEvaluation;
        AnswerSteps = answerSteps;
        PaperStar = paperStar;
        HwStudentId = hwStudentId;
        TeacherRemarks = teacherRemarks;
        QuesPoints = quesPoints;
    }
}
