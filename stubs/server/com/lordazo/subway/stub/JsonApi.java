/*
 * Stand-in for the app's JSON API (/api/..., the envelope {header:{statusCode}, body}) that the older
 * activities and tasks call through CommOpenAPI.HTTP, and for the web pages they load in WebViews
 * (/mobile/..., /talk/bbs/...). Places, tips, favourites, profiles, the talk board, talk images and
 * banners live in the Store's tables; what the app posts is stored there and read back filtered by
 * the request's parameters. A place's favourite and reply counts and a tip's likes are counted from
 * the stored favourites, tips and likes.
 */
package com.lordazo.subway.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static com.lordazo.subway.stub.AppServer.body;
import static com.lordazo.subway.stub.AppServer.json;
import static com.lordazo.subway.stub.Store.num;
import static com.lordazo.subway.stub.Store.record;
import static com.lordazo.subway.stub.Store.str;

/**
 * Registers every route on the AppServer when constructed, then builds WebPages with this
 * instance, which reuses profile, place and hotPlaceLists. Handlers read request fields with
 * r.get, change Store records in place (profiles, members, tips) and answer through json and body.
 * The favourite and like routes first try to remove the device's matching row and add one only
 * when nothing was removed, so a second call undoes the first. place() and tips() work on deep
 * copies, so the stored places and tips never gain counts, distance or writer fields; posts()
 * instead sets the writer fields on the records the Store returns. Writer lookups go through
 * profile(), which adds a blank profile for any device that has none yet, so listing tips, images
 * or posts can add profiles. page() clamps both ends of its range: page 0 or below gives page 1,
 * and a page past the end is empty.
 */
class JsonApi {
    /** Posts per page of the board list. */
    static final int BBS_PAGE = 40;
    /** Images per page of the talk image list; the board preview shows the first ones. */
    static final int IMAGE_PAGE = 20;
    static final int PREVIEW = 4;

    private final AppServer server;
    private final Store store;

    JsonApi(AppServer server) {
        this.server = server;
        this.store = server.store;
        // profile and nickname
        server.route("/api/profile", r -> json(body("profile", profile(r.get("deviceId")))));
        server.route("/api/profile/nickname", this::nickname);
        server.route("/api/profile/image", r -> {
            JsonObject profile = profile(r.get("deviceId"));
            String image = r.files.containsKey("profileImgFile") ? server.keep(r.files.get("profileImgFile").get(0)) : r.get("thumbImgFile");
            if (!r.get("nickname").isEmpty()) {
                profile.addProperty("nickname", r.get("nickname"));
            }
            profile.addProperty("profileImg", image);
            profile.addProperty("profileThumbnail", image);
            // a logged-in member's account shows it too
            JsonObject member = r.get("memberId").isEmpty() ? null : store.first("members", "memberId", r.get("memberId"));
            if (member != null) {
                member.addProperty("profile", image);
                member.addProperty("thumbnail", image);
            }
            return json(body("profile", profile));
        });
        server.route("/api/config/chat/push", r -> {
            profile(r.get("deviceId")).addProperty("chatPushOn", r.get("chatPushOn"));
            return json(null);
        });
        // logs and clicks
        server.route("/api/log/pv|/api/hotPlace/banner/click|/api/product/favorite", r -> {
            store.add("logs", record("path", r.exchange.getRequestURI().getPath(), "deviceId", r.get("deviceId"),
                    "pageCd", r.get("pageCd"), "val", r.get("val"), "bannerId", r.get("bannerId"), "productId", r.get("productId")));
            return json(null);
        });
        // places
        server.route("/api/hotPlace", this::hotPlaces);
        server.route("/api/hotPlace/near", r -> {
            List<JsonObject> near = places(r, p -> p.get("distance").getAsDouble() <= num(r.get("distance")));
            near.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
            return json(body("productList", Store.array(near)));
        });
        server.route("/api/poi/(\\w+)", r -> {
            JsonObject poi = store.first("pois", "id", r.group(1));
            if (poi == null) {
                return json(404, null);
            }
            JsonObject place = place(poi, r);
            if (!r.get("memberId").isEmpty()) {
                // a member's view of a place, listed among the places seen lately
                store.add("poiViews", record("member", r.get("memberId"), "pdId", r.group(1), "seq", String.valueOf(store.nextId("poiViews", "seq"))));
            }
            JsonArray images = tipImages(r.group(1));
            place.addProperty("imgCnt", images.size());
            JsonObject body = body("poiInfo", place);
            body.add("tips", tips(r.group(1), r.get("deviceId")));
            body.add("tipImgs", images);
            body.add("mafengwo", poi.has("mafengwo") ? poi.get("mafengwo") : new JsonArray());
            return json(body);
        });
        server.route("/api/poi/(\\w+)/tips/\\d+", r -> json(body("tips", tips(r.group(1), r.get("deviceId")))));
        server.route("/api/poi/(\\w+)/images/\\d+", r -> json(body("tipImgs", tipImages(r.group(1)))));
        // favourite places
        server.route("/api/poi/favorite", r -> {
            String device = r.get("deviceId");
            if (device.isEmpty()) {
                return json(400, null);
            }
            if (store.remove("poiFavorites", "member", device, "pdId", r.get("pdId")) == 0) {
                store.add("poiFavorites", record("member", device, "pdId", r.get("pdId"), "seq", String.valueOf(store.nextId("poiFavorites", "seq"))));
            }
            JsonObject body = new JsonObject();
            body.addProperty("favorCnt", store.where("poiFavorites", "pdId", r.get("pdId")).size());
            return json(body);
        });
        server.route("/api/poi/favorites", r -> json(body("poiList", Store.array(places(r,
                p -> str(p, "favorYn").equals("Y"))))));
        server.route("/api/poi/favorites/delete", r -> {
            for (String pdId : r.get("pdIds").split(",")) {
                if (!pdId.isEmpty() && !r.get("deviceId").isEmpty()) {
                    store.remove("poiFavorites", "member", r.get("deviceId"), "pdId", pdId);
                }
            }
            return json(null);
        });
        // tips
        server.route("/api/poi/tip/like", r -> {
            String device = r.get("deviceId");
            if (device.isEmpty()) {
                return json(400, null);
            }
            if (store.remove("tipLikes", "member", device, "tipSeq", r.get("tipSeq")) == 0) {
                store.add("tipLikes", record("member", device, "tipSeq", r.get("tipSeq")));
            }
            return json(body("likeCnt", new JsonPrimitive(String.valueOf(store.where("tipLikes", "tipSeq", r.get("tipSeq")).size()))));
        });
        server.route("/api/poi/tip/delete", r -> r.get("deviceId").isEmpty() || store.remove("tips", "seq", r.get("tipSeq"), "deviceId", r.get("deviceId")) == 0
                ? json(403, null) : json(null));
        server.route("/api/poi/tip/write", r -> {
            JsonObject tip = store.add("tips", record("seq", String.valueOf(store.nextId("tips", "seq")), "pdId", r.get("pdId"),
                    "deviceId", r.get("deviceId"), "content", r.get("content"), "regDate", Store.now(), "recomm", "0"));
            tip.add("tipImgs", images(r, new JsonArray()));
            return json(body("tip", tip));
        });
        server.route("/api/poi/tip/modify", r -> {
            JsonObject tip = store.first("tips", "seq", r.get("tipSeq"), "deviceId", r.get("deviceId"));
            if (tip == null || r.get("deviceId").isEmpty()) {
                return json(403, null);
            }
            tip.addProperty("content", r.get("content"));
            JsonArray kept = new JsonArray();
            for (JsonElement image : tip.getAsJsonArray("tipImgs")) {
                if (!r.all("delImages").contains(str(image.getAsJsonObject(), "seq"))) {
                    kept.add(image);
                }
            }
            tip.add("tipImgs", images(r, kept));
            return json(body("tip", tip));
        });
        // the talk board and talk images
        server.route("/api/triptalk/banner", r -> {
            JsonObject banner = store.first("talkBanners", "langCd", r.get("langCd"));
            return banner == null ? json(404, null) : json(body("banner", server.hosted(banner, "bannerImg")));
        });
        server.route("/api/triptalk/image", r -> {
            String image = server.keep(r.files.getOrDefault("imgFile", List.of(new byte[0])).get(0));
            JsonObject record = store.add("talkImages", record("seq", String.valueOf(store.nextId("talkImages", "seq")),
                    "type", r.get("type").isEmpty() ? "1" : r.get("type"), "deviceId", r.get("deviceId"), "cityCd", "SE",
                    "image", image, "thumbnail", image, "regDate", Store.now()));
            return json(body("image", record));
        });
        server.route("/api/triptalk/image/list/(\\d+)/(\\d+)", r -> {
            List<JsonObject> images = store.where("talkImages", "type", r.group(1), "cityCd", r.get("cityCd"));
            JsonObject body = body("imgList", Store.array(page(images, num(r.group(2)), IMAGE_PAGE)));
            body.addProperty("totCnt", images.size());
            return json(body);
        });
        server.route("/api/triptalk/bbs/(\\d+)/(\\w+)", r -> {
            List<JsonObject> images = store.where("talkImages", "type", r.group(1), "cityCd", r.get("cityCd"));
            JsonObject body = body("cateList", Store.array(store.where("bbsCates", "type", r.group(1))));
            body.add("imgList", Store.array(page(images, 1, PREVIEW)));
            body.addProperty("imgRestCnt", Math.max(0, images.size() - PREVIEW));
            body.add("themeCateList", Store.array(store.where("themeCates", "cityCd", r.get("cityCd"))));
            body.add("bbsList", Store.array(page(posts(r.get("cityCd"), "0", "0"), 1, PREVIEW)));
            return json(body);
        });
        server.route("/api/triptalk/bbs/list/(\\w+)/(\\w+)/(\\d+)/(\\w+)", r -> json(body("bbsList",
                Store.array(page(posts(r.get("cityCd"), r.group(1), r.group(4)), num(r.group(3)), BBS_PAGE)))));
        server.route("/api/triptalk/bbs/images/(\\d+)", r -> {
            JsonObject post = store.first("bbs", "seq", r.group(1));
            return json(body("bbsImgList", post == null ? new JsonArray() : post.getAsJsonArray("images")));
        });
        server.route("/api/triptalk/bbs/write", r -> {
            JsonObject cate = store.first("bbsCates", "cateSeq", r.get("cateSeq"));
            JsonObject post = store.add("bbs", record("seq", String.valueOf(store.nextId("bbs", "seq")), "cateSeq", r.get("cateSeq"),
                    "cateName", cate == null ? "" : str(cate, "name"), "title", r.get("title"), "content", r.get("content"),
                    "deviceId", r.get("deviceId"), "cityCd", r.get("cityCd"), "regDate", Store.now(), "recom", "0", "recomCnt", "0", "replyCnt", "0"));
            JsonArray images = images(r, new JsonArray());
            post.add("images", images);
            post.addProperty("repThumbnail", images.isEmpty() ? "" : str(images.get(0).getAsJsonObject(), "thumbnail"));
            return json(body("bbs", post));
        });
        new WebPages(server, this);
    }

    /** The device's profile, made on first use. */
    JsonObject profile(String deviceId) {
        JsonObject profile = store.first("profiles", "deviceId", deviceId);
        if (profile == null) {
            profile = store.add("profiles", record("deviceId", deviceId, "nickname", "", "profileImg", "", "profileThumbnail", ""));
        }
        // answers to the device's questions (VOC) that it has not listed yet
        profile.addProperty("unreadCsCnt", String.valueOf(store.find("voc", v -> str(v, "device_id").equals(deviceId)
                && str(v, "is_answered").equals("Y") && !str(v, "read").equals("Y")).size()));
        return profile;
    }

    private AppServer.Reply nickname(AppServer.Req r) {
        String nickname = r.get("nickname").trim();
        if (nickname.isEmpty() || nicknameTaken(nickname, r.get("deviceId"), r.get("memberId"))) {
            return json(101, null);
        }
        JsonObject profile = profile(r.get("deviceId"));
        profile.addProperty("nickname", nickname);
        // a logged-in member's account takes it too
        JsonObject member = r.get("memberId").isEmpty() ? null : store.first("members", "memberId", r.get("memberId"));
        if (member != null) {
            member.addProperty("nickname", nickname);
        }
        return json(body("profile", profile));
    }

    /** True when another device's profile or another member has the nickname. */
    boolean nicknameTaken(String nickname, String deviceId, String memberId) {
        return !store.find("profiles", p -> nickname.equals(str(p, "nickname")) && !str(p, "deviceId").equals(deviceId)).isEmpty()
                || !store.find("members", m -> nickname.equals(str(m, "nickname")) && !str(m, "memberId").equals(memberId)).isEmpty();
    }

    /** The hot place list, its fields at the top level as the app reads them (plus the header). */
    private AppServer.Reply hotPlaces(AppServer.Req r) {
        JsonObject answer = hotPlaceLists(r, "pageNo");
        answer.add("header", body("statusCode", new JsonPrimitive(200)));
        return AppServer.Reply.of("application/json", answer.toString());
    }

    /**
     * Places of the request's city, category and area ("0": all), sorted by sortKey (2 favourites,
     * 3 distance, else recommended) and paged, with the city's banners, themes, category order and
     * areas.
     */
    JsonObject hotPlaceLists(AppServer.Req r, String pageParam) {
        List<JsonObject> list = places(r, p -> all(str(p, "cateId"), r.get("cateId")) && all(str(p, "areaId"), r.get("areaId")));
        switch (r.get("sortKey")) {
            case "2" -> list.sort(Comparator.comparingInt((JsonObject p) -> p.get("favCnt").getAsInt()).reversed());
            case "3" -> list.sort(Comparator.comparingDouble(p -> p.get("distance").getAsDouble()));
            default -> list.sort(Comparator.comparingInt((JsonObject p) -> num(str(p, "recom"))).reversed());
        }
        String city = r.get("cityCd");
        // a place is a plain row, without the banner image of a banner row
        list.forEach(p -> p.addProperty("bannerImg", ""));
        JsonObject lists = body("productList", Store.array(page(list, Math.max(1, num(r.get(pageParam))), BBS_PAGE)));
        lists.add("bannerList", Store.array(server.hosted(store.where("hotBanners", "cityCd", city), "bannerImg")));
        lists.add("themeCateList", Store.array(store.where("themeCates", "cityCd", city)));
        lists.add("cateOrderList", Store.array(store.where("cateOrder", "cityCd", city)));
        lists.add("areaList", Store.array(store.where("areas", "cityCd", city)));
        return lists;
    }

    /** Places of the request's city passing the filter, each a copy with the request's counts. */
    List<JsonObject> places(AppServer.Req r, Predicate<JsonObject> filter) {
        return store.where("pois", "cityCd", r.get("cityCd")).stream().map(p -> place(p, r)).filter(filter).collect(Collectors.toList());
    }

    /** A copy of the place with the counts the app shows, for the asking device and position. */
    JsonObject place(JsonObject poi, AppServer.Req r) {
        JsonObject place = poi.deepCopy();
        int favorites = store.where("poiFavorites", "pdId", str(poi, "id")).size();
        place.addProperty("favCnt", favorites);
        place.addProperty("favorCnt", favorites);
        place.addProperty("replyCnt", store.where("tips", "pdId", str(poi, "id")).size());
        place.addProperty("favorYn", r.member().isEmpty() || store.first("poiFavorites", "pdId", str(poi, "id"), "member", r.member()) == null ? "N" : "Y");
        place.addProperty("distance", Store.distance(poi, "lng", "lat", r.get("lng"), r.get("lat")));
        return place;
    }

    /** The place's tips, newest first, with their writers and the asking device's likes. */
    private JsonArray tips(String pdId, String deviceId) {
        JsonArray tips = new JsonArray();
        List<JsonObject> list = store.where("tips", "pdId", pdId);
        list.sort(Comparator.comparingInt((JsonObject t) -> num(str(t, "seq"))).reversed());
        for (JsonObject stored : list) {
            JsonObject tip = stored.deepCopy();
            JsonObject writer = profile(str(stored, "deviceId"));
            tip.addProperty("writerDeviceId", str(stored, "deviceId"));
            tip.addProperty("writerNickname", str(writer, "nickname"));
            tip.addProperty("writerImage", str(writer, "profileImg"));
            tip.addProperty("writerThumbnail", str(writer, "profileThumbnail"));
            tip.addProperty("likeCnt", String.valueOf(store.where("tipLikes", "tipSeq", str(stored, "seq")).size()));
            tip.addProperty("likeYn", deviceId.isEmpty() || store.first("tipLikes", "tipSeq", str(stored, "seq"), "member", deviceId) == null ? "N" : "Y");
            tips.add(tip);
        }
        return tips;
    }

    /** The photos of the place's tips, each with its tip's text, date and writer. */
    private JsonArray tipImages(String pdId) {
        JsonArray images = new JsonArray();
        for (JsonObject tip : store.where("tips", "pdId", pdId)) {
            if (tip.has("tipImgs")) {
                JsonObject writer = profile(str(tip, "deviceId"));
                for (JsonElement stored : tip.getAsJsonArray("tipImgs")) {
                    JsonObject image = stored.getAsJsonObject().deepCopy();
                    image.addProperty("content", str(tip, "content"));
                    image.addProperty("regDate", str(tip, "regDate"));
                    image.addProperty("writerNickname", str(writer, "nickname"));
                    image.addProperty("writerThumbnail", str(writer, "profileThumbnail"));
                    images.add(image);
                }
            }
        }
        return images;
    }

    /** Board posts of a city and category ("0" all), sorted by sortKey (1 recommended, else newest). */
    private List<JsonObject> posts(String city, String cateSeq, String sortKey) {
        List<JsonObject> posts = store.find("bbs", p -> Store.matches(p, "cityCd", city) && all(str(p, "cateSeq"), cateSeq));
        Comparator<JsonObject> order = sortKey.equals("1") ? Comparator.comparingInt(p -> num(str(p, "recomCnt")))
                : Comparator.comparingInt(p -> num(str(p, "seq")));
        posts.sort(order.reversed());
        for (JsonObject post : posts) {
            JsonObject writer = profile(str(post, "deviceId"));
            post.addProperty("writerNickname", str(writer, "nickname"));
            post.addProperty("writerThumbnail", str(writer, "profileThumbnail"));
        }
        return posts;
    }

    /** The uploaded "images" parts added to the list as {seq, image, thumbnail}. */
    private JsonArray images(AppServer.Req r, JsonArray list) {
        for (byte[] file : r.files.getOrDefault("images", List.of())) {
            String url = server.keep(file);
            list.add(store.add("images", record("seq", String.valueOf(store.nextId("images", "seq")), "image", url, "thumbnail", url)));
        }
        return list;
    }

    /** Page n (from 1) of the list. */
    static List<JsonObject> page(List<JsonObject> list, int n, int size) {
        int from = Math.min(list.size(), Math.max(0, n - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    /** A filter value that is empty or "0" asks for every record. */
    static boolean all(String value, String wanted) {
        return wanted.isEmpty() || wanted.equals("0") || wanted.equals(value);
    }
}
