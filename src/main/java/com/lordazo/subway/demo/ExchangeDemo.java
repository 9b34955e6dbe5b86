/*
 * Plain mutable holder for one transfer-route record: an integer id, start and end names and
 * lines, ten numbered name/line slots and a double time. Every member is a bare getter or setter
 * with no checks, so unset strings stay null while id and time stay 0 until their setters run.
 */
package com.lordazo.subway.demo;

/**
 * 换乘信息
 */
public class ExchangeDemo {
	/**
	 * The id defaults to 0 until setId is called, and nothing here keeps ids unique.
	 */
	private int id;
	private String startname;
	private String endname;
	private String startline;
	private String endline;
	/**
	 * The ten numbered name/line pairs are separate fields with no stored count, so a reader must
	 * test each one for null to learn how many are filled.
	 */
	private String name1;
	private String line1;
	
	private String name2;
	private String line2;
	
	private String name3;

	private String line3;
	
	private String name4;
	private String line4;
	
	private String name5;
	private String line5;
	
	private String name6;
	private String line6;
	
	private String name7;
	private String line7;
	
	private String name8;
	private String line8;
	
	private String name9;
	private String line9;
	
	private String name10;
	private String line10;
	
	/**
	 * The time is a double with no unit fixed by this class, and it starts at 0.0.
	 */
	private double time;
	
	/**
	 * The empty constructor leaves every field at its Java default, so callers build the record
	 * afterwards through the setters.
	 */
	public ExchangeDemo(){
		
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getStartname() {
		return startname;
	}

	public void setStartname(String startname) {
		this.startname = startname;
	}

	public String getEndname() {
		return endname;
	}

	public void setEndname(String endname) {
		this.endname = endname;
	}

	public String getStartline() {
		return startline;
	}

	public void setStartline(String startline) {
		this.startline = startline;
	}

	public String getEndline() {
		return endline;
	}

	public void setEndline(String endline) {
		this.endline = endline;
	}

	/**
	 * Returns null until setName1 has been called; the same holds for every numbered getter up to
	 * getLine10.
	 */
	public String getName1() {
		return name1;
	}

	public void setName1(String name1) {
		this.name1 = name1;
	}

	public String getLine1() {
		return line1;
	}

	public void setLine1(String line1) {
		this.line1 = line1;
	}

	public String getName2() {
		return name2;
	}

	public void setName2(String name2) {
		this.name2 = name2;
	}

	public String getLine2() {
		return line2;
	}

	public void setLine2(String line2) {
		this.line2 = line2;
	}

	public String getName3() {
		return name3;
	}

	public void setName3(String name3) {
		this.name3 = name3;
	}

	public String getLine3() {
		return line3;
	}

	public void setLine3(String line3) {
		this.line3 = line3;
	}

	public String getName4() {
		return name4;
	}

	public void setName4(String name4) {
		this.name4 = name4;
	}

	public String getLine4() {
		return line4;
	}

	public void setLine4(String line4) {
		this.line4 = line4;
	}

	public String getName5() {
		return name5;
	}

	public void setName5(String name5) {
		this.name5 = name5;
	}

	public String getLine5() {
		return line5;
	}

	public void setLine5(String line5) {
		this.line5 = line5;
	}

	public String getName6() {
		return name6;
	}

	public void setName6(String name6) {
		this.name6 = name6;
	}

	public String getLine6() {
		return line6;
	}

	public void setLine6(String line6) {
		this.line6 = line6;
	}

	public String getName7() {
		return name7;
	}

	public void setName7(String name7) {
		this.name7 = name7;
	}

	public String getLine7() {
		return line7;
	}

	public void setLine7(String line7) {
		this.line7 = line7;
	}

	public String getName8() {
		return name8;
	}

	public void setName8(String name8) {
		this.name8 = name8;
	}

	public String getLine8() {
		return line8;
	}

	public void setLine8(String line8) {
		this.line8 = line8;
	}

	public String getName9() {
		return name9;
	}

	public void setName9(String name9) {
		this.name9 = name9;
	}

	public String getLine9() {
		return line9;
	}

	public void setLine9(String line9) {
		this.line9 = line9;
	}

	public String getName10() {
		return name10;
	}

	public void setName10(String name10) {
		this.name10 = name10;
	}

	public String getLine10() {
		return line10;
	}

	public void setLine10(String line10) {
		this.line10 = line10;
	}

	/**
	 * Returns 0.0 if setTime was never called, which a caller cannot tell apart from a real zero
	 * time.
	 */
	public double getTime() {
		return time;
	}

	public void setTime(double time) {
		this.time = time;
	}
	
	
	
}
