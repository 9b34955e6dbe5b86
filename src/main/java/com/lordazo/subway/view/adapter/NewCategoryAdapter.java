/*
 * Shows up to ten recommended categories in a RecyclerView, each as a thumbnail and a name, and
 * routes a tap on the thumbnail to a destination. The constructor copies the leading entries into
 * two lists kept in the same order: the raw items used for binding, and DTO copies handed to the
 * category list screen. Each bind loads the image with Glide, sets the name and installs a click
 * listener. The listener logs an analytics event and sends an asynchronous click report, then
 * picks a screen from the item's link type and link value. Items without a link type open the
 * category list instead.
 */
package com.lordazo.subway.view.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.hotplace.HotPlaceCateDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.RecommNewInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.view.activity.main.PlanActivity;
import com.lordazo.subway.activity.HotPlaceListActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewCategoryAdapter extends RecyclerView.Adapter<NewCategoryAdapter.categoryDetailViewHolder> {

    private View.OnClickListener itemClickListener;

    private ArrayList<RecommNewInfo.Body.ThemeCtgryList> recommendCateList = new ArrayList<>();
    private ArrayList<HotPlaceCateDTO> hotPlaceCateList = new ArrayList<>();

    /**
     * Used to inflate rows, load images and start every destination activity.
     */
    Context context;

    public NewCategoryAdapter(Context c, ArrayList<RecommNewInfo.Body.ThemeCtgryList> list) {
        super();
        context = c;
        // The loop caps the adapter at ten items: a list of 15 keeps indexes 0 to 9, and a list of
        // 3 keeps all three. An empty list gives an empty adapter, and a null list throws on
        // size(). Both lists grow in the same iteration, so index i refers to the same category in
        // each.
        for (int i=0; i<10 && i < list.size(); i++) {
            recommendCateList.add(list.get(i));
            hotPlaceCateList.add(new HotPlaceCateDTO(list.get(i).getCateId(),
                    list.get(i).getThemeName(),
                    list.get(i).getThumbImg(),
                    list.get(i).getDefSortKey(),
                    list.get(i).getLinkType(),
                    list.get(i).getLinkValue()));
        }
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public categoryDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_recommend_category, parent, false);
        return new categoryDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull categoryDetailViewHolder holder, int position) {
        RecommNewInfo.Body.ThemeCtgryList item = recommendCateList.get(position);

        // DATA caches the downloaded source data on disk, and memory caching stays enabled, so a
        // row that is bound again can reuse the image. The options become the defaults of the
        // request manager for this context.
        Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .skipMemoryCache(false))
                .load(item.getThumbImg())
                .into(holder.iv_hot_cate);
        holder.tv_hot_cate.setText(item.getThemeName());
        // Only the image view is clickable, not the whole row. A new listener replaces the old one
        // on every bind and captures the item at this position.
        holder.iv_hot_cate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TandDUtils.getInstance().sendTanDLog(new TanDInfo("click",
                        "recommend_category",
                        "category",
                        String.valueOf(item.getCateId())));
                // The report is only enqueued. Its response is just logged and failures are
                // ignored, so the navigation below never waits for it.
                RetrofitClient.get2().sendCategoryClick(StaticValue.user_memberId, String.valueOf(item.getCateId()),
                        PreferenceUtil.getLocation(), "20171011").enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                        Log.d("HotPlaceActivity", "sendCategoryClick - response.body(): " + String.valueOf(response.body()));
                    }

                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                    }
                });
                // A null or empty link type skips the switch and opens the category list. A
                // non-empty type that matches no case opens nothing, though the event and report
                // above are still sent.
                if(item.getLinkType()!=null && item.getLinkType().length()>0) {

                    switch (item.getLinkType()) {

                        //기본 URL Scheme.(웹 URL은 외부 브라우저로 오픈..앱 URL은 해당 앱이 설치되었다면 실행.)
                        case "01":
                            // The link value is parsed as a raw URI. If no installed app can
                            // handle it, the exception is logged and the tap has no further
                            // effect.
                            String path = item.getLinkValue();
                            Intent go_url = new Intent(Intent.ACTION_VIEW, Uri.parse(path));
                            try {
                                context.startActivity(go_url);
                            } catch (ActivityNotFoundException e) {
                                Log.w("NewCategoryAdapter", "No activity for link: " + path);
                            }
                            break;
                        //핫플레이스 상세.
                        case "02":
                            Intent detailIntent = new Intent(context, PlaceDetailActivity.class);
                            // The link value is passed through unchanged as the place id.
                            detailIntent.putExtra("pdId", item.getLinkValue());
                            context.startActivity(detailIntent);
                            break;
                        //인사이드 웹뷰.
                        case "03":
                            Intent inside = new Intent(context, InsideWebViewActivity.class);
                            inside.putExtra("link_url", item.getLinkValue());
                            context.startActivity(inside);
                            break;
                        //커뮤니티.
                        case "04":
                            // Community links reuse the in-app web view with the bbs flag set.
                            // Their URL is built from the link value and the current language
                            // code.
                            Intent communityIntent = new Intent(context, InsideWebViewActivity.class);
                            communityIntent.putExtra("bbs", true);
                            communityIntent.putExtra("link_url", NetworkUtil.getBBSurl(context, item.getLinkValue(), Utils.getLangCode()));
                            context.startActivity(communityIntent);
                            break;
                        case "M200":
                            // Opens the plan screen with no extras, so the link value is ignored
                            // here.
                            Intent transportation = new Intent(context, PlanActivity.class);
                            context.startActivity(transportation);
                            break;
                        case "M210":
                            Intent busIntent = new Intent(context, PlanActivity.class);
                            // The link value selects the schedule page whose URL is passed to the
                            // plan screen.
                            busIntent.putExtra("link_url", HybridUrl.getSchedule_(context, item.getLinkValue()));
                            context.startActivity(busIntent);
                            break;
                        //여행정보.
                        case "M300":
                            Intent infoIntent = new Intent(context, PlanActivity.class);
                            // The URL depends only on the context, so the link value is ignored.
                            infoIntent.putExtra("link_url", HybridUrl.getTripInfo(context));
                            context.startActivity(infoIntent);
                            break;
                        //여행Tip.
                        case "M311":
                            Intent tipIntent = new Intent(context, PlanActivity.class);
                            tipIntent.putExtra("link_url", HybridUrl.getTripinfoTips(context, item.getLinkValue()));
                            context.startActivity(tipIntent);
                            break;
                        case "KTIS":
                            // 해당 패키지 존재여부 체크
                            PackageManager pm = context.getPackageManager();
                            try {
                                // getPackageInfo throws NameNotFoundException when the package is
                                // not installed, and that exception is the only check used. When
                                // the package is present, the partner action starts with this
                                // app's package name as appId.
                                pm.getPackageInfo("com.ktis.mTaxRefund", PackageManager.GET_ACTIVITIES);
                                Intent intent = new Intent("com.ktis.mTaxRefund.call.partner");
                                intent.putExtra("appId", context.getPackageName());
                                context.startActivity(intent);
                            } catch (PackageManager.NameNotFoundException e) {
                                //해당 APP 이 존재하지 않을때
                                Intent go_url1 = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLinkValue()));
                                context.startActivity(go_url1);
                            }
                    }
                }else {
                    // The tapped category's id goes in as a string, with its title and default
                    // sort key. The list screen also receives every DTO kept by the constructor,
                    // up to ten.
                    Intent intent = new Intent(context, HotPlaceListActivity.class);
                    intent.putExtra("code", String.valueOf(item.getCateId()));
                    intent.putExtra("category", hotPlaceCateList);
                    intent.putExtra("title", item.getThemeName());
                    intent.putExtra("sort", item.getDefSortKey());
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Never more than ten, because the constructor caps the list.
        return recommendCateList.size();
    }

    public class categoryDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_hot_cate) ImageView iv_hot_cate;
        @BindView(R.id.tv_hot_cate) TextView tv_hot_cate;

        public categoryDetailViewHolder(View itemView) {
            super(itemView);
            // The generated binding class fills iv_hot_cate and tv_hot_cate, and throws if either
            // id is missing from the inflated layout.
            ButterKnife.bind(this, itemView);
        }
    }
}
