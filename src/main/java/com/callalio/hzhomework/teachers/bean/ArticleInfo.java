/*
 * Mutable article record whose fields are all strings, including counts and times such as hits.
 * title and intro start as empty strings while the other fields start as null. Three constructors
 * exist: an empty one, one for the eight core fields, and one that also sets scanTime. createdate
 * and hits can be set only through setters.
 */
package com.callalio.hzhomework.teachers.bean;

public class ArticleInfo {
	private String channelid;
	private String classid;
	private String articleid;
	/**
	 * Defaults to "" only with the no-argument constructor; the other constructors overwrite it
	 * with their argument, which may be null.
	 */
	private String title = "";
	private String sort;
	private String intro = "";
	private String content;
	/**
	 * A plain string, not parsed into a date.
	 */
	private String addtime;

	private String scanTime;
	private String createdate;
	private String hits;

	/**
	 * Leaves title and intro as "" and all other fields null.
	 */
	public ArticleInfo() {

	}

	public String getAddtime() {
		return addtime;
	}

	public String getArticleid() {
		return articleid;
	}

	public String getChannelid() {
		return channelid;
	}

	public String getClassid() {
		return classid;
	}

	public String getContent() {
		return content;
	}

	public String getCreatedate() {
		return createdate;
	}

	public String getHits() {
		return hits;
	}

	public String getIntro() {
		return intro;
	}

	public String getScanTime() {
		return scanTime;
	}

	public String getSort() {
		return sort;
	}

	public String getTitle() {
		return title;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setArticleid(String articleid) {
		this.articleid = articleid;
	}

	public void setChannelid(String channelid) {
		this.channelid = channelid;
	}

	public void setClassid(String classid) {
		this.classid = classid;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}

	public void setHits(String hits) {
		this.hits = hits;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setScanTime(String scanTime) {
		this.scanTime = scanTime;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Covers only the eight core fields; scanTime, createdate and hits are left out.
	 */
	@Override
	public String toString() {
		return "ArticleInfo [channelid=" + channelid + ", classid=" + classid + ", articleid="
				+ articleid + ", title=" + title + ", sort=" + sort + ", intro=" + intro
				+ ", content=" + content + ", addtime=" + addtime + "]";
	}

	/**
	 * Sets the eight core fields; scanTime, createdate and hits stay null.
	 */
	public ArticleInfo(String channelid, String classid, String articleid, String title, String sort,
					   String intro, String content, String addtime) {
		this.channelid = channelid;
		this.classid = classid;
		this.articleid = articleid;
		this.title = title;
		this.sort = sort;
		this.intro = intro;
		this.content = content;
		this.addtime = addtime;
	}

	/**
	 * Same as the eight-field constructor plus scanTime; createdate and hits still stay null.
	 */
	public ArticleInfo(String channelid, String classid, String articleid, String title, String sort,
					   String intro, String content, String addtime, String scanTime) {
		this.channelid = channelid;
		this.classid = classid;
		this.articleid = articleid;
		this.title = title;
		this.sort = sort;
		this.intro = intro;
		this.content = content;
		this.addtime = addtime;
		this.scanTime = scanTime;
	}

}
