/*
 * Keeps application-wide state in public static fields that any screen can read or overwrite: a
 * cached map bitmap, route results and the selected one, the current station, reminder and summary
 * lists, the last location, a language index, load and UI flags, device size and a table of
 * per-line float values. The two instance methods work on the static reminder list, so every
 * SystemConst object sees and grows the same list. Static helpers convert dp to pixels and read a
 * string from the application's manifest meta-data.
 */
package com.lordazo.subway.constant;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import com.lordazo.subway.demo.RemindDemo;
import com.lordazo.subway.demo.StationDemo;
import com.lordazo.subway.demo.SummFavoriteDemo;
import com.lordazo.subway.demo.SummStationDemo;
import com.lordazo.subway.demo.SuttleDemo;
import com.lordazo.subway.model.dto.subway.LeastTransferDTO;

import java.util.ArrayList;
import java.util.List;

public class SystemConst {
	public static final boolean useBeason = true;
	
	public static Bitmap subwaymap = null;
	/**
	 * Both route fields start null and stay null until assigned, so readers must check before use.
	 */
	public static List<LeastTransferDTO> result = null;
	public static StationDemo station = null;
	public static LeastTransferDTO selectedResult = null;
	/**
	 * Shared by all instances; addremind appends here and getremind returns this same object, so
	 * changes made through either are visible everywhere.
	 */
	public static ArrayList<RemindDemo> Remindlist = new ArrayList<RemindDemo>();
	public static ArrayList<SummStationDemo> SummStationList = new ArrayList<SummStationDemo>();
	public static ArrayList<SummFavoriteDemo> SummFavoriteList = new ArrayList<SummFavoriteDemo>();
	public static Location myLocation = null;
	public static int language = 0;	// 0:english , 1 : jappa , 2: 간체 : 3: 번체
	public static String location="SE";
	public static boolean isLanguageChange=false;
	public static String version="1.0.0";
	public static String recappurl="http://www.baidu.com";
	public static String wb_url="http://weibo.com/exampleaccount";
	public static String nickName;
	
	public static int stationcode = 0;
	
	public static boolean loadstation = false;
	public static boolean loaddownload = false;
	public static boolean loadversion = false;
	public static boolean loadtimezone = true;
	public static boolean isAppActive = false;
	public static boolean isIngTalk = false;
	public static boolean isLocationChange = false;
	public static boolean isAdPopup = false;
	
	//디바이스 width, height
	public static int deviceWidth = 0;
	public static int deviceHeight = 0;
	
	public static boolean isChangeLang = false;
	
	//한번이라도 하단 끝까지 스크롤한 결과를 저장하기위한 변수 (네비바보이게하려)
	public static boolean isScrollAllDown = false;
	
	Context c = null;
	public SystemConst(Context context) {
		c = context;
	}

	//======================================환승 소요시간 계산용 역구간별 소요시간==============================================
	public static float speed_1 = 55;			//1호선 소요시간(거리)
	public static float speed_2 = 35;			//2호선 소요시간(거리)
	public static float speed_3 = 45;			//3호선 소요시간(거리)
	public static float speed_4 = 45;			//4호선 소요시간(거리)
	public static float speed_5 = 40;			//5호선 소요시간(거리)
	public static float speed_6 = 30;			//6호선 소요시간(거리)
	public static float speed_7 = 40;			//7호선 소요시간(거리)
	public static float speed_8 = 40;			//8호선 소요시간(거리)
	public static float speed_9 = 40;			//9호선 소요시간(거리)
	public static float speed_a = 115;			//a호선 소요시간(거리)
	public static float speed_b = 50;			//b호선 소요시간(거리)
	public static float speed_g = 70;			//g호선 소요시간(거리)
	public static float speed_i = 35;			//i호선 소요시간(거리)
	public static float speed_j = 65;			//j호선 소요시간(거리)
	public static float speed_k = 55;			//k호선 소요시간(거리)
	public static float speed_s = 100;			//s호선 소요시간(거리)
	public static float speed_su = 40;		//su호선 소요시간(거리)
	public static float speed_u = 40;			//u호선 소요시간(거리)
	public static float speed_w = 40;			//w호선 소요시간(거리)
	public static float speed_bk = 30;		//bk호선 소요시간(거리)
	public static float speed_kk = 80;		//kk호선 소요시간(거리)
	
	
	public static ArrayList<SuttleDemo> sSuttleList = new ArrayList<SuttleDemo>();

	/**
	 * Gives the new reminder an id one above the largest getMmid() in the list, starting from 0,
	 * so an empty list yields 1 and ids 3 and 7 yield 8; ids of removed entries below the maximum
	 * are not reused. Returns the shared list itself after appending.
	 */
	public ArrayList<RemindDemo> addremind(String line,int alarmType,int number,String simplechinses,String tradechinese,int position,String time){
        RemindDemo re = new RemindDemo();
        int mid = 0;
        for(RemindDemo red : Remindlist){
       	 if(red.getMmid() > mid)
       		 mid = red.getMmid();
        }
        mid++;
        re.setLine(line);
        re.setalarmType(alarmType);
        re.setnumber(number);
        re.setSimpleChinese(simplechinses);
        re.setTradChinese(tradechinese);
        re.setposition(position);
        re.setMmid(mid);
        re.setTime(time);
        Remindlist.add(re);
        return Remindlist;
	}
	
	public ArrayList<RemindDemo> getremind(){
		
		return Remindlist;
	}
	
	/**
	 * Multiplies dp by the display density and adds 0.5 before the int cast, which rounds
	 * non-negative results half up: 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public static int getdp2px(Context context,float dp){
		
		float scale = context.getResources().getDisplayMetrics().density;
		
		int px = (int) (dp * scale + 0.5f);
		
		return px;
	}
	
	
	/**
	 * Reads this app's own ApplicationInfo with GET_META_DATA and returns the string under
	 * metaKey; the result is null when either argument is null, the package has no meta-data
	 * bundle, the key is absent or not a string, or the package lookup fails.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		  Bundle metaData = null;
		  String apiKey = null;
		  if (context == null || metaKey == null) {
		   return null;
		  }
		  try {
		   ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		   if (null != ai) {
		    metaData = ai.metaData;
		   }
		   if (null != metaData) {
		    apiKey = metaData.getString(metaKey);
		   }
		  } catch (PackageManager.NameNotFoundException e) {
		   // ignore
		  }
		  return apiKey;
		 }

}
