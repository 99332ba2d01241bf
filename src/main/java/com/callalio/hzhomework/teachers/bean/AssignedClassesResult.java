/*
 * Response wrapper holding two integer codes, a message and a list of per-class DataBean entries.
 * DataBean records class, grade, subject and school ids and names, several boolean flags, a
 * student count and three integer rates. It also has an isChecked field with no matching
 * capitalised name, set through setChecked. Nothing here computes or validates values; getters
 * return what was stored.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class AssignedClassesResult {


	private int BussCode;
	private int Code;
	private String Message;
	/**
	 * Null until setData is called; an empty list and an absent list are different states here.
	 */
	private List<DataBean> Data;

	public int getBussCode() {
		return BussCode;
	}

	public int getCode() {
		return Code;
	}

	public String getMessage() {
		return Message;
	}

	public List<DataBean> getData() {
		return Data;
	}

	public void setBussCode(int BussCode) {
		this.BussCode = BussCode;
	}

	public void setCode(int Code) {
		this.Code = Code;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public void setData(List<DataBean> Data) {
		this.Data = Data;
	}

	public static class DataBean   {

		/**
		 * Lowercase and separate from the capitalised fields, so it keeps its default of false
		 * unless setChecked is called.
		 */
		private boolean isChecked;
		private int ClassID;
		private String ClassName;
		private int GradeID;
		private String GradeName;
		private int ID;
		/**
		 * Boolean fields are read through getters named isIsAssign, isIsMine and isIsSubmited,
		 * which add "is" in front of names that already start with it.
		 */
		private boolean IsAssign;
		private boolean IsMine;
		private boolean IsSubmited;
		private int StudentNumber;
		/**
		 * Rates are ints, so only whole-number values are held.
		 */
		private int SubRate;
		private int SubjectID;
		private String SubjectName;
		/**
		 * Lowercase unlike its neighbours; it is read and written through getMarkRate and
		 * setMarkRate.
		 */
		private int markRate;
		private int OnTimeRate;
		private int SchoolID;

		public int getClassID() {
			return ClassID;
		}

		public String getClassName() {
			return ClassName;
		}

		public int getGradeID() {
			return GradeID;
		}

		public String getGradeName() {
			return GradeName;
		}

		public int getID() {
			return ID;
		}

		public boolean isIsAssign() {
			return IsAssign;
		}

		public boolean isIsMine() {
			return IsMine;
		}

		public boolean isIsSubmited() {
			return IsSubmited;
		}

		public int getStudentNumber() {
			return StudentNumber;
		}

		public int getSubRate() {
			return SubRate;
		}

		public int getSubjectID() {
			return SubjectID;
		}

		public String getSubjectName() {
			return SubjectName;
		}

		public int getMarkRate() {
			return markRate;
		}

		public int getOnTimeRate() {
			return OnTimeRate;
		}

		public int getSchoolID() {
			return SchoolID;
		}

		public void setClassID(int ClassID) {
			this.ClassID = ClassID;
		}

		public void setClassName(String ClassName) {
			this.ClassName = ClassName;
		}

		public void setGradeID(int GradeID) {
			this.GradeID = GradeID;
		}

		public void setGradeName(String GradeName) {
			this.GradeName = GradeName;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public void setIsAssign(boolean IsAssign) {
			this.IsAssign = IsAssign;
		}

		public void setIsMine(boolean IsMine) {
			this.IsMine = IsMine;
		}

		public void setIsSubmited(boolean IsSubmited) {
			this.IsSubmited = IsSubmited;
		}

		public void setStudentNumber(int StudentNumber) {
			this.StudentNumber = StudentNumber;
		}

		public void setSubRate(int SubRate) {
			this.SubRate = SubRate;
		}

		public void setSubjectID(int SubjectID) {
			this.SubjectID = SubjectID;
		}

		public void setSubjectName(String SubjectName) {
			this.SubjectName = SubjectName;
		}

		public void setMarkRate(int markRate) {
			this.markRate = markRate;
		}

		public void setOnTimeRate(int OnTimeRate) {
			this.OnTimeRate = OnTimeRate;
		}

		public boolean isChecked() {
			return isChecked;
		}

		public void setChecked(boolean checked) {
			isChecked = checked;
		}

		/**
		 * SchoolID has a getter and a setter like the other fields.
		 */
		public void setSchoolID(int schoolID) {
			SchoolID = schoolID;
		}
	}
}
