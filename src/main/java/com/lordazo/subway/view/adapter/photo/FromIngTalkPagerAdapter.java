/*
 * A ViewPager adapter that turns each photo address into a zoomable page. Its static photoPage is
 * shared with FromGallaryPagerAdapter. Each page view serves as its own key object: it is added in
 * instantiateItem and removed in destroyItem.
 */
package com.lordazo.subway.view.adapter.photo;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.lordazo.subway.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * One zoomable page per photo address, without writer or text.
 */
public class FromIngTalkPagerAdapter extends PagerAdapter {

    /**
     * Held by reference; the owner must notify the pager after changing it.
     */
    private ArrayList<String> imageList = new ArrayList<>();

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return photoPage(container, imageList.get(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Adds a page showing the photo at url to container and returns it.
     */
    static View photoPage(ViewGroup container, String url) {
        // Inflated without attaching, because attaching is done explicitly by addView below, as
        // instantiateItem requires.
        View page = LayoutInflater.from(container.getContext()).inflate(R.layout.activity_photo, container, false);
        // The layout also holds a profile image and nickname, which these pages hide.
        page.findViewById(R.id.iv_profile).setVisibility(View.GONE);
        page.findViewById(R.id.tv_nickname).setVisibility(View.GONE);
        // Glide loads the photo asynchronously into the PhotoView and ties the request to the
        // container's context.
        Glide.with(container.getContext()).load(url).into((PhotoView) page.findViewById(R.id.iv_photo));
        container.addView(page);
        return page;
    }
}
