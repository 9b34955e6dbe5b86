/*
 * Supplies pages for a banner ViewPager from a list of recommended category entries, looping
 * without end when there is more than one entry. getCount reports Integer.MAX_VALUE for such
 * lists, and instantiateItem folds any position back onto the list with a modulo. It then inflates
 * a banner page, loads the entry's first content thumbnail with Glide, and adds the page to the
 * container. The page view itself is the key object, so isViewFromObject compares by identity and
 * destroyItem removes it directly.
 */
package com.lordazo.subway.view.adapter.recommend;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lordazo.subway.R;
import com.lordazo.subway.network.vo.RecommNewInfo;

import java.util.ArrayList;

public class RecommendBannerPagerAdapter extends PagerAdapter {

    /**
     * Replaced by the constructor argument, so the empty list here only lasts until construction
     * finishes.
     */
    ArrayList<RecommNewInfo.Body.CtgryList>RecommNewInfoList = new ArrayList<>();

    public RecommendBannerPagerAdapter(ArrayList<RecommNewInfo.Body.CtgryList> RecommNewInfoList) {
        this.RecommNewInfoList = RecommNewInfoList;
    }
    @Override
    public int getCount() {
        // More than one banner: report a huge count so the pager loops endlessly
        if(RecommNewInfoList.size() > 1) {
            return Integer.MAX_VALUE;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The modulo maps the huge virtual position onto a real entry; with 3 entries, position 7
        // gives index 1.
        int index = position % RecommNewInfoList.size();
        RecommNewInfo.Body.CtgryList RecommModel = RecommNewInfoList.get(index);


        // Inflated without a parent; the page is attached to the container only by the addView
        // call below.
        View views = LayoutInflater.from(container.getContext()).inflate(R.layout.pager_hotplace_banner, null);
        TextView tvBannerTitle = views.findViewById(R.id.tv_banner_title);
        TextView tvBannerConetent = views.findViewById(R.id.tv_banner_content);
        LinearLayout llBack = views.findViewById(R.id.ll_back);

        views.setTag(RecommModel);
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        final ImageView ivBackGround = views.findViewById(R.id.iv_banner);
        // Both the disk and memory caches are bypassed, so the image is fetched on every page
        // creation; only element 0 of the entry's content list supplies the image.
        Glide.with(container.getContext()).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .load(RecommModel.getContsList().get(0).getThmnlImgFile()).into(ivBackGround);


        try {
            // If adding the page throws, the exception is only printed and the page is still
            // returned as the key.
            container.addView(views);

        } catch(Exception e) {
            e.printStackTrace();
        }

        return views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public void startUpdate(ViewGroup viewGroup) {

    }

    @Override
    public void finishUpdate(ViewGroup viewGroup) {

    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {

    }

    @Override
    public Parcelable saveState() {
        // No state is saved, and restoreState ignores what it gets.
        return null;
    }
}
