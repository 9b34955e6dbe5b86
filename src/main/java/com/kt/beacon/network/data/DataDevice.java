/*
 * A parcelable record of one beacon device or push message, built on a base class that handles the
 * shared header fields. It holds twenty string fields plus a stored JSON string. Instances come
 * from the six-argument constructor, the setters, or the Parcel constructor, which calls
 * readFromParcel. They leave through writeToParcel, and that method must write the fields in
 * exactly the order readFromParcel reads them. toString appends a line for each field to the base
 * text, and clear resets every field to an empty string.
 */
package com.kt.beacon.network.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DataDevice extends BeaconDataBase implements Parcelable {

	/**
	 * Rebuilds an instance entirely through readFromParcel, so the parcel must have been produced
	 * by writeToParcel with the same field order.
	 */
	public DataDevice(Parcel parcel)
	{
		readFromParcel(parcel);
	}
	
	/**
	 * Leaves every field of this class null; only clear() turns them into empty strings.
	 */
	public DataDevice() {		
		
	}

	/**
	 * Android looks up this static CREATOR field by name when unparceling a DataDevice, so it must
	 * stay public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<DataDevice> CREATOR = new DataDeviceCreator();
	
	/**
	 * Passes command and type to the base constructor and fills only the four notification text
	 * fields. Every other field stays null until set.
	 */
	public DataDevice(String command, String type, String service_type, String ticker_title, String content_title, String content_text){
		super(command, type);
		setService_type(service_type);
		setTicker_title(ticker_title);
		setContent_title(content_title);
		setContent_text(content_text);
	}
	
	
	/**
	 * Carried through parceling and clear() like the other fields, but toString does not print it.
	 */
	private String toJson;
	
	private String service_type; // serviceType
	private String push_id;
	private String service_provider; // serviceProvider
	private String scenario_id;
	private String contents_type;
	private String contents;
	private String style_type;
	private String ticker_title; // tickerTitle
	private String content_title;// contentTitle
	/**
	 * The capitalised name means the setter assigns it without "this.", because the parameter
	 * differs only in case.
	 */
	private String Large_icon;
	private String content_text; // contentText
	private String big_picture; // bigPicture 큰 이미지
	private String big_text; // bigText
	private String summary_text; // summaryText
	private String inbox;
	/**
	 * Latitude and longitude are kept as raw strings. No parsing or range check happens in this
	 * class.
	 */
	private String lat;
	private String lng;
	private String op_code;
	private String other;
	private String poi_id;
	
	
	public String getService_type() {
		return service_type;
	}
	public void setService_type(String service_type) {
		this.service_type = service_type;
	}
	public String getPush_id() {
		return push_id;
	}
	public void setPush_id(String push_id) {
		this.push_id = push_id;
	}
	public String getService_provider() {
		return service_provider;
	}
	public void setService_provider(String service_provider) {
		this.service_provider = service_provider;
	}
	public String getScenario_id() {
		return scenario_id;
	}
	public void setScenario_id(String scenario_id) {
		this.scenario_id = scenario_id;
	}
	public String getContents_type() {
		return contents_type;
	}
	public void setContents_type(String contents_type) {
		this.contents_type = contents_type;
	}
	public String getContents() {
		return contents;
	}
	public void setContents(String contents) {
		this.contents = contents;
	}
	public String getStyle_type() {
		return style_type;
	}
	public void setStyle_type(String style_type) {
		this.style_type = style_type;
	}
	public String getTicker_title() {
		return ticker_title;
	}
	public void setTicker_title(String ticker_title) {
		this.ticker_title = ticker_title;
	}
	public String getContent_title() {
		return content_title;
	}
	public void setContent_title(String content_title) {
		this.content_title = content_title;
	}
	public String getLarge_icon() {
		return Large_icon;
	}
	public void setLarge_icon(String large_icon) {
		Large_icon = large_icon;
	}

	
	public String getContent_text() {
		return content_text;
	}
	public void setContent_text(String content_text) {
		this.content_text = content_text;
	}
	public String getBig_picture() {
		return big_picture;
	}
	public void setBig_picture(String big_picture) {
		this.big_picture = big_picture;
	}
	public String getBig_text() {
		return big_text;
	}
	public void setBig_text(String big_text) {
		this.big_text = big_text;
	}
	public String getSummary_text() {
		return summary_text;
	}
	public void setSummary_text(String summary_text) {
		this.summary_text = summary_text;
	}
	public String getInbox() {
		return inbox;
	}
	public void setInbox(String inbox) {
		this.inbox = inbox;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getOp_code() {
		return op_code;
	}
	public void setOp_code(String op_code) {
		this.op_code = op_code;
	}
	public String getOther() {
		return other;
	}
	public void setOther(String other) {
		this.other = other;
	}
	public String getPoi_id() {
		return poi_id;
	}
	public void setPoi_id(String poi_id) {
		this.poi_id = poi_id;
	}
	
	public String getToJson() {
		return toJson;
	}
	public void setToJson(String toJson) {
		this.toJson = toJson;
	}
	
	@Override
	public String toString() {
		// Starting from the base class text puts the header fields first. Each field is then added
		// as "name : value" on its own line, and an unset field prints as "null".
		StringBuilder builder = new StringBuilder(super.toString());
		builder.append("service_type : "+getService_type() + "\n");
		builder.append("push_id : "+getPush_id() + "\n");
		builder.append("service_provider : "+getService_provider() + "\n");
		builder.append("scenario_id : "+getScenario_id() + "\n");
		builder.append("contents_type : "+getContents_type() + "\n");
		builder.append("contents : "+getContents() + "\n");
		builder.append("style_type : "+getStyle_type() + "\n");
		builder.append("ticker_title : "+getTicker_title() + "\n");
		builder.append("content_title : "+getContent_title() + "\n");
		builder.append("Large_icon : "+getLarge_icon() + "\n");
		builder.append("content_text : "+getContent_text() + "\n");
		builder.append("big_picture : "+getBig_picture() + "\n");
		builder.append("big_text : "+getBig_text() + "\n");
		builder.append("summary_text : "+getSummary_text() + "\n");
		builder.append("inbox : "+getInbox() + "\n");
		builder.append("Lat : "+getLat() + "\n");
		builder.append("Lng : "+getLng() + "\n");
		builder.append("Op_code : "+getOp_code() + "\n");
		builder.append("other : "+getOther() + "\n");
		builder.append("poi_id : "+getPoi_id() + "\n");
		
		
		return builder.toString();
	}
	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel contains no file descriptors.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Base fields go first. After that, the sequence of writeString calls is the wire format.
		// A new field must be added at the same position here and in readFromParcel, otherwise
		// every later value would land in the wrong field. The flags argument is ignored.
		commonWriteToParcel(dest);
		dest.writeString(getToJson());
		dest.writeString(getService_type());
		dest.writeString(getPush_id());
		dest.writeString(getService_provider());
		dest.writeString(getScenario_id());
		dest.writeString(getContents_type());
		dest.writeString(getContents());
		dest.writeString(getStyle_type());
		dest.writeString(getTicker_title());
		dest.writeString(getContent_title());
		dest.writeString(getLarge_icon());
		dest.writeString(getContent_text());
		dest.writeString(getBig_picture());
		dest.writeString(getBig_text());
		dest.writeString(getSummary_text());
		dest.writeString(getInbox());
		dest.writeString(getLat());
		dest.writeString(getLng());
		dest.writeString(getOp_code());
		dest.writeString(getOther());
		dest.writeString(getPoi_id());
	}
	@Override
	public void readFromParcel(Parcel parcel)
	{
		// Reads the base fields and then the strings in exactly the order writeToParcel wrote
		// them. Null strings come back as null, so a partly filled object round-trips unchanged.
		commonReadFromParcel(parcel);
		setToJson 		(parcel.readString());
		setService_type (parcel.readString());
		setPush_id 		(parcel.readString());
		setService_provider (parcel.readString());
		setScenario_id (parcel.readString());
		setContents_type (parcel.readString());
		setContents (parcel.readString());
		setStyle_type (parcel.readString());
		setTicker_title (parcel.readString());
		setContent_title (parcel.readString());
		setLarge_icon (parcel.readString());
		setContent_text (parcel.readString());
		setBig_picture (parcel.readString());
		setBig_text (parcel.readString());
		setSummary_text (parcel.readString());
		setInbox (parcel.readString());
		setLat (parcel.readString());
		setLng    		(parcel.readString());
		setOp_code 		(parcel.readString());
		setOther 		(parcel.readString());
		setPoi_id 		(parcel.readString());
	}
	
	@Override
	public void clear()
	{
		// After headerClear, each field is set to "" rather than null. A cleared object therefore
		// returns empty strings from its getters, unlike a new no-argument instance, which returns
		// null.
		headerClear();
		this.setToJson("");
	 	this.setService_type("");
		this.setPush_id("");
		this.setService_provider("");
		this.setScenario_id("");
		this.setContents_type("");
		this.setContents("");
		this.setStyle_type("");
		this.setTicker_title("");
		this.setContent_title("");
		this.setLarge_icon("");
		this.setContent_text("");
		this.setBig_picture("");
		this.setBig_text("");
		this.setSummary_text("");
		this.setInbox("");
		this.setLat("");
		this.setLng("");
		this.setOp_code("");
		this.setOther("");
		this.setPoi_id("");
	}
}
