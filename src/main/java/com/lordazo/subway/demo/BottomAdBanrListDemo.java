/*
 * Describes one bottom-ad banner entry: sequence, sort order, link type and product id as strings,
 * plus a list of per-language link entries.
 */
package com.lordazo.subway.demo;

import java.util.ArrayList;

public class BottomAdBanrListDemo {
	private String banr_seq;
	private String sort_ord;
	private String link_type;
	private String product_id;
	
	/**
	 * Starts empty and package-private; setLinkInfo swaps in the caller's list object, so a null
	 * argument makes getLinkInfo return null.
	 */
	ArrayList<BottomAdLinkInfoDemo> linkinfoArr = new ArrayList<BottomAdLinkInfoDemo>();
	
	public void setBanrSeq(String banrSeq){
		this.banr_seq = banrSeq;
	}
	
	public String getBanrSeq(){
		return this.banr_seq;
	}
	
	public void setSortOrd(String sortOrd){
		this.sort_ord = sortOrd;
	}
	
	public String getSortOrd(){
		return this.sort_ord;
	}
	
	public void setLinkType(String linkType){
		this.link_type = linkType;
	}
	
	public String getLinkType(){
		return this.link_type;
	}
	
	public void setProductId(String productId){
		this.product_id = productId;
	}
	
	public String getProductId(){
		return this.product_id;
	}
	public void setLinkInfo(ArrayList<BottomAdLinkInfoDemo> list){
		this.linkinfoArr = list;
	}
	
	public ArrayList<BottomAdLinkInfoDemo> getLinkInfo(){
		return this.linkinfoArr;
	}
}
