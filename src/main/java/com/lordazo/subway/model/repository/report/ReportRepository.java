package com.lordazo.subway.model.repository.report;

import android.content.Context;

import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.util.Utils;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a report of wrong place information (OpenApi method PD_CONSUMER_REPORT). The callback
 * gets {ret_code, ret_mesg} of the XML answer; "0000" means the report was taken.
 */
public class ReportRepository extends BaseRepository {

    private Context context;

    public ReportRepository(Context context) {
        this.context = context;
    }

    public void callSendReportAPI(String id, String errType, String text, String email, final int taskId) {
        showLoading(context);
        RetrofitClient.get().sendReport("PD_CONSUMER_REPORT", id, errType, text, email, StaticValue.user_memberId,
                Utils.getLangCode()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                dismissLoading(context);
                try {
                    Element common = DocumentHelper.parseText(response.body()).getRootElement().element("common");
                    callback.onSuccess(new String[]{common.elementText("ret_code"), common.elementText("ret_mesg")}, taskId);
                } catch (Exception e) {
                    callback.onFailed(taskId);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                dismissLoading(context);
                callback.onFailed(taskId);
            }
        });
    }
}
