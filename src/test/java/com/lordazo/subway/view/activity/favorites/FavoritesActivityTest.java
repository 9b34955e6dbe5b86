/*
 * Exercises the favourites screen through its two ViewPager pages, which these tests use as page 0
 * for subway stations and page 1 for places. Each change is checked against the favorites and
 * poiFavorites records in servers.store. Every test begins with newMember, so stored records can
 * be filtered by member. A station is bookmarked from the station detail screen and a place
 * through FavoritesRepository directly; both are then listed and deleted in the screen's edit
 * mode. Loads and saves finish asynchronously, so each step polls the store or the views with
 * waitFor instead of asserting at once.
 */
package com.lordazo.subway.view.activity.favorites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.repository.favorites.FavoritesRepository;
import com.lordazo.subway.view.TransportTestBase;
import com.lordazo.subway.view.activity.subway.detail.SubwayDetailActivity_Webview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Managing favourites: a station bookmarked elsewhere is listed, then deleted; places likewise. */
public class FavoritesActivityTest extends TransportTestBase {

    /**
     * Returns the pager's child view at that index; callers use it only once the pager holds its
     * pages, which the first test makes sure of by waiting for two children.
     */
    private static View page(FavoritesActivity favorites, int position) {
        return ((ViewPager) favorites.findViewById(R.id.pager)).getChildAt(position);
    }

    /**
     * Idling the main looper lets pending layout bind the row before its view holder is looked up;
     * unlike the bus search helper it does not scroll, and it is only called for position 0.
     */
    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aBookmarkedStationIsListedThenDeleted() throws Exception {
        String member = newMember();
        SubwayDetailActivity_Webview seoul = Robolectric.buildActivity(SubwayDetailActivity_Webview.class, new Intent()
                .putExtra("poiTitle", "Seoul Station").putExtra("lat", "37.5547").putExtra("lng", "126.9707").putExtra("pdId", "133")).setup().get();
        seoul.findViewById(R.id.cb_mainpop_bookmark).performClick();
        // The bookmark tap counts as done only once exactly one favorites record exists for this
        // member.
        waitFor("bookmarked", () -> servers.store.where("favorites", "memberId", member).size() == 1);

        // as my page opens it
        FavoritesActivity favorites = Robolectric.buildActivity(FavoritesActivity.class, new Intent()).setup().get();
        waitFor("the favourite pages", () -> ((ViewPager) favorites.findViewById(R.id.pager)).getChildCount() == 2);
        RecyclerView list = page(favorites, 0).findViewById(R.id.rc_favorites_list);
        waitFor("the station listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The tab label shows the station count: "Subway 01" with the one bookmark here and
        // "Subway 00" after it is deleted.
        assertEquals("Subway 01", ((TextView) page(favorites, 0).findViewById(R.id.tv_subway)).getText().toString());
        assertEquals("Seoul Station", ((TextView) row(list, 0).findViewById(R.id.txt_bookmark_sname)).getText().toString());

        // Edit mode exposes each row's selection box; a checked row plus the delete button opens a
        // confirmation dialog, and only its yes button sends the delete.
        tap(page(favorites, 0).findViewById(R.id.btn_bookmark_edit));
        ((CheckBox) row(list, 0).findViewById(R.id.cb_bookmark_selected)).setChecked(true);
        tap(page(favorites, 0).findViewById(R.id.btn_select_bookmark_del));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
        waitFor("the list emptied", () -> page(favorites, 0).findViewById(R.id.ll_no_result).getVisibility() == View.VISIBLE);
        assertEquals(0, servers.store.where("favorites", "memberId", member).size());
        assertEquals("Subway 00", ((TextView) page(favorites, 0).findViewById(R.id.tv_subway)).getText().toString());
    }

    @Test
    public void aFavouritePlaceIsListedThenAllAreDeleted() throws Exception {
        newMember();
        ActivityController<FavoritesActivity> screen = Robolectric.buildActivity(FavoritesActivity.class, new Intent()).setup();
        FavoritesActivity favorites = screen.get();
        finishWorkInFlight(); // the opening's empty lists came before the place is kept
        FavoritesRepository places = new FavoritesRepository(favorites);
        places.setCallback(NO_ONE);
        places.callAddDeleteFavoritesPlace("1002");
        waitFor("the place kept", () -> servers.store.where("poiFavorites", "member", StaticValue.user_memberId).size() == 1);
        // back on the screen, which reloads its lists, on the places tab
        screen.pause().resume();
        ((ViewPager) favorites.findViewById(R.id.pager)).setCurrentItem(1);
        // Switching to page 1 needs a looper idle before the tab's views and adapter can be read.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = page(favorites, 1);
        RecyclerView list = tab.findViewById(R.id.rc_favorites_list);
        waitFor("the place listed", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Namdaemun Market", ((TextView) row(list, 0).findViewById(R.id.txt_bookmark_sname)).getText().toString());

        // Unlike the station delete, no dialog is answered here: edit mode and the delete-all
        // press alone lead to the empty view.
        tab.findViewById(R.id.btn_bookmark_edit).performClick();
        tab.findViewById(R.id.btn_all_bookmark_del).performClick();
        waitFor("no places", () -> tab.findViewById(R.id.ll_no_result).getVisibility() == View.VISIBLE);
    }

    /**
     * Passes if the screen survives a late answer: the delete-all request is sent, the activity is
     * destroyed before that answer is handled, and the final drain delivers it to the destroyed
     * screen without raising anything.
     */
    @Test
    public void aPlaceDeleteAnsweredAfterLeavingIsBorne() throws Exception {
        newMember();
        ActivityController<FavoritesActivity> screen = Robolectric.buildActivity(FavoritesActivity.class, new Intent()).setup();
        ((ViewPager) screen.get().findViewById(R.id.pager)).setCurrentItem(1);
        finishWorkInFlight();
        page(screen.get(), 1).findViewById(R.id.btn_all_bookmark_del).performClick();
        screen.pause().stop().destroy();
        finishWorkInFlight();
    }
}
