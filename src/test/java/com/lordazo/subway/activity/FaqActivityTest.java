/*
 * Walks through asking a question. FaqActivity starts Faq_Activity for a result. Sending with an
 * empty title, or with a title but empty content, only shows a toast and no dialog. Sending both
 * shows the success dialog, and its button sets REQUEST_CODE as the result. That result is handed
 * back to FaqActivity by hand, after which its list must contain the new subject and its scroll
 * view must be visible.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordazo.subway.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The questions of my tab's FAQ, and a new one asked. */
public class FaqActivityTest extends OlderTestBase {

    /**
     * Checks the tv_subject of every row in the container against the subject; an empty container
     * gives false.
     */
    private static boolean lists(LinearLayout container, String subject) {
        for (int i = 0; i < container.getChildCount(); i++) {
            if (((TextView) container.getChildAt(i).findViewById(R.id.tv_subject)).getText().toString().equals(subject)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void askedQuestionIsSentAndListed() throws Exception {
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class, new Intent(app, FaqActivity.class)).setup().get();
        faq.findViewById(R.id.btn_faq).performClick();
        // The intent is taken from the for-result record so the same object can be passed back to
        // receiveResult below.
        Intent form = shadowOf(faq).getNextStartedActivityForResult().intent;
        Faq_Activity ask = Robolectric.buildActivity(Faq_Activity.class, form).setup().get();

        // both fields are needed
        ask.findViewById(R.id.btn_send).performClick();
        assertEquals(app.getString(R.string.longer_title), ShadowToast.getTextOfLatestToast());
        ((EditText) ask.findViewById(R.id.et_title)).setText("Lost ticket at Seoul Station");
        ask.findViewById(R.id.btn_send).performClick();
        assertEquals(app.getString(R.string.longer_content), ShadowToast.getTextOfLatestToast());
        // Neither refused send has shown a dialog.
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) ask.findViewById(R.id.et_content)).setText("Where is the lost and found?");
        ask.findViewById(R.id.btn_send).performClick();
        // The answer arrives on another thread, and the success dialog appears only then.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(app.getString(R.string.faq_success), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        assertEquals(FaqActivity.REQUEST_CODE, shadowOf(ask).getResultCode());

        // The two activities were built separately, so the result is delivered by hand with the
        // same request intent and no data.
        shadowOf(faq).receiveResult(form, shadowOf(ask).getResultCode(), null);
        LinearLayout container = faq.findViewById(R.id.container_faq);
        waitFor(() -> lists(container, "Lost ticket at Seoul Station"));
        assertEquals(View.VISIBLE, faq.findViewById(R.id.sv_faq).getVisibility());
    }
}
