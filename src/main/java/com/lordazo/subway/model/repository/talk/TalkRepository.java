package com.lordazo.subway.model.repository.talk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.bbs.BBSListDTO;
import com.lordazo.subway.model.dto.ingtalk.IngTalkImgDTO;
import com.lordazo.subway.model.dto.tip.TipImageDTO;
import com.lordazo.subway.model.dto.tip.TipListDTO;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.FileUtil;

import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What users write: the talk board, the travel tips of a place and the photos of both. Each call
 * reports to the callback with the caller's taskId. The lists come as {header, body} JSON read
 * into the DTOs; an answer that is no such JSON counts as a failure.
 */
public class TalkRepository extends BaseRepository {

    private Context context;

    public TalkRepository(Context context) {
        this.context = context;
    }

    public void callBBSListAPI(int page, int taskId) {
        RetrofitClient.get().getBBSList(Utils.getLangCode(), StaticValue.user_memberId, page)
                .enqueue(bodyCallback(null, BBSListDTO.class, taskId));
    }

    public void callBBSUploadAPI(String cateSeq, String text, String subject, ArrayList<String> files, int taskId) {
        showLoading(context);
        RetrofitClient.get2().uploadBBS(textPart(StaticValue.user_memberId), textPart(Utils.getLangCode()),
                textPart(cateSeq), textPart(subject), textPart(text), imageParts(files))
                .enqueue(resultCallback(taskId));
    }

    public void callGetTipListAPI(String pdId, int taskId) {
        showLoading(context);
        RetrofitClient.get().getTipList(Utils.getLangCode(), StaticValue.user_memberId, pdId)
                .enqueue(bodyCallback(null, TipListDTO.class, taskId));
    }

    public void callDeleteMyTipAPI(String tipSeq, int taskId) {
        showLoading(context);
        RetrofitClient.get2().deleteMyTip(StaticValue.user_memberId, tipSeq).enqueue(resultCallback(taskId));
    }

    public void callSendTipLikeAPI(String tipSeq, int taskId) {
        RetrofitClient.get2().sendTipLike(StaticValue.user_memberId, tipSeq).enqueue(resultCallback(taskId));
    }

    public void callUploadMyTipAPI(String pdId, String content, ArrayList<String> files, int taskId) {
        showLoading(context);
        RetrofitClient.get2().uploadTip(textPart(StaticValue.user_memberId), textPart(pdId), textPart(content),
                imageParts(files)).enqueue(resultCallback(taskId));
    }

    /**
     * deleteImages names the tip's photos to drop; they are sent comma separated.
     */
    public void callModifyMyTipAPI(String tipSeq, String content, ArrayList<String> files, ArrayList<String> deleteImages,
                                   int taskId) {
        showLoading(context);
        RetrofitClient.get2().modifyTip(textPart(StaticValue.user_memberId), textPart(tipSeq), textPart(content),
                textPart(TextUtils.join(",", deleteImages)), imageParts(files)).enqueue(resultCallback(taskId));
    }

    /** A page of the photos sent in the talk of a chat type; body.imgList. */
    public void callGetTalkImageListAPI(String chatType, int page, int taskId) {
        RetrofitClient.get().getTalkImageList(chatType, page)
                .enqueue(bodyCallback("imgList", new TypeToken<ArrayList<IngTalkImgDTO>>() {}.getType(), taskId));
    }

    /** The photos of one board post; body.imgList. */
    public void callGetBBSImageListAPI(String bbsSeq, int taskId) {
        RetrofitClient.get().getBBSImageList(bbsSeq)
                .enqueue(bodyCallback("imgList", new TypeToken<ArrayList<IngTalkImgDTO>>() {}.getType(), taskId));
    }

    /** A page of the tip photos of a place; body.tipImgs. */
    public void callGetPoiImageListAPI(String pdId, int page, int taskId) {
        RetrofitClient.get().getPoiImageList(Utils.getLangCode(), pdId, page)
                .enqueue(bodyCallback("tipImgs", new TypeToken<ArrayList<TipImageDTO>>() {}.getType(), taskId));
    }

    /**
     * Reads the answer's body (or the member key of it) as type.
     */
    private Callback<String> bodyCallback(final String key, final Type type, final int taskId) {
        return new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoading(context);
                Object data;
                try {
                    JSONObject body = new JSONObject(response.body()).getJSONObject("body");
                    data = new Gson().fromJson(key == null ? body.toString() : body.getJSONArray(key).toString(), type);
                } catch (Exception e) {
                    callback.onFailed(taskId);
                    return;
                }
                callback.onSuccess(data, taskId);
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoading(context);
                callback.onFailed(taskId);
            }
        };
    }

    /**
     * Reports a 2xx answer as success with its body, anything else as a failure.
     */
    private Callback<BaseResponseInfo> resultCallback(final int taskId) {
        return new Callback<BaseResponseInfo>() {
            @Override
            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                dismissLoading(context);
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body(), taskId);
                } else {
                    callback.onFailed(taskId);
                }
            }

            @Override
            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                dismissLoading(context);
                callback.onFailed(taskId);
            }
        };
    }

    private static RequestBody textPart(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value);
    }

    /**
     * One "images" part per picked file, each first resized to at most 640 pixels.
     */
    private static List<MultipartBody.Part> imageParts(List<String> paths) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                File file = FileUtil.resizedFile(path, true);
                parts.add(MultipartBody.Part.createFormData("images", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file)));
            }
        }
        return parts;
    }
}
