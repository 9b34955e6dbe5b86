package com.lordazo.subway.demo;

/** One departure of a station's timetable: the station, plus the train's time and direction. */
public class StationTimeDemo extends StationDemo {
	private String time;
	private String tostation;
	private String fromstation;
	private String express;
	private int iotag;
	private int weektag;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTostation() {
		return tostation;
	}

	public void setTostation(String tostation) {
		this.tostation = tostation;
	}

	public void setFromstation(String fromstation) {
		this.fromstation = fromstation;
	}

	public String getExpress() {
		return express;
	}

	public void setExpress(String express) {
		this.express = express;
	}

	public int getIotag() {
		return iotag;
	}

	public void setIotag(int iotag) {
		this.iotag = iotag;
	}

	public void setWeektag(int weektag) {
		this.weektag = weektag;
	}
}
