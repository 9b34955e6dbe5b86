/*
 * Shows the detail screen for one place, identified by the "pdId" intent extra, by loading its
 * data from the server and building the whole screen from the parsed PoiObj. onCreate calls init
 * to bind the three header buttons. getPoiDetail then fetches JSON off the main thread and passes
 * the parsed object to drawUI, which fills views, inflates tip, photo and Mafengwo rows and wires
 * every click. The favorite and like tasks update views in place, while a successful tip delete or
 * a return from the tip editor re-inflates the layout and reloads from scratch. Bookmark state
 * lives in isAddedFavor and isClickFavorButton and is reported back to the caller through result
 * code 1006 when the screen closes.
 */
package com.lordazo.subway.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lordazo.subway.BaseActivity;
import com.lordazo.subway.R;
import com.lordazo.subway.activity_web.WebViewActivity;
import com.lordazo.subway.demo.poi.MafengwoObj;
import com.lordazo.subway.demo.poi.PoiObj;
import com.lordazo.subway.demo.poi.TipImgObj;
import com.lordazo.subway.demo.poi.TipObj;
import com.lordazo.subway.task.GetProfileTask;
import com.lordazo.subway.util.CommOpenAPI;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.DataUtil;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.view.activity.photo.PhotoActivity;
import com.lordazo.subway.view.activity.report.ReportActivity;
import com.lordazo.subway.view.activity.subwayline.SubwayLineActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on members inherited from BaseActivity: mLoader for images, mDialog and mLoadingDialog
 * for dialogs, hasNickname, getDrawableId and share.
 */
public class DetailActivity extends BaseActivity {

	private Button btnFav, btnShare, btnIngTalk;
	/**
	 * True while the place is bookmarked. drawUI sets it from the server's favorYn, each
	 * successful addFavorTask response flips it, and it is sent back as the "favor" extra.
	 */
	private boolean isAddedFavor;
	private TextView tvCount;
	private boolean isClickFavorButton; // back 버튼 눌렀을 때 favor 갱신 하려고 만듬.
	/**
	 * Place id read from the intent. It is reused for every reload and for the favorite request,
	 * and passed as "pdId" to the tip, photo and talk screens and as "id" to the report screen.
	 */
	private String pdId;
	/**
	 * Measured width of the photo strip; it is only filled once that container's layout pass has
	 * run.
	 */
	private int width;
	/**
	 * Shared holder for whichever confirm dialog is open. The delete and talk dialogs both store
	 * themselves here so their button listeners can dismiss them.
	 */
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);

		pdId = getIntent().getStringExtra("pdId");

		// init must run first: drawUI later swaps the bookmark icon set here and attaches the
		// share and talk listeners to the buttons that init binds.
		init();
		// The request runs in the background; drawUI is reached only from onPostExecute, on the
		// main thread.
		new getPoiDetail().execute(pdId);

	}

	/**
	 * Binds the three header buttons and gives them default icons. Only the bookmark gets a
	 * listener here, because share and talk need the loaded PoiObj and are wired in drawUI. It is
	 * called again after each re-inflation so the fields point at the new views.
	 */
	private void init() {
		btnFav = (Button) findViewById(R.id.btn_detail_01);
		btnFav.setBackgroundResource(getDrawableId("detail_bookmark"));
		btnFav.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new addFavorTask().execute();
			}
		});

		btnShare = (Button) findViewById(R.id.btn_detail_02);
		btnShare.setBackgroundResource(getDrawableId("detail_sharing"));

		btnIngTalk = (Button) findViewById(R.id.btn_detail_03);
		btnIngTalk.setBackgroundResource(getDrawableId("detail_talk"));
	}

	/**
	 * Fills the activity_detail layout from one loaded place. Rows are appended with addView, so
	 * drawing twice into the same layout would duplicate them; each reload re-inflates the layout
	 * first.
	 */
	private void drawUI(final PoiObj poiObj) {

		// 북마크 아이콘
		if (poiObj.getPoiInfo().getFavorYn().equals("Y")) {
			isAddedFavor = true;
			btnFav.setBackgroundResource(getDrawableId("detail_bookmarkov"));
		} else {
			isAddedFavor = false;
			btnFav.setBackgroundResource(getDrawableId("detail_bookmark"));
		}

		// 메인 이미지
		final ImageView llMainImage = (ImageView) findViewById(R.id.iv_main_image);
		mLoader.displayImage(poiObj.getPoiInfo().getRepImg(), llMainImage);

		// close 버튼
		Button btnClose = (Button) findViewById(R.id.btn_close);
		// Reports the result the same way onBackPressed does, so leaving by this button or by the
		// back key both tell the caller whether the bookmark changed.
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isClickFavorButton) {
					Intent intent = new Intent();
					if (isAddedFavor)
						intent.putExtra("favor", true);
					else
						intent.putExtra("favor", false);
					// Result 1006 is set only after a favorite request has been started; otherwise
					// the caller gets the default result.
					setResult(1006, intent);
				}
				finish();
			}
		});

		// 타입 아이콘 (동영상, 360)
		final ImageView ivTypeIcon = (ImageView) findViewById(R.id.iv_type_icon);
		// 할인혜택
		final ImageView ivBenefit = (ImageView) findViewById(R.id.iv_benefit);
		try {
			// The banner shows only for a value longer than three characters. A null, empty or
			// short value, or any exception while loading it, hides the banner.
			if(poiObj.getPoiInfo().getBenefitBannerImage() != null && poiObj.getPoiInfo().getBenefitBannerImage().length() > 3){
				ivBenefit.setVisibility(View.VISIBLE);
				mLoader.displayImage(poiObj.getPoiInfo()
						.getBenefitBannerImage(), ivBenefit);

				ivBenefit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 쿠폰/할인 받기 클릭시 통계 추가.
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The stats call runs on its own thread so the network request
								// stays off the main thread; its result is ignored.
								CommOpenAPI.sendStats(DetailActivity.this,"TAB_BENEFIT");
							}
						}).start();
						// 쿠폰 사용할 tip info 가 있으면 쿠폰 사용
						if (DataUtil.getUsedCoupon(DetailActivity.this).length() > 0) {
							// When a coupon is stored, its code and transaction id are sent first.
							// The zone screen then opens whatever that request returns.
							String[] params = {DataUtil.getUsedCoupon(DetailActivity.this), DataUtil.getUsedtrId(DetailActivity.this)};
							new SendUsingCoupon(DetailActivity.this)
									.execute(params);
						}
						Intent intent = new Intent(DetailActivity.this,
								ZoneActivity.class);
						startActivity(intent);

					}
				});
			}else{
				ivBenefit.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			ivBenefit.setVisibility(View.GONE);
		}

		// action 버튼
		LinearLayout llAction = (LinearLayout) findViewById(R.id.ll_action);
		// The view type picks the icon on the main image and what a tap on the action area does.
		// Any value other than "02", "03" or "04" leaves the icon unset and the area with no
		// listener.
		switch (poiObj.getPoiInfo().getViewType()) {

		case "02": // 360 panorama VR 은 webview를 본문 위로 올린다.
			// For "02" the page starts loading at once, so it is ready when the tap below reveals
			// the hidden WebView.
			final String url = poiObj.getPoiInfo().getViewTypeVal();
			final WebView wb = (WebView) findViewById(R.id.wb_360);
			websetting(wb);
			wb.loadUrl(url);

			ivTypeIcon.setBackgroundResource(R.drawable.gif_icon_b);
			llAction.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hiding the main image and the type icon lets the panorama take their place.
					llMainImage.setVisibility(View.GONE);
					ivTypeIcon.setVisibility(View.GONE);
					wb.setVisibility(View.VISIBLE);
				}
			});
			break;
		case "03": // 360 VR -> 브라우저에서 보여주기
			ivTypeIcon.setBackgroundResource(R.drawable.vr_icon_360);
			llAction.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					//URL 또는 스킴으로 동작
					Intent link = getPackageManager().getLaunchIntentForPackage("com.android.chrome");
					// Without a launchable Chrome package the URL goes to whichever app handles
					// ACTION_VIEW; otherwise setPackage pins the same intent to Chrome.
					if (link == null) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(poiObj.getPoiInfo().getViewTypeVal()));
						// 브라우져 실행
						startActivity(intent);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(poiObj.getPoiInfo().getViewTypeVal()));
						intent.setPackage("com.android.chrome");
						startActivity(intent);
					}

				}
			});
			break;
		case "04": // 동영상
			ivTypeIcon.setBackgroundResource(R.drawable.video_play);
			llAction.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hands the video URL to any app registered for ACTION_VIEW.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(poiObj.getPoiInfo().getViewTypeVal()));
					startActivity(intent);
				}
			});
			break;
		}

		TextView tvLangTitle = (TextView) findViewById(R.id.tv_lang_title);
		tvLangTitle.setText(poiObj.getPoiInfo().getTitle());

		TextView tvHanTitle = (TextView) findViewById(R.id.tv_han_title);
		tvHanTitle.setText(poiObj.getPoiInfo().getLocalTitle());

		TextView tvSummary = (TextView) findViewById(R.id.tv_summary);
		tvSummary.setText(poiObj.getPoiInfo().getSummary());

		tvCount = (TextView) findViewById(R.id.tv_favor_count);
		// Only the filled icon is set here; the unfilled one comes from the layout.
		if (poiObj.getPoiInfo().getFavorYn().equals("Y"))
			tvCount.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.photo_bookmark_icon_ov, 0, 0, 0);
		tvCount.setText(String.valueOf(poiObj.getPoiInfo().getFavorCnt()));
		// Tapping the count toggles the bookmark exactly like btnFav does.
		tvCount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new addFavorTask().execute();
			}
		});

		Button btnNearStation = (Button) findViewById(R.id.btn_near_station);
		if (poiObj.getPoiInfo().getNearStationSeq() == 0) //0이면 역정보가 없는것입니다.
			btnNearStation.setVisibility(View.GONE);
		else
			btnNearStation.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 지하철 역 클릭.
					Intent intent = new Intent(DetailActivity.this,
							SubwayLineActivity.class);
					intent.putExtra("near_station_seq",
							String.valueOf(poiObj.getPoiInfo()
									.getNearStationSeq()));
					// REORDER_TO_FRONT brings an already running SubwayLineActivity forward with
					// the new extra instead of stacking another copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
			});

		// A second entry point to the same station screen, hidden by the same zero-seq rule.
		Button btnNear = (Button) findViewById(R.id.btn_near);
		if (poiObj.getPoiInfo().getNearStationSeq() == 0)
			btnNear.setVisibility(View.GONE);
		else
			btnNear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 지하철 역 클릭.
					Intent intent = new Intent(DetailActivity.this,
							SubwayLineActivity.class);
					intent.putExtra("near_station_seq",
							String.valueOf(poiObj.getPoiInfo()
									.getNearStationSeq()));
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					startActivity(intent);
				}
			});

		// write reply
		LinearLayout btnWriteReply = (LinearLayout) findViewById(R.id.btn_write_reply);
		btnWriteReply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailActivity.this,
						TipuploadActivity.class);
				intent.putExtra("pdId", pdId);
				// Request 1005 makes onActivityResult rebuild the screen when the editor returns,
				// so a new tip shows up.
				startActivityForResult(intent, 1005);
			}
		});

		// 사진 목록
		final LinearLayout llImgContainer = (LinearLayout) findViewById(R.id.ll_img_container);
		// Posting defers this work until after layout, when getWidth returns the real width
		// instead of 0.
		llImgContainer.post(new Runnable() {

			@Override
			public void run() {
				width = llImgContainer.getWidth();

				for (int i = 0; i < poiObj.getTipImgs().size(); i++) {
					// Tiles are square, a quarter of the strip wide: a 1080-pixel strip gives
					// 270-pixel tiles.
					int viewSize = width / 4;
					View view = LayoutInflater.from(DetailActivity.this)
							.inflate(R.layout.view_bbs_photo_frame, null);
					ImageView iv = (ImageView) view
							.findViewById(R.id.iv_bbs_photo);
					ImageView ivHighlight = (ImageView) view
							.findViewById(R.id.iv_highlight);
					TextView tv = (TextView) view
							.findViewById(R.id.tv_bbs_photo);
					view.setLayoutParams(new LinearLayout.LayoutParams(viewSize, viewSize));
					try {
						// 앞부터 3개 까지는 사진을 보여줌
						// 그 다음은 나머지 개수를 보여주고 전체보기
						final TipImgObj obj = poiObj.getTipImgs().get(i);
						// Indices 0 to 2 open the photo viewer at their own position. The index is
						// read from the view tag at click time; the tag is set further down, after
						// the listener.
						if (i == 0 || i == 1 || i == 2) {
							ivHighlight
									.setBackgroundResource(R.drawable.sel_bbs_photo);
							ivHighlight
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													DetailActivity.this,
													PhotoActivity.class);
											intent.putExtra("pdId", pdId);
											intent.putExtra("position", (int) v.getTag());
											intent.putExtra("photo", true);
											startActivity(intent);
										}
									});
						} else {
							// Every tile from index 3 on shows how many images lie beyond the
							// first three, so imgCnt 7 gives "+4". A tap opens gallery mode 3
							// titled with the total, such as "Title(7)".
							tv.setText("+"
									+ String.valueOf(poiObj.getPoiInfo()
											.getImgCnt() - 3));

							ivHighlight
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													DetailActivity.this,
													PhotoGallaryActivity.class);
											intent.putExtra("mode", 3);
											intent.putExtra("title", poiObj
													.getPoiInfo().getTitle()
													+ "("
													+ poiObj.getPoiInfo()
															.getImgCnt() + ")");
											intent.putExtra("pdId", pdId);
											startActivity(intent);
										}
									});
						}
						ivHighlight.setTag(i);
						mLoader.displayImage(obj.getThumbnail(), iv);
					} catch (Exception e) {
						// A tile whose binding throws is shown white but is still added to the
						// strip.
						ivHighlight.setBackgroundColor(Color.WHITE);
					}
					llImgContainer.addView(view);
				}
			}
		});

		LinearLayout llTipContainer = (LinearLayout) findViewById(R.id.ll_tip_container);
		// Inflates one view_tip row per tip; each row's listeners capture that row's item and
		// views.
		for (int i = 0; i < poiObj.getTips().size(); i++) {
			final TipObj item = poiObj.getTips().get(i);
			View v = LayoutInflater.from(this).inflate(R.layout.view_tip, null);

			ImageView ivThumb = (ImageView) v.findViewById(R.id.iv_thumb);
			TextView tvId = (TextView) v.findViewById(R.id.tv_id);
			Button btnModify = (Button) v.findViewById(R.id.btn_modify);
			Button btnDelete = (Button) v.findViewById(R.id.btn_delete);
			TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);
			TextView tvDate = (TextView) v.findViewById(R.id.tv_date);
			LinearLayout llContainer = (LinearLayout) v
					.findViewById(R.id.ll_photo_container);
			final TextView tvGood = (TextView) v.findViewById(R.id.tv_good);
			final LinearLayout btnLike = (LinearLayout) v
					.findViewById(R.id.btn_like);

			ImageView ivRecomm = (ImageView) v.findViewById(R.id.iv_recomm);
			ivRecomm.setBackgroundResource(getDrawableId("reco"));
			// Only a recomm value of 1 shows the badge; otherwise its visibility stays as the
			// layout defines it.
			if (item.getRecomm() == 1) {
				ivRecomm.setVisibility(View.VISIBLE);
			}
			final ImageView ivLike = (ImageView) v.findViewById(R.id.iv_like);

			// A radius of 100 rounds the avatar; the placeholder set below stays if loading fails.
			DisplayImageOptions o = new DisplayImageOptions.Builder()
					.displayer(new RoundedBitmapDisplayer(100)).build();

			ivThumb.setBackgroundResource(R.drawable.profile_img_talk);
			try {
				mLoader.displayImage(item.getWriterThumbnail(), ivThumb, o);
			} catch (Exception e) {
				e.printStackTrace();
			}

			tvId.setText(item.getWriterNickname());
			tvTip.setText(item.getContent());
			tvDate.setText(item.getRegDate());
			tvGood.setText(String.valueOf(item.getLikeCnt()));

			int likeback = R.drawable.likeicon;
			if (item.getLikeYn().equals("Y"))
				likeback = R.drawable.likeicon_ov;
			ivLike.setBackgroundResource(likeback);
			// The tag records which like icon is shown, so likeTipTask can toggle between the two
			// without asking the server for the state.
			ivLike.setTag(likeback);

			btnLike.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					new likeTipTask(ivLike, tvGood).execute(String.valueOf(item
							.getSeq()));
				}
			});

			// 작성자의 사진
			if (item.getTipImgs() != null && item.getTipImgs().size() > 0) {
				// Shows at most three writer photos; the loop breaks once j passes 2.
				for (int j = 0; j < item.getTipImgs().size(); j++) {
					final TipImgObj obj = item.getTipImgs().get(j);
					if (j > 2)
						break;
					final View vppf = LayoutInflater.from(this).inflate(
							R.layout.view_tip_photo_frame, null);
					final ImageView iv = (ImageView) vppf
							.findViewById(R.id.iv_bbs_photo);
					// This local shadows the tvCount field and belongs only to this photo frame.
					final TextView tvCount = (TextView) vppf
							.findViewById(R.id.tv_count);
					// On the third frame of a tip with more than three photos, the overlay counts
					// that frame plus the hidden ones: five photos give "+3".
					if (item.getTipImgs().size() > 3 && j == 2) {
						tvCount.setVisibility(View.VISIBLE);
						tvCount.setText("+"
								+ String.valueOf(item.getTipImgs().size() - 2));
					}
					mLoader.displayImage(obj.getThumbnail(), iv);
					iv.setTag(j);
					vppf.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(DetailActivity.this,
									PhotoActivity.class);
							intent.putExtra("tipImages", item.getTipImgs());
							// Passes the full image list so the viewer can page past the three
							// thumbnails shown.
							intent.putExtra("position", (int) iv.getTag());
							intent.putExtra("photo", true);
							startActivity(intent);
						}
					});
					llContainer.addView(vppf);
				}
			}

			ivThumb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DetailActivity.this,
							PhotoActivity.class);
					ArrayList<String> url = new ArrayList<String>();
					// Opens the viewer with a one-element list holding the writer's image.
					url.add(item.getWriterImage());
					intent.putExtra("url", url);

					startActivity(intent);
				}
			});

			// delete.
			if (CommOpenAPI.getAndroidID(this).equals(
					item.getWriterDeviceId())) {
				// A tip is the viewer's own when its writer device id equals this device's Android
				// ID. Only then does the row get the highlighted box with 10dp padding and working
				// edit and delete buttons.
				LinearLayout back = (LinearLayout) v
						.findViewById(R.id.tip_background);
				back.setBackgroundResource(R.drawable.detail_comment_boxme);
				int padding = getResources().getDimensionPixelSize(R.dimen.dp10);
				back.setPadding(padding, padding, padding, padding);

				btnModify.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(DetailActivity.this,
								TipuploadActivity.class);
						// The editor gets the tip's seq under "pdId", along with its text and
						// images. Request 1005 makes the screen reload when the editor returns.
						intent.putExtra("pdId", String.valueOf(item.getSeq()));
						intent.putExtra("content", item.getContent());
						intent.putExtra("images", item.getTipImgs());
						startActivityForResult(intent, 1005);
					}
				});
				btnDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The confirm dialog is kept in the shared field so both its buttons can
						// dismiss it. Confirming runs deleteTipTask with the tip's seq.
						dialog = mDialog.getNoticeDialog(
								R.string.notice,
								R.string.bookmark_select_del_pop,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										new deleteTipTask()
												.execute(String.valueOf(item
														.getSeq()));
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
			} else {
				btnModify.setVisibility(View.GONE);
				btnDelete.setVisibility(View.GONE);
			}

			llTipContainer.addView(v);
		}

		// 마펭워
		LinearLayout llMafengwo = (LinearLayout) findViewById(R.id.ll_mafengwo);
		LinearLayout llMaContainer = (LinearLayout) findViewById(R.id.ll_mafengwo_container);
		// A missing or empty list hides the whole Mafengwo section.
		if (poiObj.getMafengwo() != null && poiObj.getMafengwo().size() > 0) {
			for (int i = 0; i < poiObj.getMafengwo().size(); i++) {
				//to prevent passing last item to below function.
                final int n = i;
				MafengwoObj item = poiObj.getMafengwo().get(n);
                View v = LayoutInflater.from(this).inflate(R.layout.view_mafengwo, null);
                // The listener looks up its item by the captured index n when tapped and opens
                // that item's URL in any app handling ACTION_VIEW.
                v.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(poiObj.getMafengwo().get(n).getUrl()));
						startActivity(intent);
					}
				});

				ImageView ivThumb = (ImageView) v.findViewById(R.id.iv_thumb);
				ivThumb.setBackgroundResource(R.drawable.profile_img_talk);
				// The logo is optional; without one the placeholder avatar stays.
				if (item.getLogo() != null && item.getLogo().length() > 0) {
					DisplayImageOptions o = new DisplayImageOptions.Builder()
							.displayer(new RoundedBitmapDisplayer(100)).build();
					mLoader.displayImage(item.getLogo(), ivThumb, o);
				}

				TextView tvId = (TextView) v.findViewById(R.id.tv_id);
				TextView tvTip = (TextView) v.findViewById(R.id.tv_tip);

				tvId.setText(poiObj.getMafengwo().get(n).getUsername());
				tvTip.setText(poiObj.getMafengwo().get(n).getComment());

				llMaContainer.addView(v);
			}
		} else {
			llMafengwo.setVisibility(View.GONE);
		}

		// All info rows share one try block, so an exception in any row leaves every later row
		// unfilled and unhidden, as the layout defines it.
		try {
			// title
			TextView tv = (TextView) findViewById(R.id.tv_big_title);
			tv.setText(poiObj.getPoiInfo().getTitle());

			// loacl title
			TextView tvLocalTitle = (TextView) findViewById(R.id.tv_local_title);
			tvLocalTitle.setText(poiObj.getPoiInfo().getLocalTitle());

			// sales time

			if (poiObj.getPoiInfo().getCheckInOut().length() > 0) {
				TextView tvSaleTime = (TextView) findViewById(R.id.tv_saletime);
				tvSaleTime.setText(poiObj.getPoiInfo().getCheckInOut());
			} else {
				// A row with empty text hides its whole container rather than showing a blank
				// label; the same pattern repeats for each row below.
				findViewById(R.id.ll_saletime).setVisibility(View.GONE);
			}

			// holyday
			if (poiObj.getPoiInfo().getHolyday().length() > 0) {
				TextView tvholy = (TextView) findViewById(R.id.tv_holyday);
				tvholy.setText(poiObj.getPoiInfo().getHolyday());
			} else {
				findViewById(R.id.ll_holyday).setVisibility(View.GONE);
			}

			// price
			if (poiObj.getPoiInfo().getPrice().length() > 0) {
				TextView tvPrice = (TextView) findViewById(R.id.tv_price);
				tvPrice.setText(poiObj.getPoiInfo().getPrice());
			} else {
				findViewById(R.id.ll_price).setVisibility(View.GONE);
			}

			// menu
			if (poiObj.getPoiInfo().getMenu().length() > 0) {
				TextView tvMenu = (TextView) findViewById(R.id.tv_menu);
				tvMenu.setText(poiObj.getPoiInfo().getMenu());
			} else {
				findViewById(R.id.ll_menu).setVisibility(View.GONE);
			}

			// navi
			if (poiObj.getPoiInfo().getNavi().length() > 0) {
				TextView tvNavi = (TextView) findViewById(R.id.tv_navi);
				tvNavi.setText(poiObj.getPoiInfo().getNavi());
			} else {
				findViewById(R.id.ll_navi).setVisibility(View.GONE);
			}

			// telnum
			if (poiObj.getPoiInfo().getTelNum().length() > 0) {
				TextView tvTelNum = (TextView) findViewById(R.id.tv_telnum);
				String text = poiObj.getPoiInfo().getTelNum();
				// A second number, when present, goes on its own line under the main one.
				if (poiObj.getPoiInfo().getTelNumSub().length() > 0)
					text += "\n" + poiObj.getPoiInfo().getTelNumSub();
				tvTelNum.setText(text);
			} else {
				findViewById(R.id.ll_telnum).setVisibility(View.GONE);
			}

			// homepage
			if (poiObj.getPoiInfo().getHomepage().length() > 0) {
				TextView tvHomepage = (TextView) findViewById(R.id.tv_homepage);
				tvHomepage.setText(poiObj.getPoiInfo().getHomepage());
			} else {
				findViewById(R.id.ll_homepage).setVisibility(View.GONE);
			}

			// addr
			if (poiObj.getPoiInfo().getAddr().length() > 0) {
				TextView tvAddr = (TextView) findViewById(R.id.tv_addr);
				String text = poiObj.getPoiInfo().getAddr();
				// The local-language address, when present, follows on a new line.
				if (poiObj.getPoiInfo().getLocalAddr().length() > 0)
					text += "\n" + poiObj.getPoiInfo().getLocalAddr();
				tvAddr.setText(text);
			} else {
				findViewById(R.id.ll_addr).setVisibility(View.GONE);
			}

			// stay info
			if (poiObj.getPoiInfo().getStayInfo().length() > 0) {
				TextView tvInfo = (TextView) findViewById(R.id.tv_info);
				tvInfo.setText(poiObj.getPoiInfo().getStayInfo());
			} else {
				findViewById(R.id.ll_info).setVisibility(View.GONE);
			}
			// see more reply
			if (poiObj.getPoiInfo().getReplyCnt() > 2) {
				// With more than two replies the link advertises replyCnt minus two: 5 gives a
				// highlighted 3 between the two string halves, rendered through Html.fromHtml.
				// With two or fewer replies the row is hidden.
				TextView btnMoreTip = (TextView) findViewById(R.id.btn_more_tip);
				String see = getString(R.string.see_more_tip01) + "<font color='#6183f8'>"
						+ (poiObj.getPoiInfo().getReplyCnt() - 2)
						+ "</font>" + getString(R.string.see_more_tip02);
				btnMoreTip.setText(Html.fromHtml(see));
				btnMoreTip.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(DetailActivity.this,
								TipActivity.class);
						intent.putExtra("pdId", pdId);
						startActivity(intent);
					}
				});
			} else {
				findViewById(R.id.ll_more).setVisibility(View.GONE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// The view shows the static map image, and a tap opens the interactive map URL in
		// WebViewActivity.
		ImageView ivMap = (ImageView) findViewById(R.id.iv_map);
		ivMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailActivity.this,
						WebViewActivity.class);
				intent.putExtra("link_url", poiObj.getPoiInfo().getMapUrl());
				startActivity(intent);
			}
		});
		String url = poiObj.getPoiInfo().getStaticMapUrl();
		mLoader.displayImage(url, ivMap);

		LinearLayout btnReport = (LinearLayout) findViewById(R.id.btn_report);
		btnReport.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DetailActivity.this,
						ReportActivity.class);
				intent.putExtra("id", pdId);
				intent.putExtra("shopname", poiObj.getPoiInfo().getTitle());
				startActivity(intent);
			}
		});

		// sns 공유
		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Joins the title, summary and share URL with the platform line separator and
				// hands the text to share.
				String msg = poiObj.getPoiInfo().getTitle() + System.getProperty("line.separator")
						+ poiObj.getPoiInfo().getSummary() + System.getProperty("line.separator")
						+ poiObj.getPoiInfo().getShareUrl();
				share(msg);
			}
		});

		btnIngTalk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing to talk needs a nickname. Without one the register screen opens with
				// request 1003, and its return runs GetProfileTask.
				if (hasNickname) {

					dialog = mDialog.getNoticeDialog(
							R.string.notice,
							R.string.share_ok,
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											DetailActivity.this,
											IngTalkActivity.class);
									intent.putExtra("share_poi", true);
									intent.putExtra("pdId", pdId);
									startActivity(intent);

									dialog.dismiss();
								}
							},
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {

									dialog.dismiss();
								}
							});
					dialog.show();
				} else {
					Toast.makeText(DetailActivity.this,
							R.string.input_nickname, Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(DetailActivity.this,
							RegisterActivity.class);
					startActivityForResult(intent, 1003);
				}
			}
		});

	}

	/**
	 * Builds one ACTION_SEND intent per app that accepts images and pins each intent to its
	 * package. The package named in the check gets plain text only; the others get a subject and
	 * text. If no app matches, nothing happens.
	 */
	private void sendShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(
				intent, 0);
		if (!resInfo.isEmpty()) {
			List<Intent> shareIntentList = new ArrayList<Intent>();
			for (ResolveInfo info : resInfo) {
				Intent shareIntent = (Intent) intent.clone();
				if (info.activityInfo.packageName.toLowerCase().equals(
						"com.facebook.katana")) {
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_TEXT,
							"http://www.google.com");
				} else {
					shareIntent.setType("image/*");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "제목");
					shareIntent.putExtra(Intent.EXTRA_TEXT,
							"구글 http://www.google.com #");
				}
				shareIntent.setPackage(info.activityInfo.packageName);
				shareIntentList.add(shareIntent);
			}

			// remove(0) makes the first intent the chooser's target and keeps it out of
			// EXTRA_INITIAL_INTENTS, so no app is listed twice.
			Intent chooserIntent = Intent.createChooser(
					shareIntentList.remove(0), "select");
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					shareIntentList.toArray(new Parcelable[] {}));
			startActivity(chooserIntent);

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1005 rebuilds the screen whatever the resultCode. Re-inflating discards the rows
		// drawUI appended, so the reload starts from an empty layout instead of duplicating them.
		if (requestCode == 1005) {
			// 변경이 있을 수 있으니 전부 갈아 엎는다.
			setContentView(R.layout.activity_detail);
			init();
			new getPoiDetail().execute(pdId);
		}else if(requestCode == 1003){
			// After the register screen returns, GetProfileTask runs with this activity.
			new GetProfileTask(this).execute();
		}
	}

	/**
	 * Fetches the place JSON. When the header statusCode is "200", it parses the body into a
	 * PoiObj with Gson and draws it.
	 */
	class getPoiDetail extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This dialog is dismissed in onPostExecute's finally block, on success and on parse
			// failure alike.
			mLoadingDialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			try {
				// Builds the URL from the place id, the current language code and the device's
				// Android ID.
				String url = CommOpenAPI.getPoiUrl(params[0],
						CommonUtil.getLangCode(),
						CommOpenAPI.getAndroidID(DetailActivity.this));
				result = NetworkUtil.get(url);

			} catch (IOException e) {
			}

			// An IOException leaves the result empty, which is not valid JSON, so the parse in
			// onPostExecute fails and nothing is drawn.
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Gson gson = new Gson();
			try {
				JSONObject jo = new JSONObject(result);
				// Any status other than "200" leaves the screen as init left it.
				if (jo.optJSONObject("header").optString("statusCode")
						.equals("200")) {
					JSONObject body = jo.optJSONObject("body");
					PoiObj poiObj = gson.fromJson(body.toString(),
							PoiObj.class);
					drawUI(poiObj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				mLoadingDialog.dismiss();
			}
		}

	}

	/**
	 * Toggles the bookmark on the server. The reply carries the new total, and the local state
	 * flips on each successful response.
	 */
	class addFavorTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Set before the request is sent, so closing the screen reports the bookmark state
			// even if the request fails.
			isClickFavorButton = true;
		}

		@Override
		protected String doInBackground(Void... param) {

			return CommOpenAPI.addTipFavor(DetailActivity.this, pdId);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jo = new JSONObject(result);
				if (jo.optJSONObject("header").optString("statusCode")
						.equals("200")) {
					// The count shown is the server's total, not a locally computed one.
					int favorCnt = jo.optJSONObject("body").optInt("favorCnt");
					tvCount.setText(String.valueOf(favorCnt));
					// The local flag decides the direction: a bookmarked place becomes
					// unbookmarked with plain icons, otherwise a toast confirms the bookmark and
					// the icons turn filled.
					if (isAddedFavor) {
						isAddedFavor = false;
						btnFav.setBackgroundResource(getDrawableId("detail_bookmark"));
						tvCount.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.photo_bookmark_icon, 0, 0, 0);
					} else {
						Toast.makeText(DetailActivity.this,
								R.string.bookmark_success, Toast.LENGTH_SHORT)
								.show();
						isAddedFavor = true;
						btnFav.setBackgroundResource(getDrawableId("detail_bookmarkov"));
						tvCount.setCompoundDrawablesWithIntrinsicBounds(
								R.drawable.photo_bookmark_icon_ov, 0, 0, 0);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes one tip by its seq. On success it re-inflates the layout and reloads, as
	 * onActivityResult does for 1005.
	 */
	class deleteTipTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			return CommOpenAPI.deleteTip(DetailActivity.this, params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jo = new JSONObject(result);
				if (jo.optJSONObject("header").optString("statusCode")
						.equals("200")) {
					setContentView(R.layout.activity_detail);
					init();
					new getPoiDetail().execute(pdId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Likes or unlikes one tip. It holds that row's icon and count views so the response updates
	 * only that row.
	 */
	class likeTipTask extends AsyncTask<String, Void, String> {
		ImageView ivLike;
		TextView tvGood;

		public likeTipTask(ImageView ivLike, TextView tvGood) {
			super();
			this.ivLike = ivLike;
			this.tvGood = tvGood;
		}

		@Override
		protected String doInBackground(String... params) {
			return CommOpenAPI.likeTip(DetailActivity.this, params[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				JSONObject jo = new JSONObject(result);
				if (jo.optJSONObject("header").optString("statusCode")
						.equals("200")) {
					// The server's like count is shown as returned.
					String likeCnt = jo.optJSONObject("body").optString(
							"likeCnt");
					tvGood.setText(likeCnt);
					// The icon tag decides the toggle: a plain icon becomes filled and a filled
					// one becomes plain, and the tag is updated to match for the next tap.
					if (((int) ivLike.getTag()) == R.drawable.likeicon) {
						ivLike.setBackgroundResource(R.drawable.likeicon_ov);
						ivLike.setTag(R.drawable.likeicon_ov);
					} else if (((int) ivLike.getTag()) == R.drawable.likeicon_ov) {
						ivLike.setBackgroundResource(R.drawable.likeicon);
						ivLike.setTag(R.drawable.likeicon);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Reports the result the same way as the close button, then lets the default back handling
		// finish the activity.
		if (isClickFavorButton) {
			Intent intent = new Intent();
			if (isAddedFavor)
				intent.putExtra("favor", true);
			else
				intent.putExtra("favor", false);
			setResult(1006, intent);
		}
		super.onBackPressed();
	}

}
