/*
 * Class entry with an id, a name and a checked flag, ordered by ascending classId.
 */
package com.callalio.hzhomework.teachers.bean;

import androidx.annotation.NonNull;

public class ClassAddBean implements Comparable<ClassAddBean> {
	private int         classId;
	private String      className;
	/**
	 * Defaults to false.
	 */
	private boolean     checked;

	public ClassAddBean() {

	}

	public int getClassId() {
		return classId;
	}

	public String getClassName() {
		return className;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setClassId(int classId) {
		this.classId = classId;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public ClassAddBean(int classId, String className) {
		this.classId = classId;
		this.className = className;
	}

	@Override
	public int compareTo(@NonNull ClassAddBean o) {
		// Orders by classId only. For ids 3 and 7 this returns -4, so 3 sorts first. Entries with
		// equal ids compare as 0 whatever their names.
		return classId - o.getClassId();
	}
}
