/*
 * Holds one page of notice-receipt rows returned by a service, together with a status Code, a
 * BussCode, a Message and paging counters. Each DataEntity row describes one notice sent to one
 * receiver: sender and receiver ids and names, title, brief, read and deleted flags, and a
 * creation date kept as a string. Only two members do more than store a value. getBrief passes the
 * stored text through TextFormatUtils.stripHtml, and equals treats two rows as the same when they
 * share a NoticeId.
 */
package com.callalio.hzhomework.teachers.bean;

import com.callalio.hzhomework.teachers.tools.TextFormatUtils;

import java.util.List;

public class GetNoticeReceiveListBean {

	private int BussCode;
	private int Code;
	private String Message;
	/**
	 * The paging values are stored exactly as given, so this class does not check that pageIndex
	 * lies within totalPageCount or that Data holds at most pageSize rows.
	 */
	private int pageIndex;
	private int pageSize;
	private int totalCount;
	private int totalPageCount;

	/**
	 * Data is null until setData is called, so a caller must check it before iterating.
	 */
	private List<DataEntity> Data;

	public int getBussCode() {
		return BussCode;
	}

	public int getCode() {
		return Code;
	}

	public List<DataEntity> getData() {
		return Data;
	}

	public String getMessage() {
		return Message;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public void setBussCode(int BussCode) {
		this.BussCode = BussCode;
	}

	public void setCode(int Code) {
		this.Code = Code;
	}

	public void setData(List<DataEntity> Data) {
		this.Data = Data;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalPageCount(int totalPageCount) {
		this.totalPageCount = totalPageCount;
	}

	/**
	 * DataEntity is an inner class rather than a static nested one. Each row therefore keeps a
	 * reference to an enclosing GetNoticeReceiveListBean, and code can only create a row through
	 * an outer instance.
	 */
	public class DataEntity {
		private int Id;
		private int NoticeId;
		private int Sender;
		private int Receiver;
		private String ReceiverName;
		private String Title;
		private String Brief;
		private boolean Readed;
		private String CreateDate;
		private boolean Deleted;
		private boolean ReceiverIsStudent;
		private String SenderName;

		public int getId() {
			return Id;
		}

		public int getNoticeId() {
			return NoticeId;
		}

		public int getSender() {
			return Sender;
		}

		public int getReceiver() {
			return Receiver;
		}

		public String getReceiverName() {
			return ReceiverName;
		}

		public String getTitle() {
			return Title;
		}

		/**
		 * The markup is removed on every call, not when the value is set. The stored Brief keeps
		 * its HTML, so setBrief("<p>x</p>") followed by getBrief() returns the text that stripHtml
		 * makes of that markup, not the original string.
		 */
		public String getBrief() {
			return TextFormatUtils.stripHtml(Brief);
		}

		public boolean isReaded() {
			return Readed;
		}

		public String getCreateDate() {
			return CreateDate;
		}

		public boolean isDeleted() {
			return Deleted;
		}

		public boolean isReceiverIsStudent() {
			return ReceiverIsStudent;
		}

		public String getSenderName() {
			return SenderName;
		}

		public void setId(int Id) {
			this.Id = Id;
		}

		public void setNoticeId(int NoticeId) {
			this.NoticeId = NoticeId;
		}

		public void setSender(int Sender) {
			this.Sender = Sender;
		}

		public void setReceiver(int Receiver) {
			this.Receiver = Receiver;
		}

		public void setReceiverName(String ReceiverName) {
			this.ReceiverName = ReceiverName;
		}

		public void setTitle(String Title) {
			this.Title = Title;
		}

		public void setBrief(String Brief) {
			this.Brief = Brief;
		}

		public void setReaded(boolean Readed) {
			this.Readed = Readed;
		}

		public void setCreateDate(String CreateDate) {
			this.CreateDate = CreateDate;
		}

		public void setDeleted(boolean Deleted) {
			this.Deleted = Deleted;
		}

		public void setReceiverIsStudent(boolean ReceiverIsStudent) {
			this.ReceiverIsStudent = ReceiverIsStudent;
		}

		public void setSenderName(String SenderName) {
			this.SenderName = SenderName;
		}

		/**
		 * Equality depends only on NoticeId. Rows with Id 1 and Id 2 that both carry NoticeId 7
		 * compare equal even when their receivers differ, so contains, indexOf and remove on a
		 * list of rows match by notice. The exact-class check means an instance of a subclass
		 * never equals a DataEntity.
		 */
		@Override
		public boolean equals(Object obj) {
			if (this == obj) {
				return true;
			}
			if (obj == null) {
				return false;
			}
			if (DataEntity.class != obj.getClass()) {
				return false;
			}
			final DataEntity name = (DataEntity) obj;
			if (this.NoticeId != name.getNoticeId()) {
				return false;
			}
			return true;
		}
	}
}
