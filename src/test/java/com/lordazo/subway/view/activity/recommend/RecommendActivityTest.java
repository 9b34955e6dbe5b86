/*
 * Visits place 1003's detail as a logged-in member so the visit is recorded, then opens the
 * recommendation tab. It checks that the seen-places line names that place, and that the two
 * themes load. It also checks that the first image of the "Markets" theme opens Namdaemun Market's
 * detail and logs the opening.
 */
package com.lordazo.subway.view.activity.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.place.PlacesTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The recommendation tab: the city's themes open their places, and the places seen lately are listed. */
public class RecommendActivityTest extends PlacesTestBase {

    @Test
    public void themesOpenTheirPlacesAndSeenPlacesAreListed() {
        login();
        Intent seen = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailActivity.class).putExtra("pdId", "1003");
        PlaceDetailActivity detail = Robolectric.buildActivity(PlaceDetailActivity.class, seen).setup().get();
        // Waiting for the title means the detail's request has completed, which the seen-places
        // list depends on.
        waitFor(() -> ((TextView) detail.findViewById(R.id.tvLangTitle)).getText().length() > 0);

        RecommendActivity tab = Robolectric.buildActivity(RecommendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendActivity.class)).setup().get();
        TextView near = tab.findViewById(R.id.tv_near_poi_list);
        waitFor(() -> near.getVisibility() == View.VISIBLE);
        // The line is expected to list Myeong-dong Street after the visit above.
        assertTrue(near.getText().toString().contains("Myeong-dong Street"));

        // the "Markets" theme shows its places as images; the first opens Namdaemun Market
        RecyclerView themes = tab.findViewById(R.id.recommend_list_view);
        // Exactly two theme rows are expected, with "Markets" at index 1.
        waitFor(() -> themes.getChildCount() == 2);
        View markets = themes.getChildAt(1);
        assertEquals("Markets", ((TextView) markets.findViewById(R.id.item_header_tv)).getText().toString());
        ViewGroup images = markets.findViewById(R.id.item_layout);
        // The row's first place image is found by view id 0.
        images.findViewById(0).performClick();
        Intent opened = shadowOf(tab).getNextStartedActivity();
        assertEquals(PlaceDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1002", opened.getStringExtra("pdId"));
        // Opening the place must be logged through insertLogService3, with conts "1002".
        waitFor(() -> logged("insertLogService3", "conts", "1002") > 0);
    }
}
