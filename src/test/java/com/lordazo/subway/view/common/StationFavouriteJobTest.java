/*
 * Runs a favourites job across the search repository, the login screen, FavoritePresenter and the
 * server store. A second test has a guest bookmark a station from its detail screen after a fresh
 * start. The inner Screen implements the presenter's view contract and records only two callbacks,
 * into added and listed, which idleUntil polls; every other callback does nothing. The static
 * language and login values are reset after each test because the tests set them and other tests
 * read them.
 */
package com.lordazo.subway.view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lordazo.subway.AppTestBase;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.repository.subwayline.SubwayLineSearchRepository;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.util.db.SubwayDatabase;
import com.lordazo.subway.view.activity.main.MainActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailActivity;
import com.lordazo.subway.view.custom.ClearEditText;
import com.lordazo.subway.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * One job end to end: the map's search finds a station in the subway database by the name an
 * English user types, the station popup's bookmark adds it through FavoritePresenter, and the
 * favourites list read back from the server holds it.
 */
public class StationFavouriteJobTest extends AppTestBase {
    /**
     * Set by Screen when the presenter hands back the favourites list; it stays null until then.
     */
    private FavoritesListInfo listed;
    /**
     * Set by Screen when the presenter reports that the add has finished.
     */
    private boolean added;

    @After
    public void reset() {
        // These statics live across tests in the same process, so each test ends logged out with
        // language 0.
        StaticValue.language = 0;
        StaticValue.user_memberId = "";
        StaticValue.isLogin = false;
    }

    private static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Idles the main looper and sleeps in 20 ms steps for up to 10 seconds, giving background
        // work time to post back. The final assert fails the test if the condition never held.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void stationFoundInTheDatabaseIsBookmarkedAndListedFromTheServer() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        SubwayDatabase.install(app);
        StaticValue.language = 3;
        StaticValue.location = "SE";

        // The language code passed is StaticValue.language + 1, so 3 gives 4. The English name
        // must match exactly one station, along with its coordinate.
        List<StationDTO> found = new SubwayLineSearchRepository(app).callFindByNameListDATA("Seoul Station", StaticValue.language + 1);
        assertEquals(1, found.size());
        StationDTO station = found.get(0);
        assertEquals("Seoul Station", station.getName());
        assertEquals("37.5547,126.9707", station.getCoordinate());

        // a member of the server logs in on the login screen
        JsonObject member = new JsonObject();
        member.addProperty("memberId", "MFAV7");
        member.addProperty("email", "favourites7@mail.example");
        member.addProperty("password", "line4seoul");
        member.addProperty("nickname", "Favourites7");
        // The member is put into the store directly, so the login screen logs in against it
        // without a join step.
        servers.store.add("members", member);
        WXEntryActivity login = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        ((ClearEditText) login.findViewById(R.id.et_email)).setText("favourites7@mail.example");
        ((ClearEditText) login.findViewById(R.id.et_password)).setText("line4seoul");
        login.findViewById(R.id.btn_login).performClick();
        idleUntil(login::isFinishing);
        assertEquals("MFAV7", StaticValue.user_memberId);

        FavoritePresenter presenter = new FavoritePresenter(new Screen(app));
        // The coordinate reads latitude,longitude, so index 1 (126.9707) is passed before index 0
        // (37.5547), and the listed record gives them back as lngit and latit.
        String[] coordinate = station.getCoordinate().split(",");
        presenter.callAddFavoritesTrans(station.getStationid(), "0", station.getName(), "", coordinate[1], coordinate[0]);
        idleUntil(() -> added);
        // The list is asked for only after the add has finished, so the read includes the new
        // bookmark.
        presenter.callFavoritesList(StaticValue.getLangSelCd());
        idleUntil(() -> listed != null);

        List<FavoritesListInfo.Body.Favorites.Trans> subway = listed.getBody().getFavorites().getSubway();
        assertEquals(1, subway.size());
        assertEquals(station.getStationid(), subway.get(0).getFptId());
        assertEquals("Seoul Station", subway.get(0).getName());
        assertEquals("37.5547", subway.get(0).getLatit());
        assertEquals("126.9707", subway.get(0).getLngit());
        assertTrue(listed.getBody().getFavorites().getBus().isEmpty());
        // The stored record keeps the tt value 0 that the add call sent.
        assertEquals("0", servers.store.first("favorites", "memberId", "MFAV7").get("tt").getAsString());
    }

    @Test
    public void aGuestsBookmarkFromAFreshStartReachesTheStore() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        SubwayDatabase.install(app);
        Robolectric.buildActivity(MainActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // finishWorkInFlight runs after each screen is built, so its startup work is done before
        // the next step.
        finishWorkInFlight();
        StationDetailActivity detail = Robolectric.buildActivity(StationDetailActivity.class,
                new Intent().putExtra("station_id", 133)).setup().get();
        finishWorkInFlight();
        detail.findViewById(R.id.cb_station_bookmark).performClick();
        idleUntil(() -> !StaticValue.user_memberId.isEmpty()
                && servers.store.first("favorites", "memberId", StaticValue.user_memberId, "tt", "0", "sid", "133") != null);
    }

    /** The screen's side of the contract: it shows what the presenter hands back. */
    private class Screen implements FavoriteContract.View {
        private final Context context;

        Screen(Context context) {
            this.context = context;
        }

        public Context getActivityContext() {
            return context;
        }

        /**
         * The callbacks write the outer test's fields, which is why Screen is an inner class and
         * not a static one.
         */
        public void completeAddFavoritesTrans() {
            added = true;
        }

        public void completeFavoritesTransList(FavoritesListInfo info) {
            listed = info;
        }

        public void initView() {
        }

        public void onClickClose() {
        }

        public void completeFavoritesPlaceList(FavoritesListPlaceInfo info) {
        }

        public void completeFavoritesAirPortBus(FavoritesAirportbusListInfo info) {
        }

        public void completeDeleteFavoritesTrans() {
        }

        public void completeFavoritesTransDelete() {
        }

        public void completeFavoritesDelete() {
        }

        public void completeFavoritesDeleteAll() {
        }

        public void completeFavoritesPlaceDelete() {
        }

        public void completeAddDeleteFavoritesPlace(int count) {
        }
    }
}
