/*
 * Holds a video file's hash, name, size, title, description and owning user id. Every value is
 * supplied through the only constructor, and setters can change each one afterwards.
 */
package com.callalio.hzhomework.teachers.bean;

public class AddUserVideoModel {



	private String FileMd5;
	private String Description;
	private int UserID;
	private String FileName;
	private String Title;
	/**
	 * Stored as an int, so the size is bounded by Integer.MAX_VALUE.
	 */
	private int FileSize;

	public String getDescription() {
		return Description;
	}

	public String getFileMd5() {
		return FileMd5;
	}

	public String getFileName() {
		return FileName;
	}

	public int getFileSize() {
		return FileSize;
	}

	public String getTitle() {
		return Title;
	}

	public int getUserID() {
		return UserID;
	}

	public void setDescription(String Description) {
		this.Description = Description;
	}

	public void setFileMd5(String FileMd5) {
		this.FileMd5 = FileMd5;
	}

	public void setFileName(String FileName) {
		this.FileName = FileName;
	}

	public void setFileSize(int FileSize) {
		this.FileSize = FileSize;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public void setUserID(int UserID) {
		this.UserID = UserID;
	}

	/**
	 * No no-argument constructor exists, so every value must be passed at creation, in field
	 * order.
	 */
	public AddUserVideoModel(String fileMd5, String description, int userID, String fileName, String title, int fileSize) {
		FileMd5 = fileMd5;
		Description = description;
		UserID = userID;
		FileName = fileName;
		Title = title;
		FileSize = fileSize;
	}
}
