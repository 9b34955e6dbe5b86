/*
 * Binds hot-place items to rows that are either a banner image or a normal product row with title,
 * station and summary, favorite count, reply count, distance, optional review image, media-type
 * icon and a recommendation or top-ten rank badge. Tapping the favorite box starts an add or
 * delete bookmark task and updates the item in place. Tapping the review image either reports a
 * banner id on a separate thread and opens the banner link, or opens WebViewActivity with the
 * item's id as link_url. Rank badges come from each row's position minus the banner and
 * recommended rows before it.
 */
package com.lordazo.subway.adapter;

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
import android.widget.Toast;

import com.lordazo.subway.R;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.demo.HotPlaceProductDemo;
import com.lordazo.subway.task.AddBookmark;
import com.lordazo.subway.task.DeleteBookmarkTask;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.view.activity.main.hotplace.HotPlaceActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HotPlaceAdapter extends BaseAdapter {
    private Context mCtx;
    private ArrayList<HotPlaceProductDemo> mlist;
    private ImageLoader mloader;
    /**
     * Counts banner and recommended rows before the row being bound. It is recomputed from the
     * list on every getView, so badges do not depend on the order in which rows are bound.
     */
    private int count = 0;
    /**
     * Fixed at construction; when true, non-recommended rows get no rank badge.
     */
    boolean isSortFromDistance;


    public HotPlaceAdapter(Context ctx, ArrayList<HotPlaceProductDemo> list, ImageLoader loader, boolean isSortFromDistance) {
        mCtx = ctx;
        mlist = list;
        mloader = loader;
        this.isSortFromDistance = isSortFromDistance;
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        final HotPlaceProductDemo item = mlist.get(position);
        final ViewHolder vh;
        // A holder is built once per inflated view and stored in its tag; recycled views reuse it.
        if (v == null) {
            v = LayoutInflater.from(mCtx).inflate(R.layout.row_hotplace, null);
            vh = new ViewHolder();
            vh.llNormal = (LinearLayout) v.findViewById(R.id.ll_normal);
            vh.llBanner = (LinearLayout) v.findViewById(R.id.ll_banner);
            vh.tvTitle = (TextView) v.findViewById(R.id.tv_hotplace_title);
            vh.tvSummary = (TextView) v.findViewById(R.id.tv_hotplace_summary);
            vh.tvFavor = (TextView) v.findViewById(R.id.tv_hotplace_star);
            vh.tvReply = (TextView) v.findViewById(R.id.tv_hotplace_reply);
            vh.tvDistance = (TextView) v.findViewById(R.id.tv_hotplace_distance);
            vh.ivReview = (ImageView) v.findViewById(R.id.iv_review);
            vh.cb = (CheckBox) v.findViewById(R.id.cb_hotplace_favor);
            vh.ivBanner = (ImageView) v.findViewById(R.id.iv_banner);
            vh.ivThumb = (ImageView) v.findViewById(R.id.iv_hotplace_thumb);
            vh.ivRank = (ImageView) v.findViewById(R.id.iv_ranking);
            vh.ivType = (ImageView) v.findViewById(R.id.iv_type);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }

        // Both layouts are hidden first and exactly one is shown below, so a recycled row never
        // keeps the other type's layout.
        vh.llNormal.setVisibility(View.GONE);
        vh.llBanner.setVisibility(View.GONE);

        // Only favorYn "Y" checks the box; any other value unchecks it.
        if (item.getFavorYn().equals("Y")) {
            vh.cb.setChecked(true);
        } else {
            vh.cb.setChecked(false);
        }

        // A final copy of the holder for the click listener to update the count text.
        final ViewHolder holder = vh;
        // The listener is replaced on every bind, so it acts on this row's item. The shown count
        // is optimistic: favCnt 4 shows "+5" when checked and "+4" when unchecked. favorYn and
        // favCnt follow the box, so a later bind shows the new state.
        vh.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    new AddBookmark(mCtx, item.getId()).execute();
                    Toast.makeText(mCtx, R.string.bookmark_success, Toast.LENGTH_SHORT).show();
                    item.setFavorYn("Y");
                    item.setFavCnt(item.getFavCnt() + 1);
                    String count = String.valueOf(item.getFavCnt());
                    holder.tvFavor.setText("+" + count);
                    ((CheckBox) v).setChecked(true);
                } else {
                    new DeleteBookmarkTask(mCtx, item.getId()).execute();
                    item.setFavorYn("N");
                    item.setFavCnt(item.getFavCnt() - 1);
                    String count = String.valueOf(item.getFavCnt());
                    holder.tvFavor.setText("+" + count);
                    ((CheckBox) v).setChecked(false);
                }

            }
        });
        if (item.getFavorYn().equals("Y")) {
            vh.cb.setChecked(true);
        } else {
            vh.cb.setChecked(false);
        }
        // The type icon is hidden first and shown only for view types "02", "03" and "04", so a
        // recycled row loses a stale icon.
        vh.ivType.setVisibility(View.GONE);
        switch (item.getViewType()) {
            case "02":
                vh.ivType.setVisibility(View.VISIBLE);
                vh.ivType.setBackgroundResource(R.drawable.gif_icon_b);
                break;
            case "03":
                vh.ivType.setVisibility(View.VISIBLE);
                vh.ivType.setBackgroundResource(R.drawable.vr_360);
                break;
            case "04":
                vh.ivType.setVisibility(View.VISIBLE);
                vh.ivType.setBackgroundResource(R.drawable.video_play);
                break;
        }

        vh.ivReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A non-empty banner id is reported through CommOpenAPI on a new thread, so the
                // click does not wait for it, while the banner link opens at once; otherwise the
                // item's id is passed to WebViewActivity as its link_url.
                if (item.getBannerId().length() > 0) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CommOpenAPI.sendBannerId(mCtx, item.getBannerId());
                        }
                    }).start();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getBannerLink()));
                    mCtx.startActivity(intent);
                } else {
                    Intent intent = new Intent(mCtx, WebViewActivity.class);
                    intent.putExtra("link_url", item.getId());
                    mCtx.startActivity(intent);
                }

            }
        });

        // Example: for the list [banner, recommended, normal, normal], binding position 2 gives
        // count 2, so position equals count and rank_1 is shown; position 3 gives rank_2.
        count = 0;
        for (int i = 0; i < position; i++) {
            HotPlaceProductDemo prev = mlist.get(i);
            if (prev.getType().equals(HotPlaceActivity.TYPE.BANNER.name()) || prev.getRecom() == 1) {
                ++count;
            }
        }
        if (item.getType().equals(HotPlaceActivity.TYPE.BANNER.name())) {
            vh.llBanner.setVisibility(View.VISIBLE);
            mloader.displayImage(item.getBannerImg(), vh.ivBanner);
            ++count;
        } else {
            vh.llNormal.setVisibility(View.VISIBLE);
            mloader.displayImage(item.getThumbImg(), vh.ivThumb);
            vh.tvTitle.setText(item.getName());

            // The nearest station name is shown in a colored font, followed by a space and the
            // summary, through Html.fromHtml.
            vh.tvSummary.setText(Html.fromHtml("<font color='#5974ff'>" + item.getNearStationName() + " </font>" + item.getSummary()));
            String favCount = "";
            // A count of zero or less shows an empty label; 3 shows "+3".
            if (item.getFavCnt() > 0) {
                favCount = "+" + item.getFavCnt();

            }
            vh.tvFavor.setText(String.valueOf(favCount));
            vh.tvReply.setText(String.valueOf(item.getReplyCnt()));

            String distance = "-";
            // Positive distances get two decimals and "km", e.g. 1.234 becomes "1.23km"; zero or
            // less shows "-". String.format uses the default locale, so the decimal mark can vary.
            if (item.getDistance() > 0) {
                distance = String.format("%.2f", item.getDistance());
                distance = distance + "km";
            }
            vh.tvDistance.setText(String.valueOf(distance));
            // The review image shows only when the item has a banner image, and the click listener
            // set above decides where it leads.
            if (item.getBannerImg().length() > 0) {
                vh.ivReview.setVisibility(View.VISIBLE);
                mloader.displayImage(item.getBannerImg(), vh.ivReview);
            } else {
                vh.ivReview.setVisibility(View.GONE);
            }
            if (item.getRecom() == 1) {
                vh.ivRank.setBackgroundResource(CommonUtil.getDrawableId("hotplace_reco"));
                ++count;
            } else {

                // The rank badge is cleared when sorting by distance.
                if (isSortFromDistance) {
                    vh.ivRank.setBackgroundResource(0);
                } else {
                    // The badge number is position minus count plus one, up to 10; a row ranked
                    // past ten, or a recycled row, gets its badge cleared in the last branch.
                    if (position == count) {
                        vh.ivRank.setBackgroundResource(CommonUtil.getDrawableId("rank_1"));
                    } else if (position == count + 1) {
                        vh.ivRank.setBackgroundResource(CommonUtil.getDrawableId("rank_2"));
                    } else if (position == count + 2) {
                        vh.ivRank.setBackgroundResource(CommonUtil.getDrawableId("rank_3"));
                    } else if (position == count + 3) {
                        vh.ivRank.setBackgroundResource(CommonUtil.getDrawableId("rank_4"));
                    } else if (position == count + 4) {
                        vh.ivRank.setBackgroundResource(CommonUtil.getDrawableId("rank_5"));
                    } else if (position == count + 5) {
                        vh.ivRank.setBackgroundResource(CommonUtil.getDrawableId("rank_6"));
                    } else if (position == count + 6) {
                        vh.ivRank.setBackgroundResource(CommonUtil.getDrawableId("rank_7"));
                    } else if (position == count + 7) {
                        vh.ivRank.setBackgroundResource(CommonUtil.getDrawableId("rank_8"));
                    } else if (position == count + 8) {
                        vh.ivRank.setBackgroundResource(CommonUtil.getDrawableId("rank_9"));
                    } else if (position == count + 9) {
                        vh.ivRank.setBackgroundResource(CommonUtil.getDrawableId("rank_10"));
                    } else {
                        count = 0;
                        vh.ivRank.setBackgroundResource(0);
                    }
                }
            }
        }
        return v;
    }

    /**
     * Child views found once per inflation and reused on every later bind of that row.
     */
    class ViewHolder {
        public LinearLayout llNormal, llBanner;
        public TextView tvTitle, tvSummary, tvFavor, tvReply, tvDistance;
        public ImageView ivThumb, ivBanner, ivRank, ivReview, ivType;
        public CheckBox cb;
    }


}
