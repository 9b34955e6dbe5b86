package com.lordazo.subway.demo;

import com.lordazo.subway.model.dto.subway.StationDTO;

/**
 * 保存距离和站台信息Demo
 */
public class DistanceDemo {

	/** 距离 */
	float distanceNum = 0;
	
	/** 站台信息 */
	StationDTO sDemo = null;
	
	/**
	 * 构造方法
	 * @param distance 距离
	 * @param station 站台信息
	 */
	public DistanceDemo(float distance, StationDTO station) {
		// Both values are fixed here, since the class has no setters.
		this.distanceNum = distance;
		this.sDemo = station;
	}
	
	/**
	 * 获取距离
	 * @return
	 */
	public float getDistanceNum() {
		return distanceNum;
	}
	
	/**
	 * 获取车站信息Demo
	 * @return
	 */
	public StationDTO getStationDemo(){
		return sDemo;
	}
}
