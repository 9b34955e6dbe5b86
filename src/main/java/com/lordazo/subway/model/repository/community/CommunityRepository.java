/*
 * Loads the community feed with the loading dialog shown, and separately asks how many talks are
 * newer than a given sequence number. Both calls go through RetrofitClient.get2() and report to
 * the shared callback.
 */
package com.lordazo.subway.model.repository.community;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.CommunityInfo;
import com.lordazo.subway.network.vo.NewTalkInfo;
import com.lordazo.subway.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The community feed and the count of talks newer than the last one seen. Each call reports to
 * the callback with the caller's taskId; a reply without a body counts as a failure.
 */
public class CommunityRepository extends BaseRepository {

    private Context context;

    public CommunityRepository(Context context) {
        this.context = context;
    }

    /**
     * Shows the loading dialog before sending and dismisses it in both outcomes, so it never stays
     * up after a reply or a failure. The member id is read from StaticValue at call time.
     */
    public void callGetCommunityListAPI(int page, int listCnt, final int taskId) {
        showLoading(context);
        RetrofitClient.get2().getCommunityList(StaticValue.user_memberId, Utils.getLangCode(), page, listCnt)
                .enqueue(new Callback<CommunityInfo>() {
                    @Override
                    public void onResponse(Call<CommunityInfo> call, Response<CommunityInfo> response) {
                        dismissLoading(context);
                        // Retrofit gives a null body for non-2xx replies, so this check also
                        // filters out HTTP errors. An answer whose inner body is missing counts as
                        // a failure too.
                        if (response.body() != null && response.body().getBody() != null) {
                            callback.onSuccess(response.body(), taskId);
                        } else {
                            callback.onFailed(taskId);
                        }
                    }

                    @Override
                    public void onFailure(Call<CommunityInfo> call, Throwable t) {
                        dismissLoading(context);
                        callback.onFailed(taskId);
                    }
                });
    }

    /**
     * Unlike the feed call, this shows no loading dialog. lastTalkSeq is sent with the language
     * code as is.
     */
    public void callGetNewTalkListAPI(int lastTalkSeq, final int taskId) {
        RetrofitClient.get2().getNewTalkList(Utils.getLangCode(), lastTalkSeq)
                .enqueue(new Callback<NewTalkInfo>() {
                    @Override
                    public void onResponse(Call<NewTalkInfo> call, Response<NewTalkInfo> response) {
                        // Applies the same two-level null check as the feed, so a reply without an
                        // inner body goes to onFailed.
                        if (response.body() != null && response.body().getBody() != null) {
                            callback.onSuccess(response.body(), taskId);
                        } else {
                            callback.onFailed(taskId);
                        }
                    }

                    @Override
                    public void onFailure(Call<NewTalkInfo> call, Throwable t) {
                        callback.onFailed(taskId);
                    }
                });
    }
}
