/*
 * Holds the full detail of one coupon for display: name, description, usage text and note, each in
 * four language variants (sim, trad, jap, eng), plus validity, coupon id and number, thumbnail and
 * barcode image URLs per language, an rsrv_site_url, the product id and its four names, and a
 * barcode_use_yn value. Every field is a String with a setter that stores the argument unchanged
 * and a getter that returns it, so no value is parsed, checked or defaulted here and unset fields
 * read as null.
 */
package com.lordazo.subway.demo;

public class CouponDetailDemo {
	
	/**
	 * Name fields, one per language suffix; the accessors spell the prefix as CuponName, not
	 * CouponName, so search by that spelling.
	 */
	private String coupon_name_sim;
	private String coupon_name_trad;
	private String coupon_name_jap;
	private String coupon_name_eng;
	
	/**
	 * Description texts in the same four-suffix pattern, read through getCuponDesc*.
	 */
	private String coupon_desc_sim;
	private String coupon_desc_trad;
	private String coupon_desc_jap;
	private String coupon_desc_eng;
	
	/**
	 * Usage texts in the same pattern, read through getCuponUse*.
	 */
	private String coupon_use_sim;
	private String coupon_use_trad;
	private String coupon_use_jap;
	private String coupon_use_eng;
	
	/**
	 * Kept as raw text with no date parsing, so any format the caller supplies is returned as-is.
	 */
	private String valide_date;
	
	/**
	 * coupon_id and coupon_num are separate strings, reached via getCuponId and getCuponNum.
	 */
	private String coupon_id;
	private String coupon_num;
	
	/**
	 * Thumbnail URL suffixes are simp, orig, jap and eng, not the sim and trad used by the text
	 * fields, and the accessors follow the underscore form getThumbUrl_simp.
	 */
	private String thumb_url_simp;
	private String thumb_url_orig;
	private String thumb_url_jap;
	private String thumb_url_eng;
	
	/**
	 * Barcode image URLs follow the same simp, orig, jap, eng suffixes as the thumbnails.
	 */
	private String barcode_url_simp;
	private String barcode_url_orig;
	private String barcode_url_jap;
	private String barcode_url_eng;
	
	/**
	 * Note fields are spelled cupon_ rather than coupon_ and accessed via getCuponNote*.
	 */
	private String cupon_note_sim;
	private String cupon_note_trad;
	private String cupon_note_jap;
	private String cupon_note_eng;
	
	/**
	 * rsrv_site_url is a single value with no language variants.
	 */
	private String rsrv_site_url;
	/**
	 * Product id and its four names are stored alongside the coupon fields, so one object carries
	 * both coupon and product text.
	 */
	private String product_id;
	private String product_name_sim;
	private String product_name_trad;
	private String product_name_jap;
	private String product_name_eng;
	
	/**
	 * Kept as a string and never converted to a boolean here, so any check on its value happens in
	 * calling code.
	 */
	private String barcode_use_yn; 
	
	
	/**
	 * Setters store the argument by reference and accept null, which the matching getter then
	 * returns.
	 */
	public void setCuponNameSim(String cuponNameSim){
		this.coupon_name_sim = cuponNameSim;
	}
	
	public String getCuponNameSim(){
		return this.coupon_name_sim;
	}
	
	public void setCuponNameTrad(String cuponNameTrad){
		this.coupon_name_trad = cuponNameTrad;
	}
	
	public String getCuponNameTrad(){
		return this.coupon_name_trad;
	}
	
	public void setCuponNameJap(String cuponNameJap){
		this.coupon_name_jap = cuponNameJap;
	}
	
	public String getCuponNameJap(){
		return this.coupon_name_jap;
	}
	
	public void setCuponNameEng(String cuponNameEng){
		this.coupon_name_eng = cuponNameEng;
	}
	
	public String getCuponNameEng(){
		return this.coupon_name_eng;
	}
	
	public void setCuponDescSim(String cuponDescSim){
		this.coupon_desc_sim = cuponDescSim;
	}
	
	public String getCuponDescSim(){
		return this.coupon_desc_sim;
	}
	
	public void setCuponDescTrad(String cuponDescTrad){
		this.coupon_desc_trad = cuponDescTrad;
	}
	
	public String getCuponDescTrad(){
		return this.coupon_desc_trad;
	}
	
	public void setCuponDescJap(String cuponDescJap){
		this.coupon_desc_jap = cuponDescJap;
	}
	
	public String getCuponDescJap(){
		return this.coupon_desc_jap;
	}
	
	public void setCuponDescEng(String cuponDescEng){
		this.coupon_desc_eng = cuponDescEng;
	}
	
	public String getCuponDescEng(){
		return this.coupon_desc_eng;
	}
	
	public void setCuponUseSim(String cuponUseSim){
		this.coupon_use_sim = cuponUseSim;
	}
	
	public String getCuponUseSim(){
		return this.coupon_use_sim;
	}
	
	public void setCuponUseTrad(String cuponUseTrad){
		this.coupon_use_trad = cuponUseTrad;
	}
	
	public String getCuponUseTrad(){
		return this.coupon_use_trad;
	}
	
	public void setCuponUseJap(String cuponUseJap){
		this.coupon_use_jap = cuponUseJap;
	}
	
	public String getCuponUseJap(){
		return this.coupon_use_jap;
	}
	
	public void setCuponUseEng(String cuponUseEng){
		this.coupon_use_eng = cuponUseEng;
	}
	
	public String getCuponUseEng(){
		return this.coupon_use_eng;
	}
	
	/**
	 * Named setValidate/getValidate though the field is valide_date; the value passes through
	 * unchanged.
	 */
	public void setValidate(String validate){
		this.valide_date = validate;
	}
	
	public String getValidate(){
		return this.valide_date;
	}
	
	
	
	public void setCuponId(String cuponId){
		this.coupon_id = cuponId;
	}
	
	public String getCuponId(){
		return this.coupon_id;
	}
	
	public void setCuponNum(String cuponNum){
		this.coupon_num = cuponNum;
	}
	
	public String getCuponNum(){
		return this.coupon_num;
	}
	
	
	
	public void setThumbUrl_simp(String thumbUrl){
		this.thumb_url_simp = thumbUrl;
	}
	
	public String getThumbUrl_simp(){
		return this.thumb_url_simp;
	}
	
	public void setThumbUrl_orig(String thumbUrl){
		this.thumb_url_orig = thumbUrl;
	}
	
	public String getThumbUrl_orig(){
		return this.thumb_url_orig;
	}
	
	public void setThumbUrl_jap(String thumbUrl){
		this.thumb_url_jap = thumbUrl;
	}
	
	public String getThumbUrl_jap(){
		return this.thumb_url_jap;
	}
	
	public void setThumbUrl_eng(String thumbUrl){
		this.thumb_url_eng = thumbUrl;
	}
	
	public String getThumbUrl_eng(){
		return this.thumb_url_eng;
	}
	
	
	
	public void setBarcodeUrl_simp(String barcodeUrl){
		this.barcode_url_simp = barcodeUrl;
	}
	
	public String getBarcodeUrl_simp(){
		return this.barcode_url_simp;
	}
	
	public void setBarcodeUrl_orig(String barcodeUrl){
		this.barcode_url_orig = barcodeUrl;
	}
	
	public String getBarcodeUrl_orig(){
		return this.barcode_url_orig;
	}
	
	public void setBarcodeUrl_jap(String barcodeUrl){
		this.barcode_url_jap = barcodeUrl;
	}
	
	public String getBarcodeUrl_jap(){
		return this.barcode_url_jap;
	}
	
	public void setBarcodeUrl_eng(String barcodeUrl){
		this.barcode_url_eng = barcodeUrl;
	}
	
	public String getBarcodeUrl_eng(){
		return this.barcode_url_eng;
	}
	
	public void setCuponNoteSim(String cuponNoteSim){
		this.cupon_note_sim = cuponNoteSim;
	}
	
	public String getCuponNoteSim(){
		return this.cupon_note_sim;
	}
	
	public void setCuponNoteTrad(String cuponNoteTrad){
		this.cupon_note_trad = cuponNoteTrad;
	}
	
	public String getCuponNoteTrad(){
		return this.cupon_note_trad;
	}
	
	public void setCuponNoteJap(String cuponNoteJap){
		this.cupon_note_jap = cuponNoteJap;
	}
	
	public String getCuponNoteJap(){
		return this.cupon_note_jap;
	}
	
	public void setCuponNoteEng(String cuponNoteEng){
		this.cupon_note_eng = cuponNoteEng;
	}
	
	public String getCuponNoteEng(){
		return this.cupon_note_eng;
	}
	
	
	
	public void setRsrvSiteUrl(String rsrvSiteUrl){
		this.rsrv_site_url = rsrvSiteUrl;
	}
	
	public String getRsrvSiteUrl(){
		return this.rsrv_site_url;
	}
	
	
	public void setProductId(String productId){
		this.product_id = productId;
	}
	
	public String getProductId(){
		return this.product_id;
	}
	
	public void setProductNameSim(String productNameSim){
		this.product_name_sim = productNameSim;
	}
	
	public String getProductNameSim(){
		return this.product_name_sim;
	}
	
	public void setProductNameTrad(String productNameTrad){
		this.product_name_trad = productNameTrad;
	}
	
	public String getProductNameTrad(){
		return this.product_name_trad;
	}
	
	public void setProductNameJap(String productNameJap){
		this.product_name_jap = productNameJap;
	}
	
	public String getProductNameJap(){
		return this.product_name_jap;
	}
	
	public void setProductNameEng(String productNameEng){
		this.product_name_eng = productNameEng;
	}
	
	public String getProductNameEng(){
		return this.product_name_eng;
	}
	
	/**
	 * Method names use YN in upper case for the barcode_use_yn field.
	 */
	public void setBarcodeUseYN(String barcodeUseYN){
		this.barcode_use_yn = barcodeUseYN;
	}
	
	public String getBarcodeUseYN(){
		return this.barcode_use_yn;
	}
	
	
}
