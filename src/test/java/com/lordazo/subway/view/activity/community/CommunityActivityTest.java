/*
 * Opens the community tab with a chat server URL read from the subway.chat.url system property,
 * then waits for the feed and the new-talk dot. The newest tip is found in the test store by the
 * highest seq, parsed as an integer, and compared with the feed's second row. Taps on that row's
 * text and on the talk icon are checked by the screens they start.
 */
package com.lordazo.subway.view.activity.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lordazo.subway.R;
import com.lordazo.subway.activity.IngTalkActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.place.PlacesTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Comparator;

/** The community tab: the newest tips first under a day header, a dot for new talk, taps to the place and the talk. */
public class CommunityActivityTest extends PlacesTestBase {

    @Test
    public void feedShowsTheNewestTipAndOpensItsPlaceAndTheTalk() {
        Intent tab = new Intent(RuntimeEnvironment.getApplication(), CommunityActivity.class)
                .putExtra("server_url", System.getProperty("subway.chat.url") + "/wsv3").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        CommunityActivity community = Robolectric.buildActivity(CommunityActivity.class, tab).setup().get();
        RecyclerView feed = community.findViewById(R.id.community_list_view);
        // More than one child means the day header and at least one tip are laid out.
        waitFor(() -> feed.getChildCount() > 1);
        waitFor(() -> community.findViewById(R.id.iv_dot).getVisibility() == View.VISIBLE);

        JsonObject newest = servers.store.all("tips").stream()
                .max(Comparator.comparingInt(t -> Integer.parseInt(t.get("seq").getAsString()))).get();
        // row 0 is the day's header, row 1 the newest tip
        TextView text = feed.getChildAt(1).findViewById(R.id.community_text);
        assertEquals(newest.get("content").getAsString(), text.getText().toString());

        text.performClick();
        Intent place = shadowOf(community).getNextStartedActivity();
        assertEquals(PlaceDetailActivity.class.getName(), place.getComponent().getClassName());
        assertEquals(newest.get("pdId").getAsString(), place.getStringExtra("pdId"));
        // A place opened from a tip gets the recommend flag.
        assertTrue(place.getBooleanExtra("recommend", false));

        community.findViewById(R.id.iv_talk).performClick();
        assertEquals(IngTalkActivity.class.getName(), shadowOf(community).getNextStartedActivity().getComponent().getClassName());
    }
}
