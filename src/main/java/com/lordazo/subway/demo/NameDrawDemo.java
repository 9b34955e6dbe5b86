/*
 * Mutable record for a station label: codes, city, line, names in five languages, horizontal and
 * vertical direction strings with _e variants, integer positions with _k and _e variants, and
 * exchange and major-station strings. Every member is a plain getter or setter with no validation.
 * Field and accessor spellings differ (frcode/FrCode, major_statin/MajorStation, posx_k/PosX_k),
 * so search by the accessor names when tracing uses.
 */
package com.lordazo.subway.demo;

public class NameDrawDemo {
	private String code;
	private String frcode;
	private String city;
	private String korean;
	private String line;
	private String simplechinese;
	private String tradechinese;
	private String japanese;
	private String english;
	/**
	 * The direction strings are stored unparsed, and this class gives no meaning to their values.
	 */
	private String dir_hor;
	private String dir_ver;
	private String dir_hor_e;
	private String dir_ver_e;
	/**
	 * Positions are ints that default to 0, so an unset coordinate cannot be told apart from a
	 * real zero.
	 */
	private int posx_k;
	private int posx;
	private int posy;
	private int posx_e;
	private int posy_e;
	/**
	 * Both exchange and major_statin are strings rather than booleans, so any test of their
	 * contents happens outside this class.
	 */
	private String exchange;
	private String major_statin;
	
	/**
	 * The empty constructor sets nothing, so fields are filled one by one through the setters.
	 */
	public NameDrawDemo(){
		
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getCode() {
		return code;
	}
	public void setFrCode(String frCode) {
		this.frcode = frCode;
	}
	public String getFrCode() {
		return frcode;
	}	
	public void setCity(String city) {
		this.city = city;
	}
	public String getCity() {
		return city;
	}
	public void setKorean(String korean) {
		this.korean = korean;
	}
	public String getKorean() {
		return korean;
	}
	
	public void setLine(String line) {
		this.line = line;
	}
	public String getLine() {
		return line;
	}
	public void setSimpleChinese(String simpleChinese) {
		this.simplechinese = simpleChinese;
	}
	public String getSimpleChinese() {
		return simplechinese;
	}
	public void setTradeChinese(String tradeChinese) {
		this.tradechinese = tradeChinese;
	}
	public String getTradeChinese() {
		return tradechinese;
	}
	public void setJapanese(String japanese) {
		this.japanese = japanese;
	}
	public String getJapanese() {
		return japanese;
	}
	public void setEnglish(String english) {
		this.english = english;
	}
	public String getEnglish() {
		return english;
	}
	public void setDirHor(String dirHor) {
		this.dir_hor = dirHor;
	}
	public String getDirHor() {
		return dir_hor;
	}
	public void setDirVer(String dirVer) {
		this.dir_ver = dirVer;
	}
	public String getDirVer() {
		return dir_ver;
	}
	public void setDirHor_e(String dirHorE) {
		this.dir_hor_e = dirHorE;
	}
	public String getDirHor_e() {
		return dir_hor_e;
	}
	public void setDirVer_e(String dirVerE) {
		this.dir_ver_e = dirVerE;
	}
	public String getDirVer_e() {
		return dir_ver_e;
	}
	public void setPosX_k(int posXK) {
		this.posx_k = posXK;
	}
	public int getPosX_k() {
		return posx_k;
	}
	public void setPosX(int posX) {
		this.posx = posX;
	}
	public int getPosX() {
		return posx;
	}
	public void setPosY(int posY) {
		this.posy = posY;
	}
	public int getPosY() {
		return posy;
	}
	public void setPosX_e(int posXE) {
		this.posx_e = posXE;
	}
	public int getPosX_e() {
		return posx_e;
	}
	public void setPosY_e(int posYE) {
		this.posy_e = posYE;
	}
	public int getPosY_e() {
		return posy_e;
	}
	public void setExchange(String exchange) {
		this.exchange = exchange;
	}
	public String getExchange() {
		return exchange;
	}
	/**
	 * Writes major_statin, whose spelling differs from this accessor's name.
	 */
	public void setMajorStation(String majorStation) {
		this.major_statin = majorStation;
	}
	public String getMajorStation() {
		return major_statin;
	}

	
}
