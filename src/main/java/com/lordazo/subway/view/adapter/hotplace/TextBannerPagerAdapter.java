/*
 * Supplies one-line text pages for a ViewPager, one per banner name, using the same looping count
 * and modulo mapping as the image banners. A tap opens the banner's link without sending any
 * request.
 */
package com.lordazo.subway.view.adapter.hotplace;

import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.util.Utils;

import java.util.ArrayList;

/**
 * The rolling text banners of the hot place tab: one line per banner name, looping through the
 * list; a tap opens the banner's link.
 */
public class TextBannerPagerAdapter extends PagerAdapter {

    private ArrayList<HotPlaceBannerDTO> bannerList;

    public TextBannerPagerAdapter(ArrayList<HotPlaceBannerDTO> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        // More than one banner reports Integer.MAX_VALUE pages, so the pager can keep scrolling;
        // otherwise the real size is used.
        return bannerList.size() > 1 ? Integer.MAX_VALUE : bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Position modulo size: page 4 with 2 banners shows banner 0.
        final HotPlaceBannerDTO banner = bannerList.get(position % bannerList.size());
        TextView tv = new TextView(container.getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        tv.setText(banner.getBannerName());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.moveBannerLink(banner, v.getContext());
            }
        });
        container.addView(tv);
        // The view itself is the page key; isViewFromObject matches it by identity and destroyItem
        // removes it.
        return tv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
