/*
 * Shows one page per tip image in a ViewPager, filling each page with the photo, the writer's
 * round thumbnail, nickname, text and date from the TipImageDTO at that position. setTipImageList
 * swaps in the backing list that getCount and instantiateItem read, so the list must be in place
 * before the pager asks for pages. instantiateItem inflates and attaches each page and returns the
 * page view as its key. destroyItem later receives that key and detaches the view again.
 */
package com.lordazo.subway.view.adapter.photo;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.tip.TipImageDTO;
import com.lordazo.subway.network.RetrofitClient;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class FromPoiPagerAdapter extends PagerAdapter {
    /**
     * Starts empty so getCount returns 0 before any list is set; the setter stores the caller's
     * reference rather than a copy.
     */
    ArrayList<TipImageDTO> tipImageList = new ArrayList<>();

    public void setTipImageList(ArrayList<TipImageDTO> tipImageList) {
        this.tipImageList = tipImageList;
    }

    @Override
    public int getCount() {
        return tipImageList.size();
    }

    @Override
    public Object instantiateItem(View pager, int position) {

        // position comes from the pager and stays below getCount, so it indexes the current list
        // directly.
        TipImageDTO tip = tipImageList.get(position);

        // Inflated without a parent; the page is attached to the pager by hand just before
        // returning.
        View view = LayoutInflater.from(pager.getContext()).inflate(R.layout.viewflipper_photo, null);

        PhotoView iv_photo = (PhotoView) view.findViewById(R.id.iv_photo);
        CircleImageView iv_profile = (CircleImageView) view.findViewById(R.id.iv_profile);
        TextView nicknameTextView = (TextView) view.findViewById(R.id.tv_nickname);
        TextView contentTextView = (TextView) view.findViewById(R.id.tv_content);
        TextView dateTextView = (TextView) view.findViewById(R.id.tv_date);

        contentTextView.setText(tip.getContent());

        // Both branches load the image string exactly as stored, keeping source data in Glide's
        // disk cache with memory caching left on.
        if (tip.getImage().contains(RetrofitClient.HTTP_NEW2)) {
                Glide.with(pager.getContext())
                        .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false))
                        .load(tip.getImage())
                        .into(iv_photo);
        } else {
                Glide.with(pager.getContext())
                        .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false))
                        .load(tip.getImage())
                        .into(iv_photo);
        }

        // An empty thumbnail skips loading, so the profile view keeps its layout default; the
        // value must be non-null because length() is called on it directly.
        if (tip.getWriterThumbnail().length() > 0) {
            // A value containing HTTP_NEW2 is loaded as is; anything else is treated as a path and
            // prefixed with a fixed host before the circle-cropped load.
            if (tip.getWriterThumbnail().contains(RetrofitClient.HTTP_NEW2)) {
                Glide.with(pager.getContext())
                        .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false))
                        .load(tip.getWriterThumbnail())
                        .apply(RequestOptions.circleCropTransform())
                        .into(iv_profile);
            } else {
                Glide.with(pager.getContext())
                        .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false))
                        .load("http://www.photo-host.example" + tip.getWriterThumbnail())
                        .apply(RequestOptions.circleCropTransform())
                        .into(iv_profile);
            }
        }

        // A null or empty nickname hides the label with INVISIBLE, so it still takes its space in
        // the layout.
        if (tip.getWriterNickname() != null && tip.getWriterNickname().length() > 0) {
            nicknameTextView.setText(tip.getWriterNickname());
        } else {
            nicknameTextView.setVisibility(View.INVISIBLE);
        }

        // A null date leaves the date label with whatever text the layout gives it.
        if (tip.getRegDate() != null) {
            dateTextView.setText(tip.getRegDate());
        }

        ((ViewPager) pager).addView(view, 0);
        // This view is the key object the pager hands back to destroyItem and isViewFromObject.
        return view;
    }

    /**
     * Casts the key returned by instantiateItem back to a View and detaches it from the pager.
     */
    @Override
    public void destroyItem(View pager, int position, Object view) {
        ((ViewPager) pager).removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View pager, Object obj) {
        return pager == obj;
    }

}
