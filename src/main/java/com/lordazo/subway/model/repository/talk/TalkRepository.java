/*
 * Reads and writes the trip talk board, a place's tips and the photos of both. Reads go through
 * get, which fetches a URL on an AsyncTask, checks the status with body and parses the body, or
 * one array inside it, with Gson. Likes and deletes run a PostTask, and posts with photos go
 * through UploadBBS. All writes end in report, which sends the checked body object to onSuccess
 * and any error to onFailed. No call here opens a dialog itself; only uploads get one, built in
 * upload.
 */
package com.lordazo.subway.model.repository.talk;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordazo.subway.dialog.LoadingDialog;
import com.lordazo.subway.interfaces.HandlerStringResult;
import com.lordazo.subway.model.dto.bbs.BBSListDTO;
import com.lordazo.subway.model.dto.ingtalk.IngTalkImgDTO;
import com.lordazo.subway.model.dto.tip.TipImageDTO;
import com.lordazo.subway.model.dto.tip.TipListDTO;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.UploadBBS;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;

import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * What users write: the talk board, the travel tips of a place and the photos of both, on the
 * JSON API of CommOpenAPI.HTTP (the answer {header:{statusCode}, body}; "200" is success). Each
 * call reports to the callback with the caller's taskId.
 */
public class TalkRepository extends BaseRepository {

    /**
     * Used for the device id in tip URLs, for the CommOpenAPI posts and for UploadBBS.
     */
    private Context context;

    public TalkRepository(Context context) {
        this.context = context;
    }

    /** A page of the board, all categories, newest first. */
    public void callBBSListAPI(int page, int taskId) {
        get(CommOpenAPI.HTTP + "/api/triptalk/bbs/list/0/" + Utils.getLangCode() + "/" + page + "/0?nationCd=KOR&cityCd="
                + PreferenceUtil.getLocation(), null, BBSListDTO.class, taskId);
    }

    /**
     * The arguments are reordered for upload: subject fills the title slot, cateSeq the category,
     * and there are no photos to delete.
     */
    public void callBBSUploadAPI(String cateSeq, String text, String subject, ArrayList<String> files, int taskId) {
        upload(files, subject, text, cateSeq, UploadBBS.BBS_URL, null, taskId);
    }

    /**
     * The device id goes into the tip URL, as it does for the place detail.
     */
    public void callGetTipListAPI(String pdId, int taskId) {
        get(CommOpenAPI.getTipUrl(pdId, Utils.getLangCode(), CommOpenAPI.getAndroidID(context)), null, TipListDTO.class, taskId);
    }

    public void callDeleteMyTipAPI(final String tipSeq, int taskId) {
        new PostTask(taskId) {
            @Override
            protected String doInBackground(Void... params) {
                // Runs in doInBackground, off the main thread, and its answer goes through report
                // in onPostExecute.
                return CommOpenAPI.deleteTip(context, tipSeq);
            }
        }.execute();
    }

    public void callSendTipLikeAPI(final String tipSeq, int taskId) {
        new PostTask(taskId) {
            @Override
            protected String doInBackground(Void... params) {
                return CommOpenAPI.likeTip(context, tipSeq);
            }
        }.execute();
    }

    public void callUploadMyTipAPI(String pdId, String content, ArrayList<String> files, int taskId) {
        // Here the title slot carries the place id pdId, and no category is sent.
        upload(files, pdId, content, null, UploadBBS.TIP_URL, null, taskId);
    }

    /**
     * deleteImages names the photos of the tip to drop.
     */
    public void callModifyMyTipAPI(String tipSeq, String content, ArrayList<String> files, ArrayList<String> deleteImages,
                                   int taskId) {
        // The title slot carries tipSeq, which names the tip being changed.
        upload(files, tipSeq, content, null, UploadBBS.FIX_URL, deleteImages, taskId);
    }

    /** A page of the photos sent in the talk of a chat type. */
    public void callGetTalkImageListAPI(String chatType, int page, int taskId) {
        get(CommOpenAPI.HTTP + "/api/triptalk/image/list/" + chatType + "/" + page + "?nationCd=KOR&cityCd="
                + PreferenceUtil.getLocation(), "imgList", new TypeToken<ArrayList<IngTalkImgDTO>>() {}.getType(), taskId);
    }

    /** The photos of one board post. */
    public void callGetBBSImageListAPI(String bbsSeq, int taskId) {
        get(CommOpenAPI.HTTP + "/api/triptalk/bbs/images/" + bbsSeq, "bbsImgList",
                new TypeToken<ArrayList<IngTalkImgDTO>>() {}.getType(), taskId);
    }

    /** A page of the tip photos of a place. */
    public void callGetPoiImageListAPI(String pdId, int page, int taskId) {
        get(CommOpenAPI.HTTP + "/api/poi/" + pdId + "/images/" + page + "?langSelCd=" + Utils.getLangCode(), "tipImgs",
                new TypeToken<ArrayList<TipImageDTO>>() {}.getType(), taskId);
    }

    /**
     * Reads the body of the answer to url (or its member key) as type.
     */
    private void get(final String url, final String key, final Type type, final int taskId) {
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                try {
                    // body throws on any status other than "200", so a server-side error reaches
                    // the catch just like a network one.
                    JSONObject body = body(NetworkUtil.get(url));
                    // With key null the whole body is parsed, as for the board list. With a key
                    // only that array is parsed, such as "imgList" into ArrayList<IngTalkImgDTO>,
                    // and an absent key throws.
                    return new Gson().fromJson(key == null ? body.toString() : body.getJSONArray(key).toString(), type);
                } catch (Exception e) {
                    // Every failure becomes null, so no detail of the cause reaches the caller.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Object data) {
                // Runs on the main thread, so the callback is reached there; a null result always
                // means failure.
                if (data == null) {
                    callback.onFailed(taskId);
                } else {
                    callback.onSuccess(data, taskId);
                }
            }
        }.execute();
    }

    /**
     * Posts the text and the picked photos as one multipart request (UploadBBS, which shows the
     * loading dialog meanwhile).
     */
    private void upload(ArrayList<String> files, String title, String content, String cateSeq, String url,
                        ArrayList<String> deleteImages, final int taskId) {
        // A new LoadingDialog is made for each upload. A null file list is replaced by an empty
        // one, so UploadBBS always gets a list.
        UploadBBS upload = new UploadBBS(context, new LoadingDialog(context), new HandlerStringResult() {
            @Override
            public void handleString(String result) {
                report(result, taskId);
            }
        }, files == null ? new ArrayList<String>() : files, title, content, cateSeq, url);
        // Set even when null, as for a board post or a new tip; only the modify call passes a
        // list.
        upload.setDelList(deleteImages);
        upload.execute();
    }

    /** A form post whose answer only tells success. */
    private abstract class PostTask extends AsyncTask<Void, Void, String> {
        private final int taskId;

        PostTask(int taskId) {
            this.taskId = taskId;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread, so report reaches the callback there.
            report(result, taskId);
        }
    }

    private void report(String result, int taskId) {
        try {
            // A null result, bad JSON or a status other than "200" throws inside body and is
            // reported as onFailed.
            callback.onSuccess(body(result), taskId);
        } catch (Exception e) {
            callback.onFailed(taskId);
        }
    }

    /**
     * The body of a successful answer; any other answer throws.
     */
    private static JSONObject body(String answer) throws Exception {
        JSONObject root = new JSONObject(answer);
        // statusCode is compared as text; optString turns a numeric 200 in the JSON into "200", so
        // that matches as well.
        if (!root.getJSONObject("header").optString("statusCode").equals("200")) {
            throw new IllegalStateException("status " + root.getJSONObject("header").optString("statusCode"));
        }
        JSONObject body = root.optJSONObject("body");
        // A success without a body yields an empty object instead of null. report therefore never
        // passes null to onSuccess, and get parses "{}" when no key is given.
        return body == null ? new JSONObject() : body;
    }
}
