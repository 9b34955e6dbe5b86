/*
 * Supplies full-width image pages for a ViewPager from a list of banners. Each page is a new
 * ImageView added to the container and returned as its own key, which isViewFromObject compares by
 * identity and destroyItem removes. A tap sends the banner id and member id to the server and,
 * without waiting for the reply, opens the banner's link.
 */
package com.lordazo.subway.view.adapter.hotplace;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.util.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The image banners of the hot place tab. With more than one banner the pager loops, because
 * positions map onto the list modulo its size; a tap counts the banner and opens its link.
 */
public class ImageBannerPagerAdapter extends PagerAdapter {

    private ArrayList<HotPlaceBannerDTO> bannerList;

    public ImageBannerPagerAdapter(ArrayList<HotPlaceBannerDTO> bannerList) {
        this.bannerList = bannerList;
    }

    @Override
    public int getCount() {
        // With no banner or one banner the count is fixed; with two or more the adapter reports
        // Integer.MAX_VALUE pages, so swiping never reaches an end.
        return bannerList.size() > 1 ? Integer.MAX_VALUE : bannerList.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the virtual position onto the list: position 7 with 3 banners shows banner 1. An
        // empty list gives a count of 0, so this line is never reached with size 0.
        final HotPlaceBannerDTO banner = bannerList.get(position % bannerList.size());
        ImageView iv = new ImageView(container.getContext());
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(container.getContext()).load(banner.getBannerImg()).into(iv);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs asynchronously, and both callbacks do nothing, so the link
                // opens whatever the server answers.
                RetrofitClient.get2().sendBannerId(banner.getBannerId(), StaticValue.user_memberId)
                        .enqueue(new Callback<BaseResponseInfo>() {
                            @Override
                            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                            }

                            @Override
                            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                            }
                        });
                Utils.moveBannerLink(banner, v.getContext());
            }
        });
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
