/*
 * Feeds a RecyclerView of board posts followed by one extra footer row. getItemCount adds one to
 * the post count, and getItemViewType marks that last position as the footer. onBindViewHolder
 * binds only post holders, so the footer is never filled. The caller replaces the list and the
 * listener through setters and must notify the adapter itself; each post row hands the shared
 * listener its DTO through the view tag.
 */
package com.lordazo.subway.view.adapter.bbs;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.ingtalk.IngTalkBBSDTO;

import java.util.ArrayList;

/**
 * Rows of the talk board, then one footer row. The footer's position equals the number of posts,
 * which is how the screen knows it has reached the end. Each post row carries its
 * IngTalkBBSDTO as tag.
 */
public class BBSRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: 0 for posts, 1 for the single footer at position bbsItemList.size().
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    private ArrayList<IngTalkBBSDTO> bbsItemList = new ArrayList<>();
    private View.OnClickListener bbsItemClickListener;

    public void setBBSItemList(ArrayList<IngTalkBBSDTO> bbsItemList) {
        this.bbsItemList = bbsItemList;
    }

    public void setBBSItemClickListener(View.OnClickListener bbsItemClickListener) {
        this.bbsItemClickListener = bbsItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 posts, positions 0 to 2 are items and position 3 is the footer; an empty list
        // yields only the footer at position 0.
        return position == bbsItemList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract; the footer needs
            // no fields.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_footer, parent, false)) {
            };
        }
        return new BBSViewHolder(inflater.inflate(R.layout.bbs_list_big, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The footer holder has nothing to bind, and bbsItemList.get(position) would throw at the
        // footer position.
        if (!(holder instanceof BBSViewHolder)) {
            return;
        }
        BBSViewHolder h = (BBSViewHolder) holder;
        IngTalkBBSDTO item = bbsItemList.get(position);
        h.tvCategory.setText(item.getCateName());
        h.tvTitle.setText(item.getTitle());
        h.tvNickname.setText(item.getWriterNickname());
        h.tvDate.setText(item.getRegDate());
        // Posts without a thumbnail hide the image, so a recycled row does not keep showing the
        // previous post's picture.
        if (item.getRepThumbnail() != null && item.getRepThumbnail().length() > 0) {
            h.ivMain.setVisibility(View.VISIBLE);
            Glide.with(h.itemView.getContext()).load(item.getRepThumbnail()).into(h.ivMain);
        } else {
            h.ivMain.setVisibility(View.GONE);
        }
        // The tag is how the one shared listener learns which post was tapped.
        h.itemView.setTag(item);
        h.itemView.setOnClickListener(bbsItemClickListener);
    }

    @Override
    public int getItemCount() {
        return bbsItemList.size() + 1;
    }

    static class BBSViewHolder extends RecyclerView.ViewHolder {
        ImageView ivMain;
        TextView tvCategory;
        TextView tvTitle;
        TextView tvNickname;
        TextView tvDate;

        BBSViewHolder(View v) {
            super(v);
            ivMain = v.findViewById(R.id.iv_bbs_main);
            tvCategory = v.findViewById(R.id.tv_bbs_category);
            tvTitle = v.findViewById(R.id.tv_bbs_title);
            tvNickname = v.findViewById(R.id.tv_bbs_id);
            tvDate = v.findViewById(R.id.tv_bbs_date);
        }
    }
}
