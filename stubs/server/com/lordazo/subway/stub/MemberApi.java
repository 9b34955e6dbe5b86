/*
 * Stand-in for the member services of network/RetrofitClient: the accounts, stories and airport
 * pickups that ApiService (get(): /api/<method>) and ApiService2 (get2(): /api/v2/<method>) reach.
 * Members (e-mail and password, or an SNS id), their login sessions (authKey), the terms, the inquiry
 * categories, the stories with their uploaded files and tour map, the pickup fares, quotes and
 * bookings live in the Store's tables; what the app posts is kept and read back for the member
 * asking. A booking takes the cars, zone, direction and driver's language of the member's latest
 * fare quote. The server takes no payment (a billing stand-in): a booking paid on the spot ("L")
 * stays requested (state P), one of another payment type is kept as failed (F), and only a test's
 * own call (Store.payPickup) marks one paid (S).
 */
package com.lordazo.subway.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import static com.lordazo.subway.stub.AppServer.body;
import static com.lordazo.subway.stub.AppServer.fail;
import static com.lordazo.subway.stub.AppServer.json;
import static com.lordazo.subway.stub.Store.num;
import static com.lordazo.subway.stub.Store.record;
import static com.lordazo.subway.stub.Store.str;

/**
 * Registers the account, story and airport pickup routes when constructed, and shares JsonApi's
 * nickname check so account and device nicknames stay unique together. A login replaces the
 * member's session on that device with a new random authKey. Only changePassword checks that
 * session (loggedIn); the story and pickup routes go by r.member() alone. member() compares its
 * field without regard to case, so e-mails match in any case. Pickups need a fixed order:
 * getPickupPrice stores one quote per member, replacing the previous one, and getAirPickupInsert
 * finds the member by korEmail and books from that quote, so booking without a prior quote is
 * refused. Both cancelling and refunding set the booking's state to N.
 */
class MemberApi {
    /** Status codes of refused account calls. */
    static final int NICKNAME_TAKEN = 101, EMAIL_TAKEN = 102, BAD_INPUT = 103, WRONG_LOGIN = 104, NO_MEMBER = 105, NOT_LOGGED_IN = 401;
    /** Booking states: requested, payment failed, paid, confirmed, cancelled, received. */
    static final Set<String> CANCELLABLE = Set.of("P", "S", "Y", "R"), PAID = Set.of("S", "Y");

    private final Store store;
    private final JsonApi profiles;

    MemberApi(AppServer server, JsonApi profiles) {
        this.store = server.store;
        this.profiles = profiles;
        // accounts and sessions
        server.route("/api/login", r -> {
            String email = r.get("email");
            JsonObject member = email.isEmpty() ? null : member("email", email);
            return member == null || !str(member, "password").equals(r.get("password")) ? fail(WRONG_LOGIN, "wrong e-mail or password")
                    : login(member, r);
        });
        server.route("/api/loginSns", r -> {
            JsonObject member = r.get("snsId").isEmpty() ? null : store.find("members",
                    m -> str(m, "sns").equals(r.get("sns")) && str(m, "snsId").equals(r.get("snsId"))).stream().findFirst().orElse(null);
            return member == null ? fail(WRONG_LOGIN, "no member of this account") : login(member, r);
        });
        server.route("/api/joinMember", r -> {
            String email = r.get("email").trim();
            if (!email.contains("@") || r.get("password").isEmpty() || !r.get("password").equals(r.get("passwordAgain"))) {
                return fail(BAD_INPUT, "check the e-mail and the password");
            }
            if (member("email", email) != null) {
                return fail(EMAIL_TAKEN, "the e-mail is taken");
            }
            return join(r, "email", email, "password", r.get("password"));
        });
        server.route("/api/joinMemberSns", r -> {
            if (r.get("sns").isEmpty() || r.get("snsId").isEmpty()) {
                return fail(BAD_INPUT, "no account given");
            }
            if (!store.find("members", m -> str(m, "sns").equals(r.get("sns")) && str(m, "snsId").equals(r.get("snsId"))).isEmpty()) {
                return fail(EMAIL_TAKEN, "the account has joined");
            }
            return join(r, "sns", r.get("sns"), "snsId", r.get("snsId"));
        });
        server.route("/api/checkEmail", r -> !r.get("email").contains("@") ? fail(BAD_INPUT, "not an e-mail")
                : member("email", r.get("email").trim()) != null ? fail(EMAIL_TAKEN, "the e-mail is taken") : json(null));
        server.route("/api/checkNickname", r -> r.get("nickname").trim().isEmpty() ? fail(BAD_INPUT, "no nickname")
                : profiles.nicknameTaken(r.get("nickname").trim(), "", "") ? fail(NICKNAME_TAKEN, "the nickname is taken") : json(null));
        server.route("/api/changePassword", r -> {
            JsonObject member = loggedIn(r);
            if (member == null) {
                return fail(NOT_LOGGED_IN, "not logged in");
            }
            if (r.get("password").isEmpty() || !r.get("password").equals(r.get("passwordAgain"))) {
                return fail(BAD_INPUT, "the passwords differ");
            }
            member.addProperty("password", r.get("password"));
            return json(null);
        });
        server.route("/api/findPassword", r -> {
            JsonObject member = r.get("email").isEmpty() ? null : member("email", r.get("email").trim());
            if (member == null) {
                return fail(NO_MEMBER, "no member has this e-mail");
            }
            // a new password, sent by mail (kept in the mails table)
            String password = UUID.randomUUID().toString().substring(0, 8);
            member.addProperty("password", password);
            store.add("mails", record("to", str(member, "email"), "subject", "Your new password", "text", password, "regDate", Store.now()));
            return json(null);
        });
        server.route("/api/getTerms", r -> {
            List<JsonObject> terms = store.where("terms", "langSelCd", r.get("langSelCd"));
            terms.sort(Comparator.comparingInt(t -> num(str(t, "kind"))));
            JsonArray texts = new JsonArray();
            terms.forEach(t -> texts.add(str(t, "text")));
            return json(body("terms", texts));
        });
        server.route("/api/getVocCategory", r -> json(body("list", Store.array(store.where("vocCategories", "langSelCd", r.get("langSelCd"))))));
        // stories
        server.route("/api/uploadMyStory", r -> {
            if (r.member().isEmpty() || !r.files.containsKey("file")) {
                return json(400, null);
            }
            // the app puts the story files' host (subway.image.url) before their paths
            String file = URI.create(server.keep(r.files.get("file").get(0))).getPath();
            String thumbnail = r.files.containsKey("thumbnail") ? URI.create(server.keep(r.files.get("thumbnail").get(0))).getPath() : "";
            JsonObject story = store.add("stories", record("seq", String.valueOf(store.nextId("stories", "seq")), "mbrId", r.member(),
                    "text", r.get("text"), "filePath", file, "thumbPath", thumbnail, "stickerSeq", r.get("stickerSeq"),
                    "tags", r.get("tags"), "regDate", Store.now()));
            return json(body("myRecordContent", story));
        });
        server.route("/api/getMyStoryList", r -> {
            List<JsonObject> stories = r.member().isEmpty() ? List.of() : store.where("stories", "mbrId", r.member());
            JsonArray list = new JsonArray();
            for (int i = stories.size() - 1; i >= 0; i--) {
                JsonObject story = stories.get(i);
                JsonObject item = body("myRecordContent", record("seq", str(story, "seq"), "mbrId", str(story, "mbrId"),
                        "text", str(story, "text"), "thumbPath", str(story, "thumbPath"), "filePath", str(story, "filePath")));
                JsonArray tags = new JsonArray();
                for (String tag : str(story, "tags").split(",")) {
                    if (!tag.trim().isEmpty()) {
                        tags.add(record("text", tag.trim()));
                    }
                }
                item.add("contentTagList", tags);
                list.add(item);
            }
            return json(body("myStories", list));
        });
        server.route("/api/editMyStory", r -> {
            JsonObject story = story(r, r.get("seq"));
            if (story == null) {
                return json(404, null);
            }
            story.addProperty("text", r.get("text"));
            story.addProperty("tags", r.get("tags"));
            return json(null);
        });
        server.route("/api/deleteMyStory", r -> story(r, r.get("seq")) == null ? json(404, null)
                : json(store.remove("stories", "seq", r.get("seq"), "mbrId", r.member()) == 1 ? 200 : 404, null));
        server.route("/api/saveMyTourMap", r -> {
            // {"myRecordContent": "[{mbrId, seq, ordNum}, ...]"} as the app sends it, or the array itself
            JsonElement content = JsonParser.parseString(r.get("myRecordContent"));
            if (content.isJsonObject()) {
                content = JsonParser.parseString(str(content.getAsJsonObject(), "myRecordContent"));
            }
            if (r.member().isEmpty() || !content.isJsonArray()) {
                return json(400, null);
            }
            store.remove("tourMaps", "memberId", r.member());
            for (JsonElement item : content.getAsJsonArray()) {
                String seq = str(item.getAsJsonObject(), "seq");
                if (story(r, seq) != null) {
                    store.add("tourMaps", record("memberId", r.member(), "seq", seq, "ordNum", str(item.getAsJsonObject(), "ordNum")));
                }
            }
            return json(null);
        });
        server.route("/api/myTourMapPv", r -> {
            store.add("logs", record("path", "/api/myTourMapPv", "memberId", r.member(), "langSelCd", r.get("langSelCd")));
            return json(null);
        });
        // airport pickups
        server.route("/api/v2/getPickupTimeCheck", r -> {
            JsonObject service = store.first("pickupService");
            String now = LocalTime.now(ZoneId.of("Asia/Seoul")).toString().substring(0, 5);
            boolean open = service != null && now.compareTo(str(service, "open")) >= 0 && now.compareTo(str(service, "close")) < 0;
            return json(record("result", open ? "Y" : "N", "text", service == null ? "" : str(service, "text")));
        });
        server.route("/api/getPickupPrice", r -> {
            int l = num(r.get("lcarQty")), m = num(r.get("mcarQty")), d = num(r.get("dcarQty"));
            if (!Set.of("IN", "OUT").contains(r.get("pickUpUse")) || l < 0 || m < 0 || d < 0 || l + m + d == 0) {
                return json(400, record("text", "Choose the direction and at least one car."));
            }
            JsonObject fare = r.get("destArea").isEmpty() || r.get("pickUpAirPort").isEmpty() ? null
                    : store.first("pickupFares", "destArea", r.get("destArea"), "pickUpAirPort", r.get("pickUpAirPort"));
            if (fare == null) {
                return json(404, record("text", "No fixed fare for this zone: ask the driver."));
            }
            String price = String.valueOf(l * num(str(fare, "lcar")) + m * num(str(fare, "mcar")) + d * num(str(fare, "dcar")));
            JsonObject quote = record("price", price, "currency", str(fare, "currency"), "text", "Paid to the driver on the day.");
            if (!r.member().isEmpty()) {
                store.remove("pickupQuotes", "memberId", r.member());
                JsonObject kept = record("memberId", r.member(), "pickUpUse", r.get("pickUpUse"), "pickUpAirPort", r.get("pickUpAirPort"),
                        "destArea", r.get("destArea"), "langSvc", r.get("langSvc"), "price", price, "currency", str(fare, "currency"));
                kept.addProperty("lcarQty", l);
                kept.addProperty("mcarQty", m);
                kept.addProperty("dcarQty", d);
                store.add("pickupQuotes", kept);
            }
            return json(quote);
        });
        server.route("/api/v2/getAirPickupInsert", r -> {
            JsonObject member = r.get("korEmail").isEmpty() ? null : member("email", r.get("korEmail"));
            JsonObject quote = member == null ? null : store.first("pickupQuotes", "memberId", str(member, "memberId"));
            if (quote == null) {
                return json(record("result", "N", "rsvtNo", "", "text", member == null ? "Log in first." : "Ask for the fare first."));
            }
            // paid on the spot ("L") or received ("R"): requested; any other payment is not taken here
            boolean onTheSpot = Set.of("L", "R").contains(r.get("payMethod").toUpperCase());
            String rsvtNo = "R" + store.nextId("pickups", "seq");
            JsonObject detail = record("rsvtNo", rsvtNo, "state", onTheSpot ? "P" : "F", "paymentType", r.get("payMethod"),
                    "pickUpDate", r.get("dSdt") + " " + r.get("dStm"), "pickUpAirPort", r.get("arri").isEmpty() ? str(quote, "pickUpAirPort") : r.get("arri"),
                    "pickUpUse", str(quote, "pickUpUse"), "fltNumber", r.get("fdt"), "destArea", str(quote, "destArea"), "destAddr", r.get("move"),
                    "driverNm", "", "driverTelNo", "", "carInfo", "", "bagCount", r.get("itemCnt"),
                    "pob", String.valueOf(num(r.get("adultCnt")) + num(r.get("childCnt")) + num(r.get("infCnt"))), "langSvc", str(quote, "langSvc"),
                    "cancelCharge", "0", "bnm", r.get("korNm"), "btellNo", r.get("korMobile"), "accTellNo", r.get("korMobile"),
                    "price", str(quote, "price"), "currency", str(quote, "currency"), "reqMemo", r.get("reqMemo"));
            for (String cars : new String[]{"lcarQty", "mcarQty", "dcarQty"}) {
                detail.add(cars, quote.get(cars));
            }
            JsonObject pickup = record("seq", String.valueOf(store.nextId("pickups", "seq")), "rsvtNo", rsvtNo,
                    "memberId", str(member, "memberId"), "korEmail", r.get("korEmail"));
            pickup.add("reservationDetail", detail);
            store.add("pickups", pickup);
            return json(record("result", onTheSpot ? "Y" : "N", "rsvtNo", rsvtNo, "text", onTheSpot ? "The pickup is requested." : "The payment was not taken."));
        });
        server.route("/api/getPickupReservationList", r -> {
            JsonArray list = new JsonArray();
            List<JsonObject> mine = r.member().isEmpty() ? List.of() : store.where("pickups", "memberId", r.member());
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject detail = mine.get(i).getAsJsonObject("reservationDetail");
                list.add(record("rsvtNo", str(detail, "rsvtNo"), "state", str(detail, "state"), "pickUpDate", str(detail, "pickUpDate"),
                        "pickUpAirPort", str(detail, "pickUpAirPort"), "pickUpUse", str(detail, "pickUpUse")));
            }
            return json(body("reservationList", list));
        });
        server.route("/api/v2/getPickupReservationDetail", r -> {
            JsonObject pickup = pickup(r);
            return pickup == null ? json(404, null) : json(body("reservationDetail", pickup.get("reservationDetail")));
        });
        server.route("/api/v2/updatePickupReservation", r -> {
            JsonObject pickup = pickup(r);
            if (pickup == null) {
                return json(404, null);
            }
            // the app only cancels (N), and only a booking not yet done or cancelled
            JsonObject detail = pickup.getAsJsonObject("reservationDetail");
            if (!r.get("state").equals("N") || !CANCELLABLE.contains(str(detail, "state"))) {
                return json(400, null);
            }
            detail.addProperty("state", "N");
            return json(null);
        });
        server.route("/api/v2/payRefund", r -> {
            JsonObject pickup = pickup(r);
            if (pickup == null) {
                return json(404, null);
            }
            // only a paid booking has anything to refund; it is cancelled with it
            JsonObject detail = pickup.getAsJsonObject("reservationDetail");
            if (!PAID.contains(str(detail, "state"))) {
                return json(400, null);
            }
            detail.addProperty("state", "N");
            return json(null);
        });
    }

    /** The member whose field equals the value (none for an empty value). */
    private JsonObject member(String field, String value) {
        return value.isEmpty() ? null : store.find("members", m -> value.equalsIgnoreCase(str(m, field))).stream().findFirst().orElse(null);
    }

    /** A new session of the member on the asking device: {authKey, nickname, thumbnail, profile, memberId}. */
    private AppServer.Reply login(JsonObject member, AppServer.Req r) {
        String authKey = UUID.randomUUID().toString();
        store.remove("sessions", "memberId", str(member, "memberId"), "deviceId", r.get("deviceId"));
        store.add("sessions", record("authKey", authKey, "memberId", str(member, "memberId"), "deviceId", r.get("deviceId"), "regDate", Store.now()));
        return json(record("authKey", authKey, "nickname", str(member, "nickname"), "thumbnail", str(member, "thumbnail"),
                "profile", str(member, "profile"), "memberId", str(member, "memberId")));
    }

    /** A new member with the request's nickname and the given account fields. */
    private AppServer.Reply join(AppServer.Req r, String... account) {
        String nickname = r.get("nickname").trim();
        if (nickname.isEmpty()) {
            return fail(BAD_INPUT, "no nickname");
        }
        if (profiles.nicknameTaken(nickname, r.get("deviceId"), "")) {
            return fail(NICKNAME_TAKEN, "the nickname is taken");
        }
        int seq = store.nextId("members", "seq");
        JsonObject member = record("memberId", "M" + seq, "seq", String.valueOf(seq), "nickname", nickname, "thumbnail", "", "profile", "",
                "deviceId", r.get("deviceId"), "langSelCd", r.get("langSelCd"), "regDate", Store.now());
        for (int i = 0; i + 1 < account.length; i += 2) {
            member.addProperty(account[i], account[i + 1]);
        }
        store.add("members", member);
        return json(null);
    }

    /** The member of the request's memberId and authKey, when that session is open. */
    private JsonObject loggedIn(AppServer.Req r) {
        boolean open = !r.member().isEmpty() && !r.get("authKey").isEmpty()
                && !store.find("sessions", s -> str(s, "authKey").equals(r.get("authKey")) && str(s, "memberId").equals(r.member())).isEmpty();
        return open ? member("memberId", r.member()) : null;
    }

    /** The asking member's story of that seq. */
    private JsonObject story(AppServer.Req r, String seq) {
        List<JsonObject> found = r.member().isEmpty() || seq.isEmpty() ? new ArrayList<>()
                : store.find("stories", s -> str(s, "seq").equals(seq) && str(s, "mbrId").equals(r.member()));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The asking member's booking of the request's rsvtNo. */
    private JsonObject pickup(AppServer.Req r) {
        List<JsonObject> found = r.member().isEmpty() || r.get("rsvtNo").isEmpty() ? new ArrayList<>()
                : store.find("pickups", p -> str(p, "rsvtNo").equals(r.get("rsvtNo")) && str(p, "memberId").equals(r.member()));
        return found.isEmpty() ? null : found.get(0);
    }
}
