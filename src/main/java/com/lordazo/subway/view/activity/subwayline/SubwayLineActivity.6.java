package com.lordazo.subway.view.activity.subwayline;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.LandmarkDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.network.vo.MappinInfo;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.image.BitmapUtil;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailContract;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.custom.BitmapFactoryExtend;
import com.lordazo.subway.view.custom.SubwaymapImageView;
import com.lordazo.subway.view.dialog.LoadingDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import java.util.ArrayList;
import java.util.List;

/**
 * Subway map screen. It pans and zooms the map image, finds the touched station, places its detail
 * popup, and swaps the map bitmap when the city or display mode changes.
 */
public class SubwayLineActivity extends TabActivity implements FavoriteContract.View, StationDetailContract.View {
    public static boolean isMapMode;
    public SubwaymapImageView mapimage;
    public RelativeLayout selectDiv;
    public LinearLayout selected_station_detail_div;
    protected Button btnSelectLocation;
    LandmarkDTO selectLandmark = null;
    boolean isSelectLandmark = false;
    ArrayList<MappinInfo.Mappin> mMappinsInfo = new ArrayList<>();
    ArrayList<StationDTO> mStationDTOs = new ArrayList<>();
    private Rect rect;
    private int screenw;
    private int screenh;
    private float clickX;
    private float clickY;
    private LinearLayout llFloatingMenu;
    private ImageView mIvFloatingNearStation;
    private Button btnGoPapago;
    private Button btnShowHide;
    private Button btnGetMapPoi;
    private LinearLayout mMapPoiInfoView;
    private ImageView ivSubwayAd;
    private int errorvalue;
    private RelativeLayout landmarkDiv;
    private boolean stationIsSelected;
    private List<StationDTO> stationLines;
    private LinearLayout select_maindiv;
    private ImageView iv_banner;
    private ImageView btnMapping;
    private Button btnMappingClose;
    private boolean isVisibleMapPlaceVP;
    private boolean isMappingMode;
    private Handler handler;
    private Runnable scrollToCenter;
    int selectedMappinSeq = -1;
    public StationDTO selectedDemo;

    /**
     * 화면 이미지에서 선택된 좌표내에 있는 역 정보 가져오기
     *
     * @param x 터치 좌표 X
     * @param y 터치 좌표 Y
     */
    private void moveSelectedStation(int x, int y) throws Exception{

        clickX = (float) x;
        clickY = (float) y;

        // v receives the matrix values. Only MSCALE_X, MTRANS_X and MTRANS_Y are read, so the X
        // scale is used for both axes throughout.
        float[] v = new float[9];
        Matrix m = zoomFullSubway(0, 0);

        m.getValues(v);
        float imageW = rect.width() * v[Matrix.MSCALE_X];
        float imageH = rect.height() * v[Matrix.MSCALE_X];

        int clickXOrg = (int) clickX;
        int clickYOrg = (int) clickY;

        // The lookup uses the raw touch coordinates as map positions. An empty or null result
        // leaves selectedDemo null and only re-pans around the touch point.
        List<StationDTO> stationDTOs = StationSQLOperator.get(this).findByPosition(StaticValue.location, clickXOrg, clickYOrg);

        selectedDemo = null;

        if (stationDTOs != null && stationDTOs.size() > 0) {

            stationIsSelected = true;

            int temp = 0;

            // 구역 겹침이 아닌경우 거리가 가장 가까운 거리
            for (int i = 0; i < stationDTOs.size(); i++) {
                StationDTO obj = stationDTOs.get(i);

                int xbias = obj.getPosX() - clickXOrg;
                int ybias = obj.getPosY() - clickYOrg;

                if (i == 0) {
                    selectedDemo = obj;
                    temp = xbias * xbias + ybias * ybias;
                } else {
                    int distance = xbias * xbias + ybias * ybias;
                    if (distance < temp) {
                        selectedDemo = obj;
                        temp = distance;
                    }
                }
            }

            // Converts the station's map position into displayed-image pixels. For example, posX
            // 1000, a 2000 px wide rect at scale 0.5 and a 2000 px bitmap give 1000 * 1000 / 2000
            // = 500.
            clickX = selectedDemo.getPosX() * imageW / StaticValue.subwaymap.getWidth();
            clickY = selectedDemo.getPosY() * imageH / StaticValue.subwaymap.getHeight();

            getStationDetail();

        }

        // stationIsSelected is only ever set to true here. A selection from an earlier call
        // therefore still hides the banner when this touch found nothing.
        if (stationIsSelected)
            iv_banner.setVisibility(View.INVISIBLE);

        int isDisplaySelectedStationDetail = selected_station_detail_div.getVisibility();
        // The centring height excludes the detail panel while it is visible, so the station is
        // centred in the map area left above it.
        int tempH = this.screenh;

        if (isDisplaySelectedStationDetail == View.VISIBLE) {
            tempH -= this.selected_station_detail_div.getMeasuredHeight();
        }

        // This translation puts the point at the centre of the visible area. screenw / 2 is
        // integer division. For example, screenw 1080, clickX 500 and MTRANS_X -100 give dx = 540
        // - 500 + 100 = 140.
        float dx = screenw / 2 - this.clickX - v[Matrix.MTRANS_X];
        float dy = tempH / 2 - this.clickY - v[Matrix.MTRANS_Y];

        // Clamps so the translation never becomes positive, which would open a gap at the left or
        // top edge. In the example, -100 + 140 = 40 > 0, so dx becomes 100 and the new translation
        // is 0.
        if (v[Matrix.MTRANS_X] + dx > 0) {
            dx = v[Matrix.MTRANS_X] * -1;
        }
        if (v[Matrix.MTRANS_Y] + dy > 0) {
            dy = v[Matrix.MTRANS_Y] * -1;
        }
        // Clamps so the right edge of the scaled image never moves inside the screen width.
        if ((v[Matrix.MTRANS_X] + dx) * -1 > rect.width() * v[Matrix.MSCALE_X] - screenw) {
            dx = (rect.width() * v[Matrix.MSCALE_X] - screenw) * -1 - v[Matrix.MTRANS_X];
        }
        // Same clamp for the bottom edge. errorvalue widens the allowed scroll range by that many
        // pixels, and this limit uses the full screenh rather than tempH.
        if ((v[Matrix.MTRANS_Y] + dy) * -1 > rect.height() * v[Matrix.MSCALE_X] - this.screenh + errorvalue) {
            dy = (rect.height() * v[Matrix.MSCALE_X] - this.screenh + errorvalue) * -1 - v[Matrix.MTRANS_Y];
        }

        m.postTranslate(dx, dy);

        mapimage.setImageMatrix(m);
        mapimage.postInvalidateDelayed(150);


        // The popup is placed after a short delay and reads the matrix back from the view. It
        // therefore works from the matrix just applied above and from the popup's measured size at
        // that moment.
        if (stationIsSelected && !isMappingMode) {        //매핑 모드 아닐때만


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // stationLines is read when the runnable runs, not when it is posted.
                    List<StationDTO> stations = stationLines;
                    for (int i = 0; i < stations.size(); i++) {
                        StationDTO station = stations.get(i);
                        String station_id = station.getStationid();
                        getStationBanner(station_id);
                    }

                    int div_width = select_maindiv.getMeasuredWidth();
                    int div_height = select_maindiv.getMeasuredHeight();

                    int marginW = screenw / 2;

                    float[] v = new float[9];
                    Matrix savedMatrix = new Matrix();
                    savedMatrix.set(mapimage.getImageMatrix());
                    savedMatrix.getValues(v);

                    // calc_left is the station's on-screen x relative to the screen centre. A
                    // negative value means the station sits left of centre, and the map is padded
                    // right by that amount.
                    int calc_left = (int) (clickX + v[Matrix.MTRANS_X] - marginW);
                    int calc_right = (int) (clickX - v[Matrix.MTRANS_X] - marginW);
                    int calc_top = (int) (clickY + v[Matrix.MTRANS_Y] - div_height);

                    //상세 정보가 화면에 보일 수 있도록 해당 역으로 좌표 이동
                    if (calc_left < 0) {
                        mapimage.setPadding(Math.abs(calc_left), 0, 0, 0);
                    } else if (calc_right > screenw) {
                        mapimage.setPadding(-calc_left, 0, 0, 0);
                    }

                    // The threshold is the detail panel's height minus the title bar height.
                    int selectedInfo = selected_station_detail_div.getMeasuredHeight()
                            - (int) getResources().getDimension(R.dimen.titlebar_height);

                    // Push the map down so the selection popup stays below the detail panel
                    if (calc_top < selectedInfo) {
                        // After this step calc_top equals selectedInfo. The same diff goes to the
                        // view's top padding and to setIntervalH, which keeps the two in step.
                        int diff = selectedInfo - calc_top;
                        calc_top += diff;
                        mapimage.setPadding(mapimage.getPaddingLeft() - 2, diff, 0, 0);
                        mapimage.setIntervalH(diff);
                    }

                    // Centres the popup horizontally. A popup wider than the screen gives a
                    // negative left padding.
                    int adjustLeft = (screenw - div_width) / 2;
                    selectDiv.setVisibility(View.VISIBLE);
                    selectDiv.setPadding(adjustLeft, calc_top, 0, 0);
                }
            }, 10);

        }
    }

    public void changeSubwayMapImg() {
        this.isVisibleMapPlaceVP = true;
        // The handler is bound to the calling thread's looper. runOnUiThread still runs the label
        // update on the UI thread one second later, after the city change has taken effect.
        Handler hde = new Handler();
        hde.postDelayed(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        btnSelectLocation = findViewById(R.id.btn_select_location);
                        btnSelectLocation.setText(getLocationStr());

                        btnSelectLocation.setTypeface(ResourcesCompat.getFont(getActivityContext(), R.font.notosanscjksc_demilight));
                        btnSelectLocation.invalidate();
                    }
                });
            }
        }, 1000);
        // Some of these visibilities are set twice. The later call wins, so btnShowHide and
        // llFloatingMenu both end up VISIBLE. With language 4, btnGoPapago keeps whatever
        // visibility it already had.
        mIvFloatingNearStation.setVisibility(View.VISIBLE);

        // map visible
        btnShowHide.setVisibility(View.VISIBLE);
        llFloatingMenu.setVisibility(View.GONE);
        if (StaticValue.language != 4) btnGoPapago.setVisibility(View.VISIBLE);
        btnGetMapPoi.setVisibility(View.INVISIBLE);
        btnShowHide.setVisibility(View.VISIBLE);
        llFloatingMenu.setVisibility(View.VISIBLE);
        mMapPoiInfoView.setVisibility(View.GONE);

        isMapMode = false;

        String location = StaticValue.location;

        // A switch on a String throws NullPointerException if location is null. Only SE and BU
        // have MAJOR and MAPPING variants. The other listed cities always load NORMAL, and an
        // unknown code leaves StaticValue.subwaymap unchanged.
        switch (location) {
            case "SE": {
                int status = mapimage.getMode();
                if (status == SubwaymapImageView.MODE.MAJOR.ordinal()) {
                    mIvFloatingNearStation.setVisibility(View.VISIBLE);
                    btnShowHide.setVisibility(View.VISIBLE);
                    StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                            this, getResources(), Utils.getDrawableId("subwaymap"), SubwaymapImageView.MODE.MAJOR.ordinal(),
                            LoadingDialog.getLoadingDialog(this));

                    /**
                     * Mapping View
                     */
                    if (mMappinsInfo.size() > 0) {
                        btnMapping.setVisibility(View.VISIBLE);
                        btnMappingClose.setVisibility(View.INVISIBLE);
                    } else {
                        btnMapping.setVisibility(View.GONE);
                        btnMappingClose.setVisibility(View.INVISIBLE);
                    }

                } else if (status == SubwaymapImageView.MODE.MAPPING.ordinal()) {
                    insertLogServiceView(StaticValue.LOG_MENU_CODE_17, selectedMappinSeq);
                    mIvFloatingNearStation.setVisibility(View.GONE);
                    btnShowHide.setVisibility(View.GONE);
                    btnGoPapago.setVisibility(View.INVISIBLE);
                    btnMapping.setVisibility(View.GONE);
                    btnMappingClose.setVisibility(View.VISIBLE);

                    // inMutable is needed because the pins are drawn into this bitmap through a
                    // Canvas. inSampleSize 2 decodes at half width and half height, a quarter of
                    // the pixels. With inScaled false, inTargetDensity does not change the size.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    TypedValue typedValue = new TypedValue();
                    options.inTargetDensity = typedValue.density;
                    options.inPurgeable = true;
                    options.inDither = true;
                    options.inMutable = true;
                    options.inScaled = false;
                    options.inSampleSize = 2;

                    Bitmap mapImg = BitmapUtil.darkenBitMap(SubwayLineActivity.this,
                            BitmapFactory.decodeResource(this.getResources(), Utils.getLangSubwayMap(StaticValue.location), options));
                    final Canvas canvas = new Canvas(mapImg);

                    Paint paint = new Paint();
                    canvas.drawBitmap(mapImg, 0f, 0f, paint);

                    // Each pin is a 60 dp square. Its offset puts the matching edge or corner on
                    // the station point. For example, "E" places the pin right of the station and
                    // centred vertically (-30 dp), and "NW" places it fully above and left (-60,
                    // -60). An unrecognised direction puts the pin's top-left corner on the
                    // station, the same as "SE".
                    for (int i = 0; i < mMappinsInfo.size(); i++) {
                        try {
                            int spaceX;
                            int spaceY;
                            // Offset the pin image according to its direction from the station
                            if (mMappinsInfo.get(i).getMappinDirection().equals("E")) {
                                spaceY = -Utils.dpToPx(30);
                                spaceX = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("W")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = -Utils.dpToPx(30);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("S")) {
                                spaceX = -Utils.dpToPx(30);
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("N")) {
                                spaceX = -Utils.dpToPx(30);
                                spaceY = -Utils.dpToPx(60);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("SE")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("ES")) {
                                spaceX = 0;
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("NE")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("EN")) {
                                spaceX = 0;
                                spaceY = -Utils.dpToPx(60);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("SW")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("WS")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("NW")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("WN")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = -Utils.dpToPx(60);
                            } else {
                                spaceX = 0;
                                spaceY = 0;
                            }

                            final int tempX = spaceX;
                            final int tempY = spaceY;
                            final int tempI = i;
                            // The pin loads asynchronously, so it is drawn into mapImg after this
                            // method returns and after the bitmap is already assigned and passed
                            // to initMap. It shows only on a later redraw. A failed load draws
                            // nothing.
                            Picasso.with(this).load(mMappinsInfo.get(i).getMappinImgFile()).into(new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, Utils.dpToPx(60), Utils.dpToPx(60), true);


                                    // Pins are matched to stations by list index, so mStationDTOs
                                    // must be parallel to mMappinsInfo. This callback runs outside
                                    // the try, so an index out of range here is not caught by it.
                                    canvas.drawBitmap(bitmap, mStationDTOs.get(tempI).getPosX() + tempX , mStationDTOs.get(tempI).getPosY() + tempY, null);

                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    mapimage.requestLayout();
                    StaticValue.subwaymap = mapImg;

                } else {
                    StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                            this, getResources(), Utils.getDrawableId("subwaymap_se"), SubwaymapImageView.MODE.NORMAL.ordinal(),
                            LoadingDialog.getLoadingDialog(this));
                }

                break;
            }
            case "BU": {
                int status = mapimage.getMode();
                if (status == SubwaymapImageView.MODE.MAJOR.ordinal()) {
                    /**
                     * Mapping View
                     */
                    if (mMappinsInfo.size() > 0) {
                        btnMapping.setVisibility(View.VISIBLE);
                        btnMappingClose.setVisibility(View.GONE);
                    } else {
                        btnMapping.setVisibility(View.GONE);
                        btnMappingClose.setVisibility(View.GONE);
                    }
                    mIvFloatingNearStation.setVisibility(View.VISIBLE);
                    btnShowHide.setVisibility(View.VISIBLE);
                    StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                            this, getResources(), Utils.getDrawableId("subwaymap_bu"), SubwaymapImageView.MODE.MAJOR.ordinal(),
                            LoadingDialog.getLoadingDialog(this));

                } else if (status == SubwaymapImageView.MODE.MAPPING.ordinal()) {
                    btnMapping.setVisibility(View.GONE);
                    btnMappingClose.setVisibility(View.VISIBLE);
                    insertLogServiceView(StaticValue.LOG_MENU_CODE_17, selectedMappinSeq);
                    mIvFloatingNearStation.setVisibility(View.GONE);
                    btnShowHide.setVisibility(View.GONE);
                    btnGoPapago.setVisibility(View.INVISIBLE);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    TypedValue typedValue = new TypedValue();
                    options.inTargetDensity = typedValue.density;
                    options.inPurgeable = true;
                    options.inDither = true;
                    options.inMutable = true;
                    options.inScaled = false;
                    options.inSampleSize = 2;

                    Bitmap mapImg = BitmapUtil.darkenBitMap(SubwayLineActivity.this,
                            BitmapFactory.decodeResource(this.getResources(), Utils.getLangSubwayMap(StaticValue.location), options));
                    final Canvas canvas = new Canvas(mapImg);

                    Paint paint = new Paint();
                    canvas.drawBitmap(mapImg, 0f, 0f, paint);

                    // Same pin placement as the SE branch. Any change there must be repeated here.
                    for (int i = 0; i < mMappinsInfo.size(); i++) {
                        try {
                            int spaceX;
                            int spaceY;
                            // Offset the pin image according to its direction from the station
                            if (mMappinsInfo.get(i).getMappinDirection().equals("E")) {
                                spaceY = -Utils.dpToPx(30);
                                spaceX = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("W")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = -Utils.dpToPx(30);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("S")) {
                                spaceX = -Utils.dpToPx(30);
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("N")) {
                                spaceX = -Utils.dpToPx(30);
                                spaceY = -Utils.dpToPx(60);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("SE")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("ES")) {
                                spaceX = 0;
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("NE")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("EN")) {
                                spaceX = 0;
                                spaceY = -Utils.dpToPx(60);
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("SW")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("WS")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = 0;
                            } else if (mMappinsInfo.get(i).getMappinDirection().equals("NW")
                                    || mMappinsInfo.get(i).getMappinDirection().equals("WN")) {
                                spaceX = -Utils.dpToPx(60);
                                spaceY = -Utils.dpToPx(60);
                            } else {
                                spaceX = 0;
                                spaceY = 0;
                            }

                            final int tempX = spaceX;
                            final int tempY = spaceY;
                            final int tempI = i;
                            Picasso.with(this).load(mMappinsInfo.get(i).getMappinImgFile()).into(new Target() {
                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                    bitmap = Bitmap.createScaledBitmap(bitmap, Utils.dpToPx(60), Utils.dpToPx(60), true);


                                    canvas.drawBitmap(bitmap, mStationDTOs.get(tempI).getPosX() + tempX , mStationDTOs.get(tempI).getPosY() + tempY, null);

                                }

                                @Override
                                public void onBitmapFailed(Drawable errorDrawable) {

                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    StaticValue.subwaymap = mapImg;
                    mapimage.requestLayout();

                } else {
                    StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                            this, getResources(), Utils.getDrawableId("subwaymap_bu"), SubwaymapImageView.MODE.NORMAL.ordinal(),
                            LoadingDialog.getLoadingDialog(this));
                }

                break;
            }
            case "DG":
                StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                        this, getResources(), Utils.getDrawableId("subwaymap_dg"), SubwaymapImageView.MODE.NORMAL.ordinal(),
                        LoadingDialog.getLoadingDialog(this));
                break;
            case "DJ":
                StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                        this, getResources(), Utils.getDrawableId("subwaymap_dj"), SubwaymapImageView.MODE.NORMAL.ordinal(),
                        LoadingDialog.getLoadingDialog(this));
                break;
            case "GJ":
                StaticValue.subwaymap = BitmapFactoryExtend.decodeResource(
                        this, getResources(), Utils.getDrawableId("subwaymap_gj"), SubwaymapImageView.MODE.NORMAL.ordinal(),
                        LoadingDialog.getLoadingDialog(this));
                break;
            default:
                break;
        }

        // banner
        if (mapimage.getMode() == SubwaymapImageView.MODE.MAPPING.ordinal()) {

            ivSubwayAd.setVisibility(View.GONE);

        }

        // 역 세부정보가 보여지고 있을ㅇ때
        if (selectDiv.getVisibility() == View.VISIBLE) {
            mapimage.setPadding(0, 0, 0, 0);
            mapimage.setIntervalH(0);
            mapimage.invalidate();
            selectDiv.setVisibility(View.INVISIBLE);
            iv_banner.setVisibility(View.INVISIBLE);
            selected_station_detail_div.setVisibility(View.GONE);
        }

        // 랜드마크 선택
        if (landmarkDiv.getVisibility() == View.VISIBLE) {
            this.landmarkDiv.setVisibility(View.INVISIBLE);
            this.isSelectLandmark = false;
            this.selectLandmark = null;

            mapimage.setPadding(0, 0, 0, 0);
            mapimage.invalidate();
        }

        // Runs after the resets above, so the new bitmap is laid out with zero padding.
        initMap(StaticValue.subwaymap);

        // Only non-MAPPING modes switch to CENTER and scroll to the centre after one second.
        // MAPPING mode keeps its current scale type and position.
        if (mapimage.getMode() != SubwaymapImageView.MODE.MAPPING.ordinal()) {
            mapimage.setScaleType(ImageView.ScaleType.CENTER);


            handler.postDelayed(scrollToCenter, 1000);
        }

        if (mapimage.getVisibility() != View.VISIBLE) {
            mapimage.setVisibility(View.VISIBLE);
        }

    }

}
