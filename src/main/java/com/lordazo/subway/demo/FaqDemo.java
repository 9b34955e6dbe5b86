/*
 * Read-only FAQ entry: the constructor takes all five strings at once and only getters follow, so
 * each value is fixed once built. The answered flag and the registration date are kept as raw
 * strings and are never parsed.
 */
package com.lordazo.subway.demo;

public class FaqDemo {

	private String subject;
	private String text;
	private String is_answered;
	private String answer;
	private String regdate;
	
	public FaqDemo(String subject, String text, String is_answered, String answer, String regdate){
		this.subject = subject;
		this.text = text;
		this.is_answered = is_answered;
		this.answer = answer;
		this.regdate = regdate;
	}
	
	public String getSubject() {
		return subject;
	}
	public String getText() {
		return text;
	}
	public String getIs_answered() {
		return is_answered;
	}
	public String getAnswer() {
		return answer;
	}
	public String getRegdate() {
		return regdate;
	}


	
}
