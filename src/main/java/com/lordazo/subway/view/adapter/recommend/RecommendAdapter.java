/*
 * Lists recommendation categories in a RecyclerView and picks one of three item layouts from each
 * category's theme type string: "0" is a single stress banner, "1" an auto-playing carousel and
 * "2" a row of up to five images, while any other value falls back to the stress layout.
 * updateData stores the list and screen width and triggers a full rebind. onBindViewHolder works
 * out the type again and calls the holder's bind, which fills the views and sends clicks to the
 * OnListItemSelectedInterface given at construction. Rolling rows record their carousel in a
 * static list that getARVBanners returns. Clicks in the five-image row also send a log request and
 * analytics events before the listener is notified.
 */
package com.lordazo.subway.view.adapter.recommend;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.flurry.android.FlurryAgent;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.RecommNewInfo;
import com.lordazo.subway.util.Utils;
import com.leochuan.AutoPlayRecyclerView;
import com.leochuan.CarouselLayoutManager;
import com.leochuan.ScrollHelper;
import com.leochuan.ViewPagerLayoutManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.RecommendViewHolder> {
    /**
     * Each view holder receives the context and listener of the adapter that created it.
     */
    Context context;
    /**
     * Copied into every holder in onCreateViewHolder; all item clicks end here.
     */
    OnListItemSelectedInterface mListener;
    private LayoutInflater inflater;
    /**
     * Null until updateData runs; getItemCount then reports 0, so no other callback reads it.
     */
    private ArrayList<RecommNewInfo.Body.CtgryList> dataList;

    /**
     * Static, so it is shared by every adapter instance; each constructor replaces it with a new
     * empty list, and bind adds a rolling row's carousel on every bind without checking for
     * entries already present.
     */
    public static ArrayList<AutoPlayRecyclerView> arv_banners;
    /**
     * Screen width in pixels set by updateData; rolling rows hand it to their carousel adapter to
     * size each banner.
     */
    public static int widthPixels;

    public ArrayList<AutoPlayRecyclerView> getARVBanners(){
        return arv_banners;
    }

    /**
     * These values equal the theme type strings they are matched against: "0" stress, "1" rolling,
     * "2" five images.
     */
    private static final int LAYOUT_STRESS          = 0;
    private static final int LAYOUT_5IMAGE          = 2;
    private static final int LAYOUT_ROLLING         = 1;
    /**
     * Overwritten by every onCreateViewHolder call, so it holds only the most recently created
     * holder.
     */
    public RecommendViewHolder mRecommendViewHolder;


    public RecommendAdapter(Context context, OnListItemSelectedInterface listener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        mListener = listener;
        arv_banners = new ArrayList<>();
    }

    @Override
    public int getItemViewType(int position) {
        // The theme type is compared as text, and a null theme type would throw here; for example
        // "2" gives LAYOUT_5IMAGE and "7" falls through to LAYOUT_STRESS.
        if (dataList.get(position).getThemeType().equals(String.valueOf(0))) {
            return LAYOUT_STRESS;
        } else if (dataList.get(position).getThemeType().equals(String.valueOf(1))) {
            return LAYOUT_ROLLING;
        } else if (dataList.get(position).getThemeType().equals(String.valueOf(2))) {
            return LAYOUT_5IMAGE;
        }

        return LAYOUT_STRESS;
    }

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecommendViewHolder viewHolder = null;

        // The cases differ only in the layout they inflate; the default case uses the stress
        // layout like LAYOUT_STRESS.
        switch (viewType) {
            case LAYOUT_STRESS:

                view = inflater.inflate(R.layout.item_recommend_stress, parent, false);
                viewHolder = new RecommendViewHolder(view, viewType);
                break;
            case LAYOUT_ROLLING:

                view = inflater.inflate(R.layout.item_recommend_rolling, parent, false);
                viewHolder = new RecommendViewHolder(view, viewType);
                break;
            case LAYOUT_5IMAGE:

                view = inflater.inflate(R.layout.item_recommend_5image, parent, false);
                viewHolder = new RecommendViewHolder(view, viewType);
                break;
            default:

                view = inflater.inflate(R.layout.item_recommend_stress, parent, false);
                viewHolder = new RecommendViewHolder(view, viewType);
                break;
        }
        // Context and listener are set after construction, so they are not available in the
        // holder's constructor, only later in bind.
        viewHolder.context = context;
        viewHolder.mListener = mListener;
        mRecommendViewHolder = viewHolder;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder holder, int position) {

        // Skips positions past the end of the list, for example position 3 when the list has 3
        // elements.
        if(dataList.size() <= position){
            return;
        }

        if(dataList == null || dataList.size() == 0){
            return;
        }

        RecommNewInfo.Body.CtgryList item = dataList.get(position);

        // Recomputes the view type with the same mapping as getItemViewType, so the branch in bind
        // matches the layout the holder was inflated with.
        int viewType = LAYOUT_STRESS;
        String categoryType = dataList.get(position).getThemeType();
        if (!categoryType.equals(String.valueOf(0))) {
            if(dataList.get(position).getThemeType().equals(String.valueOf(1))){
                viewType =  LAYOUT_ROLLING;
            }else if(dataList.get(position).getThemeType().equals(String.valueOf(2))){
                viewType =  LAYOUT_5IMAGE;
            }
        }
        holder.bind(item, viewType);
    }


    @Override
    public int getItemCount() {
        if (dataList ==  null){
            return 0;
        }
        return dataList.size();
    }

    /**
     * Replaces the list reference and the static width, then rebinds every row; the width must be
     * set before rolling rows bind, since initRolling reads it.
     */
    public void updateData(ArrayList<RecommNewInfo.Body.CtgryList> dataList, int widthPixels){
        RecommendAdapter.widthPixels = widthPixels;
        this.dataList = dataList;
        notifyDataSetChanged();
    }


    /**
     * Every binding field is nullable because one holder class serves three layouts; only the
     * views of its own layout are non-null.
     */
    public static class RecommendViewHolder extends RecyclerView.ViewHolder{

        @Nullable @BindView(R.id.item_layout) RelativeLayout container;

//        0
        @Nullable @BindView(R.id.ll_recommend_image_list) LinearLayout llRecommendImageList;
        @Nullable @BindView(R.id.tv_image_banner) TextView tvImageBanner;
        @Nullable @BindView(R.id.iv_con_banner) ImageView lvConBanner;
//        2
        @Nullable @BindView(R.id.item_header_tv) TextView item_header_tv;
        /**
         * Replaced with a new CarouselLayoutManager on each rolling bind.
         */
        CarouselLayoutManager viewPagerLayoutManager;
//        1
        @Nullable @BindView(R.id.arv_banner)    AutoPlayRecyclerView arv_banner;
        @Nullable @BindView(R.id.v_bar)   View vBar;
        /**
         * Replaced on each rolling bind, so the carousel always shows the category bound last.
         */
        RecommendAutoPagingAdapter dataAdapter;
        Context context;
        OnListItemSelectedInterface mListener;

        public RecommendViewHolder(View view, int viewType){
            super(view);
            ButterKnife.bind(this, view);
            // Recreates the static list when no adapter has set it yet, so the add in bind finds a
            // list.
            if(arv_banners == null){
                arv_banners = new ArrayList<>();
            }
        }

        /**
         * An unknown view type matches no case and leaves the row unfilled.
         */
        public void bind(RecommNewInfo.Body.CtgryList category, int viewType){
            switch (viewType) {
                case LAYOUT_STRESS:
                    initBannerStress(category);
                    break;
                case LAYOUT_ROLLING:
                    // Records the carousel before filling it; rebinding the same holder adds it
                    // again.
                    arv_banners.add(arv_banner);
                    initRolling(category);
                    break;
                case LAYOUT_5IMAGE:
                    init5Images(category);
                    break;
            }

        }

        private void initRolling(RecommNewInfo.Body.CtgryList cateList) {
            viewPagerLayoutManager = new CarouselLayoutManager(context, -60, 0);
            // The carousel loops without end, a minimum scale of 1 is set and the move speed is
            // 0.59; both page change callbacks do nothing.
            viewPagerLayoutManager.setInfinite(true);
            viewPagerLayoutManager.setMinScale(1f);
            viewPagerLayoutManager.setMoveSpeed(0.59f);
            viewPagerLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }
                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            arv_banner.setVisibility(View.VISIBLE);
            vBar.setVisibility(View.VISIBLE);

            // Each banner is sized from the static widthPixels, so updateData must have stored it
            // before this bind.
            dataAdapter = new RecommendAutoPagingAdapter(context, cateList.getContsList(), widthPixels);
            dataAdapter.setOnItemClickListener(new RecommendAutoPagingAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The clicked position indexes the category's content list; the listener gets
                    // that item, and then the carousel scrolls to the clicked view.
                    mListener.onItemSelected(view, cateList.getContsList().get(position));
                    ScrollHelper.smoothScrollToTargetView(arv_banner, view);
                }
            });

            arv_banner.setAdapter(dataAdapter);
            arv_banner.setScrollBarSize(0);
            arv_banner.setLayoutManager(viewPagerLayoutManager);
        }

        /**
         * Shows only the first content item, so the category's content list must hold at least one
         * entry or get(0) throws.
         */
        private void initBannerStress(RecommNewInfo.Body.CtgryList cateList)
        {
            llRecommendImageList.setVisibility(View.VISIBLE);
            tvImageBanner.setText(cateList.getCtgryName());

            Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false))
                    .load(cateList.getContsList().get(0).getThmnlImgFile())
                    .into(lvConBanner);

            lvConBanner.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A tap on the banner always reports the first content item, the same one
                    // whose thumbnail is shown.
                    mListener.onItemSelected(view, cateList.getContsList().get(0));
                }
            });

        }


        /**
         * Builds the image row in code on each bind: a horizontal scroll view holding a horizontal
         * linear layout with a left spacer, a rounded card and a right spacer for each item.
         */
        private void init5Images(RecommNewInfo.Body.CtgryList data) {
            item_header_tv.setText(data.getCtgryName());

            Typeface imageBannerFont = ResourcesCompat.getFont(context, R.font.notosanscjksc_medium);
            item_header_tv.setTypeface(imageBannerFont);

            // create horizontal scroll view with layout parameters
            HorizontalScrollView scrollView = new HorizontalScrollView(context);
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            scrollView.setClickable(true);

            // create linear layout
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(layoutParams); // apply newly created layout parameters
            linearLayout.setClickable(true);

            // add new linear layout to scroll view
            scrollView.addView(linearLayout);

            // Pixel widths of the left and right spacers, set again for each item in the loop.
            int w1dp = 0, w2dp = 0;

            ArrayList<RecommNewInfo.Body.ContsList> contsList = data.getContsList();
            int listIndex = 0;
            for(RecommNewInfo.Body.ContsList item : contsList)
            {
                // Stops after indexes 0 to 4, so at most five images are added even when the list
                // is longer.
                if(listIndex > 4) break;


                ImageView image = new ImageView(context);
                // Example with 3 items: index 0 gets 21dp left and 10dp right, index 1 gets 0 and
                // 10dp, and index 2, the last in the list, gets 0 and 21dp. With 7 items the fifth
                // shown item is not last in the list, so it keeps 10dp on the right.
                w2dp = Utils.dpToPx(10);
                if (listIndex == 0) {
                    w1dp = Utils.dpToPx(21);
                } else {
                    if (listIndex == (contsList.size() - 1)) {
                        w2dp = Utils.dpToPx(21);
                    }
                    w1dp = 0;
                }

                FrameLayout leftSpace = new FrameLayout(context);
                FrameLayout rightSpace = new FrameLayout(context);

                FrameLayout.LayoutParams leftSpaceParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                FrameLayout.LayoutParams rightSpaceParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                leftSpaceParam.width = w1dp;
                rightSpaceParam.width = w2dp;
                leftSpace.setLayoutParams(leftSpaceParam);
                rightSpace.setLayoutParams(rightSpaceParam);

                // Reuses layoutParams to give each image a fixed 133 by 183 dp size, centred
                // within the row.
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.width = Utils.dpToPx(133);
                layoutParams.height = Utils.dpToPx(183);
                layoutParams.gravity = Gravity.CENTER;

                image.setMinimumHeight(Utils.dpToPx(183));
                image.setLayoutParams(layoutParams); // apply newly created layout parameters
                image.setAdjustViewBounds(true);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                image.setClickable(true);
                image.setBackgroundResource(R.drawable.photo_no_img);
                // The image id is the item's index in the content list; the click handler reads it
                // back to find which item was tapped.
                image.setId(listIndex);

                // The card has the same 133 by 183 dp size as the image and rounds its corners
                // with a 5dp radius.
                CardView cardView = new CardView(context);

                FrameLayout.LayoutParams cardParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                cardParams.width    = Utils.dpToPx(133);
                cardParams.height   = Utils.dpToPx(183);
                cardView.setLayoutParams(cardParams);
                cardView.setPreventCornerOverlap(false);
                cardView.setRadius(Utils.dpToPx(5));

                cardView.addView(image);

                // Adds the spacers on either side of the card, so their widths set the gaps
                // between cards and at both ends of the row.
                linearLayout.addView(leftSpace);
                linearLayout.addView(cardView);
                linearLayout.addView(rightSpace);

                // 가장 앞 쪽에 새로 추가한 이미지각체가 오도록 하는 듯?
                image.bringToFront();

                // A tap finds the item by the view id, logs the visit to the server, sends a
                // Flurry event built from a fixed prefix and the item name plus a TanD click log,
                // copies the category name and sort order onto the item and then notifies the
                // listener. An exception at any step is caught and ignored, and the steps after it
                // do not run.
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = v.getId();
                        try {
                            RecommNewInfo.Body.CtgryList cateList = data;
                            RecommNewInfo.Body.ContsList goePlace = cateList.getContsList().get(index);
                            insertReLogcityService(goePlace.getSeq(), goePlace.getContsId());
                            FlurryAgent.logEvent("추천_테마_" + goePlace.getContsNm());
                            TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "recommend_image", "image", goePlace.getContsId()));
                            goePlace.setCtgryName(cateList.getCtgryName());
                            goePlace.setSortOrd(cateList.getSortOrd());

                            mListener.onItemSelected(v, goePlace);
                        } catch (Exception e) {
                        }
                    }
                });

                // Unlike the stress banner, this load uses Glide's default caching options.
                Glide.with(context).load(item.getThmnlImgFile()).into(image);
                listIndex++;
            }
            // With no container in the layout the row is built but never shown.
            if (container != null) {
                // Removing the earlier children first keeps a rebind from stacking a second row on
                // the old one.
                container.removeAllViews();
                container.addView(scrollView);
            }
        }

        /**
         * Sends a log request with the language code, the member id, menu code 29, the item's
         * sequence and content id, and a fixed "0"; both callbacks are empty, so the result and
         * any failure are ignored.
         */
        private void insertReLogcityService(int sort, String conts) {

            RetrofitClient.get2().insertLogService3(
                    Utils.getLangCode(),
                    StaticValue.user_memberId,
                    StaticValue.LOG_MENU_CODE_29,
                    sort, conts,
                    "0"
            ).enqueue(new Callback<BaseResponseInfo>() {
                @Override
                public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                }

                @Override
                public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                }
            });
        }

    }


    /**
     * Implemented by the screen that owns the adapter; receives the tapped view and its content
     * item from all three layouts.
     */
    public interface OnListItemSelectedInterface
    {
        void onItemSelected(View view, RecommNewInfo.Body.ContsList goePlace);
    }


}
