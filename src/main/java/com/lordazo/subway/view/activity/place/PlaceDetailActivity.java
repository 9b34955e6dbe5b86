/*
 * Shows one place and lets the user act on it. onCreate binds the views, starts the presenter and
 * asks for the detail and a banner. The presenter answers through completeGetDetailInfo, which
 * fills the fields and the photo, tip and review lists, and through completeGetBannerAPI. Most
 * click handlers read the poi, pdId, lat and lng fields that these callbacks keep, so they rely on
 * the detail having loaded. Tip changes made on other screens come back under request code 1005
 * and reload the detail, while the favourite toggle updates the count in place and sets the
 * activity result.
 */
package com.lordazo.subway.view.activity.place;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lordazo.subway.R;
import com.lordazo.subway.activity.IngTalkActivity;
import com.lordazo.subway.activity.PhotoGallaryActivity;
import com.lordazo.subway.activity.ZoneActivity;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.demo.poi.PoiObj;
import com.lordazo.subway.dialog.DialogFactory;
import com.lordazo.subway.model.dto.hotplace.HotPlaceBannerDTO;
import com.lordazo.subway.network.vo.POIDataSet;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.view.activity.nearquest.NearQuestActivity;
import com.lordazo.subway.view.activity.photo.PhotoActivity;
import com.lordazo.subway.view.activity.report.ReportActivity;
import com.lordazo.subway.view.activity.route.RouteActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;
import com.lordazo.subway.view.activity.traveltip.TravelTipListActivity;
import com.lordazo.subway.view.activity.traveltip.upload.TravelTipUploadActivity;
import com.lordazo.subway.view.activity.webview.BaseWebActivity;
import com.lordazo.subway.view.activity.webview.InsideWebViewActivity;
import com.lordazo.subway.wxapi.WXEntryActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * A place (POI): its photos, information, tips and Mafengwo reviews, with favourite, share,
 * talk, route, search near, report and tip writing. Extras: "pdId", and "recommend" to open at the
 * tips. A changed favourite is handed back with result code 1006 ("favor", "cnt").
 */
public class PlaceDetailActivity extends BaseWebActivity implements PlaceDetailContract.View {

    @BindView(R.id.rlReport) RelativeLayout rlReport;
    @BindView(R.id.ivMainImage) ImageView ivMainImage;
    @BindView(R.id.ivTypeIcon) ImageView ivTypeIcon;
    @BindView(R.id.ivPoiBanner) ImageView ivBanner;
    @BindView(R.id.tvLangTitle) TextView tvLangTitle;
    @BindView(R.id.tvKoreaTitle) TextView tvKoreaTitle;
    @BindView(R.id.tvSummary) TextView tvSummary;
    @BindView(R.id.tvBigTitle) TextView tvBigTitle;
    @BindView(R.id.tvLocalTitle) TextView tvLocalTitle;
    @BindView(R.id.tvDesc) TextView tvDesc;
    @BindView(R.id.tvSaletime) TextView tvSaleTime;
    @BindView(R.id.tvHolyday) TextView tvHolyDay;
    @BindView(R.id.tvPrice) TextView tvPrice;
    @BindView(R.id.tvMenu) TextView tvMenu;
    @BindView(R.id.tvNavi) TextView tvNavi;
    @BindView(R.id.tvTelnum) TextView tvTelNum;
    @BindView(R.id.tvAddr) TextView tvAddr;
    @BindView(R.id.tvHomepage) TextView tvHomePage;
    @BindView(R.id.tvInfo) TextView tvInfo;
    @BindView(R.id.btMoreTip) TextView btMoreTip;
    @BindView(R.id.btNear) Button btNear;
    @BindView(R.id.btFavorite) TextView btFavorite;
    @BindView(R.id.btShare) TextView btnShare;
    @BindView(R.id.btIngTalk) TextView btnIngTalk;
    @BindView(R.id.btBuyPass) Button btBuyPass;
    @BindView(R.id.llImgContainer) LinearLayout llImgContainer;
    @BindView(R.id.llTipContainer) LinearLayout llTipContainer;
    @BindView(R.id.llMafengwo) LinearLayout llMafenGwo;
    @BindView(R.id.llMafengwoContainer) LinearLayout llMaContainer;
    @BindView(R.id.llHolyday) LinearLayout llHolyDay;
    @BindView(R.id.llAction) LinearLayout llAction;
    @BindView(R.id.llPrice) LinearLayout llPrice;
    @BindView(R.id.llSaletime) LinearLayout llSaleTime;
    @BindView(R.id.llMenu) LinearLayout llMenu;
    @BindView(R.id.llNavi) LinearLayout llNavi;
    @BindView(R.id.llTelnum) LinearLayout llTelNum;
    @BindView(R.id.llHomepage) LinearLayout llHomePage;
    @BindView(R.id.llAddr) LinearLayout llAddr;
    @BindView(R.id.llInfo) LinearLayout llInfo;
    @BindView(R.id.llMore) LinearLayout llMore;
    @BindView(R.id.wb360) WebView wb360;
    @BindView(R.id.cb_mainpop_bookmark) CheckBox cb_mainpop_bookmark;
    @BindView(R.id.llWriteTip) LinearLayout llWriteTip;
    @BindView(R.id.detailStickyIv) ImageView detailStickyIv;
    @BindView(R.id.btMainImg) Button btMainImg;
    @BindView(R.id.ll_images_view) LinearLayout ll_image_view;

    /** How many tips the detail lists; the rest are on the tip list screen. */
    private static final int TIP_COUNT = 3;
    /** How many photos the detail shows; the last tile opens the whole gallery. */
    private static final int PHOTO_COUNT = 4;

    /**
     * Created in onCreate. Every network call goes through it, and its results come back to the
     * complete* methods.
     */
    private PlaceDetailPresenter presenter;
    /**
     * Null until the first detail arrives. The handlers that read its title, station or map URL
     * need the detail to have loaded; only onClickMainImg checks it for null.
     */
    private PoiObj.PoiInfo poi;
    /**
     * Set by completeGetBannerAPI. The banner image stays hidden, and so cannot be clicked, until
     * then.
     */
    private HotPlaceBannerDTO banner;
    /**
     * The place id from the "pdId" extra; a missing extra leaves it null. It is sent with every
     * request and passed on to the screens opened from here.
     */
    private String pdId;
    /**
     * Kept as strings by initMapView, because the route bundle and the near search pass them as
     * string extras.
     */
    private String lat;
    private String lng;
    /**
     * The favourite count last shown. completeAddDeleteFavoritesPlace compares the server's new
     * count with it to tell an add from a removal.
     */
    private int favorCnt;
    /**
     * The confirmation dialog open now, kept in a field so its own button listeners can dismiss
     * it. The tip delete dialog and the talk share dialog both use it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_detail);
        ButterKnife.bind(this);

        pdId = getIntent().getStringExtra("pdId");
        presenter = new PlaceDetailPresenter(this);
        // onStartPresenter builds the repositories, so it must run before any call* method below.
        presenter.onStartPresenter();
        initView();

        // Both requests go out here. Until their callbacks arrive, the screen keeps the state
        // initView set.
        presenter.callGetPlaceDetailInfoAPI(pdId);
        presenter.callGetBannerAPI();
    }

    @Override
    public void initView() {
        // The panorama web view is prepared now but stays hidden until onClickMainImg loads a view
        // type "02" page.
        setWeb(wb360, null, null);
        wb360.setVisibility(View.GONE);
        // The banner, the pass button and the more-tips link stay hidden until the data that
        // decides each of them arrives.
        ivBanner.setVisibility(View.GONE);
        btBuyPass.setVisibility(View.GONE);
        llMore.setVisibility(View.GONE);
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void completeGetDetailInfo(POIDataSet.POIDetail detail) {
        // Each load sets every field and rebuilds every list, so a reload after a tip change
        // redraws the whole screen.
        poi = detail.getBody().getPoiInfo();

        // The title fills both the header title and the body title, and the local title fills both
        // of its views.
        tvLangTitle.setText(poi.getTitle());
        tvBigTitle.setText(poi.getTitle());
        tvKoreaTitle.setText(poi.getLocalTitle());
        tvLocalTitle.setText(poi.getLocalTitle());
        tvSummary.setText(poi.getSummary());
        tvDesc.setText(poi.getLocalAddr());
        // The same representative image fills the main image and the sticky header image.
        Glide.with(this).load(poi.getRepImg()).into(ivMainImage);
        Glide.with(this).load(poi.getRepImg()).into(detailStickyIv);
        setPoiViewType(poi.getViewType(), poi.getViewTypeVal());

        // Each row hides itself when its value is null or empty; the check-in and check-out text
        // fills the sale time row.
        showRow(llSaleTime, tvSaleTime, poi.getCheckInOut());
        showRow(llHolyDay, tvHolyDay, poi.getHolyday());
        showRow(llPrice, tvPrice, poi.getPrice());
        showRow(llMenu, tvMenu, poi.getMenu());
        showRow(llNavi, tvNavi, poi.getNavi());
        showRow(llTelNum, tvTelNum, poi.getTelNum());
        showRow(llAddr, tvAddr, poi.getAddr());
        showRow(llHomePage, tvHomePage, poi.getHomepage());
        showRow(llInfo, tvInfo, poi.getStayInfo());

        // getFavorCnt is a string; parseInt throws NumberFormatException unless it holds a decimal
        // integer.
        favorCnt = Integer.parseInt(poi.getFavorCnt());
        btFavorite.setText(String.valueOf(favorCnt));
        // Only the exact string "Y" checks the bookmark box; any other value, or null, leaves it
        // unchecked.
        cb_mainpop_bookmark.setChecked("Y".equals(poi.getFavorYn()));

        // 0 means no station is near the place.
        if (poi.getNearStationSeq() == 0) {
            btNear.setVisibility(View.GONE);
        } else {
            btNear.setVisibility(View.VISIBLE);
            btNear.setText(poi.getNearStationName());
        }
        // The pass is sold in the benefit zone, offered where the place has a benefit banner.
        btBuyPass.setVisibility(poi.getBenefitBannerImage() != null && poi.getBenefitBannerImage().length() > 3
                ? View.VISIBLE : View.GONE);

        // The total passed is the place's imgCnt, not the list size, so the "+n" tile counts the
        // images beyond the four thumbnails.
        setPhotoContainer(detail.getBody().getTipImgs(), poi.getImgCnt(), poi.getTitle());
        // A missing review list counts as zero reviews.
        int mafengwoSize = detail.getBody().getMafengwo() == null ? 0 : detail.getBody().getMafengwo().size();
        setTravelTipContainer(detail.getBody().getTips(), mafengwoSize);
        setMafengwoContainer(detail.getBody().getMafengwo());
        // The coordinates arrive as strings and are parsed here. parseDouble throws
        // NullPointerException on null and NumberFormatException on text that is not a number.
        initMapView(Double.parseDouble(poi.getLat()), Double.parseDouble(poi.getLng()));

        // Opened from a reply in the community feed: the tips are brought into view.
        if (getIntent().getBooleanExtra("recommend", false)) {
            // This runs after setTravelTipContainer, so the tip rows already exist when focus
            // moves to their container.
            llTipContainer.getParent().requestChildFocus(llTipContainer, llTipContainer);
        }
    }

    /**
     * An information row shows only when the place has a value for it.
     */
    private void showRow(LinearLayout row, TextView text, String value) {
        // Text made only of spaces counts as a value and still shows the row.
        if (value == null || value.length() == 0) {
            row.setVisibility(View.GONE);
        } else {
            row.setVisibility(View.VISIBLE);
            text.setText(value);
        }
    }

    /**
     * Keeps the coordinates for the route and near searches; the address opens the place's map
     * page.
     */
    @Override
    public void initMapView(double lat, double lng) {
        // String.valueOf keeps the double's own text, e.g. 37.5 becomes "37.5".
        this.lat = String.valueOf(lat);
        this.lng = String.valueOf(lng);
        // The listener is set again on every load. It reads the poi field at click time, so it
        // always opens the latest map URL.
        llAddr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInside(poi.getMapUrl());
            }
        });
    }

    /**
     * The places near this one on the map.
     */
    @OnClick(R.id.btSearch)
    @Override
    public void onClickSearch() {
        Intent intent = new Intent(this, NearQuestActivity.class);
        // lat and lng are the strings initMapView kept; before the detail loads they are null and
        // are sent as such.
        intent.putExtra("isNear", true);
        intent.putExtra("poiTitle", poi.getTitle());
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.putExtra("pdId", pdId);
        // ptype "4" is a place
        intent.putExtra("ptype", "4");
        startActivity(intent);
    }

    /**
     * The media of the main image: "02" a 360 panorama, "03" VR and "04" video each get their
     * icon (onClickMainImg opens them); other types have none.
     */
    @Override
    public void setPoiViewType(String viewType, String viewTypeVal) {
        // A null type skips the lookup. A lookup result of 0 means the type has no icon, and the
        // icon is hidden.
        if (viewType != null && Utils.getImageTypeResource(viewType) != 0) {
            ivTypeIcon.setImageResource(Utils.getImageTypeResource(viewType));
            ivTypeIcon.setVisibility(View.VISIBLE);
        } else {
            ivTypeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Up to four photos; the fourth shows how many more there are and opens the whole gallery,
     * titled travelerName.
     */
    @Override
    public void setPhotoContainer(ArrayList<POIDataSet.POIDetail.Body.TipImg> tipImageList, int imgTotalCount, final String travelerName) {
        // The previous load's tiles are removed first, so a reload does not stack thumbnails.
        llImgContainer.removeAllViews();
        // With no thumbnails the whole photo section hides, whatever imgTotalCount says.
        if (tipImageList == null || tipImageList.isEmpty()) {
            ll_image_view.setVisibility(View.GONE);
            return;
        }
        ll_image_view.setVisibility(View.VISIBLE);
        // At most PHOTO_COUNT tiles are built, fewer when the list is shorter.
        for (int i = 0; i < tipImageList.size() && i < PHOTO_COUNT; i++) {
            View frame = LayoutInflater.from(this).inflate(R.layout.view_tip_photo_frame, llImgContainer, false);
            ImageView iv = frame.findViewById(R.id.iv_bbs_photo);
            TextView tvCount = frame.findViewById(R.id.tv_count);
            Glide.with(this).load(tipImageList.get(i).getThumbnail()).into(iv);
            // Copied to a final local, so each listener keeps its own tile's index rather than the
            // loop variable.
            final int position = i;
            // Only the fourth tile, and only when more than four images exist, becomes the gallery
            // tile. With imgTotalCount 10 it reads "+6"; with exactly 4 it is an ordinary photo; a
            // list of three tiles never shows a count, however large imgTotalCount is.
            if (i == PHOTO_COUNT - 1 && imgTotalCount > PHOTO_COUNT) {
                tvCount.setText("+" + (imgTotalCount - PHOTO_COUNT));
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PlaceDetailActivity.this, PhotoGallaryActivity.class);
                        intent.putExtra("mode", PhotoGallaryActivity.TIP_IMAGES);
                        intent.putExtra("title", travelerName);
                        intent.putExtra("pdId", pdId);
                        startActivity(intent);
                    }
                });
            } else {
                tvCount.setVisibility(View.GONE);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An ordinary tile opens the viewer at that photo's index in the list.
                        Intent intent = new Intent(PlaceDetailActivity.this, PhotoActivity.class);
                        intent.putExtra("pdId", pdId);
                        intent.putExtra("position", position);
                        intent.putExtra("photo", true);
                        startActivity(intent);
                    }
                });
            }
            llImgContainer.addView(frame);
        }
    }

    /**
     * The first three tips. The writer of a tip may change or delete it; anyone may like it.
     */
    @Override
    public void setTravelTipContainer(ArrayList<POIDataSet.POIDetail.Body.Tip> tipList, int mafengwoSize) {
        // The old rows are removed so that a reload after a tip change does not list tips twice.
        llTipContainer.removeAllViews();
        // A null list is treated as empty: the more-tips link hides and no rows are added.
        if (tipList == null) {
            tipList = new ArrayList<>();
        }
        // For example, 5 tips show 3 rows and the more-tips link; exactly 3 tips show 3 rows and
        // no link.
        llMore.setVisibility(tipList.size() > TIP_COUNT ? View.VISIBLE : View.GONE);
        for (int i = 0; i < tipList.size() && i < TIP_COUNT; i++) {
            // Final, so the click listeners below act on this row's tip.
            final POIDataSet.POIDetail.Body.Tip tip = tipList.get(i);
            View row = LayoutInflater.from(this).inflate(R.layout.view_tip, llTipContainer, false);
            ((TextView) row.findViewById(R.id.tv_id)).setText(tip.getWriterNickname());
            ((TextView) row.findViewById(R.id.tv_tip)).setText(tip.getContent());
            ((TextView) row.findViewById(R.id.tv_date)).setText(tip.getRegDate());
            ImageView ivThumb = row.findViewById(R.id.iv_thumb);
            // The placeholder avatar is set first and stays when the writer's thumbnail is null or
            // empty.
            ivThumb.setImageResource(R.drawable.user_image_s);
            if (tip.getWriterThumbnail() != null && tip.getWriterThumbnail().length() > 0) {
                Glide.with(this).load(tip.getWriterThumbnail()).into(ivThumb);
            }
            row.findViewById(R.id.btn_like).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This screen redraws nothing for a like.
                    presenter.callSendTipLikeAPI(tip);
                }
            });

            // Tips are written under the device's id.
            boolean mine = CommOpenAPI.getAndroidID(this).equals(tip.getWriterDeviceId());
            View btnModify = row.findViewById(R.id.btn_modify);
            View btnDelete = row.findViewById(R.id.btn_delete);
            // Modify and delete show only on the rows whose writer device id equals this device's
            // Android id.
            btnModify.setVisibility(mine ? View.VISIBLE : View.GONE);
            btnDelete.setVisibility(mine ? View.VISIBLE : View.GONE);
            btnModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlaceDetailActivity.this, TravelTipUploadActivity.class);
                    // The tip's sequence number, not the place id, travels under the "pdId" extra.
                    intent.putExtra("pdId", String.valueOf(tip.getSeq()));
                    intent.putExtra("content", tip.getContent());
                    intent.putExtra("images", tip.getTipImgs());
                    startActivityForResult(intent, 1005);
                }
            });
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm deletes the tip through the presenter, which loads the detail again
                    // on success; cancel only closes the dialog.
                    dialog = new DialogFactory(PlaceDetailActivity.this).getNoticeDialog(R.string.notice,
                            R.string.bookmark_select_del_pop, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // pdId is passed so the presenter knows which place to load
                                    // again once the delete succeeds.
                                    presenter.callDeleteMyTipAPI(pdId, String.valueOf(tip.getSeq()));
                                    dialog.dismiss();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                    dialog.show();
                }
            });
            llTipContainer.addView(row);
        }
    }

    /**
     * The Mafengwo reviews of the place; each opens its page inside the app.
     */
    @Override
    public void setMafengwoContainer(ArrayList<POIDataSet.POIDetail.Body.Mafengwo> mafengwoList) {
        // The previous review rows are cleared before the list is rebuilt.
        llMaContainer.removeAllViews();
        // With no reviews, the whole Mafengwo section hides.
        if (mafengwoList == null || mafengwoList.isEmpty()) {
            llMafenGwo.setVisibility(View.GONE);
            return;
        }
        llMafenGwo.setVisibility(View.VISIBLE);
        // Unlike the tips, every review is listed, with no cap.
        for (final POIDataSet.POIDetail.Body.Mafengwo review : mafengwoList) {
            View row = LayoutInflater.from(this).inflate(R.layout.view_mafengwo, llMaContainer, false);
            ((TextView) row.findViewById(R.id.tv_id)).setText(review.getUsername());
            ((TextView) row.findViewById(R.id.tv_tip)).setText(review.getComment());
            Glide.with(this).load(review.getLogo()).into((ImageView) row.findViewById(R.id.iv_thumb));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openInside(review.getUrl());
                }
            });
            llMaContainer.addView(row);
        }
    }

    /**
     * Opens a URL in the in-app web screen. The address row and the review rows both use it.
     */
    private void openInside(String url) {
        Intent intent = new Intent(this, InsideWebViewActivity.class);
        intent.putExtra("link_url", url);
        startActivity(intent);
    }

    @Override
    public void completeGetBannerAPI(HotPlaceBannerDTO bannerDTO) {
        // Kept for onClickBanner, which reports the click by banner id and then follows the
        // banner's link.
        banner = bannerDTO;
        ivBanner.setVisibility(View.VISIBLE);
        Glide.with(this).load(banner.getBannerImg()).into(ivBanner);
    }

    /**
     * A count above the one shown means the place was added, else removed. The new state goes
     * back to the caller with result code 1006.
     */
    @Override
    public void completeAddDeleteFavoritesPlace(int favorCnt) {
        // For example, with 12 shown, a new count of 13 gives favor true and 11 gives false. An
        // unchanged count also reads as a removal.
        boolean favor = favorCnt > this.favorCnt;
        this.favorCnt = favorCnt;
        cb_mainpop_bookmark.setChecked(favor);
        btFavorite.setText(String.valueOf(favorCnt));
        Intent data = new Intent();
        data.putExtra("favor", favor);
        data.putExtra("cnt", favorCnt);
        // The result is set on every toggle, but the caller only receives the last one, when this
        // activity finishes.
        setResult(1006, data);
    }

    @OnClick(R.id.rlReport)
    @Override
    public void onClickMoveReport() {
        Intent intent = new Intent(this, ReportActivity.class);
        intent.putExtra("id", pdId);
        try {
            // ReportActivity shows the name URL-decoded.
            intent.putExtra("shopname", URLEncoder.encode(poi.getTitle(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not reached
            // in practice; the intent would still start without the name.
            e.printStackTrace();
        }
        startActivity(intent);
    }

    @OnClick(R.id.ivPoiBanner)
    @Override
    public void onClickBanner(View view) {
        // The banner view only becomes visible after completeGetBannerAPI has set banner, so a
        // click here finds it set. The click is reported before the link is followed.
        presenter.callSendClickBannerAPI(banner.getBannerId());
        Utils.moveBannerLink(banner, this);
    }

    @OnClick(R.id.btMoreTip)
    @Override
    public void onClickMoreTip() {
        Intent intent = new Intent(this, TravelTipListActivity.class);
        intent.putExtra("pdId", pdId);
        startActivityForResult(intent, 1005);
    }

    @OnClick(R.id.btNear)
    @Override
    public void onClickNearSubwayStation(View view) {
        Intent intent = new Intent(this, SubwayLineActivity.class);
        // The near station's sequence number is sent as a string; both extras are built from
        // getNearStationSeq.
        intent.putExtra("near_station_seq", String.valueOf(poi.getNearStationSeq()));
        // a map not laid out yet shows the station once it is, as for a bookmarked station
        intent.putExtra("from_type", "bookmark");
        intent.putExtra("station_name", String.valueOf(poi.getNearStationSeq()));
        // REORDER_TO_FRONT brings an already running subway line screen forward instead of
        // starting a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Bound to both the count and the bookmark box.
     */
    @OnClick({R.id.btFavorite, R.id.cb_mainpop_bookmark})
    @Override
    public void onClickFavorite(View view) {
        // The server toggles the favourite and returns the new count through
        // completeAddDeleteFavoritesPlace. On success that callback sets the box from the server's
        // answer, replacing the check change the tap made.
        presenter.callAddDeleteFavoritesPlaceAPI(pdId);
    }

    @OnClick(R.id.btShare)
    @Override
    public void onClickShare() {
        // The shared text is the title, the platform's line separator, and then the place's detail
        // page URL.
        Utils.share(this, poi.getTitle() + System.getProperty("line.separator")
                + NetworkUtil.getContentDetailUrl(this, pdId, true));
    }

    /**
     * Logged-in users confirm and share the place into the talk; others log in first.
     */
    @OnClick(R.id.btIngTalk)
    @Override
    public void onClickShareIngTalk() {
        // StaticValue.isLogin decides which branch runs.
        if (StaticValue.isLogin) {
            dialog = new DialogFactory(this).getNoticeDialog(R.string.notice, R.string.share_ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PlaceDetailActivity.this, IngTalkActivity.class);
                    intent.putExtra("share_poi", true);
                    intent.putExtra("pdId", pdId);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            Intent intent = new Intent(this, WXEntryActivity.class);
            intent.putExtra("requestCode", 1003);
            // onActivityResult acts only on 1005, so after logging in the user has to tap again to
            // share.
            startActivityForResult(intent, 1003);
        }
    }

    /**
     * Passes are bought in the benefit zone.
     */
    @OnClick(R.id.btBuyPass)
    @Override
    public void onClickBuyPass() {
        startActivity(new Intent(this, ZoneActivity.class));
    }

    @OnClick(R.id.llWriteTip)
    @Override
    public void onClickWriteTip() {
        Intent intent = new Intent(this, TravelTipUploadActivity.class);
        intent.putExtra("pdId", pdId);
        startActivityForResult(intent, 1005);
    }

    /**
     * By view type: "02" shows the 360 panorama over the image, "03" (VR) and "04" (video) open
     * outside; any other place opens its photos.
     */
    @OnClick(R.id.btMainImg)
    @Override
    public void onClickMainImg() {
        // Before the detail loads, poi is null; the null type then falls through to the photo
        // branch.
        String viewType = poi == null ? null : poi.getViewType();
        if ("02".equals(viewType)) {
            // The view type value is the panorama URL. The main image and its icon hide under the
            // panorama, and onBackPressed reverses this.
            wb360.loadUrl(poi.getViewTypeVal());
            wb360.setVisibility(View.VISIBLE);
            ivMainImage.setVisibility(View.GONE);
            ivTypeIcon.setVisibility(View.GONE);
        } else if ("03".equals(viewType) || "04".equals(viewType)) {
            // Uri.parse accepts any string, so which app opens depends on the value's scheme.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(poi.getViewTypeVal())));
        } else {
            // Unlike a thumbnail tap, no position is sent.
            Intent intent = new Intent(this, PhotoActivity.class);
            intent.putExtra("pdId", pdId);
            intent.putExtra("photo", true);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btClose)
    @Override
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.btRoute)
    @Override
    public void onClickWayfind() {
        Intent intent = new Intent(this, RouteActivity.class);
        Bundle bundle = new Bundle();
        // The place is given as the route's end, by its title and the coordinates initMapView
        // kept, all inside one bundle under KEY_BUNDLE_DATA.
        bundle.putString("KEY_ROUTE_TYPE", "KEY_ROUTE_END");
        bundle.putString("KEY_ROUTE_SEARCH", poi.getTitle());
        bundle.putString("KEY_ROUTE_LNG", lng);
        bundle.putString("KEY_ROUTE_LAT", lat);
        intent.putExtra("KEY_BUNDLE_DATA", bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // An open panorama closes first.
        if (wb360.getVisibility() == View.VISIBLE) {
            wb360.setVisibility(View.GONE);
            ivMainImage.setVisibility(View.VISIBLE);
            ivTypeIcon.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A tip written, changed or deleted elsewhere (1005) shows after the detail loads again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005) {
            // The result code is not checked, so even a cancelled tip screen reloads the detail.
            presenter.callGetPlaceDetailInfoAPI(pdId);
        }
    }
}
