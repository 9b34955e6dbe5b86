/*
 * Sends every server call through one of three senders: enqueue parses the reply into a
 * JSONObject, enqueueText passes the raw XML text, and send drops the answer. The static helpers
 * isOk, body, retCode and loginResult let presenters read those answers without handling JSON or
 * XML themselves. Multipart requests are assembled from text and image parts. The member id and
 * auth key are read from StaticValue at call time, so they must be set before the member calls
 * run.
 */
package com.lordazo.subway.model.repository.mypage.member;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;

import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The member's own data on the app's server: account, push and language settings, terms,
 * inquiries, stories and airport pickups. The JSON answers ({"header":{"statusCode","msg"},
 * "body":{...}}) reach the callback as a JSONObject under the caller's taskId, the XML answers of
 * the older API (inquiries) as their text; a failed request, an HTTP error or a JSON answer that
 * does not parse gives onFailed(taskId). The older token and language calls are sent without
 * waiting for their answer.
 */
public class MemberRepository extends BaseRepository {
    private static final MediaType TEXT = MediaType.parse("text/plain");
    private static final MediaType IMAGE = MediaType.parse("image/*");

    private Context context;

    public MemberRepository(Context context) {
        this.context = context;
    }

    /** True when the answer's header carries status 200. */
    public static boolean isOk(Object answer) {
        // The instanceof test makes a null answer, or a String answer from enqueueText, read as
        // not OK instead of throwing. A missing statusCode gives optInt's 0.
        JSONObject header = answer instanceof JSONObject ? ((JSONObject) answer).optJSONObject("header") : null;
        return header != null && header.optInt("statusCode") == 200;
    }

    /** The answer's body, empty when it has none. */
    public static JSONObject body(Object answer) {
        // Casts without checking, so it must only receive JSONObject answers from enqueue; a null
        // or String answer throws. Returning a new empty object lets callers chain optString
        // without null checks.
        JSONObject body = ((JSONObject) answer).optJSONObject("body");
        return body == null ? new JSONObject() : body;
    }

    /** The ret_code of an older XML answer, "" when it does not parse. */
    public static String retCode(Object answer) {
        try {
            // Casts to String, so only enqueueText answers belong here. valueOf gives "" when the
            // node is missing, so an answer without a ret_code looks the same as one that does not
            // parse.
            return DocumentHelper.parseText((String) answer).valueOf("/response/common/ret_code");
        } catch (DocumentException e) {
            return "";
        }
    }

    /**
     * A login answer as the screens read it: status code, auth key, nickname, thumbnail, profile
     * image, member id. A failed request (null) gives an empty status code.
     */
    public static String[] loginResult(Object answer) {
        if (answer == null) {
            return new String[]{"", "", "", "", "", ""};
        }
        JSONObject body = body(answer);
        JSONObject header = ((JSONObject) answer).optJSONObject("header");
        // For example, {"header":{"statusCode":200},"body":{"authKey":"k"}} gives
        // {"200","k","","","",""}, because optString turns the int into "200" and missing keys
        // into "".
        return new String[]{header == null ? "" : header.optString("statusCode"), body.optString("authKey"),
                body.optString("nickname"), body.optString("thumbnail"), body.optString("profile"), body.optString("memberId")};
    }

    /**
     * The member calls use RetrofitClient.get(), not get2(). The login and join calls also send
     * the device's Android id and language code.
     */
    public void callLogin(String email, String password, int taskId) {
        enqueue(RetrofitClient.get().login(email, password, Utils.getAndroidID(), Utils.getLangCode()), taskId);
    }

    public void callLoginSns(String sns, String snsId, int taskId) {
        enqueue(RetrofitClient.get().loginSns(sns, snsId, Utils.getAndroidID(), Utils.getLangCode()), taskId);
    }

    public void callJoinMember(String email, String password, String passwordAgain, String nickname, int taskId) {
        enqueue(RetrofitClient.get().joinMember(email, password, passwordAgain, nickname, Utils.getAndroidID(), Utils.getLangCode()), taskId);
    }

    public void callJoinMemberSns(String nickname, String sns, String snsId, int taskId) {
        enqueue(RetrofitClient.get().joinMemberSns(nickname, sns, snsId, Utils.getAndroidID(), Utils.getLangCode()), taskId);
    }

    public void callCheckEmail(String email, int taskId) {
        enqueue(RetrofitClient.get().checkEmail(email), taskId);
    }

    public void callCheckNickname(String nickname, int taskId) {
        enqueue(RetrofitClient.get().checkNickname(nickname), taskId);
    }

    public void callChangePassword(String password, String passwordAgain, int taskId) {
        // Reads the member id and auth key kept in StaticValue, so this must follow a login that
        // set them.
        enqueue(RetrofitClient.get().changePassword(StaticValue.user_memberId, StaticValue.user_authkey, password, passwordAgain), taskId);
    }

    public void callFindPassword(String email, int taskId) {
        enqueue(RetrofitClient.get().findPassword(email, Utils.getLangCode()), taskId);
    }

    /** The older profile call: status 101 means another member has the nickname. */
    public void callChangeNickname(String nickname, int taskId) {
        // Multipart: each field goes as a text/plain part, with null turned into "".
        enqueue(RetrofitClient.get().uploadNickname(text(Utils.getAndroidID()), text(StaticValue.user_memberId), text(nickname)), taskId);
    }

    /** The older profile call; the answer's body.profile.profileImg is the new image. */
    public void callChangeProfileImage(String imagePath, int taskId) {
        enqueue(RetrofitClient.get().uploadProfileImage(text(Utils.getAndroidID()), text(StaticValue.user_memberId),
                image("profileImgFile", imagePath)), taskId);
    }

    /** body.terms: the terms of use, the personal policy and the airport pickup terms. */
    public void callTerms(int taskId) {
        enqueue(RetrofitClient.get().getTerms(Utils.getLangCode()), taskId);
    }

    /** The older token call (SAVE_TOKN), isUse "Y" or "N". */
    public void callSaveToken(String isUse) {
        // The answer is ignored: send has empty callbacks, so neither success nor failure reaches
        // the presenter, and no taskId is taken.
        send(RetrofitClient.get().saveToken("SAVE_TOKN", Utils.getAndroidID(), isUse, "start", PreferenceUtil.getUserId(),
                PreferenceUtil.getChannelId(), StaticValue.user_memberId, Utils.getVersion()));
    }

    /** The older chat push switch. */
    public void callIngtalkPush(boolean on) {
        send(RetrofitClient.get().ingPushOnOff(on ? "Y" : "N", Utils.getAndroidID()));
    }

    /** The older SAVE_SEL_LANG call with the language now set. */
    public void callSaveLanguage() {
        send(RetrofitClient.get().saveSelLang("SAVE_SEL_LANG", "01", Utils.getAndroidID(), Utils.getLangCode()));
    }

    /** The older VOC_LIST call: the device's inquiries as XML (/response/data/voc_info). */
    public void callVocList(int taskId) {
        enqueueText(RetrofitClient.get().getVocList("VOC_LIST", "01", Utils.getAndroidID(), "0", "20"), taskId);
    }

    /** body.list: the inquiry categories (subId, name). */
    public void callVocCategory(int taskId) {
        enqueue(RetrofitClient.get().getVocCategory(Utils.getLangCode()), taskId);
    }

    /** The older SEND_VOC call, as multipart with the category and the photos; answered in XML. */
    public void callSendVoc(String title, String content, String cateId, List<String> files, int taskId) {
        // Adds one part named "files" per path; a null list sends none. image does not check that
        // the file exists, so each path must name a readable file by the time the request is
        // written.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (files != null) {
            for (String path : files) {
                parts.add(image("files", path));
            }
        }
        enqueueText(RetrofitClient.get().sendVoc(text("SEND_VOC"), text("01"), text("Y"), text(Utils.getAndroidID()), text(Utils.getVersion()),
                text(title), text(""), text(content), text(cateId), parts), taskId);
    }

    /** body.myStories: the member's stories, each {myRecordContent, contentTagList}. */
    public void callMyStoryList(int taskId) {
        enqueue(RetrofitClient.get().getMyStoryList(StaticValue.user_memberId, Utils.getLangCode()), taskId);
    }

    public void callDeleteMyStory(String seq, int taskId) {
        enqueue(RetrofitClient.get().deleteMyStory(StaticValue.user_memberId, seq), taskId);
    }

    /** json: {"myRecordContent": "[{mbrId, seq, ordNum}, ...]"}, the stories of the map in order. */
    public void callSaveMyTourMap(String json, int taskId) {
        enqueue(RetrofitClient.get().saveMyTourMap(StaticValue.user_memberId, json), taskId);
    }

    public void callMyTourMapPv(int taskId) {
        enqueue(RetrofitClient.get().myTourMapPv(StaticValue.user_memberId, Utils.getLangCode()), taskId);
    }

    /** tags: the tag texts joined by ",". */
    public void callEditMyStory(String seq, String text, String tags, int taskId) {
        enqueue(RetrofitClient.get().editMyStory(StaticValue.user_memberId, seq, text, tags), taskId);
    }

    /** A photo story, or a video one (thumbnail and sticker seq given). */
    public void callUploadMyStory(String filePath, String thumbPath, String stickerSeq, String text, String tags, int taskId) {
        // A null stickerSeq becomes "", and a null thumbPath passes a null part instead of
        // building one from a missing file.
        enqueue(RetrofitClient.get().uploadMyStory(text(StaticValue.user_memberId), text(text), text(tags),
                text(stickerSeq == null ? "" : stickerSeq), image("file", filePath),
                thumbPath == null ? null : image("thumbnail", thumbPath)), taskId);
    }

    /**
     * The fare of a pickup (body: price, currency, text); the server keeps it as the member's quote,
     * which the booking (AirportPickUpResultRepository) takes its cars, zone and language from.
     */
    public void callPickupPrice(String pickUpUse, String airport, String destArea, int lcarQty, int mcarQty, int dcarQty,
                                String langSvc, int taskId) {
        enqueue(RetrofitClient.get().getPickupPrice(StaticValue.user_memberId, Utils.getLangCode(), pickUpUse, airport, destArea,
                lcarQty, mcarQty, dcarQty, langSvc), taskId);
    }

    /** body.reservationList: the member's pickups (rsvtNo, state, pickUpDate, pickUpAirPort, pickUpUse). */
    public void callReservationList(int taskId) {
        enqueue(RetrofitClient.get().getPickupReservationList(StaticValue.user_memberId, Utils.getLangCode()), taskId);
    }

    /**
     * Null becomes the empty string, so RequestBody.create never receives null.
     */
    private static RequestBody text(String value) {
        return RequestBody.create(TEXT, value == null ? "" : value);
    }

    private static MultipartBody.Part image(String name, String path) {
        // Sends the file's own name as the upload filename. RequestBody.create with a File reads
        // the file only when the request body is written, not here.
        File file = new File(path);
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(IMAGE, file));
    }

    private void enqueue(Call<String> call, final int taskId) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // answer stays null for an HTTP error, an empty body or text that is not JSON, and
                // all three end in onFailed. A JSONException is only printed.
                JSONObject answer = null;
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        answer = new JSONObject(response.body());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // A parsed answer goes to onSuccess even when its header status is not 200, so
                // presenters must check isOk themselves.
                if (answer != null) {
                    callback.onSuccess(answer, taskId);
                } else {
                    callback.onFailed(taskId);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailed(taskId);
            }
        });
    }

    /** The answer's text (the older XML calls), or onFailed. */
    private void enqueueText(Call<String> call, final int taskId) {
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // No parsing happens here: any non-null 2xx body is passed on as a String, for
                // retCode or the caller's own XML reading.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body(), taskId);
                } else {
                    callback.onFailed(taskId);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                callback.onFailed(taskId);
            }
        });
    }

    private void send(Call<String> call) {
        // Both callbacks are empty, so the request runs but its outcome, success or failure, is
        // dropped.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
            }
        });
    }
}
