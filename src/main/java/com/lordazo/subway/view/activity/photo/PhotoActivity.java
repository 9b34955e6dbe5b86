/*
 * Shows a swipeable photo viewer whose source comes from the launching intent: a non-empty url
 * list, a gallery image list, a seq array, a chattype, a pdId or tip images, checked in that
 * order, with the first one present used. Lists already in the intent are drawn at once, while ids
 * and types are passed to PhotoPresenter calls instead. Each draw method replaces the pager
 * adapter, jumps to the saved position after posting to the UI thread and keeps the page counter
 * in step. Only the gallery view requests more photos, asking for page mPage of chattype when its
 * last photo is selected.
 */
package com.lordazo.subway.view.activity.photo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.ingtalk.IngTalkImgDTO;
import com.lordazo.subway.model.dto.tip.TipImageDTO;
import com.lordazo.subway.view.adapter.photo.FromGallaryPagerAdapter;
import com.lordazo.subway.view.adapter.photo.FromIngTalkPagerAdapter;
import com.lordazo.subway.view.adapter.photo.FromPoiPagerAdapter;

import java.util.ArrayList;

public class PhotoActivity extends Activity implements PhotoContract.View {

  @BindView(R.id.photo_pager) ViewPager photoPager;
  @BindView(R.id.tv_currentpage) TextView tvCurrentPage;

  /**
   * Page number for the paged gallery request; it starts at 1 and is raised only when the last
   * gallery photo is selected.
   */
  private int mPage = 1;
  private String chattype;
  /**
   * Index of the photo to show first, read from the intent; in the gallery view it also follows
   * the selected page, so a redraw returns to it.
   */
  private int position = 0;
  private ArrayList<IngTalkImgDTO> gallaryImageList;
  /**
   * When false, every draw method hides the page counter instead of filling it in.
   */
  private boolean isPhoto = false;
  private PhotoPresenter presenter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo_parent);

    ButterKnife.bind(this);
    // The presenter is created and started before initView, which may call it straight away.
    presenter = new PhotoPresenter(this);
    presenter.onStartPresenter();

    initView();
  }

  @Override public void initView() {
    String[] linkList = getIntent().getStringArrayExtra("seq");
    String pdid = getIntent().getStringExtra("pdId");
    ArrayList<TipImageDTO> tipImageList =
        (ArrayList<TipImageDTO>) getIntent().getSerializableExtra("tipImages");
    ArrayList<String> imgList = getIntent().getStringArrayListExtra("url");
    position = getIntent().getIntExtra("position", 0);
    chattype = getIntent().getStringExtra("chattype");
    gallaryImageList = (ArrayList<IngTalkImgDTO>) getIntent().getSerializableExtra("listFromGallary");
    isPhoto = getIntent().getBooleanExtra("photo", false);

    // An empty url list falls through to the next source; for example, an intent carrying both
    // listFromGallary and chattype draws the gallery list and never calls
    // callGetFirstPhotoListAPI.
    if (imgList != null && imgList.size() > 0) {
      drawPhotoFromIngTalk(imgList);
    } else if (gallaryImageList != null) {
      drawPhotoFromPhotoGallary(gallaryImageList, true);
    } else if (linkList != null) {
      // Only the first entry of the seq array is used.
      presenter.callGetImageListAPI(linkList[0]);
    } else if (chattype != null) {
      presenter.callGetFirstPhotoListAPI(chattype);
    } else if (pdid != null) {
      presenter.callGetPoiPhotoAPI(pdid, mPage);
    } else if (tipImageList != null) {
      drawPoiPhoto(tipImageList);
    }
  }

  @Override @OnClick(R.id.btn_photo_close) public void onClickClose() {
    finish();
  }

  @Override public void drawPhotoFromPhotoGallary(ArrayList<IngTalkImgDTO> data, boolean newData) {
    if (newData) {
      gallaryImageList = data;
    } else {
      // Appending needs an earlier call with newData true to have set the list.
      gallaryImageList.addAll(data);
    }

    if (!isPhoto) {
      tvCurrentPage.setVisibility(View.GONE);
    } else {
      // The counter is one-based: position 0 in a list of 12 shows "1 / 12".
      tvCurrentPage.setText((position + 1) + " / " + gallaryImageList.size());
    }

    // The adapter holds gallaryImageList itself, so appended photos need only a notify; the pager
    // stays on the current page.
    if (!newData && photoPager.getAdapter() != null) {
      photoPager.getAdapter().notifyDataSetChanged();
      return;
    }

    if (photoPager.getAdapter() != null) {
      photoPager.setAdapter(null);
    }

    FromGallaryPagerAdapter adapter = new FromGallaryPagerAdapter();
    adapter.setImageList(gallaryImageList);
    photoPager.setAdapter(adapter);

    // setCurrentItem is posted so that it runs after the current UI-thread work, once the new
    // adapter has been handled; passing false jumps straight to the saved photo without animating.
    photoPager.post(new Runnable() {
      @Override public void run() {
        photoPager.setCurrentItem(position, false);
      }
    });

    // setOnPageChangeListener replaces any earlier listener, so only the listener from the latest
    // draw call is active.
    photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        // This parameter shadows the field, so the field is updated explicitly to the current page.
        PhotoActivity.this.position = position;
        tvCurrentPage.setText((position + 1) + " / " + gallaryImageList.size());
        // reaching the last page loads the next page of photos
        if (position == gallaryImageList.size() - 1) {
          mPage++;
          presenter.callGetPhotoListAPI(chattype, mPage);
        }
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Tip images are shown without paging; the listener below only updates the counter from the
   * tipsImage list passed in.
   */
  @Override public void drawPoiPhoto(ArrayList<TipImageDTO> tipsImage) {
    if (!isPhoto) {
      tvCurrentPage.setVisibility(View.GONE);
    } else {
      tvCurrentPage.setText((position + 1) + " / " + tipsImage.size());
    }

    if (photoPager.getAdapter() != null) {
      photoPager.setAdapter(null);
    }

    FromPoiPagerAdapter adapter = new FromPoiPagerAdapter();
    adapter.setTipImageList(tipsImage);
    photoPager.setAdapter(adapter);

    photoPager.post(new Runnable() {
      @Override public void run() {
        photoPager.setCurrentItem(position, false);
      }
    });

    photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // The position parameter is not written back to the field here, so a later redraw starts
      // from the position the intent supplied.
      @Override public void onPageSelected(int position) {
        tvCurrentPage.setText((position + 1) + " / " + tipsImage.size());
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Follows the same steps as drawPoiPhoto, for the string list taken from the url extra.
   */
  @Override public void drawPhotoFromIngTalk(ArrayList<String> imgList) {
    if (!isPhoto) {
      tvCurrentPage.setVisibility(View.GONE);
    } else {
      tvCurrentPage.setText((position + 1) + " / " + imgList.size());
    }

    if (photoPager.getAdapter() != null) {
      photoPager.setAdapter(null);
    }

    FromIngTalkPagerAdapter adapter = new FromIngTalkPagerAdapter();
    adapter.setImageList(imgList);
    photoPager.setAdapter(adapter);

    photoPager.post(new Runnable() {
      @Override public void run() {
        photoPager.setCurrentItem(position, false);
      }
    });

    photoPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override public void onPageSelected(int position) {
        tvCurrentPage.setText((position + 1) + " / " + imgList.size());
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * Returns the activity itself as the Context that the view contract exposes.
   */
  @Override public Context getActivityContext() {
    return this;
  }
}
