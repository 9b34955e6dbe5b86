/*
 * Mutable landmark record carrying an id, an order, names in several languages, a station name and
 * code, map positions, a product id and a city. It holds two parallel sets of language fields, the
 * long-named korean/simplechinese/tradchinese/english/japanese set and the short
 * simp/trad/eng/jap/kor set. getName reads only the short set, choosing by the shared static
 * SystemConst.language.
 */
package com.lordazo.subway.demo;

import com.lordazo.subway.constant.SystemConst;

public class LandmarkDemo {
	private int id;
	private int order;
	private String korean;
	private String simplechinese;
	private String tradchinese;
	private String english;
	private String japanese;
	private String station_name;
	private String scode;
	/**
	 * Position fields are ints with no unit fixed here and default to 0 until set.
	 */
	private int posx;
	private int posy;
	private String product_id;
	private String city;
	private int namex;
	private int namey;
	private String simp;
	private String trad;
	private String eng;
	private String jap;
	private String kor;
	
	public LandmarkDemo(){
		
	}
	
	
	/**
	 * Maps SystemConst.language 0 to simp, 1 to trad, 2 to jap and 3 to eng; for example language
	 * 2 returns getJap(). Any other value returns the initial empty string, and kor is never read
	 * here. If the chosen field was never set, the result is null rather than empty.
	 */
	public String getName() {
		String name = "";
		if (SystemConst.language == 0){
			name = getSimp();
		}else if (SystemConst.language == 1){
			name = getTrad();
		}else if (SystemConst.language == 2){
			name = getJap();
		}else if (SystemConst.language == 3){
			name = getEng();
		}
		return name;
	}


	public String getSimp() {
		return simp;
	}


	public String getTrad() {
		return trad;
	}


	public String getKor() {
		return kor;
	}


	public String getJap() {
		return jap;
	}


	public String getEng() {
		return eng;
	}


	public void setSimp(String simp) {
		this.simp = simp;
	}


	public void setTrad(String trad) {
		this.trad = trad;
	}


	public void setKor(String kor) {
		this.kor = kor;
	}


	public void setJap(String jap) {
		this.jap = jap;
	}


	public void setEng(String eng) {
		this.eng = eng;
	}


	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getOrder() {
		return order;
	}
	public void setOrder(int order) {
		this.order = order;
	}
	public String getKorean() {
		return korean;
	}
	public void setKorean(String korean) {
		this.korean = korean;
	}
	public String getSimplechinese() {
		return simplechinese;
	}
	public void setSimplechinese(String simplechinese) {
		this.simplechinese = simplechinese;
	}
	public String getTradchinese() {
		return tradchinese;
	}
	public void setTradchinese(String tradchinese) {
		this.tradchinese = tradchinese;
	}
	public String getEnglish() {
		return english;
	}
	public void setEnglish(String english) {
		this.english = english;
	}
	public String getJapanese() {
		return japanese;
	}
	public void setJapanese(String japanese) {
		this.japanese = japanese;
	}
	
	
	public String getStation_name() {
		return station_name;
	}
	public void setStation_name(String station_name) {
		this.station_name = station_name;
	}

	
	
	
	public String getScode() {
		return scode;
	}


	public void setScode(String scode) {
		this.scode = scode;
	}


	public int getPosx() {
		return posx;
	}
	public void setPosx(int posx) {
		this.posx = posx;
	}
	public int getPosy() {
		return posy;
	}
	public void setPosy(int posy) {
		this.posy = posy;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public int getNamex() {
		return namex;
	}
	public void setNamex(int namex) {
		this.namex = namex;
	}
	public int getNamey() {
		return namey;
	}
	public void setNamey(int namey) {
		this.namey = namey;
	}


	/**
	 * Prints the long-named language fields but none of simp, trad, eng, jap or kor, which are the
	 * fields getName actually returns.
	 */
	@Override
	public String toString() {
		return "LandmarkDemo [id=" + id + ", order=" + order + ", korean="
				+ korean + ", simplechinese=" + simplechinese
				+ ", tradchinese=" + tradchinese + ", english=" + english
				+ ", japanese=" + japanese + ", station_name=" + station_name
				+ ", scode=" + scode + ", posx=" + posx + ", posy=" + posy
				+ ", product_id=" + product_id + ", city=" + city + ", namex="
				+ namex + ", namey=" + namey + "]";
	}
	
	
	
}
