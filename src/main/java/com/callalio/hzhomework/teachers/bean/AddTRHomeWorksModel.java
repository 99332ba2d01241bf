/*
 * Mutable holder for homework details, with one getter and one setter per field and no logic.
 * Dates and times are kept as plain strings with no parsing or checking, and the int fields
 * default to 0 when never set. Field names are capitalised, and the setter parameters reuse the
 * same names.
 */
package com.callalio.hzhomework.teachers.bean;

public class AddTRHomeWorksModel {



	/**
	 * String fields stay null until set.
	 */
	private String ClassID;
	private String CompleteDate;
	private String Notes;
	private String OpenAnswerTime;
	/**
	 * The int values are stored as given; no range is enforced.
	 */
	private int OpenAnswerType;
	private int Permission;
	private int PreviewVideo;
	private int ReviewVideo;
	private String StartDate;
	private int TRHomeWorkID;
	private String TRHomeWorkName;

	/**
	 * Getters return fields as stored, with no defaults applied.
	 */
	public String getClassID() {
		return ClassID;
	}

	public String getCompleteDate() {
		return CompleteDate;
	}

	public String getNotes() {
		return Notes;
	}

	public String getOpenAnswerTime() {
		return OpenAnswerTime;
	}

	public int getOpenAnswerType() {
		return OpenAnswerType;
	}

	public int getPermission() {
		return Permission;
	}

	public int getPreviewVideo() {
		return PreviewVideo;
	}

	public int getReviewVideo() {
		return ReviewVideo;
	}

	public String getStartDate() {
		return StartDate;
	}

	public int getTRHomeWorkID() {
		return TRHomeWorkID;
	}

	public String getTRHomeWorkName() {
		return TRHomeWorkName;
	}

	/**
	 * Setters assign without validation, so null strings and any int values are accepted.
	 */
	public void setClassID(String ClassID) {
		this.ClassID = ClassID;
	}

	public void setCompleteDate(String CompleteDate) {
		this.CompleteDate = CompleteDate;
	}

	public void setNotes(String Notes) {
		this.Notes = Notes;
	}

	public void setOpenAnswerTime(String OpenAnswerTime) {
		this.OpenAnswerTime = OpenAnswerTime;
	}

	public void setOpenAnswerType(int OpenAnswerType) {
		this.OpenAnswerType = OpenAnswerType;
	}

	public void setPermission(int Permission) {
		this.Permission = Permission;
	}

	public void setPreviewVideo(int PreviewVideo) {
		this.PreviewVideo = PreviewVideo;
	}

	public void setReviewVideo(int ReviewVideo) {
		this.ReviewVideo = ReviewVideo;
	}

	public void setStartDate(String StartDate) {
		this.StartDate = StartDate;
	}

	public void setTRHomeWorkID(int TRHomeWorkID) {
		this.TRHomeWorkID = TRHomeWorkID;
	}

	public void setTRHomeWorkName(String TRHomeWorkName) {
		this.TRHomeWorkName = TRHomeWorkName;
	}
}
