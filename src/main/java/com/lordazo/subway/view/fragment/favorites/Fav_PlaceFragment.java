/*
 * Shows the member's favourite places in a RecyclerView, and in edit mode lets rows be checked and
 * then deletes the checked ones or all of them. Each resume and each finished delete asks the
 * repository for the list. The answer comes back through onSuccess as task 7004, and showList then
 * sets the empty view, the list and the two bottom bars from the places and the edit flag. Edit
 * mode and the page on screen are static, so setEditMode called from anywhere clears the checked
 * ids and redraws whichever fragment last created its view.
 */
package com.lordazo.subway.view.fragment.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.model.repository.favorites.FavoritesRepository;
import com.lordazo.subway.network.CommonNetworkCallback;
import com.lordazo.subway.network.vo.FavoritesListPlaceInfo;
import com.lordazo.subway.util.MyToast;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 즐겨찾기 - 장소. The member's favourite places; a tap opens one. In edit mode rows can be
 * checked and the selection or all places deleted, after which the list is reloaded.
 */
public class Fav_PlaceFragment extends Fragment implements CommonNetworkCallback {
    /**
     * Shared by every instance and reset to false whenever a view is created, so a new page always
     * opens out of edit mode.
     */
    private static boolean isEditMode = false;
    /** The page on screen, which setEditMode redraws. */
    private static Fav_PlaceFragment current;

    private FavoritesRepository repository;
    /**
     * Replaced whole when a list arrives, not filled in place. It starts empty, so the empty view
     * shows until the first answer.
     */
    private ArrayList<FavoritesListPlaceInfo.Body.PoiList> places = new ArrayList<>();
    /**
     * Checked ids live apart from the rows, so a recycled row shows its own place's state; the set
     * is cleared on every change of edit mode.
     */
    private final Set<String> checkedIds = new HashSet<>();
    private View llNoResult;
    private View llDeleteBottom;
    private View llEditBottom;
    private RecyclerView recyclerView;

    public static boolean isEditMode() {
        return isEditMode;
    }

    /**
     * Clearing before showList makes the rebind draw every box unchecked. With no page yet, only
     * the flag changes.
     */
    public static void setEditMode(boolean editMode) {
        isEditMode = editMode;
        if (current != null) {
            current.checkedIds.clear();
            current.showList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav_publictrans, container, false);
        // Registered before the listeners are set, so setEditMode reaches this page once the edit
        // button is used.
        current = this;
        isEditMode = false;
        // The layout, named for public transport, carries a subway label that this page hides.
        view.findViewById(R.id.tv_subway).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_no_result)).setText(R.string.st_noresult_favirites);
        llNoResult = view.findViewById(R.id.ll_no_result);
        llDeleteBottom = view.findViewById(R.id.ll_bookmark_delete);
        llEditBottom = view.findViewById(R.id.ll_bookmark_edit);
        recyclerView = view.findViewById(R.id.rc_favorites_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new PlaceAdapter());
        view.findViewById(R.id.btn_bookmark_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit mode is refused while the list is empty, since there would be nothing to
                // check.
                if (!places.isEmpty()) {
                    setEditMode(true);
                }
            }
        });
        view.findViewById(R.id.btn_all_bookmark_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete-all call passes true with an empty id string. Edit mode is left at
                // once, before the server answers, and the list is reloaded only when the delete
                // succeeds.
                repository.callDeleteFavoritesPlace(true, "");
                setEditMode(false);
            }
        });
        view.findViewById(R.id.btn_select_bookmark_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection only shows a toast and stays in edit mode.
                if (checkedIds.isEmpty()) {
                    MyToast.showShort(getActivity(), getString(R.string.bookmark_selectlist_empty_pop));
                    return;
                }
                // The checked ids go as one comma-joined string, e.g. ids 12 and 40 as "12,40";
                // the set has no order, so "40,12" is as likely.
                repository.callDeleteFavoritesPlace(false, TextUtils.join(",", checkedIds));
                setEditMode(false);
            }
        });
        // The click listeners only read the repository when clicked, which is after onCreateView
        // has set it here.
        repository = new FavoritesRepository(getContext());
        repository.setCallback(this);
        showList();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the list after returning from a place's detail; the
        // answer arrives in onSuccess.
        repository.callFavoritesPlaceList();
    }

    private void showList() {
        // Guards a call that comes before onCreateView has found the views.
        if (recyclerView == null) {
            return;
        }
        llNoResult.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(places.isEmpty() ? View.GONE : View.VISIBLE);
        // INVISIBLE keeps the hidden bar's space in the layout, unlike GONE.
        llDeleteBottom.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
        llEditBottom.setVisibility(isEditMode ? View.INVISIBLE : View.VISIBLE);
        // A full rebind is needed because each row's checkbox visibility and click handler depend
        // on the edit flag, not only on the data.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    /** 7004 the list; 7007 and 7008 a finished delete, after which the list is reloaded (unless the page is gone). */
    @Override
    public void onSuccess(Object data, int taskId) {
        if (taskId == 7004) {
            FavoritesListPlaceInfo info = (FavoritesListPlaceInfo) data;
            // A null info, body or poi list each become an empty list, which shows the empty view
            // instead of throwing.
            places = info != null && info.getBody() != null && info.getBody().getPoiList() != null
                    ? info.getBody().getPoiList() : new ArrayList<FavoritesListPlaceInfo.Body.PoiList>();
            showList();
        } else if ((taskId == 7007 || taskId == 7008) && getContext() != null) {
            MyToast.showShort(getActivity(), getString(R.string.bookmark_del_done));
            repository.callFavoritesPlaceList();
        }
    }

    @Override
    public void onFailed(int taskId) {
    }

    @Override
    public void onCancel(int taskId) {
    }

    private class PlaceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass, since RecyclerView.ViewHolder is abstract; the row's views
            // are found again on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final FavoritesListPlaceInfo.Body.PoiList place = places.get(position);
            ((TextView) holder.itemView.findViewById(R.id.txt_bookmark_sname)).setText(place.getName());
            ((TextView) holder.itemView.findViewById(R.id.txt_bookmark_ename)).setText(place.getSummary());
            CheckBox check = holder.itemView.findViewById(R.id.cb_bookmark_selected);
            // The old listener is removed first, or setChecked below would fire it with the
            // previously bound place and change that place's checked state.
            check.setOnCheckedChangeListener(null);
            check.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            // The box state comes from checkedIds by place id, so scrolling never carries one
            // row's check onto another.
            check.setChecked(checkedIds.contains(place.getId()));
            check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        checkedIds.add(place.getId());
                    } else {
                        checkedIds.remove(place.getId());
                    }
                }
            });
            // In edit mode the row has no click handler, so a tap does not open the detail and
            // only the checkbox reacts.
            holder.itemView.setOnClickListener(isEditMode ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(v.getContext(), PlaceDetailActivity.class);
                    // The detail screen receives the place id in the "pdId" extra.
                    intent.putExtra("pdId", place.getId());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return places.size();
        }
    }
}
