/*
 * Opens HelpActivity and clicks section 2's header, then checks that its body is visible with the
 * expected text. It then clicks section 5's header and checks that section 5 opens while section 2
 * closes.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lordazo.subway.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** The help sections: one open at a time. */
public class HelpActivityTest extends OlderTestBase {

    @Test
    public void headerOpensItsSectionAndClosesTheOpenOne() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, new Intent(app, HelpActivity.class)).setup().get();
        help.findViewById(R.id.help_02_b).performClick();
        assertEquals(View.VISIBLE, help.findViewById(R.id.help_02_v).getVisibility());
        assertEquals(app.getString(R.string.help_01_02_01), ((TextView) help.findViewById(R.id.tv_help_02)).getText().toString());

        help.findViewById(R.id.help_05_b).performClick();
        // One second of main looper time lets any posted or animated closing finish before the
        // visibility checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, help.findViewById(R.id.help_05_v).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.help_02_v).getVisibility());
    }
}
