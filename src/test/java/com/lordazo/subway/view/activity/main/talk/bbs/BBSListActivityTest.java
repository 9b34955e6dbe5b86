/*
 * Drives the talk board through Robolectric against the servers' store. In the first test a
 * logged-in member opens the board and starts the write screen for a result, then posts; once the
 * result is handed back, the board's first row must be the new title, and tapping that row starts
 * the in-app web page for the post. The second test gives the upload screen a gallery result
 * naming a camera-style JPEG, then checks that the post carries one image and that the file on
 * disk is unchanged. The third checks that writing while logged out opens the login screen, and
 * that the upload screen refuses a bad title or empty text without storing anything.
 */
package com.lordazo.subway.view.activity.main.talk.bbs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.demo.ingtalk.CateObj;
import com.lordazo.subway.view.activity.main.talk.bbs.upload.BBSUploadActivity;
import com.lordazo.subway.view.activity.place.PlacesTestBase;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The talk board, opened from the talk's drawer: posts listed newest first, a member writes one, a post is read on its page. */
public class BBSListActivityTest extends PlacesTestBase {

    /** The board as the talk's drawer opens it, with the board's categories. */
    private static BBSListActivity openBoard() {
        // The categories go in as a serializable ArrayList under "cate". The first entry, seq 1
        // "Questions", is the one the write screen shows and the one the stored post's cateSeq
        // records, so reordering this list changes those assertions.
        ArrayList<CateObj> cates = new ArrayList<>(Arrays.asList(new CateObj(1, "Questions"), new CateObj(2, "Reviews")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSListActivity.class).putExtra("cate", cates).putExtra("type", 0);
        return Robolectric.buildActivity(BBSListActivity.class, intent).setup().get();
    }

    /**
     * Returns the first visible row's title, or an empty string when the list has no children or
     * its first child has no title view. Callers poll it until it is non-empty or equals an
     * expected title.
     */
    private static String firstTitle(BBSListActivity board) {
        RecyclerView list = board.findViewById(R.id.rc_bbs_list);
        // while the list reloads, its only row is the footer, which has no title
        TextView title = list.getChildCount() == 0 ? null : list.getChildAt(0).findViewById(R.id.tv_bbs_title);
        return title == null ? "" : title.getText().toString();
    }

    /**
     * Fills both upload fields and taps done, then drains the main looper so that validation
     * toasts and posted work have run before the caller asserts.
     */
    private static void type(BBSUploadActivity upload, String title, String text) {
        ((EditText) upload.findViewById(R.id.et_bbs_title)).setText(title);
        ((EditText) upload.findViewById(R.id.et_bbs_upload)).setText(text);
        upload.findViewById(R.id.tv_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPostWrittenByAMemberIsListed() {
        // Logging in first makes the write button start the upload screen; the third test shows
        // that logged out it starts the login screen.
        login();
        BBSListActivity board = openBoard();
        // The first load must have shown a titled row before the write button is tapped.
        waitFor(() -> !firstTitle(board).isEmpty());

        board.findViewById(R.id.btn_write).performClick();
        // The write screen is started for a result with request code 1000, and the same intent is
        // handed back later through receiveResult.
        ShadowActivity.IntentForResult write = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(BBSUploadActivity.class.getName(), write.intent.getComponent().getClassName());
        assertEquals(1000, write.requestCode);
        BBSUploadActivity upload = Robolectric.buildActivity(BBSUploadActivity.class, write.intent).setup().get();
        // The upload screen preselects the first category of the list it was given.
        assertEquals("Questions", ((TextView) upload.findViewById(R.id.tv_category)).getText().toString());
        // A suffix of up to six digits keeps each run's title apart in the store; for example
        // 123456789 % 1000000 = 456789 gives "Lockers 456789".
        String title = "Lockers " + System.nanoTime() % 1000000;
        type(upload, title, "Big lockers by exit 1.");
        waitFor(upload::isFinishing);
        // A finished post closes the upload screen with result code 1000, the value the board is
        // given next.
        assertEquals(1000, shadowOf(upload).getResultCode());

        // The stored record holds the text as typed and cateSeq "1", which comes from the
        // preselected category.
        JsonObject post = servers.store.first("bbs", "title", title);
        assertEquals("Big lockers by exit 1.", post.get("content").getAsString());
        assertEquals("1", post.get("cateSeq").getAsString());
        // Results are not passed between separately built activities, so the board is handed code
        // 1000 with no data by hand; it must then show the new post as its first row.
        shadowOf(board).receiveResult(write.intent, 1000, null);
        waitFor(() -> firstTitle(board).equals(title));

        // a post is read on its page
        ((RecyclerView) board.findViewById(R.id.rc_bbs_list)).getChildAt(0).performClick();
        // Tapping a row starts the page for a result with request code 18.
        ShadowActivity.IntentForResult read = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(18, read.requestCode);
        InsideWebViewActivity page = Robolectric.buildActivity(InsideWebViewActivity.class, read.intent).setup().get();
        // The URL must be the base from the subway.talkweb.url system property, then
        // /v2/talk/bbs/, then the stored post's seq, followed by a query string.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl()
                .startsWith(System.getProperty("subway.talkweb.url") + "/v2/talk/bbs/" + post.get("seq").getAsString() + "?"));
    }

    @Test
    public void aPhotoNamedInCapitalsIsPostedAndItsFileKeptAsTaken() throws Exception {
        login();
        // An empty category list makes the upload screen fall back to its default label, as the
        // third test checks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSUploadActivity.class).putExtra("cate", new ArrayList<CateObj>());
        BBSUploadActivity upload = Robolectric.buildActivity(BBSUploadActivity.class, intent).setup().get();
        upload.findViewById(R.id.btn_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The photo button starts a picker for a result, and its intent is reused to hand back the
        // chosen path.
        ShadowActivity.IntentForResult gallery = shadowOf(upload).getNextStartedActivityForResult();
        // cameras name their files so, e.g. DSC_0001.JPG
        File photo = File.createTempFile("DSC_", ".JPG");
        try (OutputStream shot = new FileOutputStream(photo)) {
            // A 1280x960 bitmap compressed to JPEG at quality 90 gives a real, decodable image
            // file.
            Bitmap.createBitmap(1280, 960, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, shot);
        }
        // The bytes are read before the upload so that the final assertion can prove the upload
        // left the source file as it was.
        byte[] taken = Files.readAllBytes(photo.toPath());
        // The chosen path goes back in a string ArrayList under "uris".
        shadowOf(upload).receiveResult(gallery.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("uris", new ArrayList<>(List.of(photo.getPath()))));

        String title = "Palace gate " + System.nanoTime() % 1000000;
        // With a photo attached the post goes through with empty text, whereas the third test
        // shows that empty text without a photo is refused.
        type(upload, title, "");
        waitFor(upload::isFinishing);
        assertEquals(1, servers.store.first("bbs", "title", title).getAsJsonArray("images").size());
        assertArrayEquals(taken, Files.readAllBytes(photo.toPath()));
    }

    @Test
    public void writingNeedsLoginAndAPostATitleAndText() {
        // With no login the write button starts WXEntryActivity for a result with request code
        // 1003, not the upload screen.
        BBSListActivity board = openBoard();
        board.findViewById(R.id.btn_write).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult login = shadowOf(board).getNextStartedActivityForResult();
        assertEquals(WXEntryActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1003, login.requestCode);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BBSUploadActivity.class).putExtra("cate", new ArrayList<CateObj>());
        BBSUploadActivity upload = Robolectric.buildActivity(BBSUploadActivity.class, intent).setup().get();
        // With no categories the label shows the filter_bbs02 string.
        assertEquals(upload.getString(R.string.filter_bbs02), ((TextView) upload.findViewById(R.id.tv_category)).getText().toString());
        // A four-character title is refused with the input3to30 toast.
        type(upload, "Hiya", "A title of four letters");
        assertEquals(upload.getString(R.string.input3to30), ShadowToast.getTextOfLatestToast());
        // A title that passes the check, followed by empty text, is refused with the input_text
        // toast.
        type(upload, "Question about lines", "");
        assertEquals(upload.getString(R.string.input_text), ShadowToast.getTextOfLatestToast());
        // Neither refusal closes the screen or leaves a record in the store.
        assertTrue(!upload.isFinishing());
        assertNull(servers.store.first("bbs", "title", "Question about lines"));
    }
}
