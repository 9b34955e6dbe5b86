/*
 * Holds a lang_sel_cd value, a link URL and an image URL; each setter stores its argument and
 * returns it unchanged, so assignment and use fit in one expression.
 */
package com.lordazo.subway.demo;

public class BottomAdLinkInfoDemo {
	private String lang_sel_cd;
	private String link_url;
	private String img_url;
	
	public String setLangSelCd(String langSelCd){
		this.lang_sel_cd = langSelCd;
		return langSelCd;
	}
	
	public String getLangSelCd(){
		return this.lang_sel_cd;
	}
	
	public String setLinkUrl(String linkUrl){
		this.link_url = linkUrl;
		return linkUrl;
	}
	
	public String getLinkUrl(){
		return this.link_url;
	}
	
	public String setImgUrl(String imgUrl){
		this.img_url = imgUrl;
		return imgUrl;
	}
	
	public String getImgUrl(){
		return this.img_url;
	}
}
