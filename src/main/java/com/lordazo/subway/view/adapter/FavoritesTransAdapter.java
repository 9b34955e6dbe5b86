/*
 * Binds favourite station items to bookmark rows in a RecyclerView. The adapter keeps its own set
 * of checked items, so a tick stays with its item when rows are recycled, and it forwards each
 * change to the listener the screen sets. Neither setter notifies the RecyclerView, so the screen
 * must refresh it after setSubwayList or setEditMode.
 */
package com.lordazo.subway.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.network.vo.FavoritesListInfo;
import com.lordazo.subway.view.activity.subway.detail.SubwayDetailActivity_Webview;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The favourite subway stations of the favourites screen. In edit mode each row shows a check box
 * tagged with its item, whose changes go to the screen's listener; otherwise a tap opens the
 * station.
 */
public class FavoritesTransAdapter extends RecyclerView.Adapter<FavoritesTransAdapter.TransViewHolder> {
    /**
     * Never null, because setSubwayList swaps in an empty list for null.
     */
    private List<FavoritesListInfo.Body.Favorites.Trans> subwayList = new ArrayList<>();
    private boolean editMode = false;
    private CompoundButton.OnCheckedChangeListener checkItemListener;
    /**
     * Holds the items themselves, so membership follows the item class's equals and hashCode. The
     * set is read only when a row binds.
     */
    private final Set<Object> checked = new HashSet<>();

    public void setSubwayList(List<FavoritesListInfo.Body.Favorites.Trans> subwayList) {
        this.subwayList = subwayList != null ? subwayList : new ArrayList<FavoritesListInfo.Body.Favorites.Trans>();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            // Leaving edit mode forgets every tick, so the next edit starts with none checked.
            checked.clear();
        }
    }

    public void setCheckItemlistener(CompoundButton.OnCheckedChangeListener checkItemListener) {
        this.checkItemListener = checkItemListener;
    }

    @Override
    public int getItemCount() {
        return subwayList.size();
    }

    @Override
    public TransViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TransViewHolder holder, int position) {
        final FavoritesListInfo.Body.Favorites.Trans item = subwayList.get(position);
        // The POI name is shown when present; otherwise the plain name is used.
        holder.name.setText(item.getPoi() != null ? item.getPoi() : item.getName());
        holder.addr.setText(item.getAddr());
        // The old listener is removed before setChecked. Otherwise, restoring a recycled box would
        // fire the previous row's listener and change the set.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The tick follows the set, not the recycled box's last state.
        holder.check.setChecked(checked.contains(item));
        // The tag lets the screen's listener find the item this box belongs to.
        holder.check.setTag(item);
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking item A adds A to the set and passes the box and true on. The screen can
                // read A back from the box's tag.
                if (isChecked) {
                    checked.add(item);
                } else {
                    checked.remove(item);
                }
                if (checkItemListener != null) {
                    checkItemListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent intent = new Intent(context, SubwayDetailActivity_Webview.class);
                // Opens the station screen with the row's title, the coordinates and the favourite
                // id as pdId.
                intent.putExtra("poiTitle", item.getPoi() != null ? item.getPoi() : item.getName());
                intent.putExtra("lat", item.getLatit());
                intent.putExtra("lng", item.getLngit());
                intent.putExtra("pdId", item.getFavoritesId());
                context.startActivity(intent);
            }
        });
        // Comes after setOnClickListener, which makes the view clickable again on every bind. In
        // edit mode, taps on the row are switched off here.
        holder.itemView.setClickable(!editMode);
    }

    public static class TransViewHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        TextView name;
        TextView addr;

        TransViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.cb_bookmark_selected);
            name = itemView.findViewById(R.id.txt_bookmark_sname);
            addr = itemView.findViewById(R.id.txt_bookmark_ename);
        }
    }
}
