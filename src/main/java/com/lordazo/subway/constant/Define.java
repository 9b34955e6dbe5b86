package com.lordazo.subway.constant;

/**
 * Integer codes shared between screens and network calls. Each group is its own value space, so
 * values repeat across groups: 10 is both RESULT_CODE_SELECT_SINGLE and NET_COUPON_ISSUE. Compare
 * a code only with constants from its own group.
 */
public class Define {
	//맨눠엥서 버튼 클릭때 set되는 요청코드값
	public static final int RESULT_FOR_NEAR_STATION	= 100;
	/**
	 * Request codes take 100-106. A new one needs a value not already used in this block.
	 */
	public static final int RESULT_FOR_BOOKMARK_DETILE	= 101;
	public static final int RESULT_FOR_MAINMENU	= 102;
	public static final int RESULT_FOR_ALRAMLIST	= 103;
	public static final int RESULT_FOR_SEARCH_DETAIL	= 104;
	public static final int RESULT_FOR_LOCATIONPOP	= 105;
	public static final int RESULT_FOR_SELECT_LANGUAGE	= 106;
	
	//상세보기에서 세로 액티비티 종료할때 넘겨주는 resultcode값
	public static final int RESULT_CODE_SELECT_SINGLE = 10;
	/**
	 * Result codes run 10-16, separate from the 100-106 request codes above.
	 */
	public static final int RESULT_CODE_SELECT_DOUBLE = 11;
	public static final int RESULT_CODE_GO_BOOKMARK = 12;
	public static final int RESULT_CODE_GO_MAINMENU = 13;
	public static final int RESULT_CODE_SELECT_RECOMM = 14;
	public static final int RESULT_CODE_TRANSMODE = 15;
	public static final int RESULT_CODE_FROM_BOOKMARK = 16;
	
	//SYSTEM DATA SYNC 용코드
	public static final int NET_SYS_NOTI = 1;				//공지팝업
	public static final int NET_AD_POP = 2;				//광고팝업
	public static final int NET_APP_RECOMM = 3;			//추천앱데이터
	public static final int NET_SEND_VOC = 4;				//고객의소리
	
	//SUBWAY DATA SYNC 용코드
	public static final int NET_TOUR_PRODUCT_LIST = 5;				//투어메모_이용상품리스팅
	public static final int NET_TOUR_PRODUCT_DETAIL = 6;
	public static final int NET_COUPON_LIST = 7;						//서브웨이쿠폰 리스팅
	public static final int NET_COUPON_DETAIL = 8;					//서브웨이쿠폰 상세
	public static final int NET_COUPON_USE = 9;						//서브웨이쿠폰 사용
	public static final int NET_COUPON_ISSUE = 10;					//서브웨이쿠폰 발급
	/**
	 * No code in this block uses 11, so the NET_ values are not contiguous and cannot serve as
	 * array indexes.
	 */
	public static final int NET_STATION_TOUR_LIST = 12;			//투어메모_이용상품리스팅
	public static final int NET_STATION_RECOMM = 13;			//역별 추천상품리스팅
	public static final int NET_BEST_CUPON_LIST = 14;			//베스트쿠폰
	public static final int NET_SUTTLE_INFO_LIST = 15;			//셔틀버스

	//광고용
	public static final int NET_AD_IMG_DOWN = 16;			//배너이미지용
	public static final int NET_BOTTOM_AD = 17;					//하단광고용
	
	//TOUR_CATE(이용상품구분코드)
	public static final int TOURPOP_CATE_TOUR = 1;					//투어
	/**
	 * Category codes 1-6 overlap the NET_ values 1-6 and only mean something as TOURPOP_CATE
	 * values.
	 */
	public static final int TOURPOP_CATE_FOOD = 2;					//먹거리
	public static final int TOURPOP_CATE_SHOPP = 3;				//쇼핑
	public static final int TOURPOP_CATE_COUPON = 4;				//쿠폰
	public static final int TOURPOP_CATE_INN = 5;						//숙박정보
	public static final int TOURPOP_CATE_BUS= 6;					//셔틀버스정보
	
}
