/*
 * Stand-in for the partner shop that CommOpenAPI names (zoneURL, zoneHost, zoneUsing): the shop's
 * web page /setLocale?locale=, whose sign-in link carries the memberNo the app keeps (a plain
 * stand-in: no passwords), and the purchase API /api/purchase/list and /api/purchase/mod (header
 * MEMBER_NO; mod marks a purchased coupon used), answered as {"result": [purchases]}, the
 * products' images (/images/<name>.png) served by this server.
 */
package com.lordazo.subway.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static com.lordazo.subway.stub.Store.str;

class ShopApi {
    ShopApi(AppServer server) {
        Store store = server.store;
        server.route("/setLocale", r -> {
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Benefit zone</title></head><body>");
            for (JsonObject member : store.all("shopMembers")) {
                html.append("<p><a href=\"").append(server.url()).append("/member?locale=").append(r.get("locale"))
                        .append("&memberNo=").append(str(member, "memberNo")).append("\">").append(str(member, "name")).append("</a></p>");
            }
            return AppServer.Reply.of("text/html", html.append("</body></html>").toString());
        });
        server.route("/api/purchase/list", r -> purchases(server, r.header("MEMBER_NO")));
        server.route("/api/purchase/mod", r -> {
            for (JsonObject purchase : store.where("purchases", "purchaseMemberNo", r.header("MEMBER_NO"), "purchaseNo", r.get("purchaseNo"))) {
                for (JsonElement coupon : purchase.getAsJsonArray("purchaseCouponList")) {
                    if (str(coupon.getAsJsonObject(), "trId").equals(r.get("trId"))) {
                        coupon.getAsJsonObject().addProperty("couponStatus", "USED");
                    }
                }
            }
            return purchases(server, r.header("MEMBER_NO"));
        });
    }

    /** The member's purchases, their product and coupon images as URLs of this server. */
    private static AppServer.Reply purchases(AppServer server, String memberNo) {
        JsonObject answer = new JsonObject();
        answer.add("result", Store.array(memberNo.isEmpty() ? java.util.List.of()
                : server.hosted(server.store.where("purchases", "purchaseMemberNo", memberNo), "productImgUrl", "couponImgUrl")));
        return AppServer.Reply.of("application/json", answer.toString());
    }
}
