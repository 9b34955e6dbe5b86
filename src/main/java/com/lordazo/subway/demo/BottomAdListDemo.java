/*
 * Top level of the bottom-ad data: a sequence, a color code and a sort order, plus a list of
 * BottomAdImageInfoDemo and a list of BottomAdBanrListDemo, whose entries in turn carry
 * BottomAdLinkInfoDemo lists.
 */
package com.lordazo.subway.demo;

import java.util.ArrayList;

public class BottomAdListDemo {
	
	private String admain_seq;
	private String color_code;
	private String sort_ord;
	
	private ArrayList<BottomAdImageInfoDemo> btImageInfoArr = new ArrayList<BottomAdImageInfoDemo>();
	private ArrayList<BottomAdBanrListDemo> btBanrListArr = new  ArrayList<BottomAdBanrListDemo>();
	
	/**
	 * String setters here return their argument after storing it.
	 */
	public String setAdMainSeq(String adMainSeq){
		this.admain_seq = adMainSeq;
		return adMainSeq;
	}
	
	public String getAdMainSeq(){
		return this.admain_seq;
	}
	
	public String setColorCode(String colorCode){
		this.color_code = colorCode;
		return colorCode;
	}
	
	public String getColorCode(){
		return this.color_code;
	}
	
	public String setSortOrd(String sortOrd){
		this.sort_ord = sortOrd;
		return sortOrd;
	}
	
	public String getSortOrd(){
		return this.sort_ord;
	}
	
	/**
	 * List setters keep the caller's list reference; the empty defaults exist only until the first
	 * set.
	 */
	public void setImageInfo(ArrayList<BottomAdImageInfoDemo> list){
		this.btImageInfoArr = list;
	}
	
	public ArrayList<BottomAdImageInfoDemo> getImageInfo(){
		return this.btImageInfoArr;
	}
	
	public void setBanrList(ArrayList<BottomAdBanrListDemo> list){
		this.btBanrListArr = list;
	}
	
	public ArrayList<BottomAdBanrListDemo> getBanrList(){
		return this.btBanrListArr;
	}
	
}
