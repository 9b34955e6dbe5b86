/*
 * Holds one route result: a list of StationDemo stops, a double time and a transfer count that
 * starts at 0. The list stays null until setDemolist runs and is stored by reference, not copied.
 */
package com.lordazo.subway.demo;

import java.util.List;

public class LeastTransferDemo {
	private List<StationDemo> demolist;
	private double time;
	private int tranfer = 0;
	
	public LeastTransferDemo(){
		
	}

	public List<StationDemo> getDemolist() {
		return demolist;
	}

	public void setDemolist(List<StationDemo> demolist) {
		this.demolist = demolist;
	}

	public double getTime() {
		return time;
	}

	public void setTime(double time) {
		this.time = time;
	}

	public int getTranfer() {
		return tranfer;
	}

	public void setTranfer(int tranfer) {
		this.tranfer = tranfer;
	}
	
	
	
}
