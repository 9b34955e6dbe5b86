/*
 * Drives the inquiry flow under Robolectric. My page opens the feedback list, the list opens the
 * input form for a result, and the form is filled, given a photo through a faked gallery result
 * and submitted. The list is then handed the form's result code so it reloads and shows the new
 * subject. A second test submits an incomplete form field by field and checks the toast each
 * missing field gives, then checks that a logged-out user tapping the photo button is sent to
 * login instead of the gallery.
 */
package com.lordazo.subway.view.activity.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.activity.PhotoGallaryActivity;
import com.lordazo.subway.view.activity.feedback.input.FeedbackInputActivity;
import com.lordazo.subway.view.activity.mypage.MyPageActivity;
import com.lordazo.subway.view.activity.mypage.MyPageTestBase;
import com.lordazo.subway.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Feedback: an inquiry with its category and a photo, sent from my page and listed. */
public class FeedbackTest extends MyPageTestBase {

    /** The inquiry form, its categories loaded. */
    private static FeedbackInputActivity openForm(Intent intent) {
        // The form builds its category rows in ll_container after it starts, so waiting for four
        // children keeps later taps from landing before the rows exist.
        FeedbackInputActivity form = start(FeedbackInputActivity.class, intent);
        waitFor(() -> ((ViewGroup) form.findViewById(R.id.ll_container)).getChildCount() == 4);
        return form;
    }

    /** True when the list shows a question of that subject. */
    private static boolean lists(FeedbackActivity list, String subject) {
        RecyclerView rows = list.findViewById(R.id.rc_feedback_list);
        // A RecyclerView that was never measured and laid out has created no rows, so it is laid
        // out here. The 20000-pixel height leaves room for every row to be bound, and only bound
        // rows are scanned below.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 20000);
        // Only the attached child views are read, so a subject outside the laid-out area counts as
        // absent.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.tv_subject)).getText().toString().equals(subject)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void inquiryWithCategoryAndPhotoSentAndListed() throws Exception {
        logIn("asker", new Intent());
        MyPageActivity myPage = start(MyPageActivity.class, new Intent());
        click(myPage, R.id.ll_my_faq);
        // The list starts from the very intent my page fired when ll_my_faq was clicked.
        FeedbackActivity list = start(FeedbackActivity.class, started(myPage, FeedbackActivity.class));
        click(list, R.id.btn_input_feedback);
        // The form was opened for a result; this intent is kept so the same request can be
        // answered at the end of the test.
        IntentForResult toForm = shadowOf(list).getNextStartedActivityForResult();
        FeedbackInputActivity form = openForm(toForm.intent);

        click(form, R.id.tv_category);
        ((ViewGroup) form.findViewById(R.id.ll_container)).getChildAt(2).findViewById(R.id.tv_custom).performClick();
        assertEquals("Airport pickup", ((TextView) form.findViewById(R.id.tv_category)).getText().toString());
        type(form, R.id.et_title, "Driver was late");
        type(form, R.id.et_content, "Forty minutes at T1.");
        click(form, R.id.btn_photo);
        // Without a login this button starts WXEntryActivity instead, as the second test shows;
        // here the user is logged in, so the gallery opens in SELECT mode.
        IntentForResult gallery = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(PhotoGallaryActivity.SELECT, gallery.intent.getIntExtra("mode", 0));
        // A real three-byte file gives the form an existing path to show and upload. One picked
        // path must give exactly one thumbnail.
        File photo = File.createTempFile("receipt", ".jpg");
        Files.write(photo.toPath(), new byte[]{9, 8, 7});
        ArrayList<String> picked = new ArrayList<>(List.of(photo.getPath()));
        shadowOf(form).receiveResult(gallery.intent, 789, new Intent().putStringArrayListExtra("uris", picked));
        assertEquals(1, ((ViewGroup) form.findViewById(R.id.ll_faq_photo_container)).getChildCount());

        click(form, R.id.btn_faq_done);
        // The answer to the submit comes asynchronously, so the test waits until a dialog carrying
        // the faq_success text is up before pressing its yes button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString().equals(form.getString(R.string.faq_success)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // Pressing yes sets the form's result code to FeedbackActivity.REQUEST_CODE, which is what
        // the list receives below.
        assertEquals(FeedbackActivity.REQUEST_CODE, shadowOf(form).getResultCode());
        JsonObject voc = one("voc", "subject", "Driver was late");
        // The category picked at index 2 is stored with cate_id "3", and the stored row lists one
        // file.
        assertEquals("3", voc.get("cate_id").getAsString());
        assertEquals(1, voc.getAsJsonArray("files").size());

        // Replying to the saved request with the form's result code makes the list reload, after
        // which the new subject must appear among its rows.
        shadowOf(list).receiveResult(toForm.intent, shadowOf(form).getResultCode(), null);
        waitFor(() -> lists(list, "Driver was late"));
    }

    @Test
    public void inquiryNeedsTitleContentAndCategoryAndPhotosNeedLogin() {
        // No logIn call here, so no user is signed in; the empty intent starts a bare form.
        FeedbackInputActivity form = openForm(new Intent());
        // Each submit stops at the first missing field and names it by its own toast: title first,
        // then content, then category.
        click(form, R.id.btn_faq_done);
        assertEquals(form.getString(R.string.longer_title), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_title, "Lost umbrella");
        click(form, R.id.btn_faq_done);
        assertEquals(form.getString(R.string.longer_content), ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_content, "Left on line 2.");
        click(form, R.id.btn_faq_done);
        assertEquals(form.getString(R.string.select_category), ShadowToast.getTextOfLatestToast());
        // None of the three refused submits stored anything.
        assertTrue(stored("voc", "subject", "Lost umbrella").isEmpty());

        click(form, R.id.btn_photo);
        // A logged-out tap on the photo button starts WXEntryActivity for a result with request
        // code 1003 instead of the gallery.
        IntentForResult login = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(WXEntryActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1003, login.requestCode);
    }
}
