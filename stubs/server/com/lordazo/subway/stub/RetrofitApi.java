/*
 * Stand-in for the services of network/RetrofitClient: get() (ApiService: /api/<method>, JSON read
 * as text), get2() (ApiService2: /api/v2/<method>, the envelope read into network.vo) and get3()
 * (ConfigService: /api/v3/config), all form posts. Favourites, places, stations and bus stops,
 * banners, logs and members live in the Store's tables; routes between two points
 * are found over the seeded subway stations (walk to the nearest station, ride, change, walk on).
 * Airport buses list their stops both ways (direction 1 the trip to the start point, 2 to the end
 * point, each from its last stop back, as the line screen reverses them); what is near a point is
 * found by distance (NEAR). The search tabs list the city's places of the tab's kind, nearest first.
 * The home screen's weather, exchange rate, contents and banners, the app's newest version, the
 * community feed (the places' tips) and the count of new chat messages are read from the Store.
 * getPapagoTranslate is a plain stand-in, no translator being at hand: it answers the text
 * marked with the target language ("[en] text"). The member services are in MemberApi.
 */
package com.lordazo.subway.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.PriorityQueue;

import static com.lordazo.subway.stub.AppServer.body;
import static com.lordazo.subway.stub.AppServer.json;
import static com.lordazo.subway.stub.Store.d;
import static com.lordazo.subway.stub.Store.distance;
import static com.lordazo.subway.stub.Store.num;
import static com.lordazo.subway.stub.Store.record;
import static com.lordazo.subway.stub.Store.str;

class RetrofitApi {
    /** Minutes between two stations, minutes to change lines, metres walked a minute, the fare in won. */
    static final int RIDE = 2, TRANSFER = 5, WALK = 75, FARE = 1250;
    /** Metres within which a stop or a place is near a point. */
    static final int NEAR = 1000;
    /** Favourite types (tt) and the list each is shown in. */
    static final Map<String, String> GROUPS = Map.of("0", "subway", "2", "busstation", "4", "mapPoi", "5", "bus", "6", "bus", "3", "route");

    private final Store store;
    private final JsonApi places;

    RetrofitApi(AppServer server, JsonApi places) {
        this.store = server.store;
        this.places = places;
        // what the app only reports: kept as logs
        server.route("/api/(send\\w+Click|getRecommend)|/api/v2/(sendStats|insertLogService\\d?|sendBannerId|sendCategoryClick"
                + "|getSearchInsert\\w*Keyword|insertKeywordSelStartArrv)", r -> {
            JsonObject log = r.params();
            log.addProperty("path", r.exchange.getRequestURI().getPath());
            store.add("logs", log);
            return json(null);
        });
        // get(): banners, hot places, recommendations
        // the ids the map's bottom ad (type "05") rotates through
        server.route("/api/getBanrCount", r -> json(body("seqArr", new JsonPrimitive(String.join(",",
                store.where("banners", "bannerType", "05", "langSelCd", r.get("langSelCd")).stream().map(b -> str(b, "bannerId")).toList())))));
        server.route("/api/getBanner", r -> {
            // "init" asks for the first banner to show, before the app knows the ids
            String viewNum = "init".equals(r.get("viewNum")) ? "" : r.get("viewNum");
            JsonObject banner = store.first("banners", "bannerType", r.get("bannerType"), "langSelCd", r.get("langSelCd"), "bannerId", viewNum);
            return banner == null ? json(404, null) : json(body("banner", server.hosted(banner, "bannerImg")));
        });
        server.route("/api/getStationBanner", r -> {
            JsonObject banner = store.first("stationBanners", "bannerType", r.get("bannerType"), "stationName", r.get("stationName"),
                    "langSelCd", r.get("langSelCd"));
            return banner == null ? json(404, null) : json(body("banner", server.hosted(banner, "image")));
        });
        server.route("/api/GetHotPlace", r -> {
            // the newer tab reads the themes as themeCategory, its rolling text banners as textBannerList
            JsonObject lists = places.hotPlaceLists(r, "page");
            lists.add("themeCategory", lists.get("themeCateList"));
            lists.add("textBannerList", Store.array(store.where("hotTextBanners", "cityCd", r.get("cityCd"))));
            return json(body("hotplace", lists));
        });
        server.route("/api/getPoiSubwayList", r -> {
            JsonArray list = new JsonArray();
            store.all("pois").forEach(p -> list.add(record("pdId", str(p, "id"), "name", str(p, "name"), "stationId", str(p, "nearStationSeq"))));
            return json(body("poiSubwayList", list));
        });
        server.route("/api/getSearchRecommend", r -> {
            List<JsonObject> stations = store.where("rcmdStations", "city_cd", r.get("location"));
            stations.sort(Comparator.comparingInt((JsonObject s) -> num(str(s, "click"))).reversed());
            JsonArray popular = new JsonArray(), keywords = new JsonArray(), keywordsKor = new JsonArray();
            stations.forEach(s -> popular.add(num(str(s, "scode"))));
            store.where("keywords", "cityCd", r.get("location")).forEach(k -> {
                keywords.add(str(k, "text"));
                keywordsKor.add(str(k, "textKor"));
            });
            JsonObject body = body("popularStationList", popular);
            body.add("recommendKeywordList", keywords);
            body.add("recommendKeywordListKor", keywordsKor);
            return json(body);
        });
        server.route("/api/getRecommendTour", r -> {
            List<JsonObject> spots = store.find("pois", p -> Store.matches(p, "cityCd", r.get("location")) && num(str(p, "recom")) > 0);
            spots.sort(Comparator.comparingInt((JsonObject p) -> num(str(p, "recom"))).reversed());
            StringBuilder ids = new StringBuilder();
            JsonArray list = new JsonArray();
            for (JsonObject p : spots) {
                ids.append(str(p, "id")).append(',');
                list.add(record("id", str(p, "id"), "name", str(p, "name"), "summary", str(p, "summary"), "thumbImg", str(p, "thumbImg"),
                        "nearStationName", str(p, "nearStationName"), "distance", "0", "latit", str(p, "lat"), "lngit", str(p, "lng")));
            }
            JsonObject body = body("recomList", new JsonPrimitive(ids.toString()));
            body.add("recommendSpotList", list);
            return json(body);
        });
        server.route("/api/getHotPlaceMarkList", r -> {
            JsonArray marks = new JsonArray();
            for (JsonObject favorite : mine("poiFavorites", r)) {
                JsonObject poi = store.first("pois", "id", str(favorite, "pdId"));
                marks.add(record("seq", str(favorite, "seq"), "pdId", str(favorite, "pdId"), "name", poi == null ? "" : str(poi, "name")));
            }
            return json(body("markList", marks));
        });
        server.route("/api/deleteHotPlaceMark", r -> json(r.member().isEmpty() || r.get("seq").isEmpty() ? 400 : 200,
                new JsonPrimitive(store.remove("poiFavorites", "member", r.member(), "seq", r.get("seq")))));
        // get3(): the member's settings, a new member id when none is sent
        server.route("/api/v3/config", r -> {
            JsonObject member = r.member().isEmpty() ? null : store.first("members", "memberId", r.member());
            if (member == null) {
                member = store.add("members", record("memberId", "M" + store.nextId("members", "seq"), "seq",
                        String.valueOf(store.nextId("members", "seq")), "mapPoiSearchYn", "Y"));
            }
            for (String field : new String[]{"deviceId", "langSelCd", "location", "model", "appVer", "nation"}) {
                member.addProperty(field, r.get(field));
            }
            return json(member);
        });
        // get(): the translator's stand-in
        server.route("/api/getPapagoTranslate", r -> r.get("text").isEmpty() || r.get("target").isEmpty() ? json(400, null)
                : json(record("translatedText", "[" + r.get("target") + "] " + r.get("text"))));
        // get2(): the home screen, the app version, the community feed
        server.route("/api/v2/getMainInfo", r -> {
            JsonObject weather = store.first("weather", "cityCd", r.get("location"));
            JsonObject exchange = store.first("exchangeRates", "langSelCd", r.get("langSelCd"));
            JsonObject body = body("weather", weather == null ? store.first("weather") : weather);
            body.add("exchange", exchange == null ? store.first("exchangeRates") : exchange);
            body.add("contentsList", Store.array(store.where("mainContents", "cityCd", r.get("location"))));
            body.add("banner", Store.array(server.hosted(store.where("mainBanners", "cityCd", r.get("location"), "langSelCd", r.get("langSelCd")), "bannerImg")));
            return json(body);
        });
        server.route("/api/v2/getAppUpdateCheck", r -> {
            JsonObject latest = store.first("appVersions", "deviceType", r.get("deviceType"));
            if (latest == null) {
                return json(404, null);
            }
            // an app that gives its version and is older than the newest must update
            boolean older = !r.get("appVer").isEmpty() && compareVersions(r.get("appVer"), str(latest, "version")) < 0;
            return json(body("update", record("updateYn", older ? "Y" : "N", "title", str(latest, "title"), "text", str(latest, "text"))));
        });
        server.route("/api/v2/getCommunityList", r -> {
            List<JsonObject> tips = store.all("tips");
            tips.sort(Comparator.comparingInt((JsonObject t) -> num(str(t, "seq"))).reversed());
            int size = num(r.get("listCnt")) > 0 ? num(r.get("listCnt")) : 30;
            JsonArray communities = new JsonArray();
            for (JsonObject tip : JsonApi.page(tips, Math.max(1, num(r.get("page"))), size)) {
                JsonObject poi = store.first("pois", "id", str(tip, "pdId"));
                JsonObject writer = places.profile(str(tip, "deviceId"));
                JsonArray images = new JsonArray();
                if (tip.has("tipImgs")) {
                    tip.getAsJsonArray("tipImgs").forEach(i -> images.add(str(i.getAsJsonObject(), "image")));
                }
                JsonObject item = record("seq", str(tip, "seq"), "title", poi == null ? "" : str(poi, "name"), "text", str(tip, "content"),
                        "nickName", str(writer, "nickname"), "pdId", str(tip, "pdId"), "pdName", poi == null ? "" : str(poi, "name"),
                        // yyyyMMddHHmmss: the feed groups its days by the first eight characters
                        "regDate", str(tip, "regDate").replaceAll("\\D", ""), "writerThumbnail", str(writer, "profileThumbnail"));
                item.addProperty("imageCnt", images.size());
                item.add("imageList", images);
                communities.add(item);
            }
            JsonObject body = body("communities", communities);
            body.addProperty("listCnt", tips.size());
            return json(body);
        });
        server.route("/api/v2/getNewTalkList", r -> {
            // the chat's public messages after the last one the app has shown
            JsonObject body = new JsonObject();
            body.addProperty("listCnt", store.find("messages", m -> num(str(m, "id")) > num(r.get("lastTalkSeq")) && str(m, "toDeviceId").isEmpty()).size());
            return json(body);
        });
        // get2(): stations, stops and places
        server.route("/api/v2/getMappinBanner", r -> json(body("mappin",
                Store.array(server.hosted(store.where("mappins", "cityCd", r.get("location")), "thmnlFilePath", "mappinImgFile")))));
        server.route("/api/v2/getSubwayStationInfo", r -> {
            JsonObject station = store.first("stations", "stationID", r.get("stationId"));
            return station == null ? json(404, null) : json(body("result", stop(station, "0", r, r.get("lon"), r.get("lat"))));
        });
        server.route("/api/v2/getFavoritesSubwayCount", r -> {
            JsonObject body = new JsonObject();
            List<JsonObject> all = store.find("favorites", f -> str(f, "tt").equals("0") && str(f, "sid").equals(r.get("stationId")));
            body.addProperty("favorCnt", String.valueOf(all.size()));
            body.addProperty("favorYn", all.stream().anyMatch(f -> str(f, "memberId").equals(r.member())) ? "Y" : "N");
            return json(body);
        });
        server.route("/api/v2/getBusDetailList", r -> {
            JsonObject stop = store.first("busStations", "stationID", r.get("stationId"));
            return stop == null ? json(404, null) : json(body("busDetailList", stop(stop, "2", r, r.get("lon"), r.get("lat"))));
        });
        server.route("/api/v2/getAirportBusDetailList", r -> {
            JsonObject stop = store.first("airportBusStations", "stationID", r.get("stationId"));
            if (stop == null) {
                return json(404, null);
            }
            JsonObject detail = stop(stop, "6", r, r.get("lon"), r.get("lat"));
            JsonArray lanes = new JsonArray();
            for (JsonObject bus : store.all("airportBuses")) {
                if (airportStops(bus).stream().anyMatch(s -> str(s, "stationID").equals(str(stop, "stationID")))) {
                    lanes.add(record("busID", str(bus, "busID"), "busNo", str(bus, "busNo"), "type", "5",
                            "busStartPoint", str(bus, "busStartPoint"), "busEndPoint", str(bus, "busEndPoint")));
                }
            }
            detail.add("lane", lanes);
            return json(body("busDetailList", detail));
        });
        server.route("/api/v2/getNearPlace", r -> {
            List<JsonObject> products = places.places(r, p -> str(p, "id").equals(r.get("pdId")) || p.get("distance").getAsDouble() <= NEAR);
            products.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
            List<JsonObject> stops = new ArrayList<>();
            store.all("busStations").forEach(s -> stops.add(publicPoi(s, 1, "2", r)));
            store.all("stations").forEach(s -> stops.add(publicPoi(s, 2, "0", r)));
            stops.removeIf(s -> s.get("distance").getAsDouble() > NEAR);
            stops.sort(Comparator.comparingDouble(s -> s.get("distance").getAsDouble()));
            // the nearest bus stop and the nearest station
            JsonArray nearest = new JsonArray();
            for (int stationClass = 1; stationClass <= 2; stationClass++) {
                int c = stationClass;
                stops.stream().filter(s -> s.get("stationClass").getAsInt() == c).findFirst().ifPresent(nearest::add);
            }
            JsonObject body = body("productList", Store.array(products));
            body.add("publicPoiList", Store.array(stops));
            body.add("nearPublicPoiList", nearest);
            return json(body);
        });
        // get2(): airport buses
        server.route("/api/v2/getAirportBusList", r -> {
            JsonArray buses = new JsonArray(), attractions = new JsonArray();
            for (JsonObject bus : store.all("airportBuses")) {
                buses.add(record("busID", str(bus, "busID"), "busNo", str(bus, "busNo"), "arsId", "",
                        "busStartPoint", str(bus, "busStartPoint"), "busEndPoint", str(bus, "busEndPoint")));
                // a place near one of its stops is an attraction the bus serves, at the nearest stop
                for (JsonObject poi : store.all("pois")) {
                    JsonObject stop = nearest(airportStops(bus), d(str(poi, "lng")), d(str(poi, "lat")));
                    if (distance(stop, "x", "y", str(poi, "lng"), str(poi, "lat")) <= NEAR) {
                        attractions.add(record("ibName", str(poi, "name"), "busNo", str(bus, "busNo"), "arsId", str(stop, "arsID")));
                    }
                }
            }
            JsonObject body = body("airportBusList", buses);
            body.add("attractionsList", attractions);
            return json(body);
        });
        server.route("/api/v2/getAirportBusSearchList", r -> {
            String keyword = r.get("keyword");
            JsonArray found = new JsonArray();
            for (JsonObject bus : store.find("airportBuses", b -> contains(b, "busNo", keyword) || contains(b, "busStartPoint", keyword)
                    || contains(b, "busEndPoint", keyword))) {
                found.add(record("type", "2", "busID", str(bus, "busID"), "busNo", str(bus, "busNo"),
                        "busStartPoint", str(bus, "busStartPoint"), "busEndPoint", str(bus, "busEndPoint")));
            }
            for (JsonObject stop : store.find("airportBusStations", s -> contains(s, "stationName", keyword) || contains(s, "stationNameKor", keyword))) {
                found.add(record("type", "1", "stationID", str(stop, "stationID"), "stationName", str(stop, "stationName"),
                        "x", str(stop, "x"), "y", str(stop, "y")));
            }
            return json(body("airportBusList", found));
        });
        server.route("/api/v2/getAirportBusLaneDetail", r -> {
            JsonObject bus = store.first("airportBuses", "busID", r.get("busID"));
            if (bus == null) {
                return json(404, null);
            }
            JsonObject result = bus.deepCopy();
            result.remove("stops");
            result.add("airportBusStationArrayList", Store.array(airportStops(bus)));
            // the request names no member: the line shows as a favourite while anyone keeps it
            List<JsonObject> favorites = store.find("favorites", f -> str(f, "tt").equals("5") && str(f, "sid").equals(str(bus, "busID")));
            result.addProperty("favorCnt", String.valueOf(favorites.size()));
            result.addProperty("favorYn", favorites.isEmpty() ? "N" : "Y");
            return json(body("result", result));
        });
        server.route("/api/v2/searchByNearAirportBus", r -> {
            JsonObject bus = store.first("airportBuses", "busID", r.get("busID"));
            JsonObject stop = bus == null ? null : airportStops(bus).stream().filter(s -> distance(s, "x", "y", r.get("lng"), r.get("lat")) <= NEAR)
                    .min(Comparator.comparingDouble(s -> distance(s, "x", "y", r.get("lng"), r.get("lat")))).orElse(null);
            // 908: none of the bus's stops is near
            return stop == null ? json(908, null) : json(body("busNearInfo", stop));
        });
        server.route("/api/v2/getPOIDetail", r -> {
            JsonObject poi = store.first("pois", "id", r.get("pdId"));
            if (poi == null) {
                return json(404, null);
            }
            if (!r.member().isEmpty()) {
                store.add("poiViews", record("member", r.member(), "pdId", r.get("pdId"), "seq", String.valueOf(store.nextId("poiViews", "seq"))));
            }
            JsonObject place = places.place(poi, r);
            JsonObject body = record("addr", str(poi, "addr"), "favorYn", str(place, "favorYn"),
                    "dis", String.valueOf((int) distance(poi, "lng", "lat", r.get("myLng"), r.get("myLat"))));
            body.addProperty("favorCnt", place.get("favorCnt").getAsInt());
            return json(body);
        });
        server.route("/api/v2/callLatestPoiList", r -> {
            List<JsonObject> views = mine("poiViews", r);
            JsonArray list = new JsonArray();
            List<String> seen = new ArrayList<>();
            for (int i = views.size() - 1; i >= 0; i--) {
                JsonObject poi = store.first("pois", "id", str(views.get(i), "pdId"));
                if (poi != null && !seen.contains(str(poi, "id"))) {
                    seen.add(str(poi, "id"));
                    list.add(record("pdId", str(poi, "id"), "latestName", str(poi, "name"), "name", str(poi, "name"), "thumbImg", str(poi, "thumbImg"),
                            "navi", str(poi, "navi"), "addr", str(poi, "addr"), "localAddr", str(poi, "localAddr"), "lat", str(poi, "lat"),
                            "lng", str(poi, "lng"), "cateNo", str(poi, "cateNo"), "distance", "0"));
                }
            }
            return json(body("latestPoiList", list));
        });
        server.route("/api/v2/callRecommendList", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : store.find("pois", p -> Store.matches(p, "cityCd", r.get("location")) && num(str(p, "recom")) > 0)) {
                list.add(record("pdId", str(p, "id"), "name", str(p, "name"), "addr", str(p, "addr"), "navi", str(p, "navi"), "thumbImg", str(p, "thumbImg")));
            }
            return json(body("contsList", list));
        });
        server.route("/api/v2/callRecommendNewList", r -> {
            JsonObject body = body("ctgryList", Store.array(store.where("recommendCategories", "cityCd", r.get("location"))));
            JsonArray themes = new JsonArray();
            store.where("themeCates", "cityCd", r.get("location")).forEach(t -> themes.add(record("cateId", str(t, "cateId"),
                    "themeName", str(t, "themeName"), "thumbImg", str(t, "thumbImg"), "defSortKey", str(t, "DefsortKey"), "linkType", "", "linkValue", "")));
            body.add("themeCtgryList", themes);
            return json(body);
        });
        // get2(): search and routes
        server.route("/api/v2/getSearchRecommandList", r -> {
            if (r.get("searchTerm").isEmpty()) {
                // the search screen's rankings ("keyword" names the tab): "1" the popular stations by
                // their clicks, "0" what the recommended keywords find
                JsonObject ranking = search(r, "", 1);
                JsonArray list = ranking.getAsJsonArray("searchList");
                if (r.get("keyword").equals("1")) {
                    List<JsonObject> popular = store.all("rcmdStations");
                    popular.sort(Comparator.comparingInt((JsonObject c) -> num(str(c, "click"))).reversed());
                    for (JsonObject c : popular) {
                        store.where("stations", "stationID", str(c, "scode")).forEach(st -> list.add(stationItem(st)));
                    }
                } else {
                    for (JsonObject k : store.all("keywords")) {
                        search(r, str(k, "text"), 1).getAsJsonArray("searchList").forEach(list::add);
                    }
                }
                return json(ranking);
            }
            // the search tabs: the tab's kind of place in searchTerm (2 areas, 3 places, 4 food, a
            // place's "kind"), the city in source, the device's latitude in selYn and its longitude
            // in stationId; the city's places of that kind, nearest first
            String lat = r.get("selYn"), lng = r.get("stationId");
            List<JsonObject> found = store.find("pois", p -> str(p, "kind").equals(r.get("searchTerm")) && Store.matches(p, "cityCd", r.get("source")));
            found.sort(Comparator.comparingDouble(p -> distance(p, "lng", "lat", lng, lat)));
            JsonArray list = new JsonArray();
            for (JsonObject p : found) {
                JsonObject item = record("id", str(p, "id"), "name", str(p, "name"), "summary", str(p, "summary"), "thumbImg", str(p, "thumbImg"),
                        "nearStationName", str(p, "nearStationName"), "latit", str(p, "lat"), "lngit", str(p, "lng"));
                item.addProperty("distance", distance(p, "lng", "lat", lng, lat));
                list.add(item);
            }
            JsonObject body = body("searchRecommendList", new JsonArray());
            body.add("hotplaceList", list);
            return json(body);
        });
        server.route("/api/v2/getUnifiedSearchList", r -> json(search(r, r.get("keyword"), Math.max(1, num(r.get("page"))))));
        server.route("/api/v2/postSearchCurrentLocation", r -> {
            String[] lngLat = (r.get("location") + ",").split(",", -1);
            if (lngLat[0].isEmpty() || lngLat[1].isEmpty()) {
                // no position given (the app sends "," without a fix)
                return json(400, null);
            }
            List<JsonObject> near = new ArrayList<>();
            for (JsonObject p : store.all("pois")) {
                near.add(record("id", str(p, "id"), "keyword", str(p, "name"), "poi", str(p, "name"), "type", "4",
                        "lat", str(p, "lat"), "lng", str(p, "lng"), "oldAddr", str(p, "localAddr"), "roadNameAddr", str(p, "addr")));
            }
            for (JsonObject s : store.all("stations")) {
                near.add(record("id", str(s, "stationID"), "keyword", str(s, "stationName"), "poi", str(s, "stationName"), "type", "2",
                        "lat", str(s, "y"), "lng", str(s, "x"), "oldAddr", "", "roadNameAddr", ""));
            }
            near.sort(Comparator.comparingDouble(p -> distance(p, "lng", "lat", lngLat[0], lngLat[1])));
            JsonObject body = body("location", near.isEmpty() ? new JsonObject() : near.get(0));
            body.add("poiList", Store.array(near.subList(0, Math.min(near.size(), 10))));
            return json(body);
        });
        server.route("/api/v2/postSearchPubTransPath", r -> {
            JsonObject path = path(d(r.get("sx")), d(r.get("sy")), d(r.get("ex")), d(r.get("ey")));
            JsonObject body = new JsonObject();
            body.addProperty("searchType", 0);
            body.addProperty("subwayBusCount", 0);
            body.addProperty("subwayCount", 1);
            body.addProperty("busCount", 0);
            body.add("path", Store.array(List.of(path)));
            for (String none : new String[]{"trainRequest", "exOutBusRequest", "airRequest"}) {
                JsonObject request = body("obj", new JsonArray());
                request.addProperty("count", 0);
                body.add(none, request);
            }
            return json(body);
        });
        server.route("/api/v2/postSearchPubTransDirectPathDetail", r -> {
            JsonObject start = path(d(r.get("sx")), d(r.get("sy")), d(r.get("ax1")), d(r.get("ay1")));
            JsonObject end = path(d(r.get("ax2")), d(r.get("ay2")), d(r.get("ex")), d(r.get("ey")));
            start.add("subPaths", start.remove("subPathList"));
            end.add("subPaths", end.remove("subPathList"));
            JsonObject body = body("start", start);
            body.add("end", end);
            return json(body);
        });
        // get2(): favourites
        server.route("/api/v2/insertFavoritesTransportation|/api/v2/insertFavoritesRoute", r -> {
            boolean route = r.exchange.getRequestURI().getPath().endsWith("Route");
            // insertFavoritesTransportation's fields come in two orders: FavoritePresenter (through
            // FavoritesRepository) sends sid the id, eid the longitude, via the latitude, snm the name,
            // enm the address, tt the type; the screens calling it directly send sid the id, eid the
            // type, via the name, snm another id, enm the longitude, tt the latitude. A type is a key
            // of GROUPS, a coordinate is not.
            boolean direct = GROUPS.containsKey(r.get("eid"));
            String tt = route ? "3" : direct ? r.get("eid") : r.get("tt");
            String sid = route ? r.get("startLoc") + ">" + r.get("endLoc") : r.get("sid");
            if (r.member().isEmpty() || sid.isEmpty()) {
                return json(400, null);
            }
            List<JsonObject> kept = store.find("favorites", f -> str(f, "memberId").equals(r.member()) && str(f, "tt").equals(tt) && str(f, "sid").equals(sid));
            if (!route && !kept.isEmpty()) {
                // sent again for a kept stop or line: it is taken off (a toggle)
                store.remove("favorites", "favoritesId", str(kept.get(0), "favoritesId"));
            } else if (kept.isEmpty()) {
                JsonObject favorite = route ? r.params() : direct ? record("langSelCd", r.get("langSelCd"), "memberId", r.member(),
                        "snm", r.get("via"), "sx", r.get("enm"), "sy", r.get("tt"))
                        : record("langSelCd", r.get("langSelCd"), "memberId", r.member(), "snm", r.get("snm"), "enm", r.get("enm"),
                        "sx", r.get("eid"), "sy", r.get("via"));
                favorite.addProperty("tt", tt);
                favorite.addProperty("sid", sid);
                favorite.addProperty("favoritesId", String.valueOf(store.nextId("favorites", "favoritesId")));
                favorite.addProperty("regDate", Store.now());
                store.add("favorites", favorite);
            }
            return json(null);
        });
        server.route("/api/v2/getFavoritesTransportation", r -> {
            JsonObject groups = new JsonObject();
            for (String group : new String[]{"subway", "bus", "busstation", "mapPoi", "route"}) {
                groups.add(group, new JsonArray());
            }
            List<JsonObject> mine = mine("favorites", r);
            for (JsonObject f : mine) {
                groups.getAsJsonArray(GROUPS.getOrDefault(str(f, "tt"), "mapPoi")).add(favorite(f));
            }
            JsonObject body = body("favorites", groups);
            body.addProperty("favorCnt", String.valueOf(mine.size()));
            return json(body);
        });
        server.route("/api/v2/getFavoritesAirportBus", r -> {
            JsonArray list = new JsonArray();
            mine("favorites", r).stream().filter(f -> str(f, "tt").equals("5")).forEach(f -> list.add(favorite(f)));
            return json(body("favorites", list));
        });
        server.route("/api/v2/deleteFavorites2", r -> {
            // one id or several joined by commas, each possibly as "type|id" (airport bus and bus lines)
            List<String> ids = new ArrayList<>();
            for (String id : (r.get("id").isEmpty() ? r.get("otherId") : r.get("id")).split(",")) {
                ids.add(id.replaceAll(".*\\|", ""));
            }
            ids.remove("");
            boolean all = r.get("isAll").equals("1");
            if (r.member().isEmpty() || !all && ids.isEmpty()) {
                return json(400, null);
            }
            int removed = 0;
            for (JsonObject f : mine("favorites", r)) {
                if (str(f, "tt").equals(r.get("tt")) && (all || ids.contains(str(f, "sid")) || ids.contains(str(f, "favoritesId")))) {
                    removed += store.remove("favorites", "favoritesId", str(f, "favoritesId"));
                }
            }
            return json(removed == 0 ? 404 : 200, null);
        });
        server.route("/api/v2/getFavoritesPlace", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject p : places.places(r, p -> str(p, "favorYn").equals("Y"))) {
                list.add(record("id", str(p, "id"), "name", str(p, "name"), "summary", str(p, "summary"), "thumbImg", str(p, "thumbImg"),
                        "distance", String.valueOf((int) p.get("distance").getAsDouble()), "viewType", str(p, "viewType")));
            }
            return json(body("poiList", list));
        });
        server.route("/api/v2/addFavoritesPlace", r -> {
            if (r.member().isEmpty() || r.get("pdId").isEmpty()) {
                return json(400, null);
            }
            if (store.remove("poiFavorites", "member", r.member(), "pdId", r.get("pdId")) == 0) {
                store.add("poiFavorites", record("member", r.member(), "pdId", r.get("pdId"), "seq", String.valueOf(store.nextId("poiFavorites", "seq"))));
            }
            JsonObject body = new JsonObject();
            body.addProperty("favorCnt", store.where("poiFavorites", "pdId", r.get("pdId")).size());
            return json(body);
        });
        server.route("/api/v2/deleteFavoritesPlace", r -> {
            boolean all = r.get("isAll").equals("1");
            if (r.member().isEmpty() || !all && r.get("pdId").isEmpty()) {
                return json(400, null);
            }
            store.remove("poiFavorites", "member", r.member(), "pdId", all ? "" : r.get("pdId"));
            return json(null);
        });
    }

    /** The asking member's records of a table (field "member" or "memberId"). */
    private List<JsonObject> mine(String table, AppServer.Req r) {
        String member = r.member();
        return member.isEmpty() ? List.of() : store.find(table, f -> member.equals(str(f, "member")) || member.equals(str(f, "memberId")));
    }

    /** A stored favourite as the app lists it (Trans, Route or the airport bus item). */
    private static JsonObject favorite(JsonObject f) {
        String name = !str(f, "snm").isEmpty() ? str(f, "snm") : !str(f, "via").isEmpty() ? str(f, "via") : str(f, "startLoc");
        JsonObject item = record("favoritesId", str(f, "favoritesId"), "fptId", str(f, "sid"), "name", name, "poi", name,
                "addr", str(f, "enm"), "latit", str(f, "sy"), "lngit", str(f, "sx"), "type", str(f, "tt"), "regDate", str(f, "regDate"));
        if (str(f, "tt").equals("3")) {
            item.addProperty("name", str(f, "startLoc") + " - " + str(f, "endLoc"));
            item.addProperty("dptPoi", str(f, "startLoc"));
            item.addProperty("avlPoi", str(f, "endLoc"));
        }
        return item;
    }

    /** A station or bus stop answered with the member's favourite state and the distance to lon/lat. */
    private JsonObject stop(JsonObject stop, String tt, AppServer.Req r, String lon, String lat) {
        JsonObject result = stop.deepCopy();
        List<JsonObject> favorites = store.find("favorites", f -> str(f, "tt").equals(tt) && str(f, "sid").equals(str(stop, "stationID")));
        result.addProperty("favorCnt", String.valueOf(favorites.size()));
        result.addProperty("favorYn", favorites.stream().anyMatch(f -> str(f, "memberId").equals(r.member()) && !r.member().isEmpty()) ? "Y" : "N");
        result.addProperty("distance", String.valueOf((int) distance(stop, "x", "y", lon, lat)));
        return result;
    }

    /** A station (class 2, favourite type 0) or a bus stop (class 1, type 2) as NearQuestInfo lists it. */
    private JsonObject publicPoi(JsonObject station, int stationClass, String tt, AppServer.Req r) {
        JsonObject poi = stop(station, tt, r, r.get("lng"), r.get("lat"));
        poi.addProperty("stationClass", stationClass);
        poi.addProperty("laneName", str(station, "line"));
        poi.addProperty("favCnt", str(poi, "favorCnt"));
        return poi;
    }

    /** The stops of an airport bus in its order, both ways, each with its stationDirection (1 or 2). */
    private List<JsonObject> airportStops(JsonObject bus) {
        List<JsonObject> stops = new ArrayList<>();
        for (JsonElement at : bus.getAsJsonArray("stops")) {
            JsonObject stop = store.first("airportBusStations", "stationID", str(at.getAsJsonObject(), "stationID"));
            if (stop != null) {
                stop = stop.deepCopy();
                stop.add("stationDirection", at.getAsJsonObject().get("stationDirection"));
                stops.add(stop);
            }
        }
        return stops;
    }

    /** A station as a search result. */
    private static JsonObject stationItem(JsonObject s) {
        return record("poi", str(s, "stationName"), "addr", "Line " + str(s, "line"), "arsID", "", "connType", "", "latit", str(s, "y"),
                "lngit", str(s, "x"), "pdId", str(s, "stationID"), "type", "2", "tabType", "0");
    }

    /** Stations, bus stops and places whose names hold the keyword (SearchInfo's body), 20 a page. */
    private JsonObject search(AppServer.Req r, String keyword, int page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject s : store.find("stations", s -> contains(s, "stationName", keyword) || contains(s, "stationNameKor", keyword))) {
            found.add(stationItem(s));
        }
        for (JsonObject s : store.find("busStations", s -> contains(s, "stationName", keyword) || contains(s, "stationNameKor", keyword))) {
            found.add(record("poi", str(s, "stationName"), "addr", "", "arsID", str(s, "arsID"), "connType", "", "latit", str(s, "y"),
                    "lngit", str(s, "x"), "pdId", str(s, "stationID"), "type", "1", "tabType", "1"));
        }
        JsonArray hot = new JsonArray();
        for (JsonObject p : store.find("pois", p -> contains(p, "name", keyword))) {
            found.add(record("poi", str(p, "name"), "addr", str(p, "addr"), "arsID", "", "connType", "", "latit", str(p, "lat"),
                    "lngit", str(p, "lng"), "pdId", str(p, "id"), "type", "4", "tabType", "2"));
            hot.add(record("id", str(p, "id"), "name", str(p, "name"), "latit", str(p, "lat"), "lngit", str(p, "lng")));
        }
        JsonObject groups = new JsonObject();
        for (String group : new String[]{"subway", "bus", "busstation", "mapPoi"}) {
            groups.add(group, new JsonArray());
        }
        mine("favorites", r).stream().filter(f -> !str(f, "tt").equals("3"))
                .forEach(f -> groups.getAsJsonArray(GROUPS.getOrDefault(str(f, "tt"), "mapPoi")).add(favorite(f)));
        JsonObject body = body("searchList", Store.array(JsonApi.page(found, page, 20)));
        body.add("searchRecommendList", new JsonArray());
        body.add("hotplaceList", hot);
        body.add("favorites", groups);
        return body;
    }

    /**
     * The quickest way between two points (x longitude, y latitude) over the seeded stations: walk
     * to the nearest station, ride (RIDE minutes a station), change where a station of the same
     * name stands on another line (TRANSFER minutes), walk from the station nearest the end.
     * Answered as a PubTransPathInfo path: {info, subPathList} (trafficType 1 subway, 3 walk).
     */
    private JsonObject path(double sx, double sy, double ex, double ey) {
        List<JsonObject> stations = store.all("stations");
        String fromName = str(nearest(stations, sx, sy), "stationNameKor"), toName = str(nearest(stations, ex, ey), "stationNameKor");
        Map<JsonObject, Integer> time = new HashMap<>();
        Map<JsonObject, JsonObject> before = new HashMap<>();
        PriorityQueue<JsonObject> queue = new PriorityQueue<>(Comparator.comparingInt(time::get));
        for (JsonObject start : stations) {
            if (str(start, "stationNameKor").equals(fromName)) {
                time.put(start, 0);
                queue.add(start);
            }
        }
        while (!queue.isEmpty()) {
            JsonObject at = queue.poll();
            for (JsonObject next : stations) {
                boolean ride = str(next, "line").equals(str(at, "line")) && Math.abs(num(str(next, "order")) - num(str(at, "order"))) == 1;
                boolean change = !str(next, "line").equals(str(at, "line")) && str(next, "stationNameKor").equals(str(at, "stationNameKor"));
                int t = time.get(at) + (ride ? RIDE : TRANSFER);
                if ((ride || change) && t < time.getOrDefault(next, Integer.MAX_VALUE)) {
                    time.put(next, t);
                    before.put(next, at);
                    queue.remove(next);
                    queue.add(next);
                }
            }
        }
        // the end's station of that name reached first (unreached: the walk alone)
        JsonObject to = stations.stream().filter(s -> str(s, "stationNameKor").equals(toName))
                .min(Comparator.comparingInt(s -> time.getOrDefault(s, Integer.MAX_VALUE))).orElseThrow();
        List<JsonObject> chain = new ArrayList<>();
        for (JsonObject at = to; at != null; at = before.get(at)) {
            chain.add(0, at);
        }
        JsonObject from = chain.get(0);
        JsonArray subPaths = new JsonArray();
        int walked = walk(subPaths, sx, sy, from, from);
        int minutes = walked / WALK, rides = 0;
        for (int i = 0; i < chain.size(); ) {
            int j = i;
            while (j + 1 < chain.size() && str(chain.get(j + 1), "line").equals(str(chain.get(i), "line"))) {
                j++;
            }
            if (i > 0) {
                // a change of lines at one station
                walk(subPaths, d(str(chain.get(i), "x")), d(str(chain.get(i), "y")), chain.get(i - 1), chain.get(i));
                minutes += TRANSFER;
            }
            if (j > i) {
                subPaths.add(ride(chain.get(i), chain.get(j), j - i, chain.subList(i, j + 1)));
                minutes += (j - i) * RIDE;
                rides++;
            }
            i = j + 1;
        }
        int end = walk(subPaths, ex, ey, to, to);
        JsonObject last = subPaths.get(subPaths.size() - 1).getAsJsonObject();
        last.add("startName", last.remove("endName"));
        last.add("startID", last.remove("endID"));
        last.addProperty("endName", "");
        last.addProperty("endID", "");
        walked += end;
        minutes += end / WALK;
        JsonObject info = record("firstStartStation", str(from, "stationName"), "lastEndStation", str(to, "stationName"));
        info.addProperty("totalTime", minutes);
        info.addProperty("totalWalk", walked);
        info.addProperty("payment", rides > 0 ? FARE : 0);
        info.addProperty("busTransitCount", 0);
        // the app shows the sum of the two counts as the transfers: the changes between rides
        info.addProperty("subwayTransitCount", Math.max(0, rides - 1));
        JsonObject path = body("info", info);
        path.add("subPathList", subPaths);
        return path;
    }

    /** Adds a walk between a point and a station, or a change between two stations; returns its metres. */
    private static int walk(JsonArray subPaths, double x, double y, JsonObject from, JsonObject station) {
        int metres = (int) distance(station, "x", "y", String.valueOf(x), String.valueOf(y));
        boolean change = from != station;
        JsonObject walk = record("startName", change ? str(from, "stationName") : "", "startID", change ? str(from, "stationID") : "0",
                "endName", str(station, "stationName"), "endID", str(station, "stationID"), "way", "", "door", "");
        walk.addProperty("trafficType", 3);
        walk.addProperty("sectionTime", change ? TRANSFER : metres / WALK);
        walk.addProperty("stationCount", 0);
        walk.addProperty("distance", metres);
        walk.add("lane", new JsonArray());
        subPaths.add(walk);
        return metres;
    }

    private static JsonObject ride(JsonObject start, JsonObject end, int stops, List<JsonObject> stations) {
        JsonObject ride = record("startName", str(start, "stationName"), "startID", str(start, "stationID"), "endName", str(end, "stationName"),
                "endID", str(end, "stationID"), "way", str(end, "stationName"), "door", "");
        int metres = 0;
        for (int k = 1; k < stations.size(); k++) {
            metres += (int) distance(stations.get(k), "x", "y", str(stations.get(k - 1), "x"), str(stations.get(k - 1), "y"));
        }
        ride.addProperty("trafficType", 1);
        ride.addProperty("sectionTime", stops * RIDE);
        ride.addProperty("stationCount", stops);
        ride.addProperty("distance", metres);
        ride.addProperty("startX", d(str(start, "x")));
        ride.addProperty("startY", d(str(start, "y")));
        ride.addProperty("endX", d(str(end, "x")));
        ride.addProperty("endY", d(str(end, "y")));
        JsonObject lane = record("name", "Line " + str(start, "line"), "busNo", "", "busID", "");
        // a subway lane has type 0 (a bus lane its bus type) and the line in subwayCode
        lane.addProperty("type", 0);
        lane.addProperty("subwayCode", num(str(start, "line")));
        ride.add("lane", Store.array(List.of(lane)));
        return ride;
    }

    private static JsonObject nearest(List<JsonObject> stations, double x, double y) {
        return stations.stream().min(Comparator.comparingDouble(s -> distance(s, "x", "y", String.valueOf(x), String.valueOf(y)))).orElseThrow();
    }

    /** Compares dotted version numbers part by part ("1.10" after "1.9"). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static boolean contains(JsonObject record, String field, String keyword) {
        return !keyword.isEmpty() && str(record, field).toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }
}
