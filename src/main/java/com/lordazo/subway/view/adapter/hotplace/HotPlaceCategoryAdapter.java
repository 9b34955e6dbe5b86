/*
 * Backs a grid of theme categories. Each cell loads its thumbnail with Glide and shows the theme
 * name. A tap logs an analytics event and starts HotPlaceListActivity with the chosen theme's
 * code, title and default sort, plus the full category list.
 */
package com.lordazo.subway.view.adapter.hotplace;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.activity.HotPlaceListActivity;
import com.lordazo.subway.model.dto.hotplace.HotPlaceCateDTO;

import java.util.ArrayList;

/**
 * The theme grid of the hot place tab. A tap opens the list of that theme, handing on the whole
 * grid so the list screen can switch themes.
 */
public class HotPlaceCategoryAdapter extends BaseAdapter {

    private ArrayList<HotPlaceCateDTO> categoryList;

    public HotPlaceCategoryAdapter(ArrayList<HotPlaceCateDTO> categoryList) {
        // Null becomes an empty list; otherwise the caller's list is kept, and that same list is
        // later sent in the intent.
        this.categoryList = categoryList == null ? new ArrayList<HotPlaceCateDTO>() : categoryList;
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent's context both inflates the cell and, from the click, starts the activity.
        final Context context = parent.getContext();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_recommend_category, parent, false);
        }
        final HotPlaceCateDTO item = categoryList.get(position);
        ImageView iv = convertView.findViewById(R.id.iv_hot_cate);
        TextView tv = convertView.findViewById(R.id.tv_hot_cate);
        Glide.with(context).load(item.getThumbImg()).into(iv);
        tv.setText(item.getThemeName());
        // A new listener on every call replaces the one set for the cell's earlier item, so a
        // reused view opens its current theme.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event name is a fixed prefix followed by the category id, giving one event
                // name per theme.
                FlurryAgent.logEvent("테마_" + item.getCateId());
                Intent intent = new Intent(context, HotPlaceListActivity.class);
                intent.putExtra("code", item.getCateId());
                // The ArrayList goes in as a Serializable extra, so every HotPlaceCateDTO in it
                // must be serializable as well.
                intent.putExtra("category", categoryList);
                intent.putExtra("title", item.getThemeName());
                intent.putExtra("sort", item.getDefSortKey());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
