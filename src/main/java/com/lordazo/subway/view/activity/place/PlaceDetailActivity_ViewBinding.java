/*
 * Looks up the widgets of the place-detail layout by resource id, stores each in the matching
 * field of a PlaceDetailActivity, and attaches click listeners that forward taps to the activity's
 * handler methods. The constructor does all lookups in one pass. It fails as soon as a required
 * view is missing or has the wrong type, and the description strings passed to Utils name the
 * field and method for that error. Views that get a listener are also kept in private fields so
 * unbind can detach those listeners. unbind can run only once, and afterwards the activity's view
 * fields are null again.
 */
package com.lordazo.subway.view.activity.place;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordazo.subway.R;

/**
 * Implements Butterknife's Unbinder so the owner can release every reference taken here with a
 * single unbind call.
 */
public class PlaceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private PlaceDetailActivity target;

  /**
   * Each ...ClickView field holds the view that received a listener, including the close, search
   * and route buttons that have no field on the activity, so unbind can clear every listener
   * without going through target.
   */
  private View rlReportClickView;
  private View ivPoiBannerClickView;
  private View btMoreTipClickView;
  private View btNearClickView;
  private View btFavoriteClickView;
  private View btShareClickView;
  private View btIngTalkClickView;
  private View btBuyPassClickView;
  private View cbMainpopBookmarkClickView;
  private View llWriteTipClickView;
  private View btMainImgClickView;
  private View btCloseClickView;
  private View btSearchClickView;
  private View btRouteClickView;

  /**
   * Takes the window's decor view as the search root, so the activity's content view must already
   * be set before this runs or the required lookups below throw.
   */
  @UiThread
  public PlaceDetailActivity_ViewBinding(PlaceDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it; source is the root under
   * which every id is searched.
   */
  @UiThread
  public PlaceDetailActivity_ViewBinding(final PlaceDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException carrying this description when
    // R.id.rlReport is absent, and castView then checks that the found view is a RelativeLayout
    // before it is stored.
    view = Utils.findRequiredView(source, R.id.rlReport, "field 'rlReport' and method 'onClickMoveReport'");
    target.rlReport = Utils.castView(view, R.id.rlReport, "field 'rlReport'", RelativeLayout.class);
    rlReportClickView = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous debounced click is
    // still pending, so a quick double tap fires onClickMoveReport only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoveReport();
      }
    });
    // findRequiredViewAsType combines lookup and cast for views that only need a field and no
    // listener.
    target.ivMainImage = Utils.findRequiredViewAsType(source, R.id.ivMainImage, "field 'ivMainImage'", ImageView.class);
    target.ivTypeIcon = Utils.findRequiredViewAsType(source, R.id.ivTypeIcon, "field 'ivTypeIcon'", ImageView.class);
    // The activity field is ivBanner while the layout id is ivPoiBanner; the click-view field
    // follows the id name.
    view = Utils.findRequiredView(source, R.id.ivPoiBanner, "field 'ivBanner' and method 'onClickBanner'");
    target.ivBanner = Utils.castView(view, R.id.ivPoiBanner, "field 'ivBanner'", ImageView.class);
    ivPoiBannerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, unlike onClickMoveReport, which takes no argument.
        target.onClickBanner(v);
      }
    });
    target.tvLangTitle = Utils.findRequiredViewAsType(source, R.id.tvLangTitle, "field 'tvLangTitle'", TextView.class);
    target.tvKoreaTitle = Utils.findRequiredViewAsType(source, R.id.tvKoreaTitle, "field 'tvKoreaTitle'", TextView.class);
    target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tvSummary, "field 'tvSummary'", TextView.class);
    target.tvBigTitle = Utils.findRequiredViewAsType(source, R.id.tvBigTitle, "field 'tvBigTitle'", TextView.class);
    target.tvLocalTitle = Utils.findRequiredViewAsType(source, R.id.tvLocalTitle, "field 'tvLocalTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    // Field names and ids differ in case here (tvSaleTime from tvSaletime, tvHolyDay from
    // tvHolyday), so a search for one spelling misses the other.
    target.tvSaleTime = Utils.findRequiredViewAsType(source, R.id.tvSaletime, "field 'tvSaleTime'", TextView.class);
    target.tvHolyDay = Utils.findRequiredViewAsType(source, R.id.tvHolyday, "field 'tvHolyDay'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    target.tvNavi = Utils.findRequiredViewAsType(source, R.id.tvNavi, "field 'tvNavi'", TextView.class);
    target.tvTelNum = Utils.findRequiredViewAsType(source, R.id.tvTelnum, "field 'tvTelNum'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tvAddr, "field 'tvAddr'", TextView.class);
    target.tvHomePage = Utils.findRequiredViewAsType(source, R.id.tvHomepage, "field 'tvHomePage'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btMoreTip, "field 'btMoreTip' and method 'onClickMoreTip'");
    target.btMoreTip = Utils.castView(view, R.id.btMoreTip, "field 'btMoreTip'", TextView.class);
    btMoreTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMoreTip();
      }
    });
    view = Utils.findRequiredView(source, R.id.btNear, "field 'btNear' and method 'onClickNearSubwayStation'");
    target.btNear = Utils.castView(view, R.id.btNear, "field 'btNear'", Button.class);
    btNearClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNearSubwayStation(v);
      }
    });
    // btFavorite is declared as a TextView field even though its id starts with bt; castView
    // checks only against TextView.
    view = Utils.findRequiredView(source, R.id.btFavorite, "field 'btFavorite' and method 'onClickFavorite'");
    target.btFavorite = Utils.castView(view, R.id.btFavorite, "field 'btFavorite'", TextView.class);
    btFavoriteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Same handler as the bookmark checkbox further down, so onClickFavorite gets the view to
        // tell the two sources apart.
        target.onClickFavorite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btShare, "field 'btnShare' and method 'onClickShare'");
    target.btnShare = Utils.castView(view, R.id.btShare, "field 'btnShare'", TextView.class);
    btShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btIngTalk, "field 'btnIngTalk' and method 'onClickShareIngTalk'");
    target.btnIngTalk = Utils.castView(view, R.id.btIngTalk, "field 'btnIngTalk'", TextView.class);
    btIngTalkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareIngTalk();
      }
    });
    view = Utils.findRequiredView(source, R.id.btBuyPass, "field 'btBuyPass' and method 'onClickBuyPass'");
    target.btBuyPass = Utils.castView(view, R.id.btBuyPass, "field 'btBuyPass'", Button.class);
    btBuyPassClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBuyPass();
      }
    });
    target.llImgContainer = Utils.findRequiredViewAsType(source, R.id.llImgContainer, "field 'llImgContainer'", LinearLayout.class);
    target.llTipContainer = Utils.findRequiredViewAsType(source, R.id.llTipContainer, "field 'llTipContainer'", LinearLayout.class);
    target.llMafenGwo = Utils.findRequiredViewAsType(source, R.id.llMafengwo, "field 'llMafenGwo'", LinearLayout.class);
    target.llMaContainer = Utils.findRequiredViewAsType(source, R.id.llMafengwoContainer, "field 'llMaContainer'", LinearLayout.class);
    target.llHolyDay = Utils.findRequiredViewAsType(source, R.id.llHolyday, "field 'llHolyDay'", LinearLayout.class);
    target.llAction = Utils.findRequiredViewAsType(source, R.id.llAction, "field 'llAction'", LinearLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.llPrice, "field 'llPrice'", LinearLayout.class);
    target.llSaleTime = Utils.findRequiredViewAsType(source, R.id.llSaletime, "field 'llSaleTime'", LinearLayout.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.llMenu, "field 'llMenu'", LinearLayout.class);
    target.llNavi = Utils.findRequiredViewAsType(source, R.id.llNavi, "field 'llNavi'", LinearLayout.class);
    target.llTelNum = Utils.findRequiredViewAsType(source, R.id.llTelnum, "field 'llTelNum'", LinearLayout.class);
    target.llHomePage = Utils.findRequiredViewAsType(source, R.id.llHomepage, "field 'llHomePage'", LinearLayout.class);
    target.llAddr = Utils.findRequiredViewAsType(source, R.id.llAddr, "field 'llAddr'", LinearLayout.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.llMore, "field 'llMore'", LinearLayout.class);
    // The WebView is held like any other widget; unbind only drops this reference and does not
    // touch the WebView itself.
    target.wb360 = Utils.findRequiredViewAsType(source, R.id.wb360, "field 'wb360'", WebView.class);
    // A second view wired to onClickFavorite; because it is a CheckBox, its checked state toggles
    // on tap in addition to this listener firing.
    view = Utils.findRequiredView(source, R.id.cb_mainpop_bookmark, "field 'cb_mainpop_bookmark' and method 'onClickFavorite'");
    target.cb_mainpop_bookmark = Utils.castView(view, R.id.cb_mainpop_bookmark, "field 'cb_mainpop_bookmark'", CheckBox.class);
    cbMainpopBookmarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFavorite(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWriteTip, "field 'llWriteTip' and method 'onClickWriteTip'");
    target.llWriteTip = Utils.castView(view, R.id.llWriteTip, "field 'llWriteTip'", LinearLayout.class);
    llWriteTipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWriteTip();
      }
    });
    target.detailStickyIv = Utils.findRequiredViewAsType(source, R.id.detailStickyIv, "field 'detailStickyIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btMainImg, "field 'btMainImg' and method 'onClickMainImg'");
    target.btMainImg = Utils.castView(view, R.id.btMainImg, "field 'btMainImg'", Button.class);
    btMainImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickMainImg();
      }
    });
    target.ll_image_view = Utils.findRequiredViewAsType(source, R.id.ll_images_view, "field 'll_image_view'", LinearLayout.class);
    // btClose, btSearch and btRoute are looked up only for their listeners, so no activity field
    // receives them and the description names just the method.
    view = Utils.findRequiredView(source, R.id.btClose, "method 'onClickClose'");
    btCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btSearch, "method 'onClickSearch'");
    btSearchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btRoute, "method 'onClickWayfind'");
    btRouteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickWayfind();
      }
    });
  }

  /**
   * Releases everything the constructor set up: first the activity's view fields, then each stored
   * click view's listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    PlaceDetailActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first and works through the local copy for the nulling
    // below.
    this.target = null;

    // Nulls every view field set in the constructor so the activity no longer points into the
    // released view hierarchy.
    target.rlReport = null;
    target.ivMainImage = null;
    target.ivTypeIcon = null;
    target.ivBanner = null;
    target.tvLangTitle = null;
    target.tvKoreaTitle = null;
    target.tvSummary = null;
    target.tvBigTitle = null;
    target.tvLocalTitle = null;
    target.tvDesc = null;
    target.tvSaleTime = null;
    target.tvHolyDay = null;
    target.tvPrice = null;
    target.tvMenu = null;
    target.tvNavi = null;
    target.tvTelNum = null;
    target.tvAddr = null;
    target.tvHomePage = null;
    target.tvInfo = null;
    target.btMoreTip = null;
    target.btNear = null;
    target.btFavorite = null;
    target.btnShare = null;
    target.btnIngTalk = null;
    target.btBuyPass = null;
    target.llImgContainer = null;
    target.llTipContainer = null;
    target.llMafenGwo = null;
    target.llMaContainer = null;
    target.llHolyDay = null;
    target.llAction = null;
    target.llPrice = null;
    target.llSaleTime = null;
    target.llMenu = null;
    target.llNavi = null;
    target.llTelNum = null;
    target.llHomePage = null;
    target.llAddr = null;
    target.llInfo = null;
    target.llMore = null;
    target.wb360 = null;
    target.cb_mainpop_bookmark = null;
    target.llWriteTip = null;
    target.detailStickyIv = null;
    target.btMainImg = null;
    target.ll_image_view = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which
    // captured target; the stored view reference is then dropped as well.
    rlReportClickView.setOnClickListener(null);
    rlReportClickView = null;
    ivPoiBannerClickView.setOnClickListener(null);
    ivPoiBannerClickView = null;
    btMoreTipClickView.setOnClickListener(null);
    btMoreTipClickView = null;
    btNearClickView.setOnClickListener(null);
    btNearClickView = null;
    btFavoriteClickView.setOnClickListener(null);
    btFavoriteClickView = null;
    btShareClickView.setOnClickListener(null);
    btShareClickView = null;
    btIngTalkClickView.setOnClickListener(null);
    btIngTalkClickView = null;
    btBuyPassClickView.setOnClickListener(null);
    btBuyPassClickView = null;
    cbMainpopBookmarkClickView.setOnClickListener(null);
    cbMainpopBookmarkClickView = null;
    llWriteTipClickView.setOnClickListener(null);
    llWriteTipClickView = null;
    btMainImgClickView.setOnClickListener(null);
    btMainImgClickView = null;
    btCloseClickView.setOnClickListener(null);
    btCloseClickView = null;
    btSearchClickView.setOnClickListener(null);
    btSearchClickView = null;
    btRouteClickView.setOnClickListener(null);
    btRouteClickView = null;
  }
}
