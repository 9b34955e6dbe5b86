/*
 * A ViewPager adapter with one zoomable photo page per IngTalkImgDTO. Page building is delegated
 * to FromIngTalkPagerAdapter.photoPage, which also adds the page to the container.
 */
package com.lordazo.subway.view.adapter.photo;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lordazo.subway.model.dto.ingtalk.IngTalkImgDTO;

import java.util.ArrayList;

/**
 * One zoomable page per photo of the talk gallery. The list may grow while shown; the owner
 * notifies the pager after appending.
 */
public class FromGallaryPagerAdapter extends PagerAdapter {

    /**
     * Held by reference, so items appended by the owner show up after it notifies the pager.
     */
    private ArrayList<IngTalkImgDTO> imageList = new ArrayList<>();

    public void setImageList(ArrayList<IngTalkImgDTO> imageList) {
        this.imageList = imageList;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned page view is itself the key object, which isViewFromObject compares by
        // identity.
        return FromIngTalkPagerAdapter.photoPage(container, imageList.get(position).getImage());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
