/*
 * Groups best-coupon data into one thumbnail list and five CuponDemo lists (all, shop, food, tour,
 * other), each starting empty and replaced wholesale by its setter.
 */
package com.lordazo.subway.demo;

import java.util.ArrayList;

public class BestCuponListDemo {
	/**
	 * Fields are package-private, so classes in the demo package can reach them without the
	 * accessors.
	 */
	ArrayList<BestCuponThumbDemo> thumbList = new ArrayList<BestCuponThumbDemo>();
	ArrayList<CuponDemo> bestCuponAllList = new ArrayList<CuponDemo>();
	ArrayList<CuponDemo> bestCuponShopList = new ArrayList<CuponDemo>();
	ArrayList<CuponDemo> bestCuponFoodList = new ArrayList<CuponDemo>();
	ArrayList<CuponDemo> bestCuponTourList = new ArrayList<CuponDemo>();
	ArrayList<CuponDemo> bestCuponOtherList = new ArrayList<CuponDemo>();
	
	/**
	 * Setters store the given list reference instead of copying it, so later changes by the caller
	 * show here, and passing null replaces the empty default with null.
	 */
	public void setThumbList(ArrayList<BestCuponThumbDemo> list){
		this.thumbList = list;
	}
	
	public ArrayList<BestCuponThumbDemo> getThumbList(){
		return this.thumbList;
	}
	
	public void setBestCuponAllList(ArrayList<CuponDemo> list){
		this.bestCuponAllList = list;
	}
	
	public ArrayList<CuponDemo> getBestCuponAllList(){
		return this.bestCuponAllList;
	}
	
	public void setBestCuponShopList(ArrayList<CuponDemo> list){
		this.bestCuponShopList = list;
	}
	
	public ArrayList<CuponDemo> getBestCuponShopList(){
		return this.bestCuponShopList;
	}
	
	public void setBestCuponFoodList(ArrayList<CuponDemo> list){
		this.bestCuponFoodList = list;
	}
	
	public ArrayList<CuponDemo> getBestCuponFoodList(){
		return this.bestCuponFoodList;
	}
	
	public void setBestCuponTourList(ArrayList<CuponDemo> list){
		this.bestCuponTourList = list;
	}
	
	public ArrayList<CuponDemo> getBestCuponTourList(){
		return this.bestCuponTourList;
	}
	
	public void setBestCuponOtherList(ArrayList<CuponDemo> list){
		this.bestCuponOtherList = list;
	}
	
	public ArrayList<CuponDemo> getBestCuponOtherList(){
		return this.bestCuponOtherList;
	}
	
}
