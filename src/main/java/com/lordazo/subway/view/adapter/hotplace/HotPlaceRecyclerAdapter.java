/*
 * Binds a list of hot-place entries into a RecyclerView. Each row shows either a full-width banner
 * or a normal place card with thumbnail, counts, distance, an optional review image and a rank or
 * recommendation badge. The owner supplies the list, the sort mode and a row click listener
 * through setters, and each row carries its position as a tag so one shared listener can tell rows
 * apart. Favorite checkboxes call the server and, on reply, sync both checkboxes, the count text
 * and the item's favor flag. Banner and review-image taps report a click and then open a
 * destination that moveHotPlaceItemLink picks from the item's link type.
 */
package com.lordazo.subway.view.adapter.hotplace;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.lordazo.subway.model.dto.hotplace.HotPlaceProductDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.FavoriteAddedInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.util.etc.LogUtil;
import com.lordazo.subway.view.activity.main.PlanActivity;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.lordazo.subway.activity.HotPlaceListActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.dialog.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotPlaceRecyclerAdapter extends RecyclerView.Adapter<HotPlaceRecyclerAdapter.HotPlaceViewHolder> {

    /**
     * Backing data. The setter only swaps the reference and calls no notify method, so the caller
     * has to refresh the adapter itself.
     */
    private ArrayList<HotPlaceProductDTO> hotPlaceList;
    /**
     * When true, normal rows get no rank badge, though recommended rows still get the
     * recommendation icon.
     */
    private boolean isSortFromDistance;
    private View.OnClickListener itemClickListener;
    /**
     * Taken from the parent in onCreateViewHolder and used for Glide loads, the loading dialog and
     * every navigation Intent. This works because RecyclerView creates a holder before it binds
     * one.
     */
    private Context context;
    /**
     * Tally of banner and recommended rows before the bound position, used to offset the rank
     * badges. It is recomputed at the start of each onBindViewHolder call.
     */
    private int count = 0;

    /**
     * Starts with an empty list, so getItemCount returns 0 until a list is set.
     */
    public HotPlaceRecyclerAdapter() {
        hotPlaceList = new ArrayList<>();
    }

    public void setHotPlaceList(ArrayList<HotPlaceProductDTO> hotPlaceList) {
        this.hotPlaceList = hotPlaceList;
    }

    public void setSortFromDistance(boolean sortFromDistance) {
        isSortFromDistance = sortFromDistance;
    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public HotPlaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_new_hotplace, parent, false);
        return new HotPlaceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HotPlaceViewHolder holder, int position) {
        final HotPlaceProductDTO item = hotPlaceList.get(position);
        // Only the exact string "Y" counts as favored; any other value leaves both checkboxes
        // unchecked.
        final boolean isFavor = item.getFavorYn().equals("Y");
        // Counts the banner and recommended rows above this position. For example, with [banner,
        // recommended, A], binding A at position 2 gives count 2.
        count = countOffsetBefore(position);

        // The position tag lets the shared itemClickListener find which entry was tapped.
        holder.parent.setTag(position);
        holder.parent.setOnClickListener(itemClickListener);
        holder.checkFavor.setChecked(isFavor);
        holder.checkBigFavor.setChecked(isFavor);

        // A CheckBox has already toggled when onClick runs, so isChecked gives the newly requested
        // state. That state is applied to both boxes and to the item only after the server
        // replies.
        holder.checkBigFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("\ud56b\ud50c\ub808\uc774\uc2a4_\uc0c1\uc138\uc815\ubcf4_" + item.getName() + "_\uc990\uaca8\ucc3e\uae30");
                final boolean isCheck = holder.checkBigFavor.isChecked();
                LoadingDialog.getLoadingDialog(context).show();
                RetrofitClient.get2().addFavoritesPlace(StaticValue.user_memberId, item.getId()).enqueue(new Callback<FavoriteAddedInfo>() {
                    @Override
                    public void onResponse(Call<FavoriteAddedInfo> call, Response<FavoriteAddedInfo> response) {
                        LoadingDialog.getLoadingDialog(context).dismiss();
                        // A reply without a body only dismisses the dialog, leaving the count text
                        // and the item's flag unchanged.
                        if (response.body() == null) {
                            return;
                        }
                        LogUtil.d("onResponse:"+ Integer.toString(response.body().getBody().getFavorCnt()));
                        holder.tvFavor.setText(String.valueOf(response.body().getBody().getFavorCnt()));
                        holder.checkFavor.setChecked(isCheck);
                        holder.checkBigFavor.setChecked(isCheck);
                        // Writing the flag back to the item keeps the new state when the row is
                        // rebound after scrolling, since binding reads favorYn again.
                        item.setFavorYn(isCheck ? "Y" : "N");

                        TandDUtils.getInstance().sendTanDLog(
                                new TanDInfo("click", "hotplace_list_bookmark", "setting", isCheck ? "on" : "off"),
                                new TanDInfo("click", "hotplace_details_bookmark", "poi_ID", item.getId())
                        );
                    }

                    @Override
                    public void onFailure(Call<FavoriteAddedInfo> call, Throwable t) {
                        LoadingDialog.getLoadingDialog(context).dismiss();
                    }
                });

            }
        });

        // Same request-and-sync flow as the large checkbox, but it reads the small box's state.
        holder.checkFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("\ud56b\ud50c\ub808\uc774\uc2a4_\uc0c1\uc138\uc815\ubcf4_" + item.getName() + "_\uc990\uaca8\ucc3e\uae30");
                final boolean isCheck = holder.checkFavor.isChecked();
                LoadingDialog.getLoadingDialog(context).show();
                RetrofitClient.get2().addFavoritesPlace(StaticValue.user_memberId, item.getId()).enqueue(new Callback<FavoriteAddedInfo>() {
                    @Override
                    public void onResponse(Call<FavoriteAddedInfo> call, Response<FavoriteAddedInfo> response) {
                        LoadingDialog.getLoadingDialog(context).dismiss();
                        if (response.body() == null) {
                            return;
                        }
                        LogUtil.d("onResponse:"+ Integer.toString(response.body().getBody().getFavorCnt()));
                        holder.tvFavor.setText(String.valueOf(response.body().getBody().getFavorCnt()));
                        holder.checkFavor.setChecked(isCheck);
                        holder.checkBigFavor.setChecked(isCheck);
                        item.setFavorYn(isCheck ? "Y" : "N");

                        TandDUtils.getInstance().sendTanDLog(
                                new TanDInfo("click", "hotplace_list_bookmark", "setting", isCheck ? "on" : "off"),
                                new TanDInfo("click", "hotplace_details_bookmark", "poi_ID", item.getId())
                        );
                    }

                    @Override
                    public void onFailure(Call<FavoriteAddedInfo> call, Throwable t) {
                        LoadingDialog.getLoadingDialog(context).dismiss();
                    }
                });
            }
        });

        // The type icon is reset to hidden first because holders are recycled. Only view types
        // "02", "03" and "04" show it, each with its own drawable.
        holder.ivType.setVisibility(View.GONE);
        switch (item.getViewType()){
            case "02" :
                holder.ivType.setVisibility(View.VISIBLE);
                holder.ivType.setBackgroundResource(R.drawable.gif_icon_b);
                break;
            case "03" :
                holder.ivType.setVisibility(View.VISIBLE);
                holder.ivType.setBackgroundResource(R.drawable.vr_360);
                break;
            case "04":
                holder.ivType.setVisibility(View.VISIBLE);
                holder.ivType.setBackgroundResource(R.drawable.video_play);
                break;
        }

        // The banner-id report runs asynchronously with its result ignored, and navigation starts
        // at once without waiting for it.
        holder.ivReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetrofitClient.get2().sendBannerId(item.getBannerId(), StaticValue.user_memberId).enqueue(new Callback<BaseResponseInfo>() {
                    @Override
                    public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseResponseInfo> call, Throwable t) {

                    }
                });
                moveHotPlaceItemLink(item);
            }
        });

        // Banner rows hide the card layout. The view event is logged on every bind, so scrolling a
        // banner back into view logs it again.
        if (item.getType().equals(HotPlaceActivity.TYPE.BANNER.name())){
            holder.llNormal.setVisibility(View.GONE);
            holder.llBanner.setVisibility(View.VISIBLE);
            TandDUtils.getInstance().sendTanDLog(new TanDInfo("view", "ad_hotplace_list", "ad_ID", item.getBannerId()));
            
            holder.llBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FlurryAgent.logEvent("\ud56b\ud50c\ub808\uc774\uc2a4_\uc911\uac04\ubc30\ub108_" + item.getName());
                    TandDUtils.getInstance().sendTanDLog(new TanDInfo("click", "ad_hotplace_list_click"));
                    // The click report's outcome is ignored, and navigation follows immediately.
                    RetrofitClient.get().sendBannerClick(StaticValue.user_memberId, "12", item.getBannerId()).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {

                        }
                    });
                    moveHotPlaceItemLink(item);
                }
            });

            // With no disk cache and memory cache skipped, the banner image is fetched again on
            // every bind.
            Glide.with(context)
                    .applyDefaultRequestOptions(
                            new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true))
                    .load(item.getBannerImg())
                    .into(holder.ivBanner);

            count++;
        }
        else {
            holder.llNormal.setVisibility(View.VISIBLE);
            holder.llBanner.setVisibility(View.GONE);
            // The DATA strategy keeps the fetched source bytes on disk and memory caching stays
            // on, so thumbnails reload cheaply when rows are recycled.
            Glide.with(context)
                    .applyDefaultRequestOptions(
                            new RequestOptions()
                                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .skipMemoryCache(false))
                    .load(item.getThumbImg())
                    .into(holder.ivThumb);

            holder.tvTitle.setText(item.getName());
            // The nearest station name is rendered in blue through HTML, followed by the plain
            // summary.
            holder.tvSummary.setText(Html.fromHtml("<font color='#1c86e8'>" +item.getNearStationName() + " </font>" + item.getSummary()));
            // A favorite count of zero or less shows empty text rather than "0".
            holder.tvFavor.setText(item.getFavCnt() > 0 ? String.valueOf(item.getFavCnt()) : "");
            holder.tvReply.setText(String.valueOf(item.getReplyCnt()));
            holder.tvDistance.setVisibility(View.VISIBLE);

            holder.tvDistance.setText(Utils.conv(item.getDistance()));

            // A non-empty banner image on a normal row turns on the tappable review image;
            // otherwise it is hidden.
            if (item.getBannerImg().length() > 0) {
                holder.ivReview.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .applyDefaultRequestOptions(
                                new RequestOptions()
                                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                                        .skipMemoryCache(false))
                        .load(item.getBannerImg())
                        .into(holder.ivReview);
            } else {
                holder.ivReview.setVisibility(View.GONE);
            }

            // Clears any badge left over from the previous item bound to this recycled holder.
            holder.ivRank.setBackgroundResource(0);
            // Recommended rows always get the recommendation icon, whatever the sort mode, and
            // never a rank.
            if (item.getRecom() == 1 || item.getIsMRecom() == 1){
                holder.ivRank.setBackgroundResource(Utils.getDrawableId("icon_recommendation"));
                count++;
            }
            else if (!isSortFromDistance) {
                // The rank is position minus count plus one, limited to 1 through 10. With
                // [banner, recommended, A, B], B at position 3 has count 2, matches count + 1 and
                // gets rank_2.
                if (position == count) {
                    holder.ivRank.setBackgroundResource(Utils.getDrawableId("rank_1"));
                } else if (position == count + 1) {
                    holder.ivRank.setBackgroundResource(Utils.getDrawableId("rank_2"));
                } else if (position == count + 2) {
                    holder.ivRank.setBackgroundResource(Utils.getDrawableId("rank_3"));
                } else if (position == count + 3) {
                    holder.ivRank.setBackgroundResource(Utils.getDrawableId("rank_4"));
                } else if (position == count + 4) {
                    holder.ivRank.setBackgroundResource(Utils.getDrawableId("rank_5"));
                } else if (position == count + 5) {
                    holder.ivRank.setBackgroundResource(Utils.getDrawableId("rank_6"));
                } else if (position == count + 6) {
                    holder.ivRank.setBackgroundResource(Utils.getDrawableId("rank_7"));
                } else if (position == count + 7) {
                    holder.ivRank.setBackgroundResource(Utils.getDrawableId("rank_8"));
                } else if (position == count + 8) {
                    holder.ivRank.setBackgroundResource(Utils.getDrawableId("rank_9"));
                } else if (position == count + 9) {
                    holder.ivRank.setBackgroundResource(Utils.getDrawableId("rank_10"));
                } else {
                    // Rows past the tenth rank get no badge.
                    count = 0;
                    holder.ivRank.setBackgroundResource(0);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return hotPlaceList.size();
    }

    /**
     * Scans every entry before position on each bind, counting banners and rows flagged
     * recommended by either recom or isMRecom. The scan is linear in position.
     */
    private int countOffsetBefore(int position) {
        int offset = 0;
        for (int i = 0; i < position; i++) {
            HotPlaceProductDTO dto = hotPlaceList.get(i);
            if (dto.getType().equals(HotPlaceActivity.TYPE.BANNER.name())
                    || dto.getRecom() == 1 || dto.getIsMRecom() == 1) {
                offset++;
            }
        }
        return offset;
    }

    /**
     * Non-static inner holder whose fields are filled by the generated binding class when
     * ButterKnife.bind runs in the constructor.
     */
    public class HotPlaceViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.hotplace_parent) RelativeLayout parent;
        @BindView(R.id.ll_normal) LinearLayout llNormal;
        @BindView(R.id.ll_banner) LinearLayout llBanner;
        @BindView(R.id.tv_hotplace_title) TextView tvTitle;
        @BindView(R.id.tv_hotplace_summary) TextView tvSummary;
        @BindView(R.id.tv_hotplace_star) TextView tvFavor;
        @BindView(R.id.tv_hotplace_reply) TextView tvReply;
        @BindView(R.id.tv_hotplace_distance) TextView tvDistance;
        @BindView(R.id.iv_review) ImageView ivReview;
        @BindView(R.id.iv_banner) ImageView ivBanner;
        @BindView(R.id.iv_hotplace_thumb) RoundedImageView ivThumb;
        @BindView(R.id.iv_ranking) ImageView ivRank;
        @BindView(R.id.iv_type) ImageView ivType;
        @BindView(R.id.cb_hotplace_favor) CheckBox checkFavor;
        @BindView(R.id.cb_hotplace_big_favor) CheckBox checkBigFavor;

        public HotPlaceViewHolder(View v){
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Opens the destination named by the item's banner link type. A type not listed here does
     * nothing.
     */
    private void moveHotPlaceItemLink(HotPlaceProductDTO dto) {
        switch (dto.getBannerLinkType()) {
            case "01":     // 홈페이지 링크로 이동
                // Hands bannerLink as a URI to whichever app handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(dto.getBannerLink()));
                context.startActivity(intent);
                break;
            case "02":     // APP내부딥링크
                intent = new Intent(context, PlaceDetailActivity.class);
                intent.putExtra("pdId", dto.getId());
                context.startActivity(intent);
                break;
            // Both extras use the key "link_url", so when both values are set, bannerUrl replaces
            // bannerLink.
            case "03":
                intent = new Intent(context, InsideWebViewActivity.class);
                if (dto.getBannerLink() != null) {
                    intent.putExtra("link_url", dto.getBannerLink());
                }
                if (dto.getBannerUrl() != null) {
                    intent.putExtra("link_url", dto.getBannerUrl());
                }
                context.startActivity(intent);
                break;
            // Each source counts only when longer than one character, and bannerUrl wins when both
            // qualify. If neither qualifies, "seq" is not set and link_url stays empty.
            case "04":   // 웹뷰형 게시물
                intent = new Intent(context, InsideWebViewActivity.class);
                String link_url = "";
                if (dto.getBannerLink() != null && dto.getBannerLink().length() > 1) {
                    intent.putExtra("seq", dto.getBannerLink());
                    link_url = NetworkUtil.getBBSurl(context, dto.getBannerLink(), Utils.getLangCode());
                }
                if (dto.getBannerUrl() != null && dto.getBannerUrl() != null && dto.getBannerUrl().length() > 1) {
                    intent.putExtra("seq", dto.getBannerUrl());
                    link_url = NetworkUtil.getBBSurl(context, dto.getBannerUrl(), Utils.getLangCode());

                }
                intent.putExtra("link_url", link_url);
                intent.putExtra("bbs", true);
                context.startActivity(intent);
                break;
            // Passes the theme sequence, the adapter's whole current list, an empty title and the
            // item's default sort key.
            case "05":    // 핫플레이스 테마
                intent = new Intent(context, HotPlaceListActivity.class);
                intent.putExtra("code", dto.getBannerLinkThemeSeq());
                intent.putExtra("category", hotPlaceList);
                intent.putExtra("title", "");
                intent.putExtra("sort", dto.getDefSortKey());
                context.startActivity(intent);
                break;
            // The M codes open PlanActivity. M200 passes no extras, while M210, M311 and M300 pass
            // a link_url built by HybridUrl.
            case "M200":    // 여행계획 --> 메인 탭
                intent = new Intent(context, PlanActivity.class);
                context.startActivity(intent);
                break;
            case "M210": // 여행계획 --> 샘플일정 상세
                intent = new Intent(context, PlanActivity.class);
                intent.putExtra("link_url", HybridUrl.getSchedule_(context, dto.getScheduleSeq()));
                context.startActivity(intent);
                break;
            case "M311": // 여행계획 --> 여행전필독 컨텐츠 상세
                intent = new Intent(context, PlanActivity.class);
                intent.putExtra("link_url", HybridUrl.getTripinfoTips(context, dto.getTripTipSeq()));
                context.startActivity(intent);
                break;
            case "M300": // 여행계획 --> 여행전필독 리스트
                intent = new Intent(context, PlanActivity.class);
                intent.putExtra("link_url", HybridUrl.getTripInfo(context));
                context.startActivity(intent);
                break;
        }
    }
}
