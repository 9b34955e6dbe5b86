/*
 * Holds two coupon collections side by side: a list of the user's own coupons and a
 * BestCuponListDemo for recommended ones. The constructor makes both non-null, but each setter
 * swaps in whatever reference it is given, null included.
 */
package com.lordazo.subway.demo;

import java.util.ArrayList;

/**
 * 优惠券信息类 
 */
public class CuponListDemo {
	ArrayList<CuponDemo> myCuponDemoList;
	BestCuponListDemo bestCuponDemoList;
	
	public CuponListDemo() {
		myCuponDemoList = new ArrayList<CuponDemo>();
		bestCuponDemoList = new BestCuponListDemo();
	}
	
	/**
	 * 设置我获取的优惠券列表信息
	 * @param myCuponDemoList 优惠券List对象
	 */
	public void setMyCuponDemoList(ArrayList<CuponDemo> myCuponDemoList) {
		// Keeps the caller's list object itself, so later changes the caller makes to that list
		// show up here too.
		this.myCuponDemoList = myCuponDemoList;
	}
	
	/**
	 * 获取我获取的优惠券列表信息
	 * @return 优惠券List对象
	 */
	public ArrayList<CuponDemo> getMyCuponDemoList() {
		return this.myCuponDemoList;
	}
	
	/**
	 * 设置推荐的优惠券列表信息
	 * @param bestCuponDemoList
	 */
	public void setBestCuponDemoList(BestCuponListDemo bestCuponDemoList) {
		this.bestCuponDemoList = bestCuponDemoList;
	}
	
	/**
	 * 获取推荐的优惠券列表信息
	 * @return 优惠券Demo对象
	 */
	public BestCuponListDemo getBestCuponDemoList() {
		return this.bestCuponDemoList;
	}
}
