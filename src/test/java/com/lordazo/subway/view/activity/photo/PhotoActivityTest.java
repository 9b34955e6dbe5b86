/*
 * Covers two flows through the photo viewer. In the first, a real JPEG is written to the cache
 * directory and served by Gallery, registered under the "media" authority, so the app's picker
 * lists it. The picked path goes back to the tip upload screen, the tip is posted, and the viewer
 * for place 1002 must page through every tip image stored for that place. In the second, 25 talk
 * images are seeded: the viewer loads 20, and moving to the last loads the other 5 while keeping
 * the position. The static picture field is shared between the test and Gallery's query.
 */
package com.lordazo.subway.view.activity.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.activity.PhotoGallaryActivity;
import com.lordazo.subway.view.activity.place.PlacesTestBase;
import com.lordazo.subway.view.activity.traveltip.upload.TravelTipUploadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** A photo picked from the gallery goes with a tip, and the place's photos show full screen. */
public class PhotoActivityTest extends PlacesTestBase {
    /**
     * Absolute path of the written JPEG. It is static because Robolectric, not the test, creates
     * the Gallery instance, and it must be set before the picker queries.
     */
    private static String picture;

    /** The device's media store: one picture, its thumbnail the picture itself. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns a single row, whatever the URI, selection or order.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A two-column projection gets the path and "7", and any other projection gets the
            // path alone. The row therefore fits only a one- or two-column projection.
            cursor.addRow(projection.length == 2 ? new Object[]{picture, "7"} : new Object[]{picture});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports a JPEG type.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert gives no URI, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aPhotoPickedInTheGalleryGoesWithATipAndShowsFullScreen() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "namdaemun.jpg");
        // A black 800×600 RGB image with no alpha, which the JPEG writer accepts.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", file);
        picture = file.getAbsolutePath();
        // Registers Gallery under the "media" authority, the one MediaStore queries use, so the
        // picker's queries reach it.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // The upload needs a logged-in member.
        login();

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelTipUploadActivity.class).putExtra("pdId", "1002");
        TravelTipUploadActivity writing = Robolectric.buildActivity(TravelTipUploadActivity.class, intent).setup().get();
        writing.findViewById(R.id.btn_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(writing).getNextStartedActivityForResult();
        assertEquals(PhotoGallaryActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Request code 789 comes back as the gallery's result code and is fed back to the upload
        // screen below.
        assertEquals(789, pick.requestCode);

        PhotoGallaryActivity gallery = Robolectric.buildActivity(PhotoGallaryActivity.class, pick.intent).setup().get();
        GridView grid = gallery.findViewById(R.id.gv_photo_gallary);
        // Tapping the first cell selects it, and the cell is numbered "1" once the looper has run.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_gallery_number)).getText().toString());
        gallery.findViewById(R.id.btn_ok).performClick();
        assertEquals(789, shadowOf(gallery).getResultCode());
        assertEquals(picture, shadowOf(gallery).getResultIntent().getStringArrayListExtra("uris").get(0));

        // Delivers the gallery's result to the upload screen as if the gallery had returned. The
        // screen must add one photo view.
        shadowOf(writing).receiveResult(pick.intent, 789, shadowOf(gallery).getResultIntent());
        assertEquals(1, ((LinearLayout) writing.findViewById(R.id.ll_tip_photo_container)).getChildCount());
        // nanoTime makes the text unique, so the store lookup finds only this tip.
        String text = "The south gate at dusk " + System.nanoTime();
        ((EditText) writing.findViewById(R.id.et_tip_upload)).setText(text);
        // Lets work posted by the text change run before the done button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        writing.findViewById(R.id.tv_done).performClick();
        // The upload screen finishes once the tip is saved, so the store can be read after this.
        waitFor(writing::isFinishing);
        JsonObject tip = servers.store.first("tips", "content", text);
        assertEquals(1, tip.getAsJsonArray("tipImgs").size());

        // the place's photos, full screen, as its main image opens them
        Intent photos = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("pdId", "1002").putExtra("photo", true);
        PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, photos).setup().get();
        ViewPager pager = viewer.findViewById(R.id.photo_pager);
        waitFor(() -> pager.getAdapter() != null);
        // The expected page count is summed over every stored tip for 1002, including the one just
        // posted.
        int count = 0;
        for (JsonObject t : servers.store.where("tips", "pdId", "1002")) {
            count += t.getAsJsonArray("tipImgs").size();
        }
        assertEquals(count, pager.getAdapter().getCount());
        assertTrue(((TextView) viewer.findViewById(R.id.tv_currentpage)).getText().toString().startsWith("1 / " + count));
    }

    /** The talk's photos: reaching the last of the first 20 loads the next ones, and the viewer stays on the photo reached. */
    @Test
    public void theNextTalkPhotosLoadAndTheViewerStaysOnThePhotoReached() {
        // Seeds 25 talk images, seq 900 to 924, all type "2" in city "SE".
        for (int i = 0; i < 25; i++) {
            JsonObject image = new JsonObject();
            image.addProperty("seq", String.valueOf(900 + i));
            image.addProperty("type", "2");
            image.addProperty("cityCd", "SE");
            image.addProperty("image", "/images/talkbanner.png");
            image.addProperty("thumbnail", "/images/talkbanner.png");
            servers.store.add("talkImages", image);
        }
        // The finally block removes the seeded images even if an assertion fails, so later tests
        // see the store unchanged.
        try {
            // as the talk's photo drawer opens its first photo
            Intent photos = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class)
                    .putExtra("position", 0).putExtra("chattype", "2").putExtra("photo", true);
            PhotoActivity viewer = Robolectric.buildActivity(PhotoActivity.class, photos).setup().get();
            ViewPager pager = viewer.findViewById(R.id.photo_pager);
            // The first load brings 20 of the 25.
            waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 20);
            // Index 19 is the last of the first 20, and reaching it triggers the next load.
            pager.setCurrentItem(19);
            waitFor(() -> pager.getAdapter().getCount() == 25);
            assertEquals(19, pager.getCurrentItem());
            // The label is one-based, so index 19 of 25 reads "20 / 25".
            assertEquals("20 / 25", ((TextView) viewer.findViewById(R.id.tv_currentpage)).getText().toString());
        } finally {
            servers.store.remove("talkImages", "type", "2", "image", "/images/talkbanner.png");
        }
    }
}
