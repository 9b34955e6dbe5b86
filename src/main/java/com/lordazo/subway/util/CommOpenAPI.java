/*
 * Client for the app's travel, coupon and statistics backend. Each public static method builds a
 * form map, usually keyed by the id from getAndroidID, and sends it to the shared OpenApi path or
 * to a REST path under HTTP. The reply is then handled in one of three ways: returned raw, parsed
 * with parseXml and the getNodeList and strGetElementText helpers, or wrapped in a Message whose
 * what code names the call and posted to a Handler. XML replies are read through
 * /response/common/ret_code, and only "0000" reaches the data-reading branches. Static state is
 * shared across calls: SystemConst.language picks which localized entries are kept,
 * SystemConst.sSuttleList and BaseActivity.isExtAd are written here, and coupon files and images
 * are cached in a koring folder on external storage. Every method except sendPushClickToServer
 * calls NetworkUtil on the caller's thread and waits for its return value.
 */
package com.lordazo.subway.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.demo.BestCuponListDemo;
import com.lordazo.subway.demo.BestCuponThumbDemo;
import com.lordazo.subway.demo.CuponDemo;
import com.lordazo.subway.demo.NoticeDemo;
import com.lordazo.subway.demo.OfflineThumbDemo;
import com.lordazo.subway.demo.StationTourDemo;
import com.lordazo.subway.demo.SuttleDemo;
import com.lordazo.subway.demo.SuttleMakerDemo;
import com.lordazo.subway.demo.TourOfflineDemo;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * The suppression covers the raw ArrayList that getNodeList returns and the casts of its elements
 * to Element throughout the parsers.
 */
@SuppressWarnings({"rawtypes","unchecked"})
public class CommOpenAPI {
    // Read once from the subway.api.url system property when the class loads. The URL constants
    // below that prepend HTTP capture its value at class initialization, so assigning HTTP later
    // changes only the methods that concatenate it at call time.
    public static String HTTP = System.getProperty("subway.api.url", "http://www.travel-api.example");

    /**OpenAPI 구분*/
    public static String strPage = "/OpenApi";
    // REST paths are appended to HTTP on each call. The methods that post to them send a camelCase
    // deviceId and no method field, unlike the strPage dispatcher calls.
    public static String strUpload = "/api/profile/image";
    public static String strBookmark = "/api/product/favorite";
    public static String strBannerClick = "/api/hotPlace/banner/click";
    public static String strTipFavor = "/api/poi/favorite";
    public static String strTipDelete = "/api/poi/tip/delete";
    public static String strTipLike = "/api/poi/tip/like";
	public static String strFavorite = "/api/poi/favorites";
	public static String strDeleteBookmark = "/api/poi/favorites/delete";
	public static String strStats = "/api/log/pv";
    public static String strIngPush = "/api/config/chat/push";

    // Both hosts can be overridden through system properties. They must stay declared above
    // zoneURL, zoneHost and zoneUsing, because static initializers run in textual order and those
    // three concatenate them once.
    private static String   host=System.getProperty("subway.shop.url", "http://shop.partner.example"),
                            apiHost=System.getProperty("subway.shopcms.url", "http://shopcms.partner.example");
    public static String zoneURL = host+"/setLocale?locale=";
    public static String zoneHost = apiHost+"/api/purchase/list";
    public static String zoneUsing = apiHost+"/api/purchase/mod";

    /**MobileOpenAPI 구분*/
    public static String urlHanquoIng = HTTP+"/mobile/news/list?";
    public static String strContentDetailUrl = HTTP+"/mobile/content/view?";
    public static String strTourSearchUrl = HTTP+"/mobile/subwaySearch/list?";
    public static String strNearMapUrl = HTTP+"/mobile/content/pdInfoMap?";
    public static String strNoticeUrl = HTTP + "/mobile/notice/list?viewType=";
    public static String urlIngTalkBanner = HTTP+"/api/triptalk/banner?";
    public static String urlBaiduMap = HTTP+"/mobile/content/fullMap?";

    /**Web 구분*/
    public static String getTipUrl(String pdId, String langcode, String deviceId){
        // Reads HTTP at call time and puts the product id in the path, so pdId 42 yields
        // …/api/poi/42/tips/1?langSelCd=…. Arguments are concatenated as given, so callers must
        // pass text that is already valid in a URL.
        return HTTP+"/api/poi/"+pdId+"/tips/1?langSelCd="+langcode+"&deviceId="+deviceId;
    }
    public static String getPoiUrl(String pdId, String langcode, String deviceId){
        return HTTP+"/api/poi/"+pdId+"?langSelCd="+langcode+"&deviceId="+deviceId;
    }
    public static String getBBSurl(Context con, int seq, String langcode){
        // Unlike getTipUrl and getPoiUrl, this method looks up the device id itself from the
        // Context rather than taking it as an argument.
        return HTTP+"/talk/bbs/"+seq+"?langSelCd="+langcode+"&deviceId="+getAndroidID(con);
    }

    /**디바이스 정보*/
    private static String getDeviceName(){
        // Joins manufacturer and model with an underscore; manufacturer A and model B give A_B.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return manufacturer + "_" + model;
    }
    /**한국여행 배너*/
    public static String getIngTalkBanner(Context con){
        // langCd carries the raw SystemConst.language index, not the code from
        // CommonUtil.getLangCode that the news list URL uses.
        String url = urlIngTalkBanner+"deviceId="+getAndroidID(con)+"&langCd="+SystemConst.language;
        String result = "";
        try {
            // An IOException is swallowed and the empty string is returned, so the caller sees a
            // failed request the same way as an empty body.
            result = NetworkUtil.get(url);
        } catch (IOException e) {
        }
        return result;
    }
    /**한국여행 리스트 API*/
    public static String getHanquoIngUrl(Context con){
        // viewType here comes from CommonUtil.getLangCode, while the detail, share and search
        // links use CommonUtil.getLangStr.
        return urlHanquoIng+"viewType="+CommonUtil.getLangCode()+"&deviceId="+getAndroidID(con);
    }
    /**상세보기 링크*/
    public static String getContentDetailUrl(Context con, String pid, boolean isShared){
        // isBookmark is always sent as N by this method, whatever the item's real state.
        String viewType = CommonUtil.getLangStr();
        String isBookmark = "N";

        String url = "";
        // The only difference isShared makes is the extra isShared=Y parameter; both variants
        // carry deviceId and end with userLoc=Y.
        if(isShared){
            url = strContentDetailUrl+"pdId="+pid+"&deviceId="+getAndroidID(con)+"&viewType="+viewType+"&isBookmark="+isBookmark+"&isShared=Y&userLoc=Y";
        }else{
            url = strContentDetailUrl+"pdId="+pid+"&deviceId="+getAndroidID(con)+"&viewType="+viewType+"&isBookmark="+isBookmark+"&userLoc=Y";
        }
        return url;
    }
    /**공유 url*/
    public static String getShareUrl(Context con, String pid){
        String viewType = CommonUtil.getLangStr();
        String isBookmark = "N";

        // The share link leaves out deviceId, so a link opened on another device carries no id of
        // the device that shared it.
        return strContentDetailUrl+"pdId="+pid+"&viewType="+viewType+"&isBookmark="+isBookmark+"&userLoc=Y";
    }
    /**관광지 검색링크*/
    public static String getTourSearchUrl(Context con, String lat, String lng, String keyword){
        String viewType = CommonUtil.getLangStr();
        // Coordinates and keyword go into the query exactly as passed, and from=v2 is appended to
        // every search.
        return strTourSearchUrl+"deviceId="+getAndroidID(con)+"&viewType="+viewType+"&searchWord="+keyword+"&latit="+lat+"&lngit="+lng+"&from=v2";
    }


    /**앱버전 문자열*/
    public static String getAppVersionNum(Context con){
        String bVer = "";
        try {
            // Flags 0 request only basic package info; versionName becomes the app_ver field that
            // many OpenApi requests send.
            PackageInfo pInfo = con.getPackageManager().getPackageInfo(con.getPackageName(), 0);
            bVer = pInfo.versionName;                              //현재 버전 명
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // If the package lookup fails, 1.0.0 is reported so app_ver is never empty.
            bVer = "1.0.0";
        }
        return bVer;
    }

    /**즐겨찾기(북마크) 리스트*/
	public static String favoriteList(Context con, String cateId, String lat, String lng){
		// Posts the fixed nation code KOR with the stored city from DataUtil.getLocation, areaId 0
		// and sortKey 1. Any exception from the post is logged and the empty string is returned.
		HashMap<String, String> map = new HashMap<>();
        map.put("nationCd", "KOR");
		map.put("cityCd", DataUtil.getLocation(con));
		map.put("langCd", CommonUtil.getLangCode());
        map.put("cateId", cateId);
        map.put("areaId", "0");
		map.put("sortKey", "1");
        map.put("lat", "0.0");
        map.put("lng", "0.0");
        map.put("deviceId",getAndroidID(con));

		String result = "";
		try {
			result = NetworkUtil.post(HTTP+strFavorite, map);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return result;
	}

    /**즐겨찾기(북마크) 삭제*/
    public static String deleteBookmarkHotplace(Context con, String pdIds){
        // pdIds is sent as one form field, passed through unchanged, so its format must match what
        // the server expects.
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId",getAndroidID(con));
        map.put("pdIds", pdIds);
        String result = "";
        try {
            result = NetworkUtil.post(HTTP + strDeleteBookmark, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**팁 좋아요*/
    public static String likeTip(Context con, String tipSeq){
        // likeTip and deleteTip send identical fields, device id and tipSeq, and differ only in
        // the path they post to.
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", getAndroidID(con));
        map.put("tipSeq", tipSeq);
        String result = "";
        try {
            result = NetworkUtil.post(HTTP+strTipLike, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**팁 삭제*/
    public static String deleteTip(Context con, String tipSeq){
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", getAndroidID(con));
        map.put("tipSeq", tipSeq);
        String result = "";
        try {
            result = NetworkUtil.post(HTTP+strTipDelete, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    // Only IOException is caught here, while the neighbouring senders catch Exception. The reply,
    // empty on failure, is also logged under the zest tag.
    public static String addTipFavor(Context con, String pdId){
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", getAndroidID(con));
        map.put("pdId",pdId);

        String result = "";
        try {
            result = NetworkUtil.post(HTTP+strTipFavor, map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.i("zest", "success : "+result);
        return result;
    }
    // The image travels as an ordinary string form field named thumbImgFile, so whatever encoding
    // the caller applied is sent as is.
    public static String uploadProfile(Context con, String nickname, String image){
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", getAndroidID(con));
        map.put("nickname", nickname);
        map.put("thumbImgFile", image);
        String result = "";
        try {
            result = NetworkUtil.post(HTTP+strUpload, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**북마크(상품) 추가*/
    public static String sendBookmarkId(Context con, String id){
        // Adds a product bookmark keyed by device id. The reply is returned raw, or empty if the
        // post throws.
        HashMap<String, String> map = new HashMap<>();
        map.put("productId", id);
        map.put("deviceId", getAndroidID(con));
        String result = "";
        try {
            result = NetworkUtil.post(HTTP+strBookmark, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**배너 클릭 check*/
    public static String sendBannerId(Context con, String id){
        // Records a banner click on the REST path. bannerClick below does the same through the
        // OpenApi dispatcher with the id in a version field.
        HashMap<String, String> map = new HashMap<>();
        map.put("bannerId", id);
        map.put("deviceId", getAndroidID(con));
        String result = "";
        try {
            result = NetworkUtil.post(HTTP+strBannerClick, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**통계 등록*/
    public static String sendStats(Context con, String type){
        // val carries the stored city from DataUtil.getLocation and pageCd carries the caller's
        // page type, so each view is recorded against the current city.
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", getAndroidID(con));
        map.put("val", DataUtil.getLocation(con));
        map.put("pageCd", type);
        String result = "";
        try {
            result = NetworkUtil.post(HTTP+strStats, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**공유 통계 데이터*/
    public static String sendShare(Context con, String type){
        // Reuses the stats path with pageCd fixed to SNS_SHARE and the share target in val. result
        // starts as null, so a caught IOException returns null rather than the empty string the
        // other senders return.
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", getAndroidID(con));
        map.put("val", type);
        map.put("pageCd", "SNS_SHARE");
        String result = null;
        try {
            result = NetworkUtil.post(HTTP+strStats, map);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**정보오류신고*/
    public static String sendReport(Context con, String id, String err_type, String content, String email){
        HashMap<String, String> map = new HashMap<>();
        // Goes through the OpenApi dispatcher, where the method field selects the operation.
        // app_dstin_cd is the fixed 01 that every dispatcher call here sends, and the field names
        // switch to snake_case such as device_id.
        map.put("method", "PD_CONSUMER_REPORT");
        map.put("product_id", id);
        map.put("app_dstin_cd", "01");
        map.put("category", err_type);
        map.put("langSelCd", CommonUtil.getLangCode());
        map.put("device_id", getAndroidID(con));
        map.put("text", content);
        map.put("email", email);

        String result = "";
        try {
            result = NetworkUtil.post(HTTP+strPage, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

	/**상세페이지 배너리스트*/
    public static String getBanner(Context con, String code, String bannerCode){
    	HashMap<String, String> map = new HashMap<>();
		map.put("method", "STATION_BANNER");
		map.put("scode", code);
		map.put("bannerType", bannerCode);

		String lang = "";
        // The SystemConst.language index maps 0 to 01, 1 to 02, 2 to 05 and 3 to 04.
        // getProduct_detail and the view_lang filters below use the same mapping. Any other index
        // sends an empty langSelCd.
        if(SystemConst.language == 0) {
            lang = "01";
        } else if(SystemConst.language == 1) {
            lang = "02";
        } else if(SystemConst.language == 2) {
            lang = "05";
        } else if(SystemConst.language == 3) {
            lang = "04";
        }
		map.put("langSelCd", lang);
		map.put("device_id", getAndroidID(con));

		String result = "";
		try {
			result = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return result;
	}

	/**배너 클릭시 통계 알림*/
	public static String bannerClick(Context con, String bannerId){
		HashMap<String, String> map = new HashMap<>();
		// The banner id travels in the version field of this request.
		map.put("method", "STATION_BANNER_STAT");
		map.put("device_id", getAndroidID(con));
		map.put("app_dstin_cd", "01");
		map.put("version", bannerId);

		String result = "";
		try {
			result = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return result;
	}
	/**VIEW_SYS_NOTI - 시스템 공지사항 조회*/
    public static void getVIEW_SYS_NOTI(Handler handler, Context con, String notiVer){
        // passCredential Y and device_type 1 are fixed, and app_ver comes from getAppVersionNum,
        // so the server sees the running version alongside the notice version the caller already
        // holds.
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "SYS_NOTI");
        map.put("version", notiVer);
        map.put("passCredential", "Y");
        map.put("app_dstin_cd", "01");
        map.put("device_id", getAndroidID(con));
        map.put("device_type", "1");
        map.put("app_ver", getAppVersionNum(con));

        String strResult = null;
        try {
            // A caught IOException leaves strResult null, which skips parsing entirely; the
            // message is still sent with obj null.
            strResult = NetworkUtil.post(HTTP+strPage, map);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The message is always sent at the end. obj is null if the post failed or a success reply
        // had no data children. It is a filled NoticeDemo on 0000, a NoticeDemo holding only the
        // server's ret_code on other codes, and one with ret code 1111 if parsing threw.
        Message msg = handler.obtainMessage();
        msg.what = 1;	// VIEW_SYS_NOTI
        msg.obj = null;	// NoticeDemo

        if(strResult != null){
        	try {
        		Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
        		String strRet_code = node.getText().toString();

        		if(strRet_code.equals("0000")){
        			ArrayList list = getNodeList(document, "//data");
        			if(list.size()>0){
        				String strPath = "//data[1]/*";
        				ArrayList ellist = getNodeList(document, strPath);
        				if(ellist.size()>0){
        					NoticeDemo demo = new NoticeDemo();
        					for(int j=0;j<ellist.size();j++){
        						Element el = (Element)ellist.get(j);
        						// Children are matched by tag name, and unknown tags are ignored.
        						// A repeated tag overwrites the earlier value because its setter
        						// runs later.
        						if(el.getName().equals("subject_simp")){ demo.setSubject_simp(strGetElementText(el)); }
        						else if(el.getName().equals("subject_orig")){   demo.setSubject_orig(strGetElementText(el)); }
        						else if(el.getName().equals("subject_jap")){   demo.setSubject_jap(strGetElementText(el)); }
        						else if(el.getName().equals("subject_eng")){   demo.setSubject_eng(strGetElementText(el)); }

        						else if(el.getName().equals("desc_simp")){ demo.setDesc_simp(strGetElementText(el));  }
        						else if(el.getName().equals("desc_orig")){   demo.setDesc_orig(strGetElementText(el));  }
        						else if(el.getName().equals("desc_jap")){   demo.setDesc_jap(strGetElementText(el));  }
        						else if(el.getName().equals("desc_eng")){   demo.setDesc_eng(strGetElementText(el));  }

        						else if(el.getName().equals("link_url")){   demo.setLinkUrl(strGetElementText(el));  }
        						else if(el.getName().equals("version")){   demo.setVersion(strGetElementText(el));  }
        						else if(el.getName().equals("ntc_type")){   demo.setNtcType(strGetElementText(el));  }
        						else if(el.getName().equals("app_ver")){   demo.setAppVer(strGetElementText(el));  }
        						else if(el.getName().equals("update_type")){   demo.setUpdateType(strGetElementText(el));  }
        					}
        					msg.obj = demo;
        				}
        			}
        		}
        		else{
        			// A non-success reply must still contain ret_mesg; if it is missing, getText
        			// throws and the catch turns the result into the 1111 notice.
        			Node nodemesg = document.selectSingleNode("/response/common/ret_mesg");
        			nodemesg.getText();

        			NoticeDemo demo = new NoticeDemo();
        			demo.setRetCode(strRet_code);
        			msg.obj = demo;
        		}
        	} catch (Exception e) {
				e.printStackTrace();
				
				NoticeDemo demo = new NoticeDemo();
				demo.setRetCode("1111");	// exception시 설정함.
				msg.obj = demo;
			}
        }
        handler.sendMessage(msg);
    }

	/**SEND_VOC - 서비스 의견 보내기*/
    public static String sendVoc(Context con, String title, String email, String desc){
    	// Returns the raw reply, or empty on failure. get_SEND_VOC sends an identical request but
    	// reports only the result code through a Handler.
    	HashMap<String, String> map = new HashMap<>();
		map.put("method", "SEND_VOC");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("title", title);
		map.put("email", email);
		map.put("desc", desc);
		map.put("device_id", getAndroidID(con));
		map.put("app_ver", getAppVersionNum(con));

		String result = "";
		try {
			result = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return result;
	}
    // Builds the same SEND_VOC form as sendVoc and posts the parsed ret_code text to the handler
    // with what 4.
    public static void get_SEND_VOC(Handler handler, Context con, String title, String email, String desc) {
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "SEND_VOC");
        map.put("passCredential", "Y");
        map.put("app_dstin_cd", "01");
        map.put("title", title);
        map.put("email", email);
        map.put("desc", desc);
        map.put("device_id", getAndroidID(con));
        map.put("app_ver", getAppVersionNum(con));

        String strResult="";
        try {
            strResult = NetworkUtil.post(HTTP+strPage, map);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Message msg = handler.obtainMessage();
        msg.what = 4;	// get_SEND_VOC
        // strResult starts as the empty string, so after a failed post parseXml receives empty
        // text and throws. obj is then set to null, exactly as for a reply without ret_code.
        if(strResult != null) {
            try {
                Document document = parseXml(strResult);
                Node node = document.selectSingleNode("/response/common/ret_code");
                msg.obj = node.getText().toString();
            } catch (Exception e) {
                msg.obj = null;
                e.printStackTrace();
            }
        }
        handler.sendMessage(msg);
    }

    // Holds one comm_list entry from getVIEW_AdListPop. The constructor overwrites every field,
    // including a copy of the batch's ret code in each item.
    public static class Item_App_AdPop{
        public String app_strRet_code="";
        public String app_banr_seq="";
        public String app_link_type="";
        public String app_product_id="";
        public String app_link_url="";
        public String app_sort_ord="";
        public String app_img_url="";
        public String webUrl = "";

        public Item_App_AdPop( String strRet_code , String banr_seq , String link_type , String product_id, String link_url , String sort_ord , String img_url, String webUrl)
        {
            app_strRet_code = strRet_code;
            app_banr_seq = banr_seq;
            app_link_type = link_type;
            app_product_id = product_id;
            app_link_url = link_url;
            app_sort_ord = sort_ord;
            app_img_url = img_url;
            this.webUrl = webUrl;
        }
    }

    /**MAIN_COMM - 팝업*/
    public static void getVIEW_AdPop(Handler handler, Context con) {
        // Unlike the other banner and popup requests, this one sends no device id, only fixed
        // flags and app_ver.
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "MAIN_COMM");
        map.put("app_dstin_cd", "01");
        map.put("passCredential", "Y");
        map.put("app_ver", getAppVersionNum(con));

        // strResult is never null here: a failed post leaves the empty string, parseXml throws on
        // it, and obj stays null.
        String strResult = "";
        try {
            strResult = NetworkUtil.post(HTTP + strPage, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Receivers tell the outcomes apart by obj: null on failure, a two-element array for a
        // server error, and a nine-element array for success.
        Message msg = handler.obtainMessage();
        msg.what = 2;	// VIEW_AdPop

        if(strResult != null) {
            try {
                Document document = parseXml(strResult);
                Node node = document.selectSingleNode("/response/common/ret_code");
                String strRet_code = node.getText().toString();

                if(strRet_code.equals("0000")){
                    ArrayList list = getNodeList(document, "//data");
                    if(list.size()>0){
                        String strPath = "//data[1]/*";
                        ArrayList ellist = getNodeList(document, strPath);
                        if(ellist.size()>0){
                            String link_url = "";
                            String img_url = "";
                            String version = "";
                            String link_type="";
                            String product_id = "";
                            String img_url_orig="";
                            String img_url_jap="";
                            String img_url_eng="";
                            for(int j=0;j<ellist.size();j++){
                                Element el = (Element)ellist.get(j);
                                if(el.getName().equals("link_url")){   link_url = strGetElementText(el);  }
                                else if(el.getName().equals("image_url")){   img_url = strGetElementText(el);  }
                                else if(el.getName().equals("orig_image_url")){   img_url_orig = strGetElementText(el);  }
                                else if(el.getName().equals("image_url_jap")){   img_url_jap = strGetElementText(el);  }
                                else if(el.getName().equals("image_url_eng")){   img_url_eng = strGetElementText(el);  }
                                else if(el.getName().equals("version")){   version = strGetElementText(el);  }
                                else if(el.getName().equals("link_type")){   link_type = strGetElementText(el);  }
                                else if(el.getName().equals("product_id")){   product_id = strGetElementText(el);  }
                            }
                            // The array order is fixed and differs from parse order: 0 ret code, 1
                            // link_url, 2 image_url, 3 version, 4 orig_image_url, 5 link_type, 6
                            // product_id, 7 image_url_jap, 8 image_url_eng. Missing tags stay as
                            // empty strings.
                            msg.obj = new String[]{strRet_code, link_url, img_url, version, img_url_orig, link_type, product_id, img_url_jap, img_url_eng};
                        }
                    }
                }
                else{
                    Node nodemesg = document.selectSingleNode("/response/common/ret_mesg");
                    String strRet_mesg= nodemesg.getText().toString();

                    // A non-0000 reply yields [ret_code, ret_mesg]. If ret_mesg is absent, the
                    // catch leaves obj null.
                    msg.obj = new String[]{strRet_code, strRet_mesg};
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.sendMessage(msg);
    }

    public static void sendPushClickToServer(final Context context, final String promo){
        // Runs on a new thread so the caller is not blocked. CommonUtil.init is called with the
        // given context before the request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonUtil.init(context);
                String url = HTTP + "/mobile/rcmpApp/content?seq=1&refer=push&promotion=";
                // promo is appended after promotion= as given. Errors are dropped, so nothing
                // reports whether the click reached the server.
                url += promo;
                try {
                    NetworkUtil.get(url);
                } catch (IOException e) {
                }
            }
        }).start();
    }

    /**MAIN_COMM_LIST - 광고 팝업 선택적 다이얼로그*/
    public static void getVIEW_AdListPop(Handler handler, Context con) {
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "MAIN_COMM_LIST");
        map.put("app_dstin_cd", "01");
        map.put("device_id", getAndroidID(con));
        // The language is taken from CommonUtil.getLangCode rather than from the index mapping in
        // getBanner.
        String lang_sel_cd = CommonUtil.getLangCode();
        map.put("lang_sel_cd", lang_sel_cd);

        String strResult = "";
        try {
            strResult = NetworkUtil.post(HTTP + strPage, map);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Message msg = handler.obtainMessage();
        msg.what = 16;    // VIEW_AdListPop

        // Items accumulate here first; the list is handed to obj only after the flag and count
        // updates below succeed.
        ArrayList<Item_App_AdPop> alList = new ArrayList<>();
        if(strResult != null) {
            try {
                Document document = parseXml(strResult);
                Node node = document.selectSingleNode("/response/common/ret_code");

                String strRet_code = node.getText().toString();

                if(strRet_code.equals("0000")){
                    List<Node> nodes = document.selectNodes("/response/data/comm_list");

                    // Each comm_list entry must contain all seven child tags. For a missing tag
                    // selectSingleNode yields null and getText throws; the catch then ends parsing
                    // with obj unset, and the flag and count updates are skipped.
                    for (Node n : nodes) {
                        String banr_seq = n.selectSingleNode("banr_seq").getText();
                        String link_type = n.selectSingleNode("link_type").getText();

                        String product_id = n.selectSingleNode("product_id").getText();
                        String link_url = n.selectSingleNode("link_url").getText();
                        String sort_ord = n.selectSingleNode("sort_ord").getText();
                        String img_url = n.selectSingleNode("image_url").getText();
                        String webUrl = n.selectSingleNode("webUrl").getText();

                        Item_App_AdPop item = new Item_App_AdPop(strRet_code, banr_seq, link_type,product_id,link_url,sort_ord,img_url, webUrl);
                        alList.add(item);
                    }

                    // The ext-ad flag becomes true only when the server sends 1 and the value from
                    // DataUtil.getViewAdPop differs from CommonUtil.getToday; every other case
                    // clears it. This shared static flag is written before the message is
                    // delivered.
                    String viewExtAd = document.selectSingleNode("/response/data/view_ext_ad").getText();
                    Log.i("zest", "test : "+viewExtAd);
                    if(viewExtAd.equals("1") && !CommonUtil.getToday().equals(DataUtil.getViewAdPop(con))) {
                        BaseActivity.isExtAd = true;
                    } else {
                        BaseActivity.isExtAd = false;
                    }

                    // With zero entries, obj stays null and the stored total count is left alone.
                    // Otherwise the count is saved before the list is handed over.
                    if(nodes.size()>0){
                        DataUtil.setAdTotCount(con, nodes.size());
                        msg.obj = alList;
                    }
                }
                else{
                    Node nodemesg = document.selectSingleNode("/response/common/ret_mesg");
                    String strRet_mesg = nodemesg.getText().toString();
                    msg.obj = new String[]{strRet_code, strRet_mesg};
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        handler.sendMessage(msg);
    }

    /**인텐 토큰 활성화/비활성화*/
    public static String ingPushOnOff(Context con, boolean on){
        HashMap<String, String> map = new HashMap<>();
        String yn;
        // The boolean is sent as Y or N in chatPushOn.
        if(on){
            yn = "Y";
        }else{
            yn = "N";
        }
        map.put("chatPushOn", yn);
        map.put("deviceId", getAndroidID(con));

        String result = "";
        try {
            result = NetworkUtil.post(HTTP+strIngPush, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**SAVE_TOKN - 토큰 값 저장*/
    public static String[] getSaveToken_LIB(Context con, String isUse, String token, String user_id, String channel_id) {
    	String[] strReturn = new String[2];

    	HashMap<String, String> map = new HashMap<>();
    	// mcc takes the first three characters of the network operator string, so 12345 gives 123.
    	// A string of three characters or fewer sends an empty mcc.
    	TelephonyManager tm = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm.getNetworkOperator();
        if (code.length() > 3){
            code = code.substring(0,3);
        } else {
            code = "";
        }
    	// Any exception while filling the map makes the method return null before any request is
    	// made.
    	try {
    		map.put("method", "SAVE_TOKN");
    		map.put("app_dstin_cd", "01");
    		map.put("passCredential", "Y");
    		map.put("device_id", getAndroidID(con));
    		map.put("is_use", isUse);
    		map.put("is_phone", "1");
    		map.put("device_type", "1");
    		map.put("deviceModel", Build.MODEL);
    		map.put("regst_token", token);
    		map.put("user_id", user_id );			//user_id
    		map.put("channel_id", channel_id );		//channel_id
    		map.put("app_ver", getAppVersionNum(con));
    		map.put("mcc", code);	//mcc
            map.put("nationCd","KOR");
            map.put("cityCd",DataUtil.getLocation(con));
		} catch (Exception e) {
			return null;
		}

    	String strResult= "";
    	try {
		    strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            e.printStackTrace();
		}

        // Returns [ret_code, ret_mesg] for any reply that parses, whether or not it is a success.
        // A failed post leaves the empty string, which makes parseXml throw, so the result is
        // null.
        if(strResult != null) {
        	try {
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
    			Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");

    			String strRet_code = node.getText().toString();
    			String strRet_msg = nodeMsg.getText().toString();
    			strReturn[0] = strRet_code;
    			strReturn[1] = strRet_msg;

			} catch (Exception e) {
                e.printStackTrace();
                strReturn = null;
			}
        }
        else{
        	strReturn = null;
        }

    	return strReturn;
    }
    
    /**SAVE_SEL_LANG - 선택한 언어 저장*/
    public static void getSaveSelLang(Context ctx) {
    	// Returns nothing: the reply is parsed only as far as reading its code and message, so the
    	// caller learns neither success nor failure.
    	HashMap<String, String> map = new HashMap<>();
    	try {
    		map.put("method", "SAVE_SEL_LANG");
    		map.put("app_dstin_cd", "01");
    		map.put("device_id", getAndroidID(ctx));
            String lang_sel_cd = CommonUtil.getLangCode();
    		map.put("lang_sel_cd", lang_sel_cd);
    	} catch (Exception e) {
            e.printStackTrace();
    	}

    	String strResult = "";
    	try {
    		strResult = NetworkUtil.post(HTTP+strPage, map);
    	} catch (Exception e) {
            e.printStackTrace();
    	}

        // Parse failures, including a missing ret_code or ret_mesg node, are only logged.
        if(strResult != null) {
        	try {
        		Document document = parseXml(strResult);

        		Node node = document.selectSingleNode("/response/common/ret_code");
        		Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");
        		
        		node.getText();
        		nodeMsg.getText();

			} catch (Exception e) {
                e.printStackTrace();
			}
        }
    }
    
    /**MAIN_COMM_CLICK - MAIN_COMM 에서 보내준 특정 배너를 클릭하였을때 통계를 저장*/
    public static String[] getMainCommClick(Context con, String version) {
    	String[] strReturn = new String[2];
    	
    	HashMap<String, String> map = new HashMap<>();
    	try {
    		map.put("method", "MAIN_COMM_CLICK");
    		map.put("device_id", getAndroidID(con));
    		map.put("app_dstin_cd", "01");
    		map.put("version", version);
    		map.put("app_ver", getAppVersionNum(con));
    	} catch (Exception e) {
    		return null;
    	}
    	
    	String strResult= "";
    	try {
    		strResult = NetworkUtil.post(HTTP+strPage, map);
    	} catch (Exception e) {
            e.printStackTrace();
    	}
    	
        // Same contract as getSaveToken_LIB: a two-element [ret_code, ret_mesg] array, or null
        // when the reply is empty or cannot be parsed.
        if(strResult != null) {
        	try {
				Document document = parseXml(strResult);

				Node node = document.selectSingleNode("/response/common/ret_code");
    			Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");
    			
    			String strRet_code = node.getText().toString();
    			String strRet_msg = nodeMsg.getText().toString();
    			strReturn[0] = strRet_code;
    			strReturn[1] = strRet_msg;

			} catch (Exception e) {
                e.printStackTrace();
                strReturn = null;
			}
        }
        else
        {
        	strReturn = null;
        }
    	
    	return strReturn;
    }
    
    /**APP_RECOM_LIST - 앱 추천 리스트*/
    public static ArrayList<Item_App_Recomm> getLIST_RECOMM_APP(Context con) {
    	// Requests the recommended-app list for the language from CommonUtil.getLangCode and the
    	// running app version.
    	HashMap<String, String> map = new HashMap<>();
    	map.put("method", "APP_RECOM_LIST");
    	map.put("app_dstin_cd", "01");
    	map.put("passCredential", "Y");
    	map.put("app_ver", getAppVersionNum(con));
        String lang_sel_cd = CommonUtil.getLangCode();
    	map.put("lang_sel_cd", lang_sel_cd);

		String strResult = "";
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            e.printStackTrace();
		}

		// Always returns a list, never null. It is empty on network failure, non-0000 codes or
		// parse errors.
		ArrayList<Item_App_Recomm> alList = new ArrayList<>();
		if(strResult != null) {
			try{
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");

				// If any app_info lacks one of its eleven child tags, getText throws and the loop
				// stops. Entries already added are kept and later ones are dropped.
				if(node.getText().toString().equals("0000")){
					List<Node> nodes = document.selectNodes("/response/data/app_info");

					for (Node n : nodes) {
						Item_App_Recomm rcomm = new Item_App_Recomm();
						rcomm.app_name_s = n.selectSingleNode("name_simp").getText();
						rcomm.app_name_t =  n.selectSingleNode("name_orig").getText();
						rcomm.app_name_j =  n.selectSingleNode("name_jap").getText();
						rcomm.app_name_e = n.selectSingleNode("name_eng").getText();
						rcomm.link_url = n.selectSingleNode("link_url").getText();
						rcomm.thumb_url =  n.selectSingleNode("thumb_url").getText();
						rcomm.app_uri = n.selectSingleNode("android_call_uri").getText();

						rcomm.intro_s = n.selectSingleNode("intro_simp").getText();
						rcomm.intro_t = n.selectSingleNode("intro_orig").getText();
						rcomm.intro_j = n.selectSingleNode("intro_jap").getText();
						rcomm.intro_e = n.selectSingleNode("intro_eng").getText();
						alList.add(rcomm);
					}
				}
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
		return alList;
    }
    
    /**TOUR_PRODUCT_LIST - 추천 상품 카테고리*/
    public static String getTOUR_PRODUCT_LIST(Context con, String scode) {
    	// Returns the raw reply, or null if the post threw an IOException, since strResult starts
    	// null. is_best is fixed to 1 and cate_id is sent empty.
    	String strResult = null;
    	
    	HashMap<String, String> map = new HashMap<>();
    	map.put("method", "TOUR_PRODUCT_LIST");
    	map.put("passCredential", "Y");
    	map.put("app_dstin_cd", "01");
    	map.put("is_best", "1");
    	map.put("app_ver", getAppVersionNum(con));
    	map.put("scode", scode);
    	map.put("cate_id", "");
    	
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return strResult;
    }

    public static String getFAQ(Context con){
        HashMap<String, String> map = new HashMap<>();
        map.put("method", "VOC_LIST");
        map.put("app_dstin_cd", "01");
        map.put("device_id", getAndroidID(con));
        // Fetches one page of VOC_LIST entries, offset 0 with limit 20, so only the first twenty
        // come back.
        map.put("offset","0");
        map.put("limit","20");

        String result = "";
        try {
            result = NetworkUtil.post(HTTP+strPage, map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    
    /**BEST_COUPON_LIST - 쿠폰 목록*/
    public static BestCuponListDemo getBEST_COUPON_LIST(Context con) {
    	String strResult = null;
    	
    	HashMap<String, String> map = new HashMap<>();
    	map.put("method", "BEST_COUPON_LIST");
    	map.put("passCredential", "Y");
    	map.put("app_dstin_cd", "01");
    	map.put("device_id", getAndroidID(con));  
    	
    	try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            Log.e("zest", e.toString());
		}
    	
    	// Always returns a BestCuponListDemo. Its lists stay null unless the reply was 0000, and
    	// each one stays null when its section is absent.
    	BestCuponListDemo bclDemo = new BestCuponListDemo();
    	ArrayList<BestCuponThumbDemo> bctdList = null;
    	
    	ArrayList<CuponDemo> bcdAllList = null;
    	ArrayList<CuponDemo> bcdShopList = null;
    	ArrayList<CuponDemo> bcdFoodList = null;
    	ArrayList<CuponDemo> bcdTourList = null;
    	ArrayList<CuponDemo> bcdOtherList = null;
    	
        if(strResult != null) {
        	try {
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");

				String strRet_code= node.getText().toString();

				//data
				if(strRet_code.equals("0000")){
					ArrayList list = null;
					int i=0, j=0;
				
					// Banner parsing has its own try, so a failure there still lets coupon parsing
					// run. The thumb list is stored only if this block completes.
					try {
						//banner list
						list = getNodeList(document, "/response/data/banner_info");
						if(list.size()>0){
							bctdList = new ArrayList<>();
							for(i=0;i<list.size();i++){
								String strPath = "/response/data/banner_info["+(i+1)+"]/*";
	
								ArrayList ellist = getNodeList(document, strPath);
								if(ellist.size()>0){
									BestCuponThumbDemo bctDemo = new BestCuponThumbDemo();
									String view_lang = "";
									for(j=0;j<ellist.size();j++){
										Element el = (Element)ellist.get(j);
										if(el.getName().equals("product_id")){   bctDemo.setProductId(strGetElementText(el));  }
										else if(el.getName().equals("sort_ord")){   bctDemo.setSortOrd(strGetElementText(el));  }
										else if(el.getName().equals("simp_img_url")){   bctDemo.setImgUrl_simp(strGetElementText(el));  }
										else if(el.getName().equals("orig_img_url")){   bctDemo.setImgUrl_orig(strGetElementText(el));  }
										else if(el.getName().equals("img_url_jap")){   bctDemo.setImgUrl_jap(strGetElementText(el));  }
										else if(el.getName().equals("img_url_eng")){   bctDemo.setImgUrl_eng(strGetElementText(el));  }
										else if(el.getName().equals("view_lang")){   view_lang = strGetElementText(el);  }
									}
									// An entry is kept only if view_lang contains the code for the
									// current language. contains is a substring test, so a
									// view_lang listing 01,04 matches languages 0 and 3.
									if(SystemConst.language == 0) {
										if(view_lang.contains("01"))
											bctdList.add(bctDemo);
									} else if(SystemConst.language == 1) {
										if(view_lang.contains("02"))
											bctdList.add(bctDemo);
									} else if(SystemConst.language == 2) {
										if(view_lang.contains("05"))
											bctdList.add(bctDemo);
									} else if(SystemConst.language == 3) {
										if(view_lang.contains("04"))
											bctdList.add(bctDemo);	
									}									
								} 
							}
						}

						bclDemo.setThumbList(bctdList);
					} catch (Exception e) {
                        e.printStackTrace();
					}
					// Clears the banner node list before the variable is reused for coupon_info.
					if(list!=null){
						list.clear();
					}
					//coupon list
					list = getNodeList(document, "/response/data/coupon_info");
					// All five lists are created together, and only when coupon_info entries
					// exist. With none, the setters below store null rather than empty lists.
					if(list.size()>0){
						bcdAllList = new ArrayList<>();
						
						bcdShopList = new ArrayList<>();
						bcdFoodList = new ArrayList<>();
						bcdTourList = new ArrayList<>();
						bcdOtherList = new ArrayList<>();
						
						for(i=0;i<list.size();i++){
							//datainfo
							String strPath = "/response/data/coupon_info["+(i+1)+"]/*";

							ArrayList ellist = getNodeList(document, strPath);
							if(ellist.size()>0){
								CuponDemo bcDemo = new CuponDemo();

								String cate_id = "";
								String view_lang = "";
								for(j=0;j<ellist.size();j++){
									Element el = (Element)ellist.get(j);
									if(el.getName().equals("product_id")){   bcDemo.setProductId(strGetElementText(el));  }
									else if(el.getName().equals("cate_id")){   cate_id = strGetElementText(el); bcDemo.setCateId(cate_id); }
									else if(el.getName().equals("coupon_name")){   bcDemo.setTitle(strGetElementText(el));  }
                                    else if(el.getName().equals("coupon_name_simp")){   bcDemo.setTitleSimp(strGetElementText(el));  }
                                    else if(el.getName().equals("coupon_name_orig")){   bcDemo.setTitleTrad(strGetElementText(el));  }
                                    else if(el.getName().equals("coupon_name_jap")){   bcDemo.setTitleJap(strGetElementText(el));  }
                                    else if(el.getName().equals("coupon_name_eng")){   bcDemo.setTitleEng(strGetElementText(el));  }

                                    else if(el.getName().equals("coupon_desc")){   bcDemo.setDesc(strGetElementText(el));  }
                                    else if(el.getName().equals("coupon_desc_simp")){   bcDemo.setDescSimp(strGetElementText(el));  }
                                    else if(el.getName().equals("coupon_desc_orig")){   bcDemo.setDescTrad(strGetElementText(el));  }
                                    else if(el.getName().equals("coupon_desc_jap")){   bcDemo.setDescJap(strGetElementText(el));  }
                                    else if(el.getName().equals("coupon_desc_eng")){   bcDemo.setDescEng(strGetElementText(el));  }

									else if(el.getName().equals("latitude")){   bcDemo.setLatitude(strGetElementText(el));  }
									else if(el.getName().equals("longitude")){   bcDemo.setLongitude(strGetElementText(el));  }
									else if(el.getName().equals("best_sort_ord")){   bcDemo.setSortOrd(strGetElementText(el));  }
									else if(el.getName().equals("thumb_url")){   bcDemo.setThumbUrl(strGetElementText(el));  }
									else if(el.getName().equals("view_lang")){   view_lang = strGetElementText(el);  }
								}

								// A coupon that passes the language test always goes into
								// bcdAllList and, by cate_id, into one more list: 1 to
								// bcdShopList, 2 to bcdFoodList, 3 to bcdTourList, 4 to
								// bcdOtherList. Any other cate_id appears only in the all list,
								// and the four branches differ only in the code they test.
								if(SystemConst.language == 0) {
									if(view_lang.contains("01"))
									{
										bcdAllList.add(bcDemo);
										switch(cate_id){
			    						case "1":
			    							bcdShopList.add(bcDemo);
			    							break;
			    						case "2":
			    							bcdFoodList.add(bcDemo);
			    							break;
			    						case "3":
			    							bcdTourList.add(bcDemo);
			    							break;
			    						case "4":
			    							bcdOtherList.add(bcDemo);
			    							break;
			    					}
									}										
								} else if(SystemConst.language == 1) {
									if(view_lang.contains("02"))
									{
										bcdAllList.add(bcDemo);
										switch(cate_id){
				    						case "1":
				    							bcdShopList.add(bcDemo);
				    							break;
				    						case "2":
				    							bcdFoodList.add(bcDemo);
				    							break;
				    						case "3":
				    							bcdTourList.add(bcDemo);
				    							break;
				    						case "4":
				    							bcdOtherList.add(bcDemo);
				    							break;
				    					}
									}										
								} else if(SystemConst.language == 2) {
									if(view_lang.contains("05"))
									{
										bcdAllList.add(bcDemo);
										switch(cate_id){
				    						case "1":
				    							bcdShopList.add(bcDemo);
				    							break;
				    						case "2":
				    							bcdFoodList.add(bcDemo);
				    							break;
				    						case "3":
				    							bcdTourList.add(bcDemo);
				    							break;
				    						case "4":
				    							bcdOtherList.add(bcDemo);
				    							break;
				    					}
									}										
								} else if(SystemConst.language == 3) {
									if(view_lang.contains("04"))
									{
										bcdAllList.add(bcDemo);
										switch(cate_id){
			    						case "1":
			    							bcdShopList.add(bcDemo);
			    							break;
			    						case "2":
			    							bcdFoodList.add(bcDemo);
			    							break;
			    						case "3":
			    							bcdTourList.add(bcDemo);
			    							break;
			    						case "4":
			    							bcdOtherList.add(bcDemo);
			    							break;
			    					}
									}										
								}
								
							}
						}
					}
					
					bclDemo.setBestCuponAllList(bcdAllList);
					bclDemo.setBestCuponShopList(bcdShopList);
					bclDemo.setBestCuponFoodList(bcdFoodList);
					bclDemo.setBestCuponTourList(bcdTourList);
					bclDemo.setBestCuponOtherList(bcdOtherList);
				}
			} catch (Exception e) {
                e.printStackTrace();
			}
        }
    
    	return bclDemo;
    }
    
    /**COUPON_DETAIL - 쿠폰상세보기*/
    public static void saveCoupon_Detail(Context con, String coupon_id) {
    	// The koring cache folder is not created here, so if it is missing, file writes fail
    	// inside the catches and are only logged.
    	String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koring";
    	HashMap<String, String> map = new HashMap<>();
		map.put("method", "COUPON_DETAIL");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("coupon_id", coupon_id);
		map.put("device_id", getAndroidID(con));  
		map.put("app_ver", getAppVersionNum(con));  

		
		String strResult = "";
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			File file = new File(cachedir+"/coupon_detail_"+coupon_id+".xml");
			// isInsideDir compares canonical paths, so a coupon id such as ../x that leads out of
			// the cache folder is rejected. The throw lands in the catch below, which skips the
			// XML file while image downloading still runs.
			if(!isInsideDir(new File(cachedir), file)){
				throw new IOException("Invalid coupon id: " + coupon_id);
			}
			if(file.exists()){ file.delete(); }

			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = strResult.getBytes();
			fos.write(buf);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

        // Images are fetched only from a 0000 reply, using the first data element's children.
        if(strResult != null) {
        	try {
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");

    			String strRet_code = node.getText().toString();

    			//data
    			if(strRet_code.equals("0000")){
					ArrayList list = getNodeList(document, "//data");
					if(list.size()>0){
						String strPath = "//data[1]/*";
	
						ArrayList ellist = getNodeList(document, strPath);
						if(ellist.size()>0){
							for(int j=0;j<ellist.size();j++){
								Element el = (Element)ellist.get(j);
								if(el.getName().equals("content_img_url")){
									String thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl .length()>0){
										// Each of the eight content and barcode image tags is
										// handled the same way. A non-empty URL is saved under the
										// cache folder by the text after its last slash, so a URL
										// ending in /c/77.png becomes koring/77.png; a second
										// image with the same final name is not downloaded.
										String strSaveFileName = cachedir+"/"+ thumbUrl.substring(thumbUrl.lastIndexOf("/")+1,thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								}
								else if(el.getName().equals("content_img_url_orig")){
									String thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl .length()>0){
										String strSaveFileName = cachedir+"/"+ thumbUrl.substring(thumbUrl.lastIndexOf("/")+1,thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								}
								else if(el.getName().equals("content_img_url_eng")){
									String thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl .length()>0){
										String strSaveFileName = cachedir+"/"+ thumbUrl.substring(thumbUrl.lastIndexOf("/")+1,thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								}
								else if(el.getName().equals("content_img_url_jap")){
									String thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl .length()>0){
										String strSaveFileName = cachedir+"/"+ thumbUrl.substring(thumbUrl.lastIndexOf("/")+1,thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								}
								else if(el.getName().equals("barcode_img_url")){
									String thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl .length()>0){
										String strSaveFileName = cachedir+"/"+ thumbUrl.substring(thumbUrl.lastIndexOf("/")+1,thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								}
								else if(el.getName().equals("barcode_img_url_orig")){
									String thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl .length()>0){
										String strSaveFileName = cachedir+"/"+ thumbUrl.substring(thumbUrl.lastIndexOf("/")+1,thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								}
								else if(el.getName().equals("barcode_img_url_eng")){
									String thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl .length()>0){
										String strSaveFileName = cachedir+"/"+ thumbUrl.substring(thumbUrl.lastIndexOf("/")+1,thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								}
								else if(el.getName().equals("barcode_img_url_jap")){
									String thumbUrl = strGetElementText(el);
									if(thumbUrl != null && thumbUrl .length()>0){
										String strSaveFileName = cachedir+"/"+ thumbUrl.substring(thumbUrl.lastIndexOf("/")+1,thumbUrl.length());
										saveImageFile(strSaveFileName, thumbUrl);
									}
								}
							}
						}
					}
    			}
			} catch (Exception e) {
                e.printStackTrace();
			}
        }
    }
    
    /**COUPON_USE - 쿠폰 체크 여부*/
    public static void getCouponUse(Context con, Handler handler, String coupon_no) {
    	String[] strReturn = new String[2];
    	HashMap<String, String> map = new HashMap<>();
    	
    	try {
    		map.put("method", "COUPON_USE");
    		map.put("app_dstin_cd", "01");
    		map.put("passCredential", "Y");
    		map.put("device_id", getAndroidID(con));
    		map.put("coupon_no", coupon_no);
    		map.put("app_ver", getAppVersionNum(con));    		
		} catch (Exception e) {
            e.printStackTrace();		
		}
    	
		String strResult = "";
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            e.printStackTrace();
		}
		
		// obj is null unless the reply parses; then it is [ret_code, ret_mesg], whether or not the
		// code is a success.
		Message msg = handler.obtainMessage();
		msg.what = 9;	// getCouponUse
		msg.obj = null;
		if(strResult != null) {
			try {
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
				Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");

				String strRet_code = node.getText().toString();
				String strRet_msg = nodeMsg.getText().toString();
				strReturn[0] = strRet_code;
				strReturn[1] = strRet_msg;
				msg.obj = strReturn;
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
        handler.sendMessage(msg);
    }
    
    /**COUPON_ISSUE - 쿠폰 발급여부*/
    public static void getCouponIssue(Context con, Handler handler, String product_id, String coupon_id) {
    	// Filled with [ret_code, ret_mesg] once the reply parses, then passed to the handler as
    	// obj.
    	String[] strReturn = new String[2];
    	HashMap<String, String> map = new HashMap<>();
    	
    	try {
    		map.put("method", "COUPON_ISSUE");
    		map.put("app_dstin_cd", "01");
    		map.put("passCredential", "Y");
    		map.put("device_id", getAndroidID(con));
    		map.put("coupon_id", coupon_id);
    		map.put("product_id", product_id);
    		map.put("app_ver", getAppVersionNum(con));
		} catch (Exception e) {
            e.printStackTrace();
		}
    	
		String strResult = "";
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            e.printStackTrace();
		}
		
		Message msg = handler.obtainMessage();
		msg.what = 10;	// getCouponIssue
		msg.obj = null;
		if(strResult != null) {
			try {
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
				Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");
				
				String strRet_code = node.getText().toString();
				String strRet_msg = nodeMsg.getText().toString();
				strReturn[0] = strRet_code;
				strReturn[1] = strRet_msg;
				msg.obj = strReturn;
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
		// Refreshes the whole coupon cache before notifying, even when issuing failed. The handler
		// message therefore arrives only after saveCupon has re-fetched the list and every detail
		// and image on this thread.
		saveCupon(con);
		handler.sendMessage(msg);
    }
    
    /**COUPON_LIST - 쿠폰 목록*/
    public static void saveCupon(Context context) {
    	String cachedir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/koring";
    	HashMap<String, String> map = new HashMap<>();
		map.put("method", "COUPON_LIST");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("device_id", getAndroidID(context));
		map.put("app_ver", getAppVersionNum(context));

		String strResult= "";
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
			Log.e("zest", e.toString());
		}

		try {
			File file = new File(cachedir+"/coupon_list.xml");
			// An empty reply does not replace the cached coupon_list.xml, so the last good list
			// survives a failed request.
			if(strResult.length() > 0){
				if(file.exists()){ file.delete(); }
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buf = strResult.getBytes();
				fos.write(buf);
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

        if(strResult != null) {
        	try {
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");

    			String strRet_code = node.getText().toString();

    			//data
				if(strRet_code.equals("0000")){
					ArrayList list = getNodeList(document, "/response/data/coupon_info");
					if(list.size()>0){
						ArrayList<String> alList = new ArrayList<>();
	
						for(int i=0;i<list.size();i++){
							//datainfo
							String strPath = "/response/data/coupon_info["+(i+1)+"]/*";
	
							ArrayList ellist = getNodeList(document, strPath);  
							if(ellist.size()>0){
	    						String coupon_id = "";

	    						// Each coupon_id triggers saveCoupon_Detail at once, which costs
	    						// one extra request plus its image downloads per coupon.
	    						for(int j=0;j<ellist.size();j++){
	    							Element el = (Element)ellist.get(j);
									if(el.getName().equals("coupon_id")){
	    								coupon_id = strGetElementText(el);
	    								saveCoupon_Detail(context, coupon_id);
	    							}
	    							else if(el.getName().equals("thumb_url")){
	    								String thumbUrl = strGetElementText(el);
	    								// The thumbnail is named by the URL's last path segment.
	    								// An empty thumb_url yields the folder path itself, which
	    								// saveImageFile skips when the folder exists.
	    								String strSaveFileName = cachedir+"/"+ thumbUrl.substring(thumbUrl.lastIndexOf("/")+1,thumbUrl.length());
	    								saveImageFile(strSaveFileName, thumbUrl);
	    							}
	    						}
	    						alList.add(coupon_id);
							}
						}
					}
				}
			} catch (Exception e) {
                e.printStackTrace();
			}
        }
    }
    
    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator makes a sibling with a shared prefix fail: /x/koring2/a does not
        // start with /x/koring/. Canonical paths resolve .. segments and symbolic links before the
        // comparison.
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**쿠폰관련 파일*/
    public static void saveImageFile(String savePath, String url) {
        try {
        	File file = new File(savePath);
        	// Works as a download cache: a file that already exists is never fetched again or
        	// refreshed.
        	if(!file.exists()){
        		URL saveUrl = new URL(url);
                InputStream is = saveUrl.openStream();

                // Copies the stream in 4096-byte chunks until read returns -1.
                byte[] buf = new byte[4096];
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    while(true){
                        int size = is.read(buf);
                        if (size == -1) break;
                        fos.write(buf, 0, size);
                    }
                } catch (IOException e) {
                    // On a read or write error the partial file is deleted, so the exists check
                    // does not treat it as complete next time. The error is rethrown to the outer
                    // catch, which only logs it.
                    fos.close();
                    file.delete();
                    throw e;
                }
                is.close();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**TOUR_PRODUCT_DETAIL - 추천 상품 정보*/
    public static void getProduct_detail(Context con, Handler handler, String product_id) {
    	HashMap<String, String> map = new HashMap<>();
		map.put("method", "TOUR_PRODUCT_DETAIL");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("product_id", product_id);
		map.put("device_id", getAndroidID(con));
		map.put("app_ver", getAppVersionNum(con));
        String lang_sel_cd = "";
        // Uses the same index-to-code mapping as getBanner and sends the code as lang_sel_cd.
        if(SystemConst.language == 0) {
            lang_sel_cd = "01";
        } else if(SystemConst.language == 1) {
            lang_sel_cd = "02";
        } else if(SystemConst.language == 2) {
            lang_sel_cd = "05";
        } else if(SystemConst.language == 3) {
            lang_sel_cd = "04";
        }
		map.put("lang_sel_cd", lang_sel_cd);
    	
		String strResult = "";
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		Message msg = handler.obtainMessage();
		msg.what = 6;	// getProduct_detail
		msg.obj = null;
		// Slots are 0 ret_code, 1 have_coupon, 2 coupon_id, 3 coupon_name_simp and 4
		// coupon_name_orig. obj is assigned only on 0000 with a data element; if that element has
		// no children, slots 1 to 4 stay null.
		String[] resultArr = new String[5];
        if(strResult != null) {
        	try {
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
                String strRet_code = node.getText().toString();
                resultArr[0] = strRet_code;
    			//data
    			if(strRet_code.equals("0000")){
					ArrayList list = getNodeList(document, "//data");
					if(list.size()>0){
						String strPath = "//data[1]/*";
						ArrayList ellist = getNodeList(document, strPath);
						if(ellist.size()>0){
							String have_coupon = "";
                            String coupon_no = "";
							String coupon_name_simp = "";
							String coupon_name_orig = "";

							for(int j=0;j<ellist.size();j++){
								Element el = (Element)ellist.get(j);
                                if(el.getName().equals("have_coupon")){   have_coupon = strGetElementText(el);  }
                                else if(el.getName().equals("coupon_name_simp")){   coupon_name_simp = strGetElementText(el);  }
                                else if(el.getName().equals("coupon_name_orig")){   coupon_name_orig = strGetElementText(el);  }
                                else if(el.getName().equals("coupon_id")){   coupon_no = strGetElementText(el);  }
                            }

							resultArr[1] = have_coupon;
                            resultArr[2] = coupon_no;
							resultArr[3] = coupon_name_simp;
							resultArr[4] = coupon_name_orig;
						}
						msg.obj = resultArr;
					}
				}
			} catch (Exception e) {
                e.printStackTrace();
			}
        }
        handler.sendMessage(msg);
    }

    /**SHUTTLE_INFO_LIST - 교통사업자 리스트*/
    public static void getSuttle_Info_List(Context con) {
    	// Results go only into SystemConst.sSuttleList. Each parsed shuttle_info is appended and
    	// the list is never cleared here, so two calls without clearing list every shuttle twice.
    	String strResult = null;
    	
    	HashMap<String, String> map = new HashMap<>();
    	map.put("method", "SHUTTLE_INFO_LIST");
    	map.put("app_dstin_cd", "01");
    	map.put("device_id", getAndroidID(con)); 
    	map.put("city_cd", SystemConst.location); 	
        String lang_sel_cd = CommonUtil.getLangCode();
        map.put("lang_sel_cd", lang_sel_cd);
        
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (IOException e) {
			e.printStackTrace();
		}

        if(strResult != null) {
        	try {
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");

    			String strRet_code = node.getText().toString();

    			// data
				if(strRet_code.equals("0000")){
					ArrayList list = getNodeList(document, "/response/data/shuttle_info"); 
					if(list.size()>0){
						for(int i=0;i<list.size();i++){
							//datainfo
							String strPath = "/response/data/shuttle_info["+(i+1)+"]/*";

							ArrayList ellist = getNodeList(document, strPath);
							if(ellist.size()>0){
                                SuttleDemo sDemo = new SuttleDemo();
								for(int j=0;j<ellist.size();j++){
									Element el = (Element)ellist.get(j);
									// Only shuttle_id and thumb_url are read from the direct
									// children; names and makers come from the nested blocks
									// below.
									if(el.getName().equals("shuttle_id")){
                                        sDemo.setSuttleId(strGetElementText(el));
									}else if(el.getName().equals("thumb_url")){
                                        sDemo.setThumbUrl(strGetElementText(el));
                                    }
								}
								//shuttle_name
								String strPath2 = "/response/data/shuttle_info["+(i+1)+"]/shuttle_name"; //datainfo2
		
								// Each shuttle_name block holds a lang_sel_cd and a name. Codes
								// 01, 02, 03, 04 and 05 route to setName_simp, setName_orig,
								// setName, setName_eng and setName_jap.
								ArrayList subList = getNodeList(document, strPath2);

								int j=0;
								if(subList.size()>0){
									for(j=0;j<subList.size();j++){
										String strPath3 = "/response/data/shuttle_info["+(i+1)+"]/shuttle_name["+(j+1)+"]/*";

										ArrayList subEllist = getNodeList(document, strPath3);
										if(subEllist.size()>0){
											String lang_sel = "";
											String name = "";
											for(int k=0;k<subEllist.size();k++){
												Element el = (Element)subEllist.get(k);
												if(el.getName().equals("lang_sel_cd")){   lang_sel = strGetElementText(el);  }
												else if(el.getName().equals("name")){   name = strGetElementText(el);  }
												// The switch runs after every child rather than once
												// per block, so a setter can fire first with an
												// empty name. The last call still carries both
												// values, whichever of the two tags comes first.
												switch(lang_sel){
													case "01":
	                                                    sDemo.setName_simp(name);
														break;
													case "02":
	                                                    sDemo.setName_orig(name);
														break;
													case "03":
	                                                    sDemo.setName(name);
														break;
													case "04":
	                                                    sDemo.setName_eng(name);
														break;
													case "05":
	                                                    sDemo.setName_jap(name);
														break;                        	
												}
											}
										}
									}
								}
								//maker_info
								strPath2 = "/response/data/shuttle_info["+(i+1)+"]/maker_info";
								// Clears the name nodes before the variable is reused for
								// maker_info. setMakerList is called only when maker_info entries
								// exist.
								subList.clear();
								subList = getNodeList(document, strPath2);
								
								if(subList.size()>0){
									ArrayList<SuttleMakerDemo> smDemoList = new ArrayList<>();
									for(j=0;j<subList.size();j++){
										String strPath3 = "/response/data/shuttle_info["+(i+1)+"]/maker_info["+(j+1)+"]/*";
		
										ArrayList subEllist = getNodeList(document, strPath3);
										if(subEllist.size()>0){
											SuttleMakerDemo smDemo = new SuttleMakerDemo();
											for(int k=0;k<subEllist.size();k++){
												Element el = (Element)subEllist.get(k);
												if(el.getName().equals("scode")){   smDemo.setScode(strGetElementText(el));  }
												else if(el.getName().equals("link_url")){   smDemo.setLinkUrl(strGetElementText(el));  }
											}
											smDemoList.add(smDemo);
										}
									}
									sDemo.setMakerList(smDemoList);
								}
								
								// Every shuttle with at least one child element is appended, even
								// if its names or makers were absent.
								SystemConst.sSuttleList.add(sDemo);
							}
						}
					}
				}
			} catch (Exception e) {
                e.printStackTrace();
			}
        }
    }
    
    /**STATION_TOURINFO_LIST - 지하철역 관련 관광정보 리스트*/
    public static void getSTATION_TOURINFO_LIST(Handler handler, Context con, String scode) {
    	HashMap<String, String> map = new HashMap<>();
		map.put("method", "STATION_TOURINFO_LIST");
		map.put("passCredential", "Y");
		map.put("app_dstin_cd", "01");
		map.put("scode", scode);
		map.put("app_ver", getAppVersionNum(con));
		
		String strResult = null;		
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            e.printStackTrace();
		}

		Message msg = handler.obtainMessage();
		msg.what = 12;	// getSTATION_TOURINFO_LIST
		msg.obj = null;
		StationTourDemo item = null;
		if(strResult != null) {
			try {
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
				String strRet_code = node.getText().toString();
				
				if(strRet_code.equals("0000")){
					ArrayList list = getNodeList(document, "/response/data/tour_info"); 
					if(list.size()>0){
						ArrayList<StationTourDemo> alList = new ArrayList<>();
						for(int i=0;i<list.size();i++){
							//datainfo
							String strPath = "/response/data/tour_info["+(i+1)+"]/*";

							ArrayList ellist = getNodeList(document, strPath);
							if(ellist.size()>0){
								
								String product_id = "";
								String desc_s = "";
								String desc_t = "";
								String desc_j = "";
								String desc_e = "";
								String cate_id = "";
								String latitude = "";
								String longitude = "";
								String view_lang = "";
								
								for(int j=0;j<ellist.size();j++){
									Element el = (Element)ellist.get(j);
									if(el.getName().equals("product_id")){   product_id = strGetElementText(el);  }
									else if(el.getName().equals("desc_simp")){   desc_s = strGetElementText(el);  }
									else if(el.getName().equals("desc_orig")){   desc_t = strGetElementText(el);  }
									else if(el.getName().equals("desc_jap")){   desc_j = strGetElementText(el);  }
									else if(el.getName().equals("desc_eng")){   desc_e = strGetElementText(el);  }
									else if(el.getName().equals("cate_id")){   cate_id = strGetElementText(el);  }
									else if(el.getName().equals("latitude")){   latitude = strGetElementText(el);  }
									else if(el.getName().equals("longitude")){   longitude = strGetElementText(el);  }
									else if(el.getName().equals("view_lang")){   view_lang = strGetElementText(el);  }
								}
								
								// The constructor takes the Japanese and English descriptions
								// last, after the coordinates, so its argument order differs from
								// the parse order above.
								item = new StationTourDemo(product_id,desc_s,desc_t,cate_id,latitude,longitude,desc_j,desc_e);
								
								if(SystemConst.language == 0) {
									if(view_lang.contains("01"))
										alList.add(item);
								} else if(SystemConst.language == 1) {
									if(view_lang.contains("02"))
										alList.add(item);
								} else if(SystemConst.language == 2) {
									if(view_lang.contains("05"))
										alList.add(item);
								} else if(SystemConst.language == 3) {
									if(view_lang.contains("04"))
										alList.add(item);	
								}																	
							}
						}
						// obj becomes the filtered list whenever at least one tour_info exists,
						// even if the language filter left it empty. It stays null when there are
						// no entries or the reply was not 0000.
						msg.obj = alList;
					}
				}
			} catch (Exception e) {
                e.printStackTrace();
			}
		}
		handler.sendMessage(msg);
    }  
    
    /**RCMD_TOUR_SITE_LIST - 추천관광지 리스트*/
    public static String getRecommedSpot() {
    	// Needs no Context: the city comes from SystemConst.location, and no device id or app
    	// version is sent.
    	HashMap<String, String> map = new HashMap<>();
		map.put("method", "RCMD_TOUR_SITE_LIST");
		map.put("city_cd", SystemConst.location);

		String result = "";		
		try {
			result = NetworkUtil.post(HTTP+strPage, map);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
    }
    
    /**RCMD_STATION_LIST - 추천 역 리스트*/
    public static void getSTATION_RECOMM_LIST(Context con){
    	HashMap<String, String> map = new HashMap<>();
		map.put("method", "RCMD_STATION_LIST");
		map.put("app_ver", getAppVersionNum(con));
		
		String strResult = null;		
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            e.printStackTrace();
		}

        if(strResult != null) {
            try {
                Document document = parseXml(strResult);
                Node node = document.selectSingleNode("/response/common/ret_code");

                if(node.getText().toString().equals("0000")){
                    List<Node> nodestation = document.selectNodes("/response/data/station_info");

                    if(nodestation.size()>0){
                        // Builds one string of name_simp values per city code, each prefixed with
                        // a slash, so two SE stations A and B give /A/B. Stations with other city
                        // codes are ignored.
                        StringBuilder SE = new StringBuilder();
                        StringBuilder BU = new StringBuilder();
                        StringBuilder DJ = new StringBuilder();
                        StringBuilder DG = new StringBuilder();
                        StringBuilder GJ = new StringBuilder();

                        for(Node n : nodestation){
                            String city = n.selectSingleNode("city_cd").getText();
                            switch(city){
                                case "SE": SE.append("/").append(n.selectSingleNode("name_simp").getText()); break;
                                case "BU": BU.append("/").append(n.selectSingleNode("name_simp").getText()); break;
                                case "DJ": DJ.append("/").append(n.selectSingleNode("name_simp").getText()); break;
                                case "DG": DG.append("/").append(n.selectSingleNode("name_simp").getText()); break;
                                case "GJ": GJ.append("/").append(n.selectSingleNode("name_simp").getText()); break;
                            }
                        }

                        // All five cities are saved on every successful reply with stations, so a
                        // city absent from the reply is saved as the empty string.
                        DataUtil.saveStation(con, SE.toString(), "SE");
                        DataUtil.saveStation(con, BU.toString(), "BU");
                        DataUtil.saveStation(con, DJ.toString(), "DJ");
                        DataUtil.saveStation(con, DG.toString(), "DG");
                        DataUtil.saveStation(con, GJ.toString(), "GJ");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**SAVE_STATION_STATS_INFO - 추천 역 통계 적재*/
    public static String[] SendStationHistory(Context con) {
    	String[] strReturn = new String[2];
    	HashMap<String, String> map = new HashMap<>();
		String stats_info = null;
        // If reading the click statistics throws, stats_info stays null and is still put into the
        // map and posted.
        try{
            stats_info = StationSQLOperator.get(con).getClick();
        }catch(Exception e){
        }
    	try {
    		map.put("method", "SAVE_STATION_STATS_INFO");
    		map.put("app_dstin_cd", "01");
    		map.put("device_id", getAndroidID(con));
    		map.put("stats_info", stats_info);							//stats_info 정보.
    		map.put("app_ver", getAppVersionNum(con));
		} catch (Exception e) {
            e.printStackTrace();
			return null;
		}
    	
		String strResult = null;		
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            e.printStackTrace();
		}

        if(strResult != null) {
        	try {
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
    			Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");

    			String strRet_code = node.getText().toString();
    			String strRet_msg = nodeMsg.getText().toString();
    			strReturn[0] = strRet_code;
    			strReturn[1] = strRet_msg;

    			// Local click counts are reset only after the server answers 0000, so an upload
    			// that fails or is rejected keeps them for the next attempt.
    			if(strRet_code.equals("0000")){
    				StationSQLOperator.get(con).initClick();
    			}
			} catch (Exception e) {
                e.printStackTrace();
                strReturn = null;
			}
        }
        else
        {
        	strReturn = null;
        }
    	
    	return strReturn;
    }

    /**오프라인 지원 마스터 데이터*/
    public static TourOfflineDemo getTourOfflineInfo(Context con, String pid){
    	String strResult = null;

    	try {
    		// Reads a bundled asset named offline_res/product_detail_<pid>.xmf, not a network
    		// reply. The whole asset goes into a buffer sized by available() and is decoded with
    		// the platform default charset; a missing asset is logged.
    		FileInputStream fis = con.getAssets().openFd("offline_res/product_detail_"+pid+".xmf").createInputStream();
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            strResult = new String(buffer);
            fis.close();
		} catch (Exception e) {
            e.printStackTrace();
		}
    	
    	TourOfflineDemo toDemo = new TourOfflineDemo();
    	ArrayList<OfflineThumbDemo> otdList = null;
    	if(strResult != null) {
        	try {
				Document document = parseXml(strResult);
				ArrayList list = getNodeList(document, "/response/data/thumb_info");
				if(list.size()>0){
					otdList = new ArrayList<>();
					for(int i=0;i<list.size();i++){
						String strPath = "/response/data/thumb_info["+(i+1)+"]/*";
						ArrayList ellist = getNodeList(document, strPath);
						if(ellist.size()>0){
							
							String url = null;
							String title_simp = null;
							String title_orig = null;
							String title_jap = null;
							String title_eng = null;
							
							String desc_simp = null;
							String desc_orig = null;
							String desc_jap = null;
							String desc_eng = null;
							
							for(int j=0;j<ellist.size();j++){
								Element el = (Element)ellist.get(j);
								if(el.getName().equals("thumb_url")){   url = strGetElementText(el);  }
								else if(el.getName().equals("thumb_title_simp")){   title_simp = strGetElementText(el);  }
								else if(el.getName().equals("thumb_title_orig")){   title_orig = strGetElementText(el);  }
								else if(el.getName().equals("thumb_title_jap")){   title_jap = strGetElementText(el);  }
								else if(el.getName().equals("thumb_title_eng")){   title_eng = strGetElementText(el);  }
								
								else if(el.getName().equals("thumb_desc_simp")){   desc_simp = strGetElementText(el);  }
								else if(el.getName().equals("thumb_desc_orig")){   desc_orig = strGetElementText(el);  }
								else if(el.getName().equals("thumb_desc_jap")){   desc_jap = strGetElementText(el);  }
								else if(el.getName().equals("thumb_desc_eng")){   desc_eng = strGetElementText(el);  }
							}
							
							OfflineThumbDemo otDemo = new OfflineThumbDemo(url, title_simp, title_orig, desc_simp, desc_orig, title_jap, title_eng, desc_jap, desc_eng);
							otdList.add(otDemo);
						}
					}
				}
				// The thumb list is attached only when at least one entry was built; otherwise
				// setThumbList is not called.
				if(otdList != null && otdList.size()>0){
					toDemo.setThumbList(otdList);
				}
				list.clear();

	            //data
	            list = getNodeList(document, "//data");
	            if(list.size()>0){
	            	String strPath = "//data[1]/*";
	                ArrayList ellist = getNodeList(document, strPath);
	                if(ellist.size()>0){
	                	
		                // Fields come from the first data element's children by tag name. The
		                // _orig tags go to the setters ending in an underscore, such as
		                // setTitleMain_.
		                for(int j=0;j<ellist.size();j++){
		                    Element el = (Element)ellist.get(j);
		                    if(el.getName().equals("title_main_simp")){   toDemo.setTitleMain(strGetElementText(el));  }
		                    else if(el.getName().equals("title_main_orig")){   toDemo.setTitleMain_(strGetElementText(el));  }
		                    else if(el.getName().equals("title_main_jap")){   toDemo.setTitleMain_jap(strGetElementText(el));  }
		                    else if(el.getName().equals("title_main_eng")){   toDemo.setTitleMain_eng(strGetElementText(el));  }

		                    else if(el.getName().equals("title_sub_simp")){   toDemo.setTitleSub(strGetElementText(el));  }
		                    else if(el.getName().equals("title_sub_orig")){   toDemo.setTitleSub_(strGetElementText(el));  }
		                    else if(el.getName().equals("title_sub_jap")){   toDemo.setTitleSub_jap(strGetElementText(el));  }
		                    else if(el.getName().equals("title_sub_eng")){   toDemo.setTitleSub_eng(strGetElementText(el));  }

		                    else if(el.getName().equals("guide_simp")){   toDemo.setGuide(strGetElementText(el));  }
		                    else if(el.getName().equals("guide_orig")){   toDemo.setGuide_(strGetElementText(el));  }
		                    else if(el.getName().equals("guide_jap")){   toDemo.setGuide_jap(strGetElementText(el));  }
		                    else if(el.getName().equals("guide_eng")){   toDemo.setGuide_eng(strGetElementText(el));  }

		                    else if(el.getName().equals("korean")){   toDemo.setKorean(strGetElementText(el));  }
		                    else if(el.getName().equals("ticket")){   toDemo.setTicket(strGetElementText(el));  }
		                    else if(el.getName().equals("business_hours")){   toDemo.setBusinessHours(strGetElementText(el));  }

		                    else if(el.getName().equals("holiday_simp")){   toDemo.setHoliday(strGetElementText(el));  }
		                    else if(el.getName().equals("holiday_orig")){   toDemo.setHoliday_(strGetElementText(el));  }
		                    else if(el.getName().equals("holiday_jap")){   toDemo.setHoliday_jap(strGetElementText(el));  }
		                    else if(el.getName().equals("holiday_eng")){   toDemo.setHoliday_eng(strGetElementText(el));  }

		                    else if(el.getName().equals("transportation_simp")){   toDemo.setTransportation(strGetElementText(el));  }
		                    else if(el.getName().equals("transportation_orig")){   toDemo.setTransportation_(strGetElementText(el));  }
		                    else if(el.getName().equals("transportation_jap")){   toDemo.setTransportation_jap(strGetElementText(el));  }
		                    else if(el.getName().equals("transportation_eng")){   toDemo.setTransportation_eng(strGetElementText(el));  }

		                    else if(el.getName().equals("tel_num")){   toDemo.setTelNum(strGetElementText(el));  }
		                    else if(el.getName().equals("homepage_url")){   toDemo.setHomepageUrl(strGetElementText(el));  }

		                    else if(el.getName().equals("address_simp")){   toDemo.setAddress(strGetElementText(el));  }
		                    else if(el.getName().equals("address_orig")){   toDemo.setAddress_(strGetElementText(el));  }
		                    else if(el.getName().equals("address_jap")){   toDemo.setAddress_jap(strGetElementText(el));  }
		                    else if(el.getName().equals("address_eng")){   toDemo.setAddress_eng(strGetElementText(el));  }

		                    else if(el.getName().equals("menu_simp")){   toDemo.setMenu(strGetElementText(el));  }
		                    else if(el.getName().equals("menu_orig")){   toDemo.setMenu_(strGetElementText(el));  }
		                    else if(el.getName().equals("menu_jap")){   toDemo.setMenu_jap(strGetElementText(el));  }
		                    else if(el.getName().equals("menu_eng")){   toDemo.setMenu_eng(strGetElementText(el));  }

		                    else if(el.getName().equals("map_url")){   toDemo.setMapUrl(strGetElementText(el));  }
		                }
	                }
	            }
	            // Returns the demo once parsing finishes, even if no fields were found. null is
	            // returned only when the asset could not be read or parsing threw.
	            return toDemo;
			} catch (Exception e) {
                e.printStackTrace();
			}
        }
    	
    	return null;
    }

    
    /**SAVE_STATS_INFO - 추천 상품 통계 적재*/
    public static String[] SaveStatsInfo(Context con, String banr_seq, String svc_dstin_cd) {
    	String[] strReturn = new String[2];
    	HashMap<String, String> map = new HashMap<>();
    	try {
    		map.put("method", "SAVE_STATS_INFO");
    		map.put("app_dstin_cd", "01");
    		map.put("device_id", getAndroidID(con));
    		map.put("banr_seq", banr_seq);
    		map.put("svc_dstin_cd", svc_dstin_cd);	
		} catch (Exception e) {
            e.printStackTrace();
			return null;
		}
    	
		String strResult = null;		
		try {
			strResult = NetworkUtil.post(HTTP+strPage, map);
		} catch (Exception e) {
            e.printStackTrace();
		}
		
        // Same contract as getMainCommClick: [ret_code, ret_mesg] for a parsed reply, otherwise
        // null.
        if(strResult != null) {
        	try {
				Document document = parseXml(strResult);
				Node node = document.selectSingleNode("/response/common/ret_code");
    			Node nodeMsg = document.selectSingleNode("/response/common/ret_mesg");
    			
    			String strRet_code = node.getText().toString();
    			String strRet_msg = nodeMsg.getText().toString();
    			strReturn[0] = strRet_code;
    			strReturn[1] = strRet_msg;
			} catch (Exception e) {
                e.printStackTrace();
                strReturn = null;
			}
        } else {
        	strReturn = null;
        }
    	
    	return strReturn;
    }


    /**DEVICE ID*/
    public static String getAndroidID(Context context){
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Falls back to a fixed string when Settings returns null, so every device without an
        // ANDROID_ID sends the same id to the server.
        if(androidId == null){
            androidId = "1111-TEST-ANDROID";
        }
        return androidId;
    }

    /**XML 파싱 (외부 엔티티 비활성화)*/
    private static Document parseXml(String text) throws DocumentException {
        // Every XML reply and asset in this class is parsed through here into a dom4j Document
        // that the XPath helpers query.
        SAXReader reader = new SAXReader();
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"
        };
        // Turns off external general entities, external parameter entities and external DTD
        // loading before reading. A parser that does not know a feature throws SAXException, which
        // is skipped, so parsing still proceeds with that feature at its default.
        for (String feature : features) {
            try {
                reader.setFeature(feature, false);
            } catch (SAXException e) {
                // the parser does not support this feature
            }
        }
        return reader.read(new StringReader(text));
    }

    /**etc*/
    public static String strGetNodeText(Element el, String strXpath){
		String s="";
		try{
			// A missing node makes selectSingleNode return null and getText throw
			// NullPointerException. That is caught silently, so the method returns the empty
			// string.
			Node node = (Node) el.selectSingleNode(strXpath);
			s = node.getText();
		}
		catch(NullPointerException e){
		}
		catch(Exception e){
			e.printStackTrace();
			s = "";
		}
		return s;
	}
    public static void doViewAllElement(ArrayList alList){
        HashMap<String, String> map = new HashMap<>();
        for(int i=0;i<alList.size();i++){
            Element element = (Element)alList.get(i);
        }
    }
    public static ArrayList getNodeList(Document doc, String strXpath){
		return (ArrayList)doc.selectNodes(strXpath);
    }
    /**etc*/
    public static String strGetElementText(Element el){
		// A null element maps to the empty string; otherwise the element's text is returned, so
		// <a/> gives the empty string and <a>x</a> gives x.
		return el==null?"":el.getText().length() > 0?el.getText():"";
    }
    
    // Filled field by field in getLIST_RECOMM_APP. The getters choose a variant by
    // SystemConst.language at call time, so a language change shows in later calls without
    // fetching again.
    public static class Item_App_Recomm{
		public String intro_e;
		public String intro_j;

		public String app_name_s = null;
		public String app_name_t = null;
		public String app_name_j = null;
		public String app_name_e = null;
			
		public String thumb_url = null;
		public String link_url = null;
		public String app_uri = null;
		
		public String intro_s;
		public String intro_t;
		
		public String getContent(){
			String result = "";
			
			// Indexes 0, 1, 2 and 3 select intro_s, intro_t, intro_j and intro_e. Any other index
			// returns the empty string.
			if(SystemConst.language == 0) {
				result = intro_s;
			}
			else if(SystemConst.language == 1) {
				result = intro_t;
			}
			else if(SystemConst.language == 2) {
				result = intro_j;
			}
			else if(SystemConst.language == 3) {
				result = intro_e;
			}	
			
			return result;
		}
		
		public String getName(){
			String result = "";
			
			// Uses the same index mapping as getContent for the app names. It returns null if the
			// chosen name was never set.
			if(SystemConst.language == 0) {
				result = app_name_s;
			}
			else if(SystemConst.language == 1) {
				result = app_name_t;
			}
			else if(SystemConst.language == 2) {
				result = app_name_j;
			}
			else if(SystemConst.language == 3) {
				result = app_name_e;
			}	
			
			return result;
		}
    }
}
