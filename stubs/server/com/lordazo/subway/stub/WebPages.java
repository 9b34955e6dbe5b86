/*
 * Stand-in for the web pages the app loads in its WebViews (CommOpenAPI's /mobile/... links, the
 * board post pages /talk/bbs/{seq} and /v2/talk/bbs/{seq}, the app landing page, the newer screens'
 * hybrid pages /mobile/<key>, the walk between two points /mobile/map/walk, the near-me maps
 * /mobile/map/near|poi|busPoi, a station's map /mobile/content/pdInfoMap, the member's stories
 * /mobile/myStory): plain HTML built from the Store's records for the request's parameters.
 */
package com.lordazo.subway.stub;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.lordazo.subway.stub.Store.str;

class WebPages {
    WebPages(AppServer server, JsonApi places) {
        Store store = server.store;
        // the hybrid pages of util/etc/HybridUrl (/mobile/<key>): the member's favourite places, else the news
        server.route("/mobile/(\\w+)", r -> r.group(1).equals("bookmarkPlace")
                ? page("Favourite places", places.places(r, p -> str(p, "favorYn").equals("Y")), "name", "summary")
                : page(r.group(1), store.all("news"), "title", "summary", "regDate"));
        server.route("/mobile/content/view", r -> {
            JsonObject poi = store.first("pois", "id", r.get("pdId"));
            return poi == null ? page("Not found", List.of()) : page(str(poi, "name"), List.of(poi), "summary", "addr", "telNum");
        });
        server.route("/mobile/subwaySearch/list", r -> {
            String word = r.get("searchWord").toLowerCase(Locale.ROOT);
            return page("Search: " + r.get("searchWord"), store.find("pois", p -> str(p, "name").toLowerCase(Locale.ROOT).contains(word)),
                    "name", "summary", "nearStationName");
        });
        server.route("/mobile/content/fullMap", r -> page("Map", store.where("pois", "cityCd", r.get("cityCd")), "name", "lat", "lng"));
        // a station's map (StationNearMapActivity): the places of that station or near it, each a
        // contentview: link, which the app opens as the place's detail
        server.route("/mobile/content/pdInfoMap", r -> {
            List<JsonObject> found = store.find("stations", s -> str(s, "stationID").equals(r.get("stationSeq")));
            if (found.isEmpty()) {
                return page("Not found", List.of());
            }
            JsonObject station = found.get(0);
            StringBuilder html = head(str(station, "stationName"));
            for (JsonObject p : store.find("pois", p -> str(p, "nearStationSeq").equals(str(station, "stationID"))
                    || Store.distance(p, "lng", "lat", str(station, "x"), str(station, "y")) <= RetrofitApi.NEAR)) {
                html.append("<p><a href=\"contentview:?pdId=").append(str(p, "id")).append("\">").append(escape(str(p, "name"))).append("</a></p>");
            }
            return AppServer.Reply.of("text/html", html.append("</body></html>").toString());
        });
        // the member's stories (MyStoryWebActivity): the one of seq, else all of them, newest first,
        // each with its picture (a file this server keeps)
        server.route("/mobile/myStory", r -> {
            List<JsonObject> stories = new ArrayList<>(r.member().isEmpty() ? List.of() : store.find("stories",
                    s -> str(s, "mbrId").equals(r.member()) && (r.get("seq").isEmpty() || str(s, "seq").equals(r.get("seq")))));
            Collections.reverse(stories);
            StringBuilder html = head("My stories");
            for (JsonObject story : stories) {
                html.append("<div><img src=\"").append(escape(str(story, "filePath"))).append("\"><p class=\"text\">")
                        .append(escape(str(story, "text"))).append("</p><p class=\"tags\">").append(escape(str(story, "tags"))).append("</p></div>");
            }
            return AppServer.Reply.of("text/html", html.append("</body></html>").toString());
        });
        server.route("/mobile/map/walk", r -> {
            int metres = (int) Store.distance(Store.record("x", r.get("sx"), "y", r.get("sy")), "x", "y", r.get("ex"), r.get("ey"));
            return page("Walk", List.of(Store.record("distance", metres + " m", "time", metres / RetrofitApi.WALK + " min")), "distance", "time");
        });
        // the maps of the near-me, place and bus-stop screens: what stands near the point, each a
        // link that tells the app's "Android" bridge which place (hotplace) or stop (hotplacePublic)
        // was tapped
        server.route("/mobile/map/(near|poi|busPoi)", r -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Map</title></head><body>");
            for (JsonObject p : store.find("pois", p -> Store.distance(p, "lng", "lat", r.get("lng"), r.get("lat")) <= RetrofitApi.NEAR)) {
                html.append("<p><a href=\"#\" onclick=\"Android.hotplace('").append(str(p, "id")).append("')\">").append(escape(str(p, "name"))).append("</a></p>");
            }
            for (String table : new String[]{"stations", "busStations"}) {
                for (JsonObject stop : store.find(table, t -> Store.distance(t, "x", "y", r.get("lng"), r.get("lat")) <= RetrofitApi.NEAR)) {
                    html.append("<p><a href=\"#\" onclick=\"Android.hotplacePublic(").append(str(stop, "stationID")).append(")\">")
                            .append(escape(str(stop, "stationName"))).append("</a></p>");
                }
            }
            return AppServer.Reply.of("text/html", html.append("</body></html>").toString());
        });
        server.route("/mobile/news/list", r -> page("News", store.all("news"), "title", "summary", "regDate"));
        server.route("/mobile/notice/list", r -> page("Notices", store.all("notices"), "subject_eng", "desc_eng"));
        server.route("/(?:v2/)?talk/bbs/(\\d+)", r -> {
            JsonObject post = store.first("bbs", "seq", r.group(1));
            return post == null ? page("Not found", List.of()) : page(str(post, "title"), List.of(post), "cateName", "content", "regDate");
        });
        server.route("/mobile/rcmpApp/content", r -> page("Subway guide", store.all("apps"), "name_eng", "intro_eng", "link_url"));
    }

    /** A page's start, up to its heading. */
    private static StringBuilder head(String title) {
        return new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                .append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
    }

    /** A page with a title and, for each record, the given fields as paragraphs. */
    private static AppServer.Reply page(String title, List<JsonObject> records, String... fields) {
        StringBuilder html = head(title);
        for (JsonObject record : records) {
            html.append("<div>");
            for (String field : fields) {
                html.append("<p class=\"").append(field).append("\">").append(escape(str(record, field))).append("</p>");
            }
            html.append("</div>");
        }
        return AppServer.Reply.of("text/html", html.append("</body></html>").toString());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
