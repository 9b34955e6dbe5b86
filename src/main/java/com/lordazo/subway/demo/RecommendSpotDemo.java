/*
 * Holds one recommended spot set once through the constructor: ids, rank, coordinates, a summary
 * and a name each in a plain form plus four language variants, prices, stock, thumbnail and
 * display fields. getTitle and getContent pick the name or summary for the language index in
 * SystemConst.language. getDistance measures from a given position to the spot's coordinates with
 * Android's Location. No setters exist, so nothing changes after construction.
 */
package com.lordazo.subway.demo;

import android.location.Location;

import com.lordazo.subway.constant.SystemConst;

public class RecommendSpotDemo {

	String product_id;
	String cate_id;
	String fav_lank;

	// 위도
	double latitude;
	// 경도
	double longitude;

	String summ_info;
	String summ_info_simp;
	String summ_info_orig;
	String summ_info_eng;
	String summ_info_jap;

	String name;
	String name_simp;
	String name_orig;
	String name_eng;
	String name_jap;

    /**
     * Both prices are kept as strings, and the class does no arithmetic or currency conversion
     * with them.
     */
    String prime_cost;
    String prime_cost_cny;

	// 재고
	String remaining;

	String thumb_url;

	String view_lang;
	String order_num;
	
	String view_type;
	
	/**
	 * The twenty-two arguments are assigned one to one to the fields of the same names, so callers
	 * must keep this exact order; the two coordinates are doubles and every other value is a
	 * string.
	 */
	public RecommendSpotDemo(
			String product_id,
			String cate_id,
			String fav_lank,
			double latitude,
			double longitude,
			String summ_info, String summ_info_simp, String summ_info_orig, String summ_info_eng,
			String summ_info_jap, String name, String name_simp, String name_orig, String name_eng,
			String name_jap, String prime_cost, String prime_cost_cny,
			String remaining, String thumb_url,
			String view_lang, String order_num, String view_type
	) {
		
		this.product_id = product_id;
		this.cate_id = cate_id;
		this.fav_lank = fav_lank;
		
		this.latitude = latitude;
		this.longitude = longitude;
		
		this.summ_info = summ_info;
		this.summ_info_simp = summ_info_simp;
		this.summ_info_orig = summ_info_orig;
		this.summ_info_eng = summ_info_eng;
		this.summ_info_jap = summ_info_jap;
		
		this.name = name;
		this.name_simp = name_simp;
		this.name_orig = name_orig;
		this.name_eng = name_eng;
		this.name_jap = name_jap;

        this.prime_cost = prime_cost;
		this.prime_cost_cny = prime_cost_cny;

		this.remaining = remaining;

		this.thumb_url = thumb_url;
		
		this.view_lang = view_lang;
		this.order_num = order_num;
		
		this.view_type = view_type;
	}

    //언어에 따라서 해당언어 가져오기
    public String getTitle()
    {
        // Index 0 maps to the _simp name, 1 to _orig, 2 to _jap and 3 to _eng. Any other index
        // leaves the empty string as the result.
        String rst = "";
        if(SystemConst.language == 0)
        {
            rst = getName_simp();

        }
        else if(SystemConst.language == 1)
        {
        	rst = getName_orig();
        }
        else if(SystemConst.language == 2)
        {
        	rst = getName_jap();
        }
        else if(SystemConst.language == 3)
        {
        	rst = getName_eng();
        }
        return rst;

    }

    //언어에 따라서 해당언어 가져오기
    public String getContent()
    {
        // Uses the same index mapping as getTitle, applied to the summaries, and also returns ""
        // when the index is outside 0 to 3.
        String rst = "";
        if(SystemConst.language == 0)
        {
            rst = getSumm_info_simp();

        }
        else if(SystemConst.language == 1)
        {
        	rst = getSumm_info_orig();
        }
        else if(SystemConst.language == 2)
        {
        	rst = getSumm_info_jap();
        }
        else if(SystemConst.language == 3)
        {
        	rst = getSumm_info_eng();
        }
        return rst;
    }

    // 거리 구하기
    public int getDistance(double curLat, double curLng) {

        double distance = -1.0;

        // Only positive latitudes and longitudes on both sides are measured. A zero or negative
        // value anywhere, such as an unset coordinate of 0.0, skips the calculation and leaves -1.
        if((this.getLatitude() > 0 && this.getLongitude() > 0) && (curLat > 0 && curLng > 0))
        {
            Location curLoc = new Location("myLocation");
            curLoc.setLatitude(curLat);
            curLoc.setLongitude(curLng);

            Location toLoc = new Location("tagetLocation");
            toLoc.setLatitude(this.latitude);
            toLoc.setLongitude(this.longitude);

            // distanceTo gives the distance in meters as a float, which is widened here to double.
            distance = curLoc.distanceTo(toLoc);

        }

        // The cast truncates toward zero, so 152.9 meters becomes 152 and the unmeasured -1.0
        // becomes -1.
        return (int)distance;

    }


    public String getView_type() {
		return view_type;
	}

	public String getProduct_id() {
		return product_id;
	}


	public String getCate_id() {
		return cate_id;
	}

	public String getFav_lank() {
		return fav_lank;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getSumm_info() {
		return summ_info;
	}


	public String getSumm_info_simp() {
		return summ_info_simp;
	}

	public String getSumm_info_orig() {
		return summ_info_orig;
	}

	public String getSumm_info_eng() {
		return summ_info_eng;
	}

	public String getSumm_info_jap() {
		return summ_info_jap;
	}

	public String getName() {
		return name;
	}

	public String getName_simp() {
		return name_simp;
	}

	public String getName_orig() {
		return name_orig;
	}

	public String getName_eng() {
		return name_eng;
	}

	public String getName_jap() {
		return name_jap;
	}

	public String getPrime_cost() {
		return prime_cost;
	}

	public String getPrime_cost_cny() {
		return prime_cost_cny;
	}
	
	public String getRemaining() {
		return remaining;
	}

	public String getThumb_url() {
		return thumb_url;
	}

	public String getView_lang() {
		return view_lang;
	}

	public String getOrder_num() {
		return order_num;
	}

}
