/*
 * Holds one product record with per-language names and summaries, prices, stock and display hints,
 * plus the coordinates of a reference station. getTitle and getContent read the static
 * SystemConst.language on each call to choose which stored variant to return, and getDistance
 * measures from the station coordinates to the product's own position. Station coordinates come
 * from the constructor and can be replaced through their setters before distances are read.
 */
package com.lordazo.subway.demo;

import android.location.Location;

import com.lordazo.subway.constant.SystemConst;

public class TourDemo {
	
	/**
	 * Reference point for getDistance; only setters expose these two, with no getters.
	 */
	double station_lat		= 0.0;
	double station_lon		= 0.0;

	String product_id		;		//상품아이디
	String cate_id			;		//카테고리ID
	double fav_lank			;		//즐겨찾기순위
	double latitude			;		//위도
	double longitude		;		//경도
	String summ_info		;		//상품개요
	String summ_info_simp	;		//상품개요(간체)
	String summ_info_orig	;		//상품개요(번체)
	String summ_info_eng    ;		//상품개요(영어)
	String summ_info_jap	;		//상품개요(일어)
	
	String name				;		//상품명
	String name_simp		;		//상품명(간체)
	String name_orig		;		//상품명(번체)
	String name_jap			;		//상품명(일어)
	String name_eng			;		//상품명(영어)
	
	/**
	 * Prices and remaining count are kept as text, so any arithmetic needs parsing by the caller.
	 */
	String prime_cost		;		//원가
	String prime_cost_cny	;		//원가(RMB)
	String remaining		;		//잔여표수
	String thumb_url		;		//썸네일 주소
	String view_lang		;		//표시원어
	String view_type		;		//표시타입

	/**
	 * Station coordinates come before the item's own latitude and longitude; all four are doubles,
	 * so swapping them compiles silently.
	 */
	public TourDemo(
						String product_id		,	//상품아이디
						String cate_id		,	//카테고리ID
						double fav_lank			,	//즐겨찾기순위
						double station_lat		,	//STATION_LAT
						double station_lon		,	//STATION_LON
						double latitude		,	//위도
						double longitude	,	//경도
						
						String summ_info			,	//상품개요
						String summ_info_simp	,	//상품개요(간체)
						String summ_info_orig	,	//상품개요(번체)
						String summ_info_eng    ,	//상품개요(영어)
						String summ_info_jap   ,	//상품개요(일어)
						
						String name			,	//상품명
						String name_simp		,	//상품명(간체)
						String name_orig		,	//상품명(번체)
						String name_jap			,	//상품명(일어)
						String name_eng			,	//상품명(영어)
						
						String prime_cost		,		//원가
						String prime_cost_cny	,		//원가(RMB)
						String remaining		,		//잔여표수
						String thumb_url		,		//썸네일 주소
						String view_lang	,		//표시원어
						String view_type		//표시타입
						
			) {
		
		this.station_lat		=	station_lat;
		this.station_lon		=	station_lon;

		this.product_id		=	product_id		;		//상품아이디
		this.cate_id			=	cate_id			;		//카테고리ID
		this.fav_lank			=	fav_lank			;		//즐겨찾기순위
		this.latitude			=	latitude			;		//위도
		this.longitude		=	longitude		;		//경도
		this.summ_info		=	summ_info		;		//상품개요
		this.summ_info_simp	=	summ_info_simp	;		//상품개요(간체)
		this.summ_info_orig	=	summ_info_orig	;		//상품개요(번체)
		this.summ_info_eng    =	summ_info_eng    ;		//상품개요(영어)
		this.summ_info_jap	=	summ_info_jap   ;		//상품개요(일어)
		
		this.name				=	name				;		//상품명
		this.name_simp		=	name_simp		;		//상품명(간체)
		this.name_orig		=	name_orig		;		//상품명(번체)
		this.name_jap			=	name_jap			;		//상품명(일어)
		this.name_eng			=	name_eng			;		//상품명(영어)
		
		this.prime_cost		=	prime_cost		;		//원가
		this.prime_cost_cny	=	prime_cost_cny	;		//원가(RMB)
		this.remaining		=	remaining		;		//잔여표수
		this.thumb_url		=	thumb_url		;		//썸네일 주소
		this.view_lang		=	view_lang	;		//표시원어
		this.view_type		=	view_type		;		//표시타입

	}

	

	public String getView_type() {
		return view_type;
	}



	/**
	 * Any coordinate at zero or below yields -1; otherwise the float meter distance from the
	 * station to this item is held as a double and truncated on return, so 87.6 m returns 87.
	 */
	public int getDistance() {
		double distance = -1;
		if(this.latitude>0 && this.longitude>0 && this.station_lat > 0 && this.station_lon > 0) {
			Location l1 = new Location("myLocation");
			
			l1.setLatitude(this.station_lat);
			l1.setLongitude(this.station_lon);
			
			Location l2 = new Location("tagetLocation");
			l2.setLatitude(this.latitude);
			l2.setLongitude(this.longitude);
			distance = l1.distanceTo(l2);
		}
		return (int)distance;
	}

	/**
	 * Language 0 picks name_simp, 1 name_orig, 2 name_jap, 3 name_eng; any other value returns the
	 * empty string, and a null stored name comes back as null. The plain name field is never
	 * chosen here.
	 */
	public String getTitle(){
		String title = "";
		if 		( SystemConst.language == 0){
			title = getName_simp();
		}else if( SystemConst.language == 1){
			title = getName_orig();
		}else if( SystemConst.language == 2){
			title = getName_jap();
		}else if( SystemConst.language == 3){
			title = getName_eng();
		}
		return title;
	}
	
	/**
	 * Uses the same language mapping as getTitle over the summary fields; summ_info itself is
	 * never returned here, and an unknown language yields the empty string.
	 */
	public String getContent(){
		String content = "";
		if 		( SystemConst.language == 0){
			content = getSumm_info_simp();
		}else if( SystemConst.language == 1){
			content = getSumm_info_orig();
		}else if( SystemConst.language == 2){
			content = getSumm_info_jap();
		}else if( SystemConst.language == 3){
			content = getSumm_info_eng();
		}
		return content;
	}
	

	/**
	 * Changing the station point alters the next getDistance result without rebuilding the object.
	 */
	public void setStation_lat(double station_lat) {
		this.station_lat = station_lat;
	}

	

	public void setStation_lon(double station_lon) {
		this.station_lon = station_lon;
	}

	

	public String getProduct_id() {
		return product_id;
	}

	public String getCate_id() {
		return cate_id;
	}

	public double getFav_lank() {
		return fav_lank;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getSumm_info() {
		return summ_info;
	}

	public String getSumm_info_simp() {
		return summ_info_simp;
	}

	public String getSumm_info_orig() {
		return summ_info_orig;
	}

	public String getSumm_info_eng() {
		return this.summ_info_eng;
	}

	public String getSumm_info_jap() {
		return summ_info_jap;
	}

	public String getName() {
		return name;
	}

	public String getName_simp() {
		return name_simp;
	}

	public String getName_orig() {
		return name_orig;
	}

	public String getName_jap() {
		return name_jap;
	}

	public String getName_eng() {
		return name_eng;
	}

	public String getPrime_cost() {
		return prime_cost;
	}

	public String getPrime_cost_cny() {
		return prime_cost_cny;
	}

	public String getRemaining() {
		return remaining;
	}

	public String getThumb_url() {
		return thumb_url;
	}
	
	public String getView_lang() {
		return view_lang;
	}

	
}
