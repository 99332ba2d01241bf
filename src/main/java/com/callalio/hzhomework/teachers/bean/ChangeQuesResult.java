/*
 * Response wrapper whose Data is a List of QuesDataBean, alongside two integer codes and a
 * message; it holds no logic.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

public class ChangeQuesResult {


	private int BussCode;
	private int Code;
	private String Message;
	/**
	 * Null until setData is called.
	 */
	private List<QuesDataBean> Data;

	public int getBussCode() {
		return BussCode;
	}

	public int getCode() {
		return Code;
	}

	public String getMessage() {
		return Message;
	}

	public List<QuesDataBean> getData() {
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

	public void setData(List<QuesDataBean> Data) {
		this.Data = Data;
	}

}
