/*
 * Binds each hot-place row of a list, drawing either a full-width banner or a place card with a
 * thumbnail, summary, favorite count, distance, type badge and a rank or recommendation icon. Both
 * favorite check boxes send the same request. Each then sets its checked state, the stored count
 * and the item's favorite flag from the count the server returns. Rank icons are numbered after
 * skipping earlier banner and recommended rows, which are recounted on every bind. Banner and
 * review-image clicks go through link, which opens an activity or a browser by link type, or hands
 * a theme back through HotPlaceAdapterCallback.
 */
package com.lordazo.subway.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.hotplace.HotPlaceProductDTO;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.BaseResponseInfo;
import com.lordazo.subway.network.vo.FavoriteAddedInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.etc.HybridUrl;
import com.lordazo.subway.view.activity.main.PlanActivity;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.dialog.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotPlaceAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, load images with Glide, show the loading dialog and start activities
     * from link.
     */
    private Context mCtx;
    /**
     * The caller's list itself, not a copy; rows read it by position, so edits made by the caller
     * appear on the next bind.
     */
    private ArrayList<HotPlaceProductDTO> mlist;
    /**
     * Receives the theme and sort key when a row with link type 05 is clicked; it is not called
     * for any other link type.
     */
    private HotPlaceAdapterCallback callback;
    /**
     * Number of banner and recommended rows before the row being bound. Rank icons are counted
     * from this offset.
     */
    private int count = 0;
    /**
     * When true, plain cards get no rank icon; recommended cards still get their icon.
     */
    boolean isSortFromDistance; //거리순 정렬인지 여부 : 1~10의 번호 안보였으면 좋겠다

    public HotPlaceAdapter(Context context, ArrayList<HotPlaceProductDTO> list, boolean isSortFromDistance, HotPlaceAdapterCallback callback) {
        mCtx = context;
        mlist = list;
        this.isSortFromDistance = isSortFromDistance;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an item's id changes if rows are inserted or removed
        // before it.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // Rows are recycled, so a view passed in may still show another item's state; every part
        // set below is reset, and the click listeners are replaced on each bind.
        final HotPlaceProductDTO item = mlist.get(position);
        if (view == null) {
            // Inflated without a parent, so the layout params of the row's root are not applied.
            view = LayoutInflater.from(mCtx).inflate(R.layout.row_new_hotplace, null);
        }

        final LinearLayout normalLayout = view.findViewById(R.id.ll_normal);
        LinearLayout bannerLayout = view.findViewById(R.id.ll_banner);

        final TextView titleView = view.findViewById(R.id.tv_hotplace_title);
        final TextView summaryView = view.findViewById(R.id.tv_hotplace_summary);
        final TextView tvFavor = view.findViewById(R.id.tv_hotplace_star);
        final TextView replyView = view.findViewById(R.id.tv_hotplace_reply);
        final TextView distanceView = view.findViewById(R.id.tv_hotplace_distance);
        final ImageView reviewImage = view.findViewById(R.id.iv_review);
        final CheckBox cb = view.findViewById(R.id.cb_hotplace_favor);
        final CheckBox cbBig = view.findViewById(R.id.cb_hotplace_big_favor);
        ImageView bannerImage = view.findViewById(R.id.iv_banner);

        RoundedImageView thumbImage = view.findViewById(R.id.iv_hotplace_thumb);

        final ImageView rankImage = view.findViewById(R.id.iv_ranking);
        final ImageView typeImage = view.findViewById(R.id.iv_type);

        // Both layouts start hidden and exactly one is shown below, depending on whether the item
        // is a banner.
        normalLayout.setVisibility(View.GONE);
        bannerLayout.setVisibility(View.GONE);

        // Two check boxes show the same favorite state and both follow the item's flag; only "Y"
        // counts as a favorite.
        if (item.getFavorYn().equals("Y")) {
            cb.setChecked(true);
            cbBig.setChecked(true);
        } else {
            cb.setChecked(false);
            cbBig.setChecked(false);
        }

        // The click has already toggled the box before this runs; isChecked picks the branch, but
        // the final state comes from the server response.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is dismissed in both onResponse and onFailure, so it closes whatever
                // the outcome, including an empty body.
                LoadingDialog.getLoadingDialog(mCtx).show();
                CheckBox c = (CheckBox) v;

                if (c.isChecked()) {
                    //설정 : 즐겨찾기 등록
                    RetrofitClient.get2().addFavoritesPlace(StaticValue.user_memberId, item.getId()).enqueue(new Callback<FavoriteAddedInfo>() {
                        @Override
                        public void onResponse(Call<FavoriteAddedInfo> call, Response<FavoriteAddedInfo> response) {
                            LoadingDialog.getLoadingDialog(mCtx).dismiss();
                            if (response.body() == null) {
                                return;
                            }

                            // The new state depends on whether the server count rose. With 4
                            // stored, a returned 5 checks both boxes, while a returned 4 or 3
                            // clears them, even if the click had checked the box.
                            if (item.getFavCnt() < response.body().getBody().getFavorCnt()) {
                                cb.setChecked(true);
                                cbBig.setChecked(true);
                            } else {
                                cb.setChecked(false);
                                cbBig.setChecked(false);
                            }

                            // The item is updated as well, so a later rebind of this row shows the
                            // server's count and flag rather than the list's original values.
                            item.setFavCnt(response.body().getBody().getFavorCnt());
                            tvFavor.setText(String.valueOf(response.body().getBody().getFavorCnt()));
                            item.setFavorYn(cb.isChecked() ? "Y" : "N");
                        }

                        @Override
                        public void onFailure(Call<FavoriteAddedInfo> call, Throwable t) {
                            LoadingDialog.getLoadingDialog(mCtx).dismiss();
                        }
                    });
                } else {
                    //해제 : 즐겨찾기 취소
                    RetrofitClient.get2().addFavoritesPlace(StaticValue.user_memberId, item.getId()).enqueue(new Callback<FavoriteAddedInfo>() {
                        @Override
                        public void onResponse(Call<FavoriteAddedInfo> call, Response<FavoriteAddedInfo> response) {
                            // As in the checking branch, the same request is sent and the returned
                            // count decides the final state: with 5 stored, a returned 4 leaves
                            // both boxes clear.
                            LoadingDialog.getLoadingDialog(mCtx).dismiss();
                            if (response.body() == null) {
                                return;
                            }
                            if (item.getFavCnt() < response.body().getBody().getFavorCnt()) {
                                cb.setChecked(true);
                                cbBig.setChecked(true);
                            } else {
                                cb.setChecked(false);
                                cbBig.setChecked(false);
                            }

                            item.setFavCnt(response.body().getBody().getFavorCnt());
                            tvFavor.setText(String.valueOf(response.body().getBody().getFavorCnt()));
                            item.setFavorYn(cb.isChecked() ? "Y" : "N");
                        }

                        @Override
                        public void onFailure(Call<FavoriteAddedInfo> call, Throwable t) {
                            LoadingDialog.getLoadingDialog(mCtx).dismiss();
                        }
                    });
                }


            }
        });

        // Handled the same way as the small box, so clicking either box keeps both boxes, the
        // count text and the item in step.
        cbBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog.getLoadingDialog(mCtx).show();

                CheckBox c = (CheckBox) v;

                if (c.isChecked()) {
                    //설정
                    RetrofitClient.get2().addFavoritesPlace(StaticValue.user_memberId, item.getId()).enqueue(new Callback<FavoriteAddedInfo>() {
                        @Override
                        public void onResponse(Call<FavoriteAddedInfo> call, Response<FavoriteAddedInfo> response) {
                            LoadingDialog.getLoadingDialog(mCtx).dismiss();
                            if (response.body() == null) {
                                return;
                            }

                            if (item.getFavCnt() < response.body().getBody().getFavorCnt()) {
                                cb.setChecked(true);
                                cbBig.setChecked(true);
                            } else {
                                cb.setChecked(false);
                                cbBig.setChecked(false);
                            }

                            item.setFavCnt(response.body().getBody().getFavorCnt());
                            tvFavor.setText(String.valueOf(response.body().getBody().getFavorCnt()));
                            item.setFavorYn(cb.isChecked() ? "Y" : "N");
                        }

                        @Override
                        public void onFailure(Call<FavoriteAddedInfo> call, Throwable t) {
                            LoadingDialog.getLoadingDialog(mCtx).dismiss();
                        }
                    });
                } else {
                    //해제
                    RetrofitClient.get2().addFavoritesPlace(StaticValue.user_memberId, item.getId()).enqueue(new Callback<FavoriteAddedInfo>() {
                        @Override
                        public void onResponse(Call<FavoriteAddedInfo> call, Response<FavoriteAddedInfo> response) {
                            LoadingDialog.getLoadingDialog(mCtx).dismiss();
                            if (response.body() == null) {
                                return;
                            }
                            if (item.getFavCnt() < response.body().getBody().getFavorCnt()) {
                                cb.setChecked(true);
                                cbBig.setChecked(true);
                            } else {
                                cb.setChecked(false);
                                cbBig.setChecked(false);
                            }

                            item.setFavCnt(response.body().getBody().getFavorCnt());
                            tvFavor.setText(String.valueOf(response.body().getBody().getFavorCnt()));
                            item.setFavorYn(cb.isChecked() ? "Y" : "N");
                        }

                        @Override
                        public void onFailure(Call<FavoriteAddedInfo> call, Throwable t) {
                            LoadingDialog.getLoadingDialog(mCtx).dismiss();
                        }
                    });
                }
            }
        });

        // Hidden first so a recycled row loses any earlier badge; type 01 and any unlisted type
        // leave it hidden.
        typeImage.setVisibility(View.GONE);

        switch (item.getViewType()) {
            case "01":
                break;
            case "02":
                typeImage.setVisibility(View.VISIBLE);
                typeImage.setBackgroundResource(R.drawable.gif_icon_b);
                break;
            case "03":
                typeImage.setVisibility(View.VISIBLE);
                typeImage.setBackgroundResource(R.drawable.vr_360);
                break;
            case "04":
                typeImage.setVisibility(View.VISIBLE);
                typeImage.setBackgroundResource(R.drawable.video_play);
                break;
        }

        // The banner id is sent on its own thread and its response is ignored; link then opens the
        // target without waiting for the send.
        reviewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        RetrofitClient.get2().sendBannerId(item.getBannerId(), StaticValue.user_memberId).enqueue(new Callback<BaseResponseInfo>() {
                            @Override
                            public void onResponse(Call<BaseResponseInfo> call, Response<BaseResponseInfo> response) {
                            }

                            @Override
                            public void onFailure(Call<BaseResponseInfo> call, Throwable t) {
                            }
                        });
                    }
                }).start();

                link(item);
            }
        });


        // Counts the earlier rows that are banners or recommended, so that ranks number only plain
        // cards. For rows [banner, recommended, A, B], count is 2 at both A (position 2) and B
        // (position 3). The loop makes the cost of each bind grow with the position.
        count = 0;
        for (int i = 0; i < position; i++) {
            HotPlaceProductDTO prev = mlist.get(i);
            if (prev.getType().equals(HotPlaceActivity.TYPE.BANNER.name()) || prev.getRecom() == 1 || prev.getIsMRecom() == 1) {
                count++;
            }
        }

        // Banner rows show only the banner image and open link on click; Glide caches it neither
        // on disk nor in memory, so it is fetched again on each bind.
        if (item.getType().equals(HotPlaceActivity.TYPE.BANNER.name())) {
            bannerLayout.setVisibility(View.VISIBLE);
            bannerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    link(item);
                }
            });
            Glide.with(mCtx).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).load(item.getBannerImg()).into(bannerImage);
            // This increment, like the one for recommended rows below, happens after the count is
            // read for ranking; the next bind recounts from zero.
            count++;
        } else {
            normalLayout.setVisibility(View.VISIBLE);

            Glide.with(mCtx).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false)).load(item.getThumbImg()).into(thumbImage);

            titleView.setText(item.getName());
            // HTML font markup draws the nearest station name in blue ahead of the summary.
            summaryView.setText(Html.fromHtml("<font color='#1c86e8'>" + item.getNearStationName() + " </font>" + item.getSummary()));
            // A count of zero or less shows empty text instead of a number.
            tvFavor.setText(String.valueOf(item.getFavCnt() > 0 ? String.valueOf(item.getFavCnt()) : ""));
            replyView.setText(String.valueOf(item.getReplyCnt()));
            // Only a positive distance is shown; INVISIBLE rather than GONE keeps its space in the
            // row.
            if (item.getDistance() > 0) {
                distanceView.setText(Utils.conv(item.getDistance()));
                distanceView.setVisibility(View.VISIBLE);
            } else {
                distanceView.setVisibility(View.INVISIBLE);
            }

            // The review image appears only when the item has a non-empty banner image URL; its
            // click listener is set above whatever its visibility.
            if (item.getBannerImg().length() > 0) {
                reviewImage.setVisibility(View.VISIBLE);
                Glide.with(mCtx).applyDefaultRequestOptions(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(false)).load(item.getBannerImg()).into(reviewImage);
            } else {
                reviewImage.setVisibility(View.GONE);
            }

            // Clears any icon left from a recycled row; resource id 0 means no background.
            rankImage.setBackgroundResource(0);
            if (item.getRecom() == 1 || item.getIsMRecom() == 1) {//추천
                rankImage.setBackgroundResource(Utils.getDrawableId("icon_recommendation"));
                count++;
            } else if (!isSortFromDistance) {//거리정렬이 아닐때만 1~10 표시하자
                // Rank is position minus count plus one. With count 2, position 2 gets rank_1 and
                // position 11 gets rank_10; position 12 and beyond get no icon.
                if (position == count) {
                    rankImage.setBackgroundResource(Utils.getDrawableId("rank_1"));
                } else if (position == count + 1) {
                    rankImage.setBackgroundResource(Utils.getDrawableId("rank_2"));
                } else if (position == count + 2) {
                    rankImage.setBackgroundResource(Utils.getDrawableId("rank_3"));
                } else if (position == count + 3) {
                    rankImage.setBackgroundResource(Utils.getDrawableId("rank_4"));
                } else if (position == count + 4) {
                    rankImage.setBackgroundResource(Utils.getDrawableId("rank_5"));
                } else if (position == count + 5) {
                    rankImage.setBackgroundResource(Utils.getDrawableId("rank_6"));
                } else if (position == count + 6) {
                    rankImage.setBackgroundResource(Utils.getDrawableId("rank_7"));
                } else if (position == count + 7) {
                    rankImage.setBackgroundResource(Utils.getDrawableId("rank_8"));
                } else if (position == count + 8) {
                    rankImage.setBackgroundResource(Utils.getDrawableId("rank_9"));
                } else if (position == count + 9) {
                    rankImage.setBackgroundResource(Utils.getDrawableId("rank_10"));
                } else {
                    // Past rank 10 no icon is drawn; resetting count here has no effect on later
                    // rows, because each bind recounts.
                    count = 0;
                    rankImage.setBackgroundResource(0);
                }
            }
        }

        return view;
    }

    /**
     * Opens the target named by bannerLinkType; types not listed here do nothing.
     */
    private void link(HotPlaceProductDTO item) {
        Intent intent;
        switch (item.getBannerLinkType()) {
            case "01":      //01:웹URL
                // The web URL opens in whatever app handles ACTION_VIEW for it.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getBannerLink()));
                mCtx.startActivity(intent);
                break;
            case "02":      //상품상세(내부)
                intent = new Intent(mCtx, PlaceDetailActivity.class);
                intent.putExtra("pdId", item.getId());
                mCtx.startActivity(intent);
                break;
            case "03":      //내부WEB
                intent = new Intent(mCtx, InsideWebViewActivity.class);
                if (item.getBannerLink() != null) {
                    intent.putExtra("link_url", item.getBannerLink());
                }
                // Both extras use the same key, so bannerUrl replaces bannerLink when both are
                // non-null.
                if (item.getBannerUrl() != null) {
                    intent.putExtra("link_url", item.getBannerUrl());
                }
                mCtx.startActivity(intent);
                break;
            case "04":      //인기상품(BBS)
                intent = new Intent(mCtx, InsideWebViewActivity.class);
                // url stays empty when neither field is longer than one character; bannerUrl wins
                // over bannerLink when both qualify, because its values are written last.
                String url = "";
                if (item.getBannerLink() != null && item.getBannerLink().length() > 1) {
                    intent.putExtra("seq", item.getBannerLink());
                    url = NetworkUtil.getBBSurl(mCtx, item.getBannerLink(), Utils.getLangCode());
                }
                if (item.getBannerUrl() != null) {
                    if (item.getBannerUrl() != null && item.getBannerUrl().length() > 1) {
                        intent.putExtra("seq", item.getBannerUrl());
                        url = NetworkUtil.getBBSurl(mCtx, item.getBannerUrl(), Utils.getLangCode());
                    }
                }
                intent.putExtra("link_url", url);
                intent.putExtra("bbs", true);
                mCtx.startActivity(intent);
                break;
            case "05":      //상품상세(ThemeSeq전송)
                // No activity is started here; the host receives the theme seq and the item's
                // default sort key through the callback.
                callback.reset(item.getBannerLinkThemeSeq(), item.getDefSortKey());
                break;
            case "M200":    //메인 투어일정
                // M200 opens PlanActivity with no URL, while M210, M311 and M300 pass a link_url
                // built by HybridUrl.
                intent = new Intent(mCtx, PlanActivity.class);
                mCtx.startActivity(intent);
                break;
            case "M210":    //내 투어일정 가기
                intent = new Intent(mCtx, PlanActivity.class);
                intent.putExtra("link_url", HybridUrl.getSchedule_(mCtx, item.getScheduleSeq()));
                mCtx.startActivity(intent);
                break;
            case "M311":    //영업정보
                intent = new Intent(mCtx, PlanActivity.class);
                intent.putExtra("link_url", HybridUrl.getTripinfoTips(mCtx, item.getTripTipSeq()));
                mCtx.startActivity(intent);
                break;
            case "M300":
                intent = new Intent(mCtx, PlanActivity.class);
                intent.putExtra("link_url", HybridUrl.getTripInfo(mCtx));
                mCtx.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Implemented by the host to act on clicks of rows with link type 05.
     */
    public interface HotPlaceAdapterCallback {
        void reset(String str, String sorkKey);
    }
}
