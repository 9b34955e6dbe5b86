/*
 * Feeds the rolling carousel of a recommendation row with one banner card per content item. Each
 * card is 80 percent of the screen width given at construction, and its thumbnail is loaded with
 * Picasso. A tap on an item view goes to the listener set through setOnItemClickListener, together
 * with the holder's adapter position.
 */
package com.lordazo.subway.view.adapter.recommend;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lordazo.subway.R;
import com.lordazo.subway.network.vo.RecommNewInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecommendAutoPagingAdapter extends RecyclerView.Adapter<RecommendAutoPagingAdapter.ViewHolder> {
    Context context;
    ArrayList<RecommNewInfo.Body.ContsList> contList;
    int widthPixels;
    /**
     * Null until setOnItemClickListener is called; taps are ignored until then.
     */
    public OnItemClickListener onItemClickListener;

    public RecommendAutoPagingAdapter(Context context, ArrayList<RecommNewInfo.Body.ContsList> contList, int widthPixels) {
        this.context = context;
        this.contList = contList;
        this.widthPixels = widthPixels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recommend_banner,parent,false);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Example: a width of 1080 pixels gives 864.0, stored as a card width of 864 pixels before
        // the image loads.
        double width = widthPixels * 0.80;
        holder.cv_image.getLayoutParams().width = (int) width;
        try {

            // An empty thumbnail path becomes null so that Picasso is not given an empty string;
            // the error drawable covers loads that fail.
            String url = contList.get(position).getThmnlImgFile().isEmpty() ? null : contList.get(position).getThmnlImgFile();

            Picasso.with(context)
                    .load(url)
                    .error(R.drawable.top_recommend_title_img)
                    .into(holder.imageView);

        } catch (IllegalArgumentException e) {
            // An IllegalArgumentException raised while starting the load is only printed, and
            // binding continues.
            e.printStackTrace();
        }
        // Tags the image with its bind position.
        holder.imageView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // contList must be non-null; it is the caller's list, not a copy.
        return contList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        CardView cv_image;
        ViewHolder(View view) {
            super(view);
            cv_image = view.findViewById(R.id.cv_image);
            imageView = view.findViewById(R.id.image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // The position can be RecyclerView.NO_POSITION while the item is being
                        // removed or changed, and it is passed on as is.
                        onItemClickListener.onItemClick(view, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
