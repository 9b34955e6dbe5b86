/*
 * Drives RegisterActivity through its nickname flow under Robolectric, starting it with null name
 * and url extras and opening the nickname panel first. Three names are then submitted in turn. A
 * one-letter name is refused on the device with a toast. A name another device already holds is
 * refused only after the server answers. A free name is trimmed, shown and stored in the server's
 * profiles under this device's Android ID. Each step waits on either the toast count or the
 * panel's visibility.
 */
package com.lordazo.subway.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.util.CommOpenAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The nickname of my tab's profile (MyActivity passes the current name and photo). */
public class RegisterActivityTest extends OlderTestBase {

    @Test
    public void nicknameNeedsTwoLettersAndAFreeNameThenIsRegistered() throws Exception {
        // Both extras are explicit null Strings, so the screen starts with no current nickname or
        // photo to show.
        Intent intent = new Intent(app, RegisterActivity.class).putExtra("name", (String) null).putExtra("url", (String) null);
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        View panel = register.findViewById(R.id.ll_nickname);
        EditText name = register.findViewById(R.id.et_nickname);
        register.findViewById(R.id.btn_register_name).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        name.setText("a");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(app.getString(R.string.error_two_nickname), ShadowToast.getTextOfLatestToast());

        // another device's name
        name.setText("Minji");
        register.findViewById(R.id.btn_register).performClick();
        // The short-name toast was the first one, so a second toast means the server's answer for
        // this name has arrived.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(app.getString(R.string.error_same_nickname), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The spaces around the name check that the nickname is trimmed both where it is shown and
        // where it is stored.
        name.setText(" Night rider ");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(() -> panel.getVisibility() == View.GONE);
        assertEquals("Night rider", ((TextView) register.findViewById(R.id.tv_register_name)).getText().toString());
        assertEquals("Night rider", servers.store.first("profiles", "deviceId", CommOpenAPI.getAndroidID(app)).get("nickname").getAsString());
    }
}
