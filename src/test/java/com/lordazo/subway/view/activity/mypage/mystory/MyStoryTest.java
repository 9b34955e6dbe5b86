/*
 * Tests the my-story flow as a chain of screens started for results with fixed request codes:
 * story list, intro, camera, sticker, upload and completion. Each result is handed back by hand
 * with receiveResult so that the chain unwinds as it would on a device. A second test builds the
 * upload screen directly with three picked files, removes the first row and checks the stored tags
 * of the other two. A third seeds two stories through the app's repository, then edits one, orders
 * two for the travel map and deletes one. It checks the list text, the map screen and the stored
 * stories and tourMaps records. Lists are measured and laid out by hand, because a RecyclerView
 * has no child views until it is laid out.
 */
package com.lordazo.subway.view.activity.mypage.mystory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.view.activity.mypage.MyPageTestBase;
import com.lordazo.subway.view.activity.mypage.mystory.complete.MyStoryCompleteActivity;
import com.lordazo.subway.view.activity.mypage.mystory.edit.MyStoryEditActivity;
import com.lordazo.subway.view.activity.mypage.mystory.intro.MyStoryIntroActivity;
import com.lordazo.subway.view.activity.mypage.mystory.sticker.MyStoryStickerActivity;
import com.lordazo.subway.view.activity.mypage.mystory.upload.MyStoryUploadActivity;
import com.lordazo.subway.view.activity.mypage.travel.MyTravelMapActivity;
import com.lordazo.subway.view.adapter.mystory.MyStoryRecyclerAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** My story: upload from the camera through the completion screen, also after a picked row is removed; then list, edit, map and delete. */
public class MyStoryTest extends MyPageTestBase {

    /**
     * Takes the next launch for a result off the queue and asserts its request code, so each call
     * sees a later launch.
     */
    private static IntentForResult next(Activity activity, int requestCode) {
        IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    /** A list laid out as a frame would, so that its rows stand as views. */
    private static RecyclerView laidOut(Activity activity, int id) {
        // measure(0, 0) passes unspecified specs; the layout then gives the list a 1000x4000 box,
        // so the rows that fit are bound as child views.
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /** The text of each row the story list shows. */
    private static String rows(MyStoryActivity stories) {
        // Each row becomes "text tags;", for example "Palace gate #palace #gate;"; rows are in
        // screen order, so an expected string also checks the order.
        RecyclerView list = laidOut(stories, R.id.lc_my_record_list);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.append(((TextView) list.getChildAt(i).findViewById(R.id.tv_story_text)).getText()).append(' ')
                    .append(((TextView) list.getChildAt(i).findViewById(R.id.tv_story_tags)).getText()).append(';');
        }
        return rows.toString();
    }

    private static void showsRows(MyStoryActivity stories, String expected) {
        // On timeout the AssertionError is replaced by assertEquals, so the failure shows both the
        // expected rows and the actual rows.
        try {
            waitFor(() -> rows(stories).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, rows(stories));
        }
    }

    @Test
    public void storyTakenWithTheCameraIsUploadedAndListed() throws Exception {
        logIn("storyteller", new Intent());
        MyStoryActivity stories = start(MyStoryActivity.class, new Intent());
        // peek leaves the launch queued, so that next can take it and check its code.
        waitFor(() -> shadowOf(stories).peekNextStartedActivityForResult() != null);
        IntentForResult intro = next(stories, 5873);
        MyStoryIntroActivity introScreen = start(MyStoryIntroActivity.class, intro.intent);
        click(introScreen, R.id.btn_start);
        // The intro's own result code is handed back, after which the list shows an alert dialog
        // whose item 1 starts the camera with request code 1002.
        shadowOf(stories).receiveResult(intro.intent, shadowOf(introScreen).getResultCode(), null);

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        IntentForResult camera = next(stories, 1002);
        // As a camera would, the test writes a 64x48 JPEG to the path kept in preferences.
        try (OutputStream shot = new FileOutputStream(PreferenceUtil.getPhotoUrlString())) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, shot);
        }
        // The camera result carries an empty intent; the photo exists only at the path kept in
        // preferences.
        shadowOf(stories).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        IntentForResult toSticker = next(stories, 5864);
        MyStoryStickerActivity sticker = start(MyStoryStickerActivity.class, toSticker.intent);
        ((ViewPager) sticker.findViewById(R.id.vp_sticker)).setCurrentItem(2);
        click(sticker, R.id.tv_next);
        IntentForResult toUpload = next(sticker, 5865);
        MyStoryUploadActivity upload = start(MyStoryUploadActivity.class, toUpload.intent);
        // The rows are laid out so that row 0's text and tag fields exist to be filled.
        RecyclerView rows = laidOut(upload, R.id.rv_my_story_list);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_story_text)).setText("Palace gate");
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_story_tags)).setText("#palace #gate");
        click(upload, R.id.tv_share);
        // Share goes to the server, so the test waits until the completion screen has been
        // launched.
        waitFor(() -> shadowOf(upload).peekNextStartedActivityForResult() != null);

        IntentForResult toComplete = next(upload, 5864);
        MyStoryCompleteActivity complete = start(MyStoryCompleteActivity.class, toComplete.intent);
        click(complete, R.id.btn_go_story);
        // The completion's result closes the upload screen with 5871. That code is handed to the
        // sticker screen, which then closes, and the sticker's result goes back to the list, which
        // must show the new story.
        shadowOf(upload).receiveResult(toComplete.intent, shadowOf(complete).getResultCode(), null);
        assertEquals(5871, shadowOf(upload).getResultCode());
        shadowOf(sticker).receiveResult(toUpload.intent, 5871, null);
        assertTrue(sticker.isFinishing());
        shadowOf(stories).receiveResult(toSticker.intent, shadowOf(sticker).getResultCode(), null);
        showsRows(stories, "Palace gate #palace #gate;");

        List<JsonObject> kept = stored("stories", "text", "Palace gate");
        assertEquals(1, kept.size());
        // The typed "#palace #gate" is stored as "palace,gate": the hashes are dropped and the
        // tags joined with commas.
        assertEquals("palace,gate", kept.get(0).get("tags").getAsString());
    }

    @Test
    public void uploadAfterARowIsRemovedCompletesWithTheTagsOfTheRest() throws Exception {
        logIn("pruner", new Intent());
        ArrayList<String> photos = new ArrayList<>();
        // Three temp files of three bytes each stand in for picked photos; their paths go in under
        // "uris", with isCamera 0.
        for (int i = 0; i < 3; i++) {
            File photo = File.createTempFile("picked", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            photos.add(photo.getPath());
        }
        MyStoryUploadActivity upload = start(MyStoryUploadActivity.class,
                new Intent().putExtra("isCamera", 0).putStringArrayListExtra("uris", photos));
        RecyclerView rows = laidOut(upload, R.id.rv_my_story_list);
        // Rows 1 and 2 get text and tags, while row 0 is left empty and then removed with the
        // dialog's yes button.
        for (int i = 1; i < 3; i++) {
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_story_text)).setText("Pruned row " + i);
            ((EditText) rows.getChildAt(i).findViewById(R.id.et_story_tags)).setText("#kept" + i);
        }
        rows.getChildAt(0).findViewById(R.id.btn_story_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        // The list is laid out again so that it reflects the removal before share is tapped.
        laidOut(upload, R.id.rv_my_story_list);
        click(upload, R.id.tv_share);
        waitFor(() -> shadowOf(upload).peekNextStartedActivityForResult() != null);
        assertEquals(MyStoryCompleteActivity.class.getName(), next(upload, 5864).intent.getComponent().getClassName());
        for (int i = 1; i < 3; i++) {
            // Each remaining row's tags are stored without the hash, for example "#kept1" as
            // "kept1", so the tags still belong to the right row after the shift.
            assertEquals("kept" + i, one("stories", "text", "Pruned row " + i).get("tags").getAsString());
        }
    }

    /** A photo story posted by the app's upload call. */
    private static void upload(String text, String tags) throws Exception {
        File photo = File.createTempFile("story", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Tags go to the upload call already comma-joined, so "walk,night" is listed as "#walk
        // #night".
        callMembers(members -> members.callUploadMyStory(photo.getPath(), null, null, text, tags, 1));
    }

    private static void check(MyStoryActivity stories, int row) {
        laidOut(stories, R.id.lc_my_record_list).getChildAt(row).findViewById(R.id.cb_story_check).performClick();
    }

    @Test
    public void storiesEditedMappedInOrderAndDeleted() throws Exception {
        logIn("editor", new Intent());
        upload("Old market", "food");
        upload("River walk", "walk,night");
        MyStoryActivity stories = start(MyStoryActivity.class, new Intent());
        // Newest first: River walk, uploaded second, is listed first.
        showsRows(stories, "River walk #walk #night;Old market #food;");

        // Edit is tapped twice; with no story selected, the second tap shows the select_del_story
        // toast.
        click(stories, R.id.btn_story_edit);
        click(stories, R.id.btn_story_edit);
        assertEquals(stories.getString(R.string.select_del_story), ShadowToast.getTextOfLatestToast());
        // Tapping row 1, Old market, starts the edit screen with request code 5872.
        laidOut(stories, R.id.lc_my_record_list).getChildAt(1).performClick();
        IntentForResult toEdit = next(stories, 5872);
        MyStoryEditActivity edit = start(MyStoryEditActivity.class, toEdit.intent);
        ((EditText) edit.findViewById(R.id.et_content)).setText("Old market at dawn");
        // Add tag puts a new tag view second in fl_tag_parent, with its EditText two groups deep.
        click(edit, R.id.btn_add_tag);
        ViewGroup tags = edit.findViewById(R.id.fl_tag_parent);
        EditText added = (EditText) ((ViewGroup) ((ViewGroup) tags.getChildAt(1)).getChildAt(0)).getChildAt(0);
        added.setText("#fish market");
        click(edit, R.id.tv_share);
        waitFor(edit::isFinishing);
        shadowOf(stories).receiveResult(toEdit.intent, shadowOf(edit).getResultCode(), null);
        // "#fish market" is listed as "#fishmarket", without the space.
        showsRows(stories, "River walk #walk #night;Old market at dawn #food #fishmarket;");

        // Both rows are checked, then onItemMove(0, 1) puts Old market first. The second tap on
        // the map button opens the map with that story first, and two tourMaps records are saved,
        // the first pointing to that story.
        click(stories, R.id.btn_go_travel_map);
        check(stories, 0);
        check(stories, 1);
        ((MyStoryRecyclerAdapter) ((RecyclerView) stories.findViewById(R.id.lc_my_record_list)).getAdapter()).onItemMove(0, 1);
        click(stories, R.id.btn_go_travel_map);
        MyTravelMapActivity travelMap = start(MyTravelMapActivity.class, started(stories, MyTravelMapActivity.class));
        assertEquals("Old market at dawn", ((TextView) ((ViewGroup) travelMap.findViewById(R.id.ll_travel_map)).getChildAt(0)
                .findViewById(R.id.tv_story_text)).getText().toString());
        String memberId = one("members", "email", "editor@mail.example").get("memberId").getAsString();
        // The tourMaps records arrive asynchronously, so the test waits for exactly two.
        waitFor(() -> stored("tourMaps", "memberId", memberId).size() == 2);
        List<JsonObject> map = stored("tourMaps", "memberId", memberId);
        assertEquals("Old market at dawn", one("stories", "seq", map.get(0).get("seq").getAsString()).get("text").getAsString());

        // After the move, row 0 is Old market at dawn, so checking it and confirming the deletion
        // leaves only River walk, on screen and in the store.
        click(stories, R.id.btn_edit_close);
        click(stories, R.id.btn_story_edit);
        check(stories, 0);
        click(stories, R.id.btn_story_edit);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        showsRows(stories, "River walk #walk #night;");
        assertEquals(1, stored("stories", "mbrId", memberId).size());
    }
}
