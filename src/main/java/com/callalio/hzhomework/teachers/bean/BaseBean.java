/*
 * Generic response wrapper: two integer codes, a message and a typed Data payload, with plain
 * getters and setters.
 */
package com.callalio.hzhomework.teachers.bean;

public class BaseBean<T> {
		private int BussCode;
		private int Code;
		private String Message;
		/**
		 * Null until setData is called.
		 */
		private T Data;

		public int getBussCode() {
			return BussCode;
		}

		public int getCode() {
			return Code;
		}

		public String getMessage() {
			return Message;
		}

		public T getData() {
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

		public void setData(T Data) {
			this.Data = Data;
		}
}
