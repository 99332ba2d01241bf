package com.callalio.hzhomework.teachers.bean;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * Grade choice with its classes; equal by grade id, so that a school's classes group under one
 * grade, and sorted by ascending grade id.
 */
public class GradeAddBean implements Comparable<GradeAddBean> {
	private int gradeId;
	private String gradeName;
	private boolean checked;
	/**
	 * The list is created empty, so the getter never returns null. Callers add classes to this
	 * same list.
	 */
	private List<ClassAddBean> classAddBeanList = new ArrayList<>();

	public GradeAddBean(int gradeId, String gradeName) {
		this.gradeId = gradeId;
		this.gradeName = gradeName;
	}

	public int getGradeId() {
		return gradeId;
	}

	public String getGradeName() {
		return gradeName;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public List<ClassAddBean> getClassAddBeanList() {
		return classAddBeanList;
	}

	@Override
	public boolean equals(Object o) {
		// Equality ignores the name, the checked flag and the classes, so two beans for one grade
		// collide in a set or map and indexOf finds the grade.
		return o instanceof GradeAddBean && ((GradeAddBean) o).gradeId == gradeId;
	}

	@Override
	public int hashCode() {
		// This is kept consistent with equals, which uses gradeId alone.
		return gradeId;
	}

	@Override
	public int compareTo(@NonNull GradeAddBean o) {
		// The subtraction orders grade ids 7 and 9 as -2. Ids far apart near the int limits would
		// overflow and sort wrongly.
		return gradeId - o.getGradeId();
	}
}
