/*
 * Shows the user's subway favorites as a list, lets the user tick rows and delete either the
 * ticked ones or all of them, and reloads the list after a delete. onResume asks the
 * FavoritePresenter for the list, and the answer comes back through completeFavoritesTransList.
 * That method stores the result and rebuilds the adapter and the empty-state views in initView().
 * Ticked rows are tracked in two parallel lists of ids and types, which the delete handlers group
 * by type before handing them to the presenter or to BookmarkSQLOperator. The adapter, both bottom
 * bars and the edit flag are static, so every instance shares them, and the static setEditMode
 * works only after a view has been set up.
 */
package com.lordazo.subway.view.fragment.favorites;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.bookmark.BookMarkDTO;
import com.lordazo.subway.network.vo.FavoritesAirportbusListInfo;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.util.BookmarkSQLOperator;
import com.lordazo.subway.view.adapter.FavoritesTransAdapter;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.common.FavoritePresenter;
import com.lordazo.subway.dialog.DialogFactory;

import java.util.ArrayList;

/**
 * 즐겨찾기 - 대중교통
 */
public class Fav_PublicTransFragment extends Fragment implements FavoriteContract.View {
    /**
     * Static so that setEditMode(boolean) can reach it; it is replaced with a new instance on
     * every initView() call, so the last instance to receive data owns it.
     */
    public static FavoritesTransAdapter adapter;
    /**
     * Bottom bar shown in edit mode; it is assigned in initView(View) and, being static, points at
     * the most recently inflated view.
     */
    static LinearLayout llDeleteBottom;
    /**
     * Bottom bar shown outside edit mode; every place that sets these two bars gives them opposite
     * visibilities.
     */
    static LinearLayout llEditBottom;
    public boolean isChanged = false;
    /**
     * Comma-joined delete buffers, rebuilt on each delete click: trans ids here, airport-bus
     * type|id pairs and route ids in the next two.
     */
    StringBuilder sb_Trans;
    StringBuilder sb_AirTrans;
    StringBuilder sb_Route;
    /**
     * Last list received from the presenter; it stays null until the first
     * completeFavoritesTransList, and the tab and edit handlers return early while it is null.
     */
    FavoritesListInfo mFavoritesListInfo;
    @BindView(R.id.ll_no_result)
    LinearLayout ll_no_result;
    @BindView(R.id.tv_no_result)
    TextView tv_no_result;
    @BindView(R.id.rc_favorites_list)
    RecyclerView rc_favorites_list;
    @BindView(R.id.tv_subway)
    TextView tv_subway;
    private Dialog dialog;
    private FavoritePresenter presenter_favorite;
    private ArrayList<BookMarkDTO> bookmarkDTOList = new ArrayList<>();
    /**
     * Parallel to checkedTypes: index i of both lists describes the same ticked row, so every
     * addition and removal must touch both lists.
     */
    private ArrayList<String> checkedIds = new ArrayList<>();
    private ArrayList<String> checkedTypes = new ArrayList<>();
    /**
     * Works out which model a checkbox belongs to from its tag: the tag's toString() must contain
     * the class simple name after position 0. Branches are tried in this order: airport bus,
     * trans, route, local bookmark. Rows with an empty id, or an empty name for BookMarkDTO, are
     * ignored.
     */
    private CompoundButton.OnCheckedChangeListener itemCheckListener = new CompoundButton.OnCheckedChangeListener() {


        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView.getTag().toString().indexOf(FavoritesAirportbusListInfo.class.getSimpleName()) > 0) {
                FavoritesAirportbusListInfo.Body.FavoritesList mFavoritesList = (FavoritesAirportbusListInfo.Body.FavoritesList) buttonView.getTag();
                if (!"".equals(mFavoritesList.getFavoritesId())) {
                    if (isChecked) {
                        checkedIds.add(mFavoritesList.getFavoritesId());
                        checkedTypes.add(mFavoritesList.getType());

                    } else {
                        uncheck(mFavoritesList.getFavoritesId());
                    }
                }
            } else if (buttonView.getTag().toString().indexOf(FavoritesListInfo.Body.Favorites.Trans.class.getSimpleName()) > 0) {
                FavoritesListInfo.Body.Favorites.Trans mFavoritesList = (FavoritesListInfo.Body.Favorites.Trans) buttonView.getTag();
                if (!"".equals(mFavoritesList.getFavoritesId())) {
                    if (isChecked) {
                        checkedIds.add(mFavoritesList.getFavoritesId());
                        checkedTypes.add(mFavoritesList.getType());

                    } else {
                        uncheck(mFavoritesList.getFavoritesId());
                    }
                }
            } else if (buttonView.getTag().toString().indexOf(FavoritesListInfo.Body.Favorites.Route.class.getSimpleName()) > 0) {
                FavoritesListInfo.Body.Favorites.Route mFavoritesList = (FavoritesListInfo.Body.Favorites.Route) buttonView.getTag();
                if (!"".equals(mFavoritesList.getFavoritesId())) {
                    if (isChecked) {
                        checkedIds.add(mFavoritesList.getFavoritesId());
                        checkedTypes.add(mFavoritesList.getType());

                    } else {
                        uncheck(mFavoritesList.getFavoritesId());
                    }
                }
            } else if (buttonView.getTag().toString().indexOf(BookMarkDTO.class.getSimpleName()) > 0) {
                BookMarkDTO mFavoritesList = (BookMarkDTO) buttonView.getTag();
                if (!"".equals(mFavoritesList.getName())) {
                    if (isChecked) {
                        checkedIds.add(mFavoritesList.getName());
                        // Local bookmarks get the type "10" here; onClickDeleteSelect sends these
                        // ids to BookmarkSQLOperator instead of the presenter, and the BookMarkDTO
                        // name serves as the id.
                        checkedTypes.add("10");//임의 지정
                    } else {
                        uncheck(mFavoritesList.getName());
                    }
                }
            }
        }
    };
    /**
     * Tab index: setEmptyText and the delete handlers branch on the values 0 to 3, and only 0 is
     * ever assigned in this class.
     */
    int mode = 0;

    /**
     * Removes the first occurrence of id together with the type at the same index, keeping the two
     * lists aligned; an id that is not present is ignored.
     */
    private void uncheck(String id) {
        int idx = checkedIds.indexOf(id);
        if (idx >= 0) {
            checkedIds.remove(idx);
            checkedTypes.remove(idx);
        }
    }

    public static boolean isEditMode = false;


    public static boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Precondition: some instance must already have run initView(View) and initView(), otherwise
     * the static adapter or bottom bars are null. Unlike onChangeMode, this also passes the flag
     * to the adapter and redraws its rows.
     */
    public static void setEditMode(boolean isEditMode) {
        Fav_PublicTransFragment.isEditMode = isEditMode;
        adapter.setEditMode(isEditMode);
        adapter.notifyDataSetChanged();
        if (!isEditMode) {
            llDeleteBottom.setVisibility(View.INVISIBLE);
            llEditBottom.setVisibility(View.VISIBLE);
        } else {
            llDeleteBottom.setVisibility(View.VISIBLE);
            llEditBottom.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;

        view = inflater.inflate(R.layout.fragment_fav_publictrans, container, false);
        ButterKnife.bind(this, view);

        // Must run before any presenter callback, because initView() relies on the bottom bars
        // that this looks up.
        initView(view);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created after the view exists and first used in onResume, which the fragment lifecycle
        // runs later.
        presenter_favorite = new FavoritePresenter(this);

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list on every resume; the result arrives through completeFavoritesTransList.
        presenter_favorite.callFavoritesList(StaticValue.getLangSelCd());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }


    /**
     * Writes the subway count into the tab label, zero-padded to two digits: a null list gives
     * "00", 3 entries give "03" and 12 give "12". A missing body or favorites object throws inside
     * the try and leaves the label unchanged.
     */
    public void checkNullView() {
        try {
            if (mFavoritesListInfo != null) {
                if (mFavoritesListInfo.getBody().getFavorites().getSubway() == null) {
                    tv_subway.setText(getString(R.string.st_fav_subway_count, "00"));
                } else {
                    if (mFavoritesListInfo.getBody().getFavorites().getSubway().size() < 10) {
                        tv_subway.setText(getString(R.string.st_fav_subway_count, "0" + String.valueOf(mFavoritesListInfo.getBody().getFavorites().getSubway().size())));
                    } else
                        tv_subway.setText(getString(R.string.st_fav_subway_count, String.valueOf(mFavoritesListInfo.getBody().getFavorites().getSubway().size())));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        // A fresh adapter is built each time data arrives, so state such as the edit flag and the
        // check listener has to be copied into it below.
        adapter = new FavoritesTransAdapter();

        try {
            switch (mode) {
                case 0:
                    // With no body the adapter gets no list. A null mFavoritesListInfo throws and
                    // is caught, and the setup below still runs.
                    if (mFavoritesListInfo.getBody() != null)
                        adapter.setSubwayList(mFavoritesListInfo.getBody().getFavorites().getSubway());
                    tv_subway.setSelected(true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.setCheckItemlistener(itemCheckListener);
        adapter.setEditMode(isEditMode);
        // A rebuild always resets the bottom bars to the non-edit layout, even though the adapter
        // receives the current isEditMode flag.
        llDeleteBottom.setVisibility(View.INVISIBLE);
        llEditBottom.setVisibility(View.VISIBLE);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_favorites_list.setLayoutManager(mLayoutManager);
        rc_favorites_list.setAdapter(adapter);
        checkNullView();
        try {
            // Chooses between the list and the empty panel; that method dereferences the body and
            // favorites, so the call is wrapped to survive missing data.
            initSubwayModeView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Context getActivityContext() {
        return null;
    }

    @Override
    public void onClickClose() {

    }

    public void initView(View view) {

        // Stored in static fields, so setEditMode and every instance see the bars of the last
        // inflated view.
        llDeleteBottom = (LinearLayout) view.findViewById(R.id.ll_bookmark_delete);
        llEditBottom = (LinearLayout) view.findViewById(R.id.ll_bookmark_edit);
    }

    /**
     * Changes only the shared flag and the bottom bars; a caller that needs the rows redrawn must
     * also update the adapter, as onClickEditMode does.
     */
    public void onChangeMode(boolean mode) {
        isEditMode = mode;
        llDeleteBottom.setVisibility(mode ? View.VISIBLE : View.INVISIBLE);
        llEditBottom.setVisibility(!mode ? View.VISIBLE : View.INVISIBLE);
    }


    /**
     * Sets a message only for tabs 0 to 3; any other mode leaves the previous text in place.
     */
    public void setEmptyText() {
        switch (mode) {
            case 0:
                tv_no_result.setText(getString(R.string.st_noresult_subway));
                break;
            case 1:
                tv_no_result.setText(getString(R.string.st_noresult_bus));
                break;
            case 2:
                tv_no_result.setText(getString(R.string.st_noresult_airportbus));
                break;
            case 3:
                tv_no_result.setText(getString(R.string.st_noresult_route));
                break;
        }
    }

    @OnClick(R.id.tv_subway)
    public void onClickSubwayTap() {
        // Ignores taps until the first list has arrived.
        if(mFavoritesListInfo == null) return;
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","bookmarks_subway"));
        // Switching to this tab drops any ticked rows, so a later delete cannot include rows
        // chosen before the switch.
        checkedIds.clear();
        checkedTypes.clear();


        mode = 0;
        tv_subway.setSelected(true);
        // A null subway list and an empty one both show the empty panel with the tab's message.
        if (mFavoritesListInfo.getBody().getFavorites().getSubway() != null) {
            if (mFavoritesListInfo.getBody().getFavorites().getSubway().size() > 0) {
                adapter.setSubwayList(mFavoritesListInfo.getBody().getFavorites().getSubway());
                adapter.notifyDataSetChanged();
                ll_no_result.setVisibility(View.GONE);
                rc_favorites_list.setVisibility(View.VISIBLE);
            } else {
                ll_no_result.setVisibility(View.VISIBLE);
                setEmptyText();
                rc_favorites_list.setVisibility(View.GONE);
            }
        } else {
            ll_no_result.setVisibility(View.VISIBLE);
            setEmptyText();
            rc_favorites_list.setVisibility(View.GONE);
        }
        checkNullView();
    }

    //전체 삭제
    @OnClick(R.id.btn_all_bookmark_del)
    public void onClickDeleteAll() {
        sb_Trans = new StringBuilder();
        sb_AirTrans = new StringBuilder();

        dialog = new DialogFactory(getActivity()).getNoticeDialog_Notitle(R.string.st_fav_all_del_pop, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChangeMode(false);
                // Maps the tab to the bookmark type sent to the presenter: 0 gives "0", 1 gives
                // "2", 2 gives "5", 3 gives "3", and any other mode keeps "0".
                String bookmarktype = "0";
                switch (mode) {
                    case 0:
                        bookmarktype = "0";
                        break;
                    case 1:
                        bookmarktype = "2";
                        break;
                    case 2:
                        bookmarktype = "5";
                        break;
                    case 3:
                        bookmarktype = "3";
                        break;
                }
                //북마크 삭제
                BookmarkSQLOperator.get(getContext()).deleteAllBookmark();
                presenter_favorite.callDeleteFavorites(bookmarktype, true, "");
                // The empty panel is shown at once, before the reload answers.
                ll_no_result.setVisibility(View.VISIBLE);
                rc_favorites_list.setVisibility(View.GONE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    //부분 삭제
    @OnClick(R.id.btn_select_bookmark_del)
    public void onClickDeleteSelect() {
        sb_Trans = new StringBuilder();
        sb_AirTrans = new StringBuilder();
        sb_Route = new StringBuilder();
        // With nothing ticked, only a notice dialog is shown and nothing is deleted.
        if (checkedIds == null || checkedIds.size() == 0) {
            dialog = new DialogFactory(getActivity()).getNoticeDialog_Notitle(R.string.bookmark_selectlist_empty_pop);
            dialog.show();
        } else {
            dialog = new DialogFactory(getActivity()).getNoticeDialog_Notitle(R.string.st_fav_select_del_pop, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Edit mode ends first, but the ticked lists are still read below; they are
                    // cleared only by completeFavoritesDelete or a tab tap.
                    onChangeMode(false);
                    String bookmarktype = "0";
                    switch (mode) {
                        case 0:
                            bookmarktype = "0";
                            break;
                        case 1:
                            bookmarktype = "2";
                            break;
                        case 2:
                            bookmarktype = "5";
                            break;
                        case 3:
                            bookmarktype = "3";
                            break;
                    }
                    boolean bookmarkDeleted = false;
                    // Groups each ticked row by its type. Example: ids [a, b, c] with types ["2",
                    // "5", "10"] give sb_Trans "a," and sb_AirTrans "5|b,", and c is deleted
                    // locally. Types outside the listed cases are skipped.
                    for (int idx = 0; idx < checkedIds.size(); idx++) {
                        switch (checkedTypes.get(idx)) {
                            case "0":
                            case "2"://버스
                                sb_Trans.append(checkedIds.get(idx) + ",");
                                break;
                            case "5"://공항버스
                            case "6":
                                // Airport-bus rows keep their type in front of the id because
                                // types "5" and "6" share this buffer.
                                sb_AirTrans.append(checkedTypes.get(idx) + "|" + checkedIds.get(idx) + ",");
                                break;
                            case "3"://경로
                                sb_Route.append(checkedIds.get(idx) + ",");
                                break;
                            case "10":
                                BookmarkSQLOperator.get(getContext()).deleteBookmark(checkedIds.get(idx));
                                bookmarkDeleted = true;
                                break;
                        }
                    }
                    // Clearing the selection inside the loop would skip the remaining items
                    if (bookmarkDeleted)
                        completeFavoritesDelete();
                    // Each non-empty buffer loses its trailing comma and becomes one presenter
                    // call, so the example above sends "a" and then "5|b", both with the tab's
                    // bookmark type.
                    if (sb_Trans.toString().length() > 0)
                        presenter_favorite.callDeleteFavorites(bookmarktype, false, sb_Trans.toString().substring(0, sb_Trans.toString().length() - 1));
                    if (sb_AirTrans.toString().length() > 0)
                        presenter_favorite.callDeleteFavorites(bookmarktype, false, sb_AirTrans.toString().substring(0, sb_AirTrans.toString().length() - 1));
                    if (sb_Route.toString().length() > 0)
                        presenter_favorite.callDeleteFavorites(bookmarktype, false, sb_Route.toString().substring(0, sb_Route.toString().length() - 1));

                    dialog.dismiss();
                    // Shown right after the calls are made, without waiting for any presenter
                    // callback.
                    MyToast.showShort(getActivity(), getString(R.string.bookmark_del_done));
                }
            });
            dialog.show();
        }
    }

    //편집 모드
    @OnClick(R.id.btn_bookmark_edit)
    public void onClickEditMode() {
        // Edit mode is refused until data has loaded, and on tab 0 also while the subway list is
        // null or empty; any other mode does nothing.
        if (mFavoritesListInfo == null) return;
        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click","bookmarks_edit"));
        switch (mode) {
            case 0:
                if (mFavoritesListInfo.getBody().getFavorites().getSubway() == null)
                    return;
                else if (mFavoritesListInfo.getBody().getFavorites().getSubway().size() <= 0)
                    return;
                onChangeMode(true);
                adapter.setEditMode(isEditMode);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Shows the list when tab 0 has at least one subway favorite and the empty panel otherwise; a
     * missing body throws, and initView() catches that.
     */
    public void initSubwayModeView() {
        if (mode == 0) {
            if (mFavoritesListInfo.getBody().getFavorites().getSubway() != null) {
                if ((mFavoritesListInfo.getBody().getFavorites().getSubway().size()) > 0) {
                    ll_no_result.setVisibility(mFavoritesListInfo.getBody().getFavorites().getSubway().size() == 0 ? View.VISIBLE : View.GONE);
                    rc_favorites_list.setVisibility(mFavoritesListInfo.getBody().getFavorites().getSubway().size() == 0 ? View.GONE : View.VISIBLE);
                } else {
                    ll_no_result.setVisibility(View.VISIBLE);
                    rc_favorites_list.setVisibility(View.GONE);
                }
            } else {
                ll_no_result.setVisibility(View.VISIBLE);
                rc_favorites_list.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void completeFavoritesTransList(FavoritesListInfo mFavoritesListInfo) {
        // A null result is stored but does not rebuild the view, so the old adapter stays on
        // screen while the tab and edit handlers return early.
        this.mFavoritesListInfo = mFavoritesListInfo;
        if (this.mFavoritesListInfo != null)
            initView();
    }

    @Override
    public void completeFavoritesTransDelete() {

    }

    @Override
    public void completeAddFavoritesTrans() {

    }

    @Override
    public void completeDeleteFavoritesTrans() {

    }

    @Override
    public void completeFavoritesDeleteAll() {
        // Refreshes after a delete-all so that the shown list reflects the deletion.
        presenter_favorite.callFavoritesList(StaticValue.getLangSelCd());
    }

    @Override
    public void completeFavoritesAirPortBus(FavoritesAirportbusListInfo oFavoritesAirportbusListInfo) {

    }

    @Override
    public void completeFavoritesDelete() {
        // Clears the selection before reloading so that ids of deleted rows are not sent again;
        // onClickDeleteSelect also calls this directly after local deletes.
        checkedIds.clear();
        checkedTypes.clear();
        presenter_favorite.callFavoritesList(StaticValue.getLangSelCd());
    }

    @Override
    public void completeFavoritesPlaceList(FavoritesListPlaceInfo mFavoritesListPlaceInfo) {

    }

    @Override
    public void completeFavoritesPlaceDelete() {

    }

    @Override
    public void completeAddDeleteFavoritesPlace(int type) {

    }

}
