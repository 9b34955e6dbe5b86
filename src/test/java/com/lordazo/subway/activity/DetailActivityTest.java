/*
 * Opens place 1001's detail and waits for its title. It then clicks the favourite button and
 * checks that the shown count, the store entry and the result handed back on close have all
 * flipped from the state the store held before the test.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.util.CommOpenAPI;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A place's detail, as the tour list opens it (pdId). */
public class DetailActivityTest extends OlderTestBase {

    private boolean favourite(String device) {
        return servers.store.first("poiFavorites", "member", device, "pdId", "1001") != null;
    }

    @Test
    public void placeIsShownAndItsFavouriteToggled() throws Exception {
        String device = CommOpenAPI.getAndroidID(app);
        boolean was = favourite(device);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, new Intent(app, DetailActivity.class).putExtra("pdId", "1001")).setup().get();
        TextView title = detail.findViewById(R.id.tv_big_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("N Seoul Tower", title.getText().toString());

        // The expected count is worked out before the click. The click removes this device's entry
        // if was is true and adds one otherwise, so 3 entries including this device's give "2",
        // and 3 without it give "4".
        String shown = String.valueOf(servers.store.where("poiFavorites", "pdId", "1001").size() + (was ? -1 : 1));
        detail.findViewById(R.id.btn_detail_01).performClick();
        TextView count = detail.findViewById(R.id.tv_favor_count);
        waitFor(() -> count.getText().toString().equals(shown));
        assertEquals(!was, favourite(device));

        detail.findViewById(R.id.btn_close).performClick();
        // Closing returns result code 1006 with a "favor" extra; the default of was makes the
        // check fail if the extra is missing.
        assertEquals(1006, shadowOf(detail).getResultCode());
        assertEquals(!was, shadowOf(detail).getResultIntent().getBooleanExtra("favor", was));
    }
}
