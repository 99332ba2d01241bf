/*
 * Response wrapper holding two integer codes, a message and a single DataBean of version
 * information. DataBean keeps version details as stored values: a code, info, path and time as
 * strings, a type and a privacy value as ints, and two boolean flags. Nothing is compared or
 * parsed here.
 */
package com.callalio.hzhomework.teachers.bean;

public class CheckVersionBean {



	private int BussCode;
	private int Code;
	/**
	 * A single object, unlike the list payloads in the other wrappers; null until set.
	 */
	private DataBean Data;
	private String Message;

	public int getBussCode() {
		return BussCode;
	}

	public int getCode() {
		return Code;
	}

	public DataBean getData() {
		return Data;
	}

	public String getMessage() {
		return Message;
	}

	public void setBussCode(int BussCode) {
		this.BussCode = BussCode;
	}

	public void setCode(int Code) {
		this.Code = Code;
	}

	public void setData(DataBean Data) {
		this.Data = Data;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public static class DataBean {

		private boolean NewVersion;
		private int UserPrivacy;
		/**
		 * A String, so any comparison with an installed version has to convert it first.
		 */
		private String VersionCode;
		private boolean VersionForce;
		private String VersionInfo;
		private String VersionPath;
		private String VersionTime;
		private int VersionType;

		/**
		 * Boolean fields use is-prefixed getters and default to false.
		 */
		public boolean isNewVersion() {
			return NewVersion;
		}

		/**
		 * An int stored as given; no meaning is attached to its values here.
		 */
		public int getUserPrivacy() {
			return UserPrivacy;
		}

		public String getVersionCode() {
			return VersionCode;
		}

		public boolean isVersionForce() {
			return VersionForce;
		}

		public String getVersionInfo() {
			return VersionInfo;
		}

		public String getVersionPath() {
			return VersionPath;
		}

		public String getVersionTime() {
			return VersionTime;
		}

		public int getVersionType() {
			return VersionType;
		}

		public void setNewVersion(boolean NewVersion) {
			this.NewVersion = NewVersion;
		}

		public void setUserPrivacy(int UserPrivacy) {
			this.UserPrivacy = UserPrivacy;
		}

		public void setVersionCode(String VersionCode) {
			this.VersionCode = VersionCode;
		}

		public void setVersionForce(boolean VersionForce) {
			this.VersionForce = VersionForce;
		}

		public void setVersionInfo(String VersionInfo) {
			this.VersionInfo = VersionInfo;
		}

		public void setVersionPath(String VersionPath) {
			this.VersionPath = VersionPath;
		}

		public void setVersionTime(String VersionTime) {
			this.VersionTime = VersionTime;
		}

		public void setVersionType(int VersionType) {
			this.VersionType = VersionType;
		}
	}
}
