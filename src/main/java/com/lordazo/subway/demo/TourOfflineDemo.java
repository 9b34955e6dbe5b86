/*
 * Mutable holder for one offline spot's detail page: a list of thumbnail entries plus text fields,
 * most of them kept in four language variants. Every field starts null except the thumbnail list,
 * which starts empty, and each setter overwrites one field with no checks or conversion. Getters
 * hand back exactly what was last set.
 */
package com.lordazo.subway.demo;

import java.util.ArrayList;

public class TourOfflineDemo {
	
	/**
	 * Starts as an empty list, so getThumbList returns a non-null list until setThumbList is
	 * called with null.
	 */
	ArrayList<OfflineThumbDemo> thumbList 		= new ArrayList<OfflineThumbDemo>();
	
	String 	title_main_simp 	= null;
	String 	title_main_orig 	= null;
	String 	title_main_jap 		= null;
	String 	title_main_eng 		= null;
	String 	title_sub_simp 		= null;
	String 	title_sub_orig 		= null;
	String 	title_sub_jap 		= null;
	String 	title_sub_eng 		= null;
	String 	guide_simp 			= null;
	String 	guide_orig  		= null;
	String 	guide_jap   		= null;
	String 	guide_eng   		= null;
	String 	korean     			= null;
	String 	ticket     			= null;
	String 	business_hours     	= null;
	String 	holiday_simp     	= null;
	String 	holiday_orig		= null;
	String 	holiday_jap     	= null;
	String 	holiday_eng     	= null;
	String 	transportation_simp = null;
	String 	transportation_orig = null;
	String 	transportation_jap  = null;
	String 	transportation_eng  = null;
	String 	tel_num     		= null;
	String 	homepage_url     	= null;
	String 	address_simp     	= null;
	String 	address_orig     	= null;
	String 	address_jap     	= null;
	String 	address_eng     	= null;
	String 	menu_simp     		= null;
	String 	menu_orig     		= null;
	String 	menu_jap     		= null;
	String 	menu_eng     		= null;
	String 	map_url     		= null;
	
	/**
	 * Keeps the caller's list object itself, so later additions or removals made through either
	 * reference are seen by both.
	 */
	public void setThumbList(ArrayList<OfflineThumbDemo> tlist) {
		this.thumbList = tlist;
	}
	
	public ArrayList<OfflineThumbDemo> getThumbList() {
		return this.thumbList;
	}
	
	/**
	 * Setter names without a suffix write the _simp field, as here with title_main_simp; the same
	 * holds for guide, holiday, transportation, address and menu.
	 */
	public void setTitleMain(String value) {
		this.title_main_simp = value;
	}
	
	public String getTitleMain() {
		return this.title_main_simp;
	}
	
	/**
	 * A trailing underscore in a setter or getter name maps to the _orig field, here
	 * title_main_orig; the _jap and _eng accessors map to fields of the same suffix.
	 */
	public void setTitleMain_(String value) {
		this.title_main_orig = value;
	}
	
	public String getTitleMain_() {
		return this.title_main_orig;
	}
	
	public void setTitleMain_jap(String value) {
		this.title_main_jap = value;
	}
	
	public String getTitleMain_jap() {
		return this.title_main_jap;
	}
	
	public void setTitleMain_eng(String value) {
		this.title_main_eng = value;
	}
	
	public String getTitleMain_eng() {
		return this.title_main_eng;
	}
	
	/**
	 * The sub title follows the same four-way naming as the main title: no suffix for
	 * title_sub_simp, underscore for title_sub_orig.
	 */
	public void setTitleSub(String value) {
		this.title_sub_simp = value;
	}
	
	public String getTitleSub() {
		return this.title_sub_simp;
	}
	
	public void setTitleSub_(String value) {
		this.title_sub_orig = value;
	}
	
	public String getTitleSub_() {
		return this.title_sub_orig;
	}
	
	public void setTitleSub_jap(String value) {
		this.title_sub_jap = value;
	}
	
	public String getTitleSub_jap() {
		return this.title_sub_jap;
	}

	public void setTitleSub_eng(String value) {
		this.title_sub_eng = value;
	}
	
	public String getTitleSub_eng() {
		return this.title_sub_eng;
	}
	
	/**
	 * Guide text uses the same scheme: getGuide reads guide_simp and getGuide_ reads guide_orig.
	 */
	public void setGuide(String value) {
		this.guide_simp = value;
	}
	
	public String getGuide() {
		return this.guide_simp;
	}
	
	public void setGuide_(String value) {
		this.guide_orig  = value;
	}
	
	public String getGuide_() {
		return this.guide_orig ;
	}
	
	public void setGuide_jap(String value) {
		this.guide_jap   = value;
	}
	
	public String getGuide_jap() {
		return this.guide_jap  ;
	}
	
	public void setGuide_eng(String value) {
		this.guide_eng   = value;
	}
	
	public String getGuide_eng() {
		return this.guide_eng  ;
	}
	
	/**
	 * korean, ticket, business hours, phone number, homepage and map URL each have one accessor
	 * pair and no language variants.
	 */
	public void setKorean(String value) {
		this.korean     = value;
	}
	
	public String getKorean() {
		return this.korean    ;
	}
	
	public void setTicket(String value) {
		this.ticket     = value;
	}
	
	public String getTicket() {
		return this.ticket    ;
	}
	
	public void setBusinessHours(String value) {
		this.business_hours = value;
	}
	
	public String getBusinessHours() {
		return this.business_hours;
	}

	/**
	 * getHoliday returns holiday_simp, not a combined value; the underscore, _jap and _eng forms
	 * return the other three.
	 */
	public void setHoliday(String value) {
		this.holiday_simp = value;
	}
	
	public String getHoliday() {
		return this.holiday_simp;
	}
	
	public void setHoliday_(String value) {
		this.holiday_orig = value;
	}
	
	public String getHoliday_() {
		return this.holiday_orig;
	}
	
	public void setHoliday_jap(String value) {
		this.holiday_jap = value;
	}
	
	public String getHoliday_jap() {
		return this.holiday_jap;
	}
	
	public void setHoliday_eng(String value) {
		this.holiday_eng = value;
	}
	
	public String getHoliday_eng() {
		return this.holiday_eng;
	}
	
	/**
	 * Transportation keeps the same mapping, so code that picks a language must call the matching
	 * suffixed accessor itself; nothing in this class reads a current language setting.
	 */
	public void setTransportation(String value) {
		this.transportation_simp = value;
	}
	
	public String getTransportation() {
		return this.transportation_simp;
	}
	
	public void setTransportation_(String value) {
		this.transportation_orig = value;
	}
	
	public String getTransportation_() {
		return this.transportation_orig;
	}
	
	public void setTransportation_jap(String value) {
		this.transportation_jap = value;
	}
	
	public String getTransportation_jap() {
		return this.transportation_jap;
	}
	
	public void setTransportation_eng(String value) {
		this.transportation_eng = value;
	}
	
	public String getTransportation_eng() {
		return this.transportation_eng;
	}
	
	public void setTelNum(String value) {
		this.tel_num = value;
	}
	
	public String getTelNum() {
		return this.tel_num;
	}
	
	public void setHomepageUrl(String value) {
		this.homepage_url = value;
	}
	
	public String getHomepageUrl() {
		return this.homepage_url;
	}
	
	/**
	 * Address accessors follow the same pattern: no suffix for address_simp, underscore for
	 * address_orig.
	 */
	public void setAddress(String value) {
		this.address_simp = value;
	}
	
	public String getAddress() {
		return this.address_simp;
	}
	
	public void setAddress_(String value) {
		this.address_orig = value;
	}
	
	public String getAddress_() {
		return this.address_orig;
	}
	
	public void setAddress_jap(String value) {
		this.address_jap = value;
	}
	
	public String getAddress_jap() {
		return this.address_jap;
	}
	
	public void setAddress_eng(String value) {
		this.address_eng = value;
	}
	
	public String getAddress_eng() {
		return this.address_eng;
	}
	
	/**
	 * Menu text closes the language-split group, again with getMenu reading menu_simp.
	 */
	public void setMenu(String value) {
		this.menu_simp = value;
	}
	
	public String getMenu() {
		return this.menu_simp;
	}
	
	public void setMenu_(String value) {
		this.menu_orig = value;
	}
	
	public String getMenu_() {
		return this.menu_orig;
	}
	
	public void setMenu_jap(String value) {
		this.menu_jap = value;
	}
	
	public String getMenu_jap() {
		return this.menu_jap;
	}
	
	public void setMenu_eng(String value) {
		this.menu_eng = value;
	}
	
	public String getMenu_eng() {
		return this.menu_eng;
	}
	
	/**
	 * Stored as given; no URL format is checked.
	 */
	public void setMapUrl(String value) {
		this.map_url = value;
	}
	
	public String getMapUrl() {
		return this.map_url;
	}
	

}
