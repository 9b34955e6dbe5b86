/*
 * Builds one page view per near-me place for a ViewPager. A fresh row is inflated each time a page
 * is instantiated and removed when the pager destroys it. A tap on the star sends the
 * add-favourite request at once. A reply with a body replaces the shown count with the server's
 * count, and a failed call puts the box back. A tap elsewhere on the card opens the place.
 */
package com.lordazo.subway.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.network.RetrofitClient;
import com.lordazo.subway.network.vo.FavoriteAddedInfo;
import com.lordazo.subway.network.vo.NearQuestInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.image.ImageHelper;
import com.lordazo.subway.view.activity.place.PlaceDetailActivity;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The place cards of the near-me screen, one page per place: name, summary, distance and
 * favourite count. A tap opens the place; the star toggles it as a favourite.
 */
public class NearQuestMapPoiAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<NearQuestInfo.Body.ProductList> list;

    public NearQuestMapPoiAdapter(Context context, ArrayList<NearQuestInfo.Body.ProductList> list) {
        this.context = context;
        // A null list becomes empty, so getCount never reads null.
        this.list = list != null ? list : new ArrayList<NearQuestInfo.Body.ProductList>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so key and view are compared by
        // identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final NearQuestInfo.Body.ProductList item = list.get(position);
        View v = LayoutInflater.from(context).inflate(R.layout.row_hotplace, container, false);
        // Hides the banner part of the shared row. Below, a missing or empty summary falls back to
        // the address, and the distance goes through Utils.conv.
        v.findViewById(R.id.ll_banner).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.tv_hotplace_title)).setText(item.getName());
        ((TextView) v.findViewById(R.id.tv_hotplace_summary)).setText(item.getSummary() != null && !item.getSummary().isEmpty() ? item.getSummary() : item.getAddr());
        ((TextView) v.findViewById(R.id.tv_hotplace_reply)).setText(String.valueOf(item.getReplyCnt()));
        ((TextView) v.findViewById(R.id.tv_hotplace_distance)).setText(Utils.conv(item.getDistance()));
        final TextView tvFavor = v.findViewById(R.id.tv_hotplace_star);
        // A missing count shows as empty text; a count of 3 shows as +3.
        tvFavor.setText(item.getFavCnt() == null ? "" : "+" + item.getFavCnt());
        // Without a thumbnail address, the image view keeps what the layout gives it.
        if (item.getThumbImg() != null && !item.getThumbImg().isEmpty()) {
            ImageHelper.getImageLoader(context).displayImage(item.getThumbImg(), (ImageView) v.findViewById(R.id.iv_hotplace_thumb));
        }
        final CheckBox cb = v.findViewById(R.id.cb_hotplace_favor);
        // Only exactly "Y" starts the box checked.
        cb.setChecked("Y".equals(item.getFavorYn()));
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the box has already changed, so the new state shows
                // before the request goes out.
                RetrofitClient.get2().addFavoritesPlace(StaticValue.user_memberId, item.getId()).enqueue(new Callback<FavoriteAddedInfo>() {
                    @Override
                    public void onResponse(Call<FavoriteAddedInfo> call, Response<FavoriteAddedInfo> response) {
                        // A reply without a body leaves the shown count unchanged, while the box
                        // keeps its new state.
                        if (response.isSuccessful() && response.body() != null && response.body().getBody() != null) {
                            tvFavor.setText("+" + response.body().getBody().getFavorCnt());
                        }
                    }

                    @Override
                    public void onFailure(Call<FavoriteAddedInfo> call, Throwable t) {
                        // Only a failed call flips the box back; an error status from the server
                        // leaves it as the tap set it.
                        cb.setChecked(!cb.isChecked());
                    }
                });
            }
        });
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PlaceDetailActivity.class);
                // The whole card opens the place, with the place id as pdId.
                intent.putExtra("pdId", item.getId());
                context.startActivity(intent);
            }
        });
        // The pager needs the view added to the container here. The returned view then serves as
        // the page key in isViewFromObject and destroyItem.
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
