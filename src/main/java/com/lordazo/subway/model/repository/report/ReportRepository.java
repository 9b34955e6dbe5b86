/*
 * Sends a report of wrong place information on a background AsyncTask and hands the result code
 * and message to the inherited callback. CommOpenAPI.sendReport makes the request and returns XML,
 * which dom4j parses down to its common element. The loading dialog stays up for the whole task.
 */
package com.lordazo.subway.model.repository.report;

import android.content.Context;
import android.os.AsyncTask;

import com.lordazo.subway.model.repository.BaseRepository;
import com.lordazo.subway.util.CommOpenAPI;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * Sends a report of wrong place information (OpenApi method PD_CONSUMER_REPORT). The callback
 * gets {ret_code, ret_mesg} of the XML answer; "0000" means the report was taken.
 */
public class ReportRepository extends BaseRepository {

    private Context context;

    public ReportRepository(Context context) {
        this.context = context;
    }

    public void callSendReportAPI(final String id, final String errType, final String text, final String email, final int taskId) {
        showLoading(context);
        new AsyncTask<Void, Void, String[]>() {
            @Override
            protected String[] doInBackground(Void... params) {
                try {
                    // A null answer or text that is not XML makes parseText throw, and the catch
                    // below reports that as a failure.
                    Element common = DocumentHelper.parseText(CommOpenAPI.sendReport(context, id, errType, text, email))
                            .getRootElement().element("common");
                    // elementText gives null for an absent child, so an entry of the array can be
                    // null. A code other than "0000" still arrives through onSuccess, so the
                    // caller must check ret_code itself.
                    return new String[]{common.elementText("ret_code"), common.elementText("ret_mesg")};
                } catch (Exception e) {
                    // A parse error or an absent common element ends here and is reported through
                    // onFailed.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String[] result) {
                // Dismissed before either report, so the dialog is closed whatever the outcome.
                dismissLoading(context);
                if (result == null) {
                    callback.onFailed(taskId);
                } else {
                    callback.onSuccess(result, taskId);
                }
            }
        }.execute();
    }
}
