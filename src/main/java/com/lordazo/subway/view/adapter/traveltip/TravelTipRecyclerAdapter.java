/*
 * Shows each tip of a list as a row with the writer's nickname, text, date and thumbnail, plus
 * edit and delete buttons only on rows written from this device. The list comes in through
 * setTipDTO and the delete listener through setItemDeleteMyTipClickListener. Both are read at bind
 * time, so a row bound before a setter call keeps what it had until it is bound again.
 */
package com.lordazo.subway.view.adapter.traveltip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordazo.subway.R;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.model.dto.tip.TipDTO;
import com.lordazo.subway.view.activity.traveltip.upload.TravelTipUploadActivity;

import java.util.ArrayList;

/**
 * The tips of a place. The writer of a tip sees its edit and delete buttons: edit opens the
 * writing screen for result 1005, delete hands the tip's sequence (an Integer tag) to the
 * screen's listener.
 */
public class TravelTipRecyclerAdapter extends RecyclerView.Adapter<TravelTipRecyclerAdapter.TipViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before any list is set. setTipDTO swaps in the caller's
     * list object itself, so later changes to that list show up the next time rows bind.
     */
    private ArrayList<TipDTO> tipList = new ArrayList<>();
    private View.OnClickListener itemDeleteMyTipClickListener;

    public void setTipDTO(ArrayList<TipDTO> tipList) {
        this.tipList = tipList;
    }

    public void setItemDeleteMyTipClickListener(View.OnClickListener listener) {
        this.itemDeleteMyTipClickListener = listener;
    }

    @NonNull
    @Override
    public TipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TipViewHolder holder, int position) {
        final TipDTO tip = tipList.get(position);
        final Context context = holder.itemView.getContext();
        holder.tvNickname.setText(tip.getWriterNickname());
        holder.tvTip.setText(tip.getContent());
        holder.tvDate.setText(tip.getRegDate());
        // Cancels any load on this reused view and puts the default picture back first. This way a
        // row recycled from another tip never keeps that writer's picture, whether this tip has no
        // thumbnail or its own is still loading.
        Glide.with(context).clear(holder.ivThumb);
        holder.ivThumb.setImageResource(R.drawable.user_image_s);
        if (tip.getWriterThumbnail() != null && tip.getWriterThumbnail().length() > 0) {
            Glide.with(context).load(tip.getWriterThumbnail()).into(holder.ivThumb);
        }

        // Tips are written under the device's id.
        boolean mine = CommOpenAPI.getAndroidID(context).equals(tip.getWriterDeviceId());
        holder.btnModify.setVisibility(mine ? View.VISIBLE : View.GONE);
        holder.btnDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
        // The delete button carries the tip's sequence as its tag, so the one shared listener can
        // tell from the clicked view which tip to delete.
        holder.btnDelete.setTag(tip.getSeq());
        holder.btnDelete.setOnClickListener(itemDeleteMyTipClickListener);
        holder.btnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TravelTipUploadActivity.class);
                // The sequence travels as a string under pdId, with the current text, so the
                // writing screen can open pre-filled for that tip.
                intent.putExtra("pdId", String.valueOf(tip.getSeq()));
                intent.putExtra("content", tip.getContent());
                ((Activity) context).startActivityForResult(intent, 1005);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tipList.size();
    }

    static class TipViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumb;
        TextView tvNickname;
        TextView tvTip;
        TextView tvDate;
        Button btnModify;
        Button btnDelete;

        TipViewHolder(View v) {
            super(v);
            ivThumb = v.findViewById(R.id.iv_thumb);
            tvNickname = v.findViewById(R.id.tv_id);
            tvTip = v.findViewById(R.id.tv_tip);
            tvDate = v.findViewById(R.id.tv_date);
            btnModify = v.findViewById(R.id.btn_modify);
            btnDelete = v.findViewById(R.id.btn_delete);
        }
    }
}
