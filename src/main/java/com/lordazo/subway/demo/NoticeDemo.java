/*
 * Holds one notice as plain strings: a return code, a subject and a description each in a plain
 * form plus four language variants, and a link, version, notice type, app version, update type and
 * apply date. Callers fill it through the setters and read it back through the matching getters.
 * No method here parses, checks or chooses among the values.
 */
package com.lordazo.subway.demo;

public class NoticeDemo {

	/**
	 * Every field starts as the empty string, so a getter called before its setter returns ""
	 * rather than null. A setter given null does store null.
	 */
	String retCode = "";
	String subject = "";
	String subject_simp = "";
	String subject_orig = "";
	String subject_jap = "";
	String subject_eng = "";
	String desc = "";
	String desc_simp = "";
	String desc_orig = "";
	String desc_jap = "";
	String desc_eng = "";
	/**
	 * The link, version, app version and dates stay as raw strings, so comparing versions or
	 * reading dates is left to the caller.
	 */
	String link_url = "";
	String version = "";
	String ntc_type = "";
	String app_ver = "";
	String update_type = "";
	String apply_date = "";
	
	public void setRetCode(String str)
	{
		retCode = str;
	}
	
	public String getRetCode()
	{
		return retCode;
	}
	public void setSubject(String str)
	{
		subject = str;
	}
	
	public String getSubject()
	{
		return subject;
	}
	public void setSubject_simp(String str)
	{
		subject_simp = str;
	}
	
	public String getSubject_simp()
	{
		return subject_simp;
	}
	public void setSubject_orig(String str)
	{
		subject_orig = str;
	}
	
	public String getSubject_orig()
	{
		return subject_orig;
	}
	public void setSubject_jap(String str)
	{
		subject_jap = str;
	}
	
	public String getSubject_jap()
	{
		return subject_jap;
	}
	
	public void setSubject_eng(String str)
	{
		subject_eng = str;
	}
	
	public String getSubject_eng()
	{
		return subject_eng;
	}
	
	public void setDesc(String str)
	{
		desc = str;
	}
	
	public String getDesc()
	{
		return desc;
	}
	public void setDesc_simp(String str)
	{
		desc_simp = str;
	}
	
	public String getDesc_simp()
	{
		return desc_simp;
	}
	public void setDesc_orig(String str)
	{
		desc_orig = str;
	}
	
	public String getDesc_orig()
	{
		return desc_orig;
	}
	public void setDesc_jap(String str)
	{
		desc_jap = str;
	}
	
	public String getDesc_jap()
	{
		return desc_jap;
	}
	
	public void setDesc_eng(String str)
	{
		desc_eng = str;
	}
	
	public String getDesc_eng()
	{
		return desc_eng;
	}
	/**
	 * The accessors use camel case while the field keeps its underscore, so setLinkUrl and
	 * getLinkUrl are the pair for link_url.
	 */
	public void setLinkUrl(String str)
	{
		link_url = str;
	}
	
	public String getLinkUrl()
	{
		return link_url;
	}
	public void setVersion(String str)
	{
		version = str;
	}
	
	public String getVersion()
	{
		return version;
	}
	public void setNtcType(String str)
	{
		ntc_type = str;
	}
	
	public String getNtcType()
	{
		return ntc_type;
	}
	
	//app_ver
	public void setAppVer(String str)
	{
		app_ver = str;
	}
	
	public String getAppVer()
	{
		return app_ver;
	}
	
	public void setUpdateType(String str)
	{
		update_type = str;
	}
	
	public String getUpdateType()
	{
		return update_type;
	}
	
	public void setApplyDate(String str)
	{
		apply_date = str;
	}
	
	public String getApplyDate()
	{
		return apply_date;
	}
	
}
