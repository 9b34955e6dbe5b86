/*
 * Holds one best-coupon thumbnail: a product id, a sort order kept as text, and an image URL for
 * each of four languages.
 */
package com.lordazo.subway.demo;

public class BestCuponThumbDemo {
	String product_id; 
	String sort_ord;
	String simp_img_url;
	String orig_img_url;
	String jap_img_url;
	String eng_img_url;
	
	public void setProductId(String productId){
		this.product_id = productId;
	}
	
	public String getProductId(){
		return this.product_id;
	}
	
	public void setSortOrd(String sortOrd){
		this.sort_ord = sortOrd;
	}
	
	/**
	 * Parses sort_ord as an int; a null, blank or non-numeric value is caught, its stack trace
	 * printed, and 0 returned, so "3" gives 3 while "abc" or null gives 0.
	 */
	public int getSortOrd(){
		int reNum = 0;
		
		try{
			reNum = Integer.parseInt(sort_ord);
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return reNum;
	}
	
	public void setImgUrl_simp(String imgUrl){
		this.simp_img_url = imgUrl;
	}
	
	public String getImgUrl_simp(){
		return this.simp_img_url;
	}
	
	public void setImgUrl_orig(String imgUrl){
		this.orig_img_url = imgUrl;
	}
	
	public String getImgUrl_orig(){
		return this.orig_img_url;
	}
	
	public void setImgUrl_jap(String imgUrl){
		this.jap_img_url = imgUrl;
	}
	
	public String getImgUrl_jap(){
		return this.jap_img_url;
	}
	
	public void setImgUrl_eng(String imgUrl){
		this.eng_img_url = imgUrl;
	}
	
	public String getImgUrl_eng(){
		return this.eng_img_url;
	}
	
}
