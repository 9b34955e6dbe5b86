/*
 * Stand-in for the app's XML API: POST /OpenApi with the form field method=..., answered as
 * <response><common><ret_code/><ret_mesg/></common><data>...</data></response> in the paths that
 * util/CommOpenAPI (and RetrofitClient.get()) read. Each method reads or writes the Store's tables;
 * a record is written out as <data> itself, or as repeated elements inside <data>, its nested
 * arrays as repeated child elements.
 */
package com.lordazo.subway.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.lordazo.subway.stub.Store.num;
import static com.lordazo.subway.stub.Store.record;
import static com.lordazo.subway.stub.Store.str;

class XmlApi {
    static final String OK = "0000";

    private final AppServer server;
    private final Store store;

    XmlApi(AppServer server) {
        this.server = server;
        this.store = server.store;
        server.route("/OpenApi", this::answer);
    }

    private AppServer.Reply answer(AppServer.Req r) {
        String device = r.get("device_id");
        String lang = r.get("lang_sel_cd").isEmpty() ? r.get("langSelCd") : r.get("lang_sel_cd");
        JsonObject data = new JsonObject();
        String method = r.get("method");
        switch (method) {
            case "SYS_NOTI" -> {
                // the newest notice; the app shows it only when it is newer than the one it has shown
                JsonObject notice = newest(store.all("notices"), "version");
                if (notice != null) {
                    data = notice;
                }
            }
            case "MAIN_COMM" -> {
                JsonObject popup = newest(store.all("popups"), "version");
                if (popup != null) {
                    data = popup;
                }
            }
            case "MAIN_COMM_LIST" -> {
                List<JsonObject> list = store.where("commList", "lang_sel_cd", lang, "city_cd", r.get("location"));
                list.sort(Comparator.comparingInt(c -> num(str(c, "sort_ord"))));
                data.add("comm_list", Store.array(server.hosted(list, "image_url")));
                JsonObject ad = store.first("adConfig");
                data.addProperty("view_ext_ad", ad == null ? "0" : str(ad, "view_ext_ad"));
            }
            case "APP_RECOM_LIST" -> data.add("app_info", Store.array(store.all("apps")));
            case "TOUR_PRODUCT_LIST" -> data.add("fav_info", Store.array(store.where("products", "scode", r.get("scode"),
                    "cate_id", r.get("cate_id"), "is_best", r.get("is_best"))));
            case "RCMD_TOUR_SITE_LIST" -> data.add("fav_info", Store.array(store.find("products",
                    p -> Store.matches(p, "city_cd", r.get("city_cd")) && !str(p, "order_num").isEmpty())));
            case "STATION_TOURINFO_LIST" -> data.add("tour_info", Store.array(store.where("products", "scode", r.get("scode"))));
            case "TOUR_PRODUCT_DETAIL" -> {
                JsonObject product = store.first("products", "product_id", r.get("product_id"));
                if (product == null) {
                    return fail("1001", "no such product");
                }
                data = product;
            }
            case "SHUTTLE_INFO_LIST" -> data.add("shuttle_info", Store.array(store.where("shuttles", "city_cd", r.get("city_cd"))));
            case "RCMD_STATION_LIST" -> {
                List<JsonObject> stations = store.all("rcmdStations");
                stations.sort(Comparator.comparingInt((JsonObject s) -> num(str(s, "click"))).reversed());
                data.add("station_info", Store.array(stations));
            }
            case "SAVE_STATION_STATS_INFO" -> {
                // "code:clicks,code:clicks," from the app's tbl_stats
                for (String entry : r.get("stats_info").split(",")) {
                    String[] codeClicks = entry.split(":");
                    JsonObject station = codeClicks.length == 2 ? store.first("rcmdStations", "scode", codeClicks[0]) : null;
                    if (station != null) {
                        station.addProperty("click", String.valueOf(num(str(station, "click")) + num(codeClicks[1])));
                    }
                }
            }
            case "STATION_BANNER" -> {
                JsonObject banner = store.first("stationBanners", "scode", r.get("scode"), "bannerType", r.get("bannerType"), "langSelCd", lang);
                if (banner == null) {
                    return fail("1001", "no banner");
                }
                data = server.hosted(banner, "img_url");
            }
            case "BEST_COUPON_LIST" -> {
                data.add("banner_info", Store.array(store.all("couponBanners")));
                data.add("coupon_info", Store.array(store.all("coupons")));
            }
            case "COUPON_DETAIL" -> {
                JsonObject coupon = store.first("coupons", "coupon_id", r.get("coupon_id"));
                if (coupon == null) {
                    return fail("1001", "no such coupon");
                }
                data = coupon;
            }
            case "COUPON_ISSUE" -> {
                if (store.first("coupons", "coupon_id", r.get("coupon_id")) == null) {
                    return fail("1001", "no such coupon");
                }
                if (store.first("issuedCoupons", "device_id", device, "coupon_id", r.get("coupon_id")) != null) {
                    return fail("1002", "already issued");
                }
                store.add("issuedCoupons", record("device_id", device, "coupon_id", r.get("coupon_id"), "product_id", r.get("product_id"),
                        "coupon_no", "C" + store.nextId("issuedCoupons", "seq"), "seq", String.valueOf(store.nextId("issuedCoupons", "seq")), "used", "N"));
            }
            case "COUPON_USE" -> {
                JsonObject issued = store.first("issuedCoupons", "coupon_no", r.get("coupon_no"));
                if (issued == null) {
                    return fail("1001", "no such coupon");
                }
                if (str(issued, "used").equals("Y")) {
                    return fail("1003", "already used");
                }
                issued.addProperty("used", "Y");
            }
            case "COUPON_LIST" -> {
                JsonArray list = new JsonArray();
                for (JsonObject issued : store.where("issuedCoupons", "device_id", device)) {
                    JsonObject coupon = store.first("coupons", "coupon_id", str(issued, "coupon_id"));
                    if (coupon != null) {
                        JsonObject mine = coupon.deepCopy();
                        issued.entrySet().forEach(e -> mine.add(e.getKey(), e.getValue()));
                        list.add(mine);
                    }
                }
                data.add("coupon_info", list);
            }
            case "VOC_LIST" -> {
                List<JsonObject> vocs = store.where("voc", "device_id", device);
                // the newest first, so that a question just sent is on the first page
                Collections.reverse(vocs);
                int offset = num(r.get("offset"));
                int limit = r.get("limit").isEmpty() ? vocs.size() : num(r.get("limit"));
                List<JsonObject> listed = vocs.subList(Math.min(offset, vocs.size()), Math.min(offset + limit, vocs.size()));
                data.add("voc_info", Store.array(listed));
                listed.forEach(v -> v.addProperty("read", "Y"));
            }
            case "SEND_VOC" -> {
                // the inquiry with its category and the photos sent as "files" parts
                JsonObject voc = store.add("voc", record("device_id", device, "subject", r.get("title"), "text", r.get("desc"),
                        "email", r.get("email"), "cate_id", r.get("cate_id"), "is_answered", "N", "answer", "", "regdate", Store.now()));
                JsonArray files = new JsonArray();
                r.files.getOrDefault("files", List.of()).forEach(file -> files.add(server.keep(file)));
                voc.add("files", files);
            }
            case "SAVE_TOKN" -> {
                store.remove("tokens", "device_id", device);
                store.add("tokens", record("device_id", device, "regst_token", r.get("regst_token"), "is_use", r.get("is_use"),
                        "user_id", r.get("user_id"), "channel_id", r.get("channel_id"), "city_cd", r.get("cityCd")));
            }
            case "SAVE_SEL_LANG" -> {
                store.remove("languages", "device_id", device);
                store.add("languages", record("device_id", device, "lang_sel_cd", lang));
            }
            case "MAIN_COMM_CLICK", "SAVE_STATS_INFO", "STATION_BANNER_STAT", "PD_CONSUMER_REPORT" -> {
                JsonObject log = record("method", method);
                for (String field : new String[]{"device_id", "version", "banr_seq", "svc_dstin_cd", "product_id", "category", "text", "email"}) {
                    if (!r.get(field).isEmpty()) {
                        log.addProperty(field, r.get(field));
                    }
                }
                store.add(method.equals("PD_CONSUMER_REPORT") ? "reports" : "logs", log);
            }
            default -> {
                return fail("9999", "unknown method " + method);
            }
        }
        return reply(OK, "success", data);
    }

    private static JsonObject newest(List<JsonObject> records, String field) {
        return records.stream().max(Comparator.comparingInt(r -> num(str(r, field)))).orElse(null);
    }

    private static AppServer.Reply fail(String code, String message) {
        return reply(code, message, new JsonObject());
    }

    static AppServer.Reply reply(String code, String message, JsonObject data) {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><response><common><ret_code>")
                .append(code).append("</ret_code><ret_mesg>").append(escape(message)).append("</ret_mesg></common>");
        if (data.size() > 0) {
            element(xml, "data", data);
        }
        return AppServer.Reply.of("text/xml", xml.append("</response>").toString());
    }

    private static void element(StringBuilder xml, String name, JsonElement value) {
        if (value.isJsonArray()) {
            value.getAsJsonArray().forEach(item -> element(xml, name, item));
            return;
        }
        xml.append('<').append(name).append('>');
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> field : value.getAsJsonObject().entrySet()) {
                element(xml, field.getKey(), field.getValue());
            }
        } else if (!value.isJsonNull()) {
            xml.append(escape(value.getAsString()));
        }
        xml.append("</").append(name).append('>');
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
