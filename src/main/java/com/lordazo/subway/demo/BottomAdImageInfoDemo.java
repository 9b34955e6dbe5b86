/*
 * Holds a lang_sel_cd value and three image URL strings, each stored and returned unchanged by a
 * plain setter and getter; BottomAdListDemo keeps a list of these objects as its image info.
 */
package com.lordazo.subway.demo;

public class BottomAdImageInfoDemo {
	private String lang_sel_cd;
	private String thmnl_image_url;
	private String uprpt_image_url;
	private String lwrpt_image_url;
	
	public void setLangSelCd(String langSelCd){
		this.lang_sel_cd = langSelCd;
	}
	
	public String getLangSelCd(){
		return this.lang_sel_cd;
	}
	
	public void setThmnlImageUrl(String thmnlImageUrl){
		this.thmnl_image_url = thmnlImageUrl;
	}
	
	public String getThmnlImageUrl(){
		return this.thmnl_image_url;
	}
	
	public void setUprptImageUrl(String uprptImageUrl){
		this.uprpt_image_url = uprptImageUrl;
	}
	
	public String getUprptImageUrl(){
		return this.uprpt_image_url;
	}
	public void setLwrptImageUrl(String lwrptImageUrl){
		this.lwrpt_image_url = lwrptImageUrl;
	}
	public String getLwrptImageUrl(){
		return this.lwrpt_image_url;
	}
}
