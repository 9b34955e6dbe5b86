package com.lordazo.subway.view.activity.subwayline;

import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SubwayTimeDTO;
import com.lordazo.subway.network.vo.MappinInfo;
import com.lordazo.subway.util.NetworkUtil;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.data.PreferenceUtil;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.util.etc.AnimationHelper;
import com.lordazo.subway.util.image.BitmapUtil;
import com.lordazo.subway.util.image.LineDetailUtil;
import com.lordazo.subway.view.activity.DialogActivity;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailContract;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.custom.SubwaymapImageView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SubwayLineActivity extends TabActivity implements FavoriteContract.View, StationDetailContract.View {
    Intent intent;
    private RelativeLayout rl_tourpop_full_div;

    public LinearLayout selected_station_detail_div;
    public SubwaymapImageView mapimage;
    boolean isSelectMapping;
    private ViewPager mLineTimepager;
    ArrayList<MappinInfo.Mappin> mMappinsInfo = new ArrayList<>();
    ArrayList<StationDTO> mStationDTOs = new ArrayList<>();
    private ImageView iv_banner, ivSubwayAd;
    private RelativeLayout llRightMenu;
    private int screenw, screenh;
    private Rect rect;
    private int errorvalue;
    private List<StationDTO> stationLines;
    /**
     * One page per entry in stationLines, each showing the next two trains in each direction for
     * that station's line.
     */
    private class TimePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // stationLines must be set before the adapter is attached.
            return stationLines.size() ;
        }

        @Override
        public Object instantiateItem(View pager, final int position) {
            View view = LayoutInflater.from(SubwayLineActivity.this).inflate(R.layout.subway_linedetail_timeinfo_e ,null);
            final TextView Uplink_name = view.findViewById(R.id.Uplink_name);
            final TextView Uplink_name_other = view.findViewById(R.id.Uplink_name_other);
            final TextView Uplink_name2 = view.findViewById(R.id.Uplink_name2);
            final TextView Uplink_name2_other = view.findViewById(R.id.Uplink_name2_other);
            final TextView Uplink_time  = view.findViewById(R.id.Uplink_time);
            final TextView Uplink_time2  = view.findViewById(R.id.Uplink_time2);
            final TextView Downstream_name = view.findViewById(R.id.Downstream_name);
            final TextView Downstream_name_other = view.findViewById(R.id.Downstream_name_other);
            final TextView Downstream_name2 = view.findViewById(R.id.Downstream_name2);
            final TextView Downstream_name2_other = view.findViewById(R.id.Downstream_name2_other);
            final TextView Downstream_time = view.findViewById(R.id.Downstream_time);
            final TextView Downstream_time2 = view.findViewById(R.id.Downstream_time2);
            //호선바 세팅
            ImageView lineBar = view.findViewById(R.id.lineBar);
            lineBar.setBackgroundResource(LineDetailUtil.getLineBar(stationLines.get(position).getLine()));
            //호선이름 세팅
            ImageView lineBarName = view.findViewById(R.id.lineBarName);
            lineBarName.setImageResource(LineDetailUtil.getLineStationName(stationLines.get(position).getLine()));
            //역명
            TextView lineBarNameText = view.findViewById(R.id.lineBarNameText);
            lineBarNameText.setText(stationLines.get(position).getName());
            //이전역명
            final StationDTO prevStation =  StationSQLOperator.get(SubwayLineActivity.this).getByStationID(stationLines.get(position).getPrevStation().split(",")[0]);
            TextView prev_station_name = view.findViewById(R.id.prev_station_name);
            prev_station_name.setText(prevStation.getName());
            //다음역명
            StationDTO nextStation = StationSQLOperator.get(SubwayLineActivity.this).getByStationID(stationLines.get(position).getNextStation().split(",")[0]);
            TextView next_station_name = view.findViewById(R.id.next_station_name);
            next_station_name.setText(nextStation.getName());
            //호선코드명
            String code = getClickedCode(stationLines.get(position).getLine());
            Date currentDate = new Date();
            // HH:mm:ss matches the stored train times that Utils.getDiffMinutes compares against.
            final String currentFormatTime = new SimpleDateFormat("HH:mm:ss").format(currentDate);
            mLineTimepager.setVisibility(View.VISIBLE);

            // 상행 열차 2대
            new AsyncTask<String, Void, List<SubwayTimeDTO>>() {
                @Override
                protected void onPreExecute() {
                    mLineTimepager.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_notime).setVisibility(View.GONE);
                }

                @Override
                protected List<SubwayTimeDTO> doInBackground(String... params) {
                    return StationSQLOperator.get(SubwayLineActivity.this).getStationTimeList(StaticValue.location, params[0], 1);
                }

                @Override
                protected void onPostExecute(List<SubwayTimeDTO> result) {
                    try {
                        // A tostation of "0" means no train, and the views keep their inflated
                        // text. A null result, fewer than two rows or a failed lookup throws,
                        // which blanks all six fields.
                        if (!result.get(0).getTostation().equals("0")) {
                            int time = Utils.getDiffMinutes(currentFormatTime, result.get(0).getTime());

                            // Keeps HH:mm, e.g. "08:15:00" becomes "08:15".
                            Uplink_name.setText(result.get(0).getTime().substring(0, 5));

                            Uplink_name_other.setText(StationSQLOperator.get(SubwayLineActivity.this).getByStationID(result.get(0).getTostation()).getName());
                            Uplink_time.setText(getString(R.string.str_late,String.valueOf(time)));
                            if (result.get(0).getExpress().equals("Y")) {
                                Uplink_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, Utils.getDrawableId("rapid_icon"), 0);
                                Uplink_name.setCompoundDrawablePadding(25);
                            }
                            // Assumes a second row exists; otherwise the catch clears the first
                            // train too.
                            time = Utils.getDiffMinutes(currentFormatTime, result.get(1).getTime());

                            Uplink_name2.setText(result.get(1).getTime().substring(0, 5));

                            Uplink_name2_other.setText(StationSQLOperator.get(SubwayLineActivity.this).getByStationID(result.get(1).getTostation()).getName());
                            Uplink_time2.setText(getString(R.string.str_late,String.valueOf(time)));
                            if (result.get(1).getExpress().equals("Y")) {
                                Uplink_name2.setCompoundDrawablesWithIntrinsicBounds(0, 0, Utils.getDrawableId("rapid_icon"), 0);
                                Uplink_name2.setCompoundDrawablePadding(25);
                            }
                        }
                    } catch (Exception e) {
                        Uplink_name.setText("");
                        Uplink_name_other.setText("");
                        Uplink_time.setText("");
                        Uplink_name2.setText("");
                        Uplink_name2_other.setText("");
                        Uplink_time2.setText("");
                    }
                }

            }.execute(code);

            // 하행 열차 2대
            new AsyncTask<String, Void, List<SubwayTimeDTO>>() {
                @Override
                protected List<SubwayTimeDTO> doInBackground(String... params) {
                    return StationSQLOperator.get(SubwayLineActivity.this).getStationTimeList(StaticValue.location, params[0], 2);
                }

                @Override
                protected void onPostExecute(List<SubwayTimeDTO> result) {
                    try {
                        // Same rules as the up direction: "0" leaves the views as inflated, and
                        // any failure clears all six fields.
                        if (!result.get(0).getTostation().equals("0")) {
                            int time = Utils.getDiffMinutes(currentFormatTime, result.get(0).getTime());
                            Downstream_name.setText(result.get(0).getTime().substring(0, 5));
                            Downstream_name_other.setText(StationSQLOperator.get(SubwayLineActivity.this).getByStationID(result.get(0).getTostation()).getName());
                            Downstream_time.setText(getString(R.string.str_late,String.valueOf(time)));
                            if (result.get(0).getExpress().equals("Y")) {
                                Downstream_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, Utils.getDrawableId("rapid_icon"), 0);
                                Downstream_name.setCompoundDrawablePadding(25);
                            }
                            time = Utils.getDiffMinutes(currentFormatTime, result.get(1).getTime());
                            Downstream_name2.setText(result.get(1).getTime().substring(0, 5));
                            Downstream_name2_other.setText(StationSQLOperator.get(SubwayLineActivity.this).getByStationID(result.get(1).getTostation()).getName());
                            Downstream_time2.setText(getString(R.string.str_late,String.valueOf(time)));
                            if (result.get(1).getExpress().equals("Y")) {
                                Downstream_name2.setCompoundDrawablesWithIntrinsicBounds(0, 0, Utils.getDrawableId("rapid_icon"), 0);
                                Downstream_name2.setCompoundDrawablePadding(25);
                            }
                        }
                    } catch (Exception e) {
                        Downstream_name.setText("");
                        Downstream_name_other.setText("");
                        Downstream_name2.setText("");
                        Downstream_name2_other.setText("");
                        Downstream_time.setText("");
                        Downstream_time2.setText("");
                    }
                }
            }.execute(code);
            ((ViewPager) pager).addView(view, position);
            return view;
        }
        @Override
        public void destroyItem(View pager, int position, Object view) {
            ((ViewPager) pager).removeView((View) view);
        }
        @Override
        public boolean isViewFromObject(View pager, Object object) {
            return pager == object;
        }
        @Override
        public void finishUpdate(View arg0) {
        }
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }
        @Override
        public Parcelable saveState() {
            return null;
        }
        @Override
        public void startUpdate(View arg0) {
        }
    }

    private boolean allViewIsShowing;
    private Handler handler;


    /**
     * Shows the right menu when the animation starts and hides the detail and tour panels when it
     * ends.
     */
    private final class FlowAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation arg0) {
            if (selected_station_detail_div.getVisibility() == View.VISIBLE)
                selected_station_detail_div.setVisibility(View.GONE);

            if (rl_tourpop_full_div.getVisibility() == View.VISIBLE)
                rl_tourpop_full_div.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation arg0) {
        }

        @Override
        public void onAnimationStart(Animation arg0) {

            llRightMenu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles drag, pinch zoom and station pin taps on the subway map, and hides the right menu
     * while the map is touched.
     */
    class MulitPointTouchListener implements View.OnTouchListener {
        private final int TOUCH_DURATION = 200;
        Matrix matrix = new Matrix();    //이미지 변환에 사용되는 객체
        Matrix savedMatrix = new Matrix();

        boolean menuHidden = false;
        // 상태를 아주 간단하게 다루기 위한 세 상태 
        // 그림 안움직임, 그림 드래그(이동), 그림 핀치(확대)
        static final int NONE = 0;
        static final int DRAG = 1;
        static final int ZOOM = 2;

        int mode = NONE;     // 현재 상태를 저장할 변수

        int moved = 0;

        // 이벤트 발생시 필요한 변수들
        PointF start = new PointF();
        PointF mid = new PointF();
        float oldDist = 1f;
        float min;
        float max;
        boolean inDetailArea = false;

        /**
         * menuHidden is always updated, but the menu is animated only while allViewIsShowing is
         * true.
         */
        Runnable hide = new Runnable() {

            @Override
            public void run() {
                menuHidden = true;
                if (allViewIsShowing) {
                    AnimationHelper.get(SubwayLineActivity.this).open(false, llRightMenu);
                }
            }
        };
        Runnable show = new Runnable() {

            @Override
            public void run() {
                menuHidden = false;
                if (allViewIsShowing) {
                    AnimationHelper.get(SubwayLineActivity.this).open(true, llRightMenu);
                }
            }
        };
        float[] values = new float[9];

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //네트워크가 없고 DB도 받지 않은 상태이면 안내 다이얼로그를 띄운다
            if (!NetworkUtil.IsAliveNetwork(SubwayLineActivity.this.getActivityContext()) && PreferenceUtil.getDBVersion().equalsIgnoreCase("0")) {
                Intent intent = new Intent(TabActivity.mCurrentActivity, DialogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("MESSAGE", TabActivity.mCurrentActivity.getString(R.string.st_wrong_network_info));
                TabActivity.mCurrentActivity.startActivity(intent);
            }

            ImageView view = (ImageView) v;

            //Event발생시 마다 matrix값 변경
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    if (ivSubwayAd.getVisibility() == View.VISIBLE)
                        ivSubwayAd.setVisibility(View.GONE);
                    try {
                        //일반/주요역 모드에서는 잠시 뒤 오른쪽 메뉴를 숨긴다
                        if (!menuHidden && (SubwayLineActivity.this.mapimage.getMode() == SubwaymapImageView.MODE.NORMAL.ordinal() || SubwayLineActivity.this.mapimage.getMode() == SubwaymapImageView.MODE.MAJOR.ordinal())) {
                            handler.postDelayed(hide, TOUCH_DURATION);
                        }

                        if (SubwayLineActivity.this.mapimage.getMode() == SubwaymapImageView.MODE.MAPPING.ordinal()) {
                            float[] f = new float[9];
                            matrix.set(view.getImageMatrix());
                            savedMatrix.set(matrix);
                            start.set(event.getX(), event.getY());
                            mode = DRAG;

                            moved = 0;

                            matrix.getValues(f);
                            rect = SubwayLineActivity.this.mapimage.getDrawable().getBounds();

                            // Maps the touch from screen to image coordinates by undoing scale and
                            // translation, then halves it, because station positions are halved
                            // the same way below. The int cast comes before the integer division.
                            // Example: scale 2, trans -100, touch x 300 gives 300/2 + 50 = 200,
                            // then 100.
                            int touchX = (int) ((event.getX() / f[0]) - (f[2] / f[0])) / 2;
                            int touchY = (int) ((event.getY() / f[4]) - (f[5] / f[4])) / 2;

                            for (int i = 0; i < mStationDTOs.size(); i++) {
                                StationDTO info = mStationDTOs.get(i);

                                int deltaX = 0;
                                int deltaY = 0;
                                int x, y;

                                // 핀 방향에 따라 터치 영역 중심을 옮긴다.
                                {
                                    // mMappinsInfo is read with the same index as mStationDTOs, so
                                    // the two lists must stay parallel. A shorter pin list throws,
                                    // and the catch below silently ends the hit test. An unknown
                                    // direction leaves the offset at 0.
                                    if (mMappinsInfo.get(i).getMappinDirection().equals("E")) {
                                        deltaX = 30;
                                        deltaY = 0;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("W")) {
                                        deltaX = -30;
                                        deltaY = 0;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("S")) {
                                        deltaX = 0;
                                        deltaY = 30;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("N")) {
                                        deltaX = 0;
                                        deltaY = -30;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("SE") || mMappinsInfo.get(i).getMappinDirection().equals("ES")) {
                                        deltaX = 30;
                                        deltaY = 30;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("NE") || mMappinsInfo.get(i).getMappinDirection().equals("EN")) {
                                        deltaX = 30;
                                        deltaY = -30;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("SW") || mMappinsInfo.get(i).getMappinDirection().equals("WS")) {
                                        deltaX = -30;
                                        deltaY = 30;
                                    } else if (mMappinsInfo.get(i).getMappinDirection().equals("NW") || mMappinsInfo.get(i).getMappinDirection().equals("WN")) {
                                        deltaX = -30;
                                        deltaY = -30;
                                    }
                                }

                                // Halved to match the halved touch point. Radius and offsets of 30
                                // are therefore in half-image units.
                                x = info.getPosX() / 2;
                                y = info.getPosY() / 2;

                                int radius = 30;

                                // The first station in list order within the radius wins, and the
                                // loop stops.
                                if (isTouchAbledDistance(touchX, touchY, x + deltaX, y + deltaY, radius)) {
                                    isSelectMapping = true;
                                    moveDetail(i);
                                    break;
                                }
                            }
                        } else {
                            matrix.set(view.getImageMatrix());
                            savedMatrix.set(matrix);
                            start.set(event.getX(), event.getY());
                            // The detail panel occupies the bottom of the screen: its measured
                            // height plus 40dp. This is decided only on ACTION_DOWN outside
                            // MAPPING mode, so in MAPPING mode the previous value stays in effect.
                            inDetailArea = (selected_station_detail_div.getVisibility() == View.VISIBLE) && (event.getY() > screenh - BitmapUtil.dip2px(SubwayLineActivity.this, 40) - selected_station_detail_div.getMeasuredHeight());
                            rect = SubwayLineActivity.this.mapimage.getDrawable().getBounds();

                            max = 3;    //확대, 축소 배수 최대
                            // The smallest scale at which the image still covers the screen in
                            // both directions. Example: 1080x1920 screen and a 2000x3000 image
                            // give max(0.54, 0.64) = 0.64.
                            min = Math.max(screenw / (float) rect.width(), screenh / (float) rect.height());    //축소 시 최소가 화면 크기의 가로 / 세로 중 긴 쪽 만큼으로 최소로 한다.
                            mode = DRAG;

                            moved = 0;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                //화면에서 터치를 뗐을 때,
                case MotionEvent.ACTION_UP: {
                    // hide is posted 200ms after down. If the finger lifts before it runs, it is
                    // cancelled. If it already ran, show is posted 500ms later.
                    if (menuHidden)
                        handler.postDelayed(show, 500);
                    else
                        handler.removeCallbacks(hide);
                    // Gestures that started over the detail panel are not consumed, so the panel
                    // receives them instead of the map.
                    if (inDetailArea) {
                        return false;
                    }
                    moveStationPopup(event.getX(), event.getY());
                    break;
                }
                //점이 추가로 눌릴때
                case MotionEvent.ACTION_POINTER_DOWN: {
                    if (inDetailArea) {
                        return false;
                    }
                    try {
                        oldDist = spacing(event);
                        // A second finger 10px or less from the first is ignored, so tScale never
                        // divides by a tiny oldDist.
                        if (oldDist > 10) {
                            savedMatrix.set(matrix);
                            midPoint(mid, event);
                            mode = ZOOM;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                //멀티터치 시 현재의 상태에 따라 ACTION_POINTER_DOWN으로 진입하면 ACTION_POINTER_UP으로 나오게 되는 것 같다.
                case MotionEvent.ACTION_POINTER_UP:

                    if (inDetailArea) {
                        return false;
                    }

                    try {
                        matrix.set(view.getImageMatrix());
                        // After a finger lifts, the current image matrix becomes the new base and
                        // the mode returns to NONE. A remaining finger therefore does not drag
                        // until a new ACTION_DOWN.
                        savedMatrix.set(matrix);
                        min = Math.max(screenw / (float) rect.width(), screenh / (float) rect.height());    //축소 시 최소를 화면 크기의 가로 / 세로 중 긴 쪽 만큼 최소로 한다.
                        max = 3;    //확대, 축소 배수 최대

                        mode = NONE;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                //점 이 이동될 때,
                case MotionEvent.ACTION_MOVE: {
                    if (inDetailArea) {
                        return false;
                    }
                    if (iv_banner.getVisibility() == View.VISIBLE)
                        iv_banner.setVisibility(View.INVISIBLE);
                    try {
                        //"이동" 모드(1 손가락)일 때
                        if (mode == DRAG) {
                            float dx, dy, width;

                            // moved is cleared on each ACTION_DOWN and set once the finger travels
                            // more than 25px on either axis.
                            if (Math.abs(event.getX() - start.x) > 25 || Math.abs(event.getY() - start.y) > 25) {
                                moved = 1;
                            }
                            // Each move starts again from the matrix saved at down, so dx and dy
                            // are total offsets, not per-event deltas.
                            matrix.set(savedMatrix);

                            dx = event.getX() - start.x;
                            dy = event.getY() - start.y;

                            float[] f = new float[9];
                            matrix.getValues(f);

                            width = rect.width();

                            // A positive translation would show a gap at the left or top edge, so
                            // dx and dy are cut to bring the edge back to 0.
                            if (f[Matrix.MTRANS_X] + dx > 0) dx = f[Matrix.MTRANS_X] * -1;
                            if (f[Matrix.MTRANS_Y] + dy > 0) dy = f[Matrix.MTRANS_Y] * -1;

                            // Right limit: the left offset may not exceed scaled width minus
                            // screen width. Example: width 2000, scale 1, screen 1080 allows
                            // MTRANS_X down to -920.
                            if (((f[Matrix.MTRANS_X] + dx) * -1) > (width * f[Matrix.MSCALE_X]) - screenw)
                                dx = ((width * f[Matrix.MSCALE_X]) - screenw) * -1 - f[Matrix.MTRANS_X];

                            // Bottom limit. MSCALE_X scales the height too, so this assumes
                            // uniform scaling. errorvalue allows extra upward travel past the
                            // exact image bottom.
                            if (((f[Matrix.MTRANS_Y] + dy) * -1) > (rect.height() * f[Matrix.MSCALE_X]) - screenh + errorvalue)
                                dy = ((rect.height() * f[Matrix.MSCALE_X]) - screenh + errorvalue) * -1 - f[Matrix.MTRANS_Y];

                            matrix.postTranslate(dx, dy);
                        } else if (mode == ZOOM) {
                            //두개의 손가락 Touch
                            float newDist;

                            // In MAPPING mode ACTION_DOWN never sets min or max, so 0 means unset
                            // and they are derived here. If the field already holds a value, it is
                            // kept.
                            min = (min != 0) ? min : Math.max(screenw / (float) rect.width(), screenh / (float) rect.height());    //축소 시 최소를 화면 크기의 가로 / 세로 중 긴 쪽 만큼 최소로 한다.
                            max = (max != 0) ? max : 3;    //확대, 축소 배수 최대
                            moved = 1;
                            newDist = spacing(event);
                            // Same guard as on pointer down; a pinch this small leaves the matrix
                            // unchanged.
                            if (newDist > 10f) {
                                matrix.set(savedMatrix);

                                float tScale = newDist / oldDist;

                                float[] f = new float[9];
                                matrix.getValues(f);

                                // Keeps the resulting scale within [min, max]. Example: scale 2.5
                                // with tScale 1.5 would give 3.75 > 3, so tScale becomes 3 / 2.5 =
                                // 1.2.
                                if (f[Matrix.MSCALE_X] * tScale > max) {
                                    tScale = max / f[Matrix.MSCALE_X];
                                } else if (f[Matrix.MSCALE_X] * tScale < min) {
                                    tScale = min / f[Matrix.MSCALE_X];
                                }

                                float focusX = mid.x;
                                float focusY = mid.y;

                                // The assignment reduces to focusX = |MTRANS_X / MSCALE_X|, so the
                                // focus becomes that value only when it is smaller than the pinch
                                // midpoint.
                                if (Math.abs(f[Matrix.MTRANS_X] / f[Matrix.MSCALE_X]) < mid.x)
                                    focusX = mid.x - (mid.x - Math.abs(f[Matrix.MTRANS_X] / f[Matrix.MSCALE_X]));

                                // Same as X, using MSCALE_X as the scale for Y as well.
                                if (Math.abs(f[Matrix.MTRANS_Y] / f[Matrix.MSCALE_X]) < mid.y)
                                    focusY = mid.y - (mid.y - Math.abs(f[Matrix.MTRANS_Y] / f[Matrix.MSCALE_X]));

                                matrix.postScale(tScale, tScale, focusX, focusY);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }

            // Applied after every event, even unhandled actions. In MAPPING mode down, matrix was
            // copied from the view, so nothing shifts.
            view.setImageMatrix(matrix);
            view.postInvalidateDelayed(50);
            return true;
        }

    }
}
