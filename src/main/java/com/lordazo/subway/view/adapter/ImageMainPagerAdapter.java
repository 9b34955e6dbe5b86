/*
 * Pages full-width images for a ViewPager, fed either by banners or by contents depending on which
 * constructor is used. Each page is inflated, tagged with its item, loaded by Glide without
 * caching, added to the container and returned as its own page key. isViewFromObject compares that
 * key by identity, and destroyItem removes it. Clickable pages log an analytics click, report the
 * click to the server and then navigate through Utils.mainMoveBannerLink.
 */
package com.lordazo.subway.view.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.MainInfo;
import com.lordazo.subway.util.Utils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageMainPagerAdapter extends PagerAdapter {

    /**
     * One constructor fills one of the two lists and the other stays empty; getCount and
     * instantiateItem test the banner list first to tell which one is in use.
     */
    ArrayList<MainInfo.banner> mainImageList = new ArrayList<>();
    ArrayList<MainInfo.contents> mainConImageList = new ArrayList<>();

    public ImageMainPagerAdapter(ArrayList<MainInfo.banner> mainImageList) {
        this.mainImageList = mainImageList;
    }

    /**
     * The boolean only selects this overload; its value is not read.
     */
    public ImageMainPagerAdapter(ArrayList<MainInfo.contents> mainConImageList, boolean isCont) {
        this.mainConImageList = mainConImageList;
    }

    @Override
    public int getCount() {
        // An empty banner list falls back to the contents list, so an adapter built with no
        // banners shows no pages.
        if (mainImageList.size() > 0) {
            return mainImageList.size();
        } else {
            return mainConImageList.size();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mainImageList.size() > 0) {
            // The index wraps with modulo, but because getCount equals the list size, every
            // position the pager passes is already below the size and maps to itself.
            int state = position % mainImageList.size();
            final MainInfo.banner item = mainImageList.get(state);
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_main_image, null);
            view.setTag(item);

            // Only banners with a link get a click listener; the others are shown but ignore taps.
            if (item.getBannerLink() != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "home_key_visual"));

                        // The click report is fire-and-forget: both callbacks are empty, and the
                        // navigation below does not wait for the report.
                        RetrofitClient.get().sendBannerClick(StaticValue.user_memberId, "42", item.getBannerSeq()).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                            }
                        });

                        Utils.mainMoveBannerLink(item, container.getContext());
                    }
                });
            }

            String linkType = item.getBannerLinkType();
            if (linkType.equals("1")) {
                linkType = item.getBannerLinkType();
            }

            ImageView imageView = view.findViewById(R.id.iv_main_image);

            // Caching is off on disk and in memory, so each call to instantiateItem fetches the
            // image again.
            Glide.with(container.getContext()).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(item.getBannerImg()).into(imageView);

            // The view is appended to the container. Any exception is only logged, and the view is
            // returned whether or not it was added.
            try {
                container.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;

        } else {
            int state = position % mainConImageList.size();
            final MainInfo.contents item = mainConImageList.get(state);
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_main_image, null);
            view.setTag(item);

            // Content pages are clickable only with a non-null move URL and a move type of 1 or 2;
            // type 0 and any other type leave the page without a click listener.
            if (item.getMoveUrl() != null) {
                switch (item.getMoveType()) {
                    case "0":
                        break;
                    case "1":
                    case "2":
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "home_key_visual"));

                                // Content clicks report the theme id in the place where banner
                                // clicks report their banner seq.
                                RetrofitClient.get().sendBannerClick(StaticValue.user_memberId, "42", String.valueOf(item.getThemeId())).enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                    }
                                });

                                Utils.mainMoveBannerLink(item, container.getContext());
                            }
                        });
                        break;
                }
            }

            String linkType = item.getMoveType();
            if (linkType.equals("1")) {
                linkType = item.getMoveType();
            }

            ImageView imageView = view.findViewById(R.id.iv_main_image);

            Glide.with(container.getContext()).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(item.getImgUrl()).into(imageView);

            try {
                container.addView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return view;
        }


    }

    @Override
    public void startUpdate(ViewGroup container) {

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned, so removing it detaches that
        // page.
        container.removeView((View) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {

    }

    @Override
    public Parcelable saveState() {
        // Returning null means nothing about the pager's pages is saved.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }
}
