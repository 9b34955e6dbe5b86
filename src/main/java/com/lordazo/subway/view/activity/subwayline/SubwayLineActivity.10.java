package com.lordazo.subway.view.activity.subwayline;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.lordazo.subway.R;
import com.lordazo.subway.analytics.TanDInfo;
import com.lordazo.subway.analytics.TandDUtils;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.model.dto.subway.LandmarkDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.model.dto.subway.SummStationDTO;
import com.lordazo.subway.util.Utils;
import com.lordazo.subway.util.db.StationSQLOperator;
import com.lordazo.subway.view.activity.TabActivity;
import com.lordazo.subway.view.activity.subway.station.StationDetailContract;
import com.lordazo.subway.view.common.FavoriteContract;
import com.lordazo.subway.view.custom.SubwaymapImageView;
import java.util.ArrayList;
import java.util.List;

// Subway map screen. Touch handling on the map looks up the tapped station or tour icon,
// shows the matching popup, and scrolls the map so the selection stays visible.
public class SubwayLineActivity extends TabActivity implements FavoriteContract.View, StationDetailContract.View {

    /**
     * Watches touches on the map. A press that stays within the touch slop with one finger counts
     * as a tap, and on release the tap selects a station, landmark or tour icon.
     */
    class MulitPointTouchListener implements View.OnTouchListener {

        /**
         * This holds the 3x3 map matrix in row order: index 0 is the x scale, 2 the x translation
         * and 5 the y translation.
         */
        float[] values = new float[9];
        Matrix matrix;
        /**
         * 0 while the current press can still be a tap, 1 once it has moved or gained a finger. It
         * is reset on every ACTION_DOWN.
         */
        int moved;
        // point where the current touch started
        PointF start = new PointF();

        /**
         * Distance between the first two pointers, so the event needs at least two. For example,
         * (0,0) and (3,4) give 5.
         */
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        /**
         * Midpoint of the first two pointers. For example, (0,0) and (4,2) give (2,1).
         */
        private void midPoint(PointF point, MotionEvent event) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x / 2, y / 2);
        }

        private void moveStationPopup(float endx, float endy) {

            Log.d("SbwyLineMap", "stationIsSelected="+stationIsSelected+", isSelectMapping="+isSelectMapping);
            try {
                // Only a tap is handled. Any drag or second finger set moved to 1 before the
                // release.
                if (moved == 0) {
                    // Tour mode computes map coordinates, looks up a tour icon and returns without
                    // any station selection.
                    if (mapimage.getMode() == SubwaymapImageView.MODE.TOUR.ordinal()) {
                        matrix.getValues(values);
                        clickX = endx - values[2];
                        clickY = endy - values[5] - mapimage.getIntervalH();
                        stationIsSelected = false;
                        getClickedTourIcon();
                        mapimage.postInvalidateDelayed(50);
                        return;
                    } else if (mapimage.getMode() == SubwaymapImageView.MODE.MAJOR.ordinal()) {
                        matrix.getValues(values);
                        clickX = endx - values[2];
                        clickY = endy - values[5] - mapimage.getIntervalH();
                        stationIsSelected = false;
                        mapimage.postInvalidateDelayed(50);
                    } else if (mapimage.getMode() == SubwaymapImageView.MODE.MAPPING.ordinal()) {
                        stationIsSelected = false;
                        isSelectMapping = true;
                    }
                    // Every mode that reaches here restarts from the raw screen position, because
                    // the close-button hit test below works in screen coordinates.
                    clickX = endx;
                    clickY = endy - mapimage.getIntervalH();
                    // 如果是選站模式!!
                    if (!isSelectLandmark && !isSelectMapping) {
                        // A result of 1 means the start station's close button, 2 the end
                        // station's. Either one ends the tap without a station lookup.
                        int flag = mapimage.getClickedCloseBt(clickX, clickY);
                        
                        if (flag > 0) {
                            SubwayLineActivity.this.flag = true;
                            llSearchMode.setVisibility(View.GONE);
                            llLogo.setVisibility(View.VISIBLE);
                            if (flag == 1) {
                                startStation = null;
                                mapimage.setStart(null);
                                input_start_station.setText("");
                            } else if (flag == 2) {
                                endStation = null;
                                mapimage.setEnd(null);
                                input_end_station.setText("");
                            }
                            return;
                        }
                        
                    }
                    // 正常挑站模式!! 或... 地標模式
                    matrix.getValues(values);
                    // The tap is now in scaled map coordinates: screen position minus the current
                    // translation.
                    clickX = clickX - values[2];
                    clickY = clickY - values[5];
                    stationIsSelected = false;
                    if (!isSelectMapping) {
                        getClickedStation();}
                    if (stationIsSelected) {

                        mapimage.setPadding(0, 0, 0, 0);
                        mapimage.setIntervalH(0);
                        selectDiv.setVisibility(View.INVISIBLE);
                        iv_banner.setVisibility(View.INVISIBLE);
                    } else if(isSelectLandmark){ //landmark
                        if(selectDiv.getVisibility()==View.VISIBLE){
                            mapimage.setPadding(0, 0, 0, 0);
                            mapimage.setIntervalH(0);
                            mapimage.invalidate();

                            selectDiv.setVisibility(View.INVISIBLE);
                            iv_banner.setVisibility(View.INVISIBLE);
                            hideStationDetail();
                        }

                    } else if (isSelectMapping){
                        mapimage.setPadding(0, 0, 0, 0);
                        mapimage.setIntervalH(0);
                        mapimage.invalidate();

                        selectDiv.setVisibility(View.INVISIBLE);
                        iv_banner.setVisibility(View.INVISIBLE);
                        selected_station_detail_div.setVisibility(View.INVISIBLE);
                    }

                    // Translation that brings the tapped point to the screen centre: screen centre
                    // minus the point's current screen position. For example, screenw 1080, clickX
                    // 800 and values[2] -200 put the point at 600 on screen, so newX = 540 - 800 +
                    // 200 = -60.
                    float newX = screenw / 2 - clickX - values[2];
                    float newY = screenh / 2 - clickY - values[5];
                    // The four checks below clamp the move so the map's left and top edges never
                    // come inside the screen. For example, values[2] -20 and newX 50 give newX 20,
                    // leaving the final translation at 0.
                    if (newX + values[2] > 0) {
                        newX = values[2] * -1;
                    }
                    if (newY + values[5] > 0) {
                        newY = values[5] * -1;
                    }
                    // The scaled map size uses values[0] for both width and height, so this clamp
                    // relies on equal x and y scale.
                    if ((newX + values[2]) * -1 > (rect.width() * values[0]) - screenw) {
                        newX = (((rect.width() * values[0]) - screenw) * -1) - values[2];
                    }
                    // errorvalue adds slack at the bottom edge. It is 0 here.
                    if ((newY + values[5]) * -1 > (rect.height() * values[0] - screenh) + errorvalue) {
                        newY = (((rect.height() * values[0] - screenh) + errorvalue) * -1) - values[5];

                    }
                    if (stationIsSelected && !isSelectMapping) {
                        // The extra 100 px places the station below the centre, leaving the popup
                        // room above it.
                        matrix.postTranslate(newX, newY + 100);
                        // The handler is created on first use inside a touch callback, so it posts
                        // to the UI thread.
                        if (handler == null) {
                            handler = new Handler();
                        }
                        // The popup is sized and placed 10 ms later, from measured sizes read at
                        // that time.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    List<StationDTO> demoList = stationLines;
                                    for (int i = 0; i < demoList.size(); i++) {
                                        StationDTO sta = demoList.get(i);
                                        String few = sta.getStationid();
                                        getStationBanner(few);
                                    }

                                    int gh = select_maindiv.getMeasuredWidth();
                                    int gh2 = select_maindiv.getMeasuredHeight();
                                    int gh3 = selected_station_detail_div.getMeasuredHeight();
                                    int gh4 = (int) getResources().getDimension(R.dimen.titlebar_height);

                                    int screenx = screenw / 2;
                                    int screeny = screenh / 2;

                                    float[] values2 = new float[9];
                                    matrix.getValues(values2);
                                    // ax and ay are the selected point's offset from the screen
                                    // centre after the translate. A negative value means left of
                                    // or above the centre, and that amount becomes map padding.
                                    int ax = (int) (clickX + values2[2] - screenx);
                                    int bx = (int) (clickX - values2[2] - screenx);
                                    int ay = (int) (clickY + values2[5] - screeny);
                                    int by = (int) (clickY - values2[5] - screeny);
                                    if (ax < 0) {
                                        mapimage.setPadding(Math.abs(ax), 0, 0, 0);
                                    } else if (bx > screenw) {
                                        mapimage.setPadding(-ax, 0, 0, 0);
                                    }
                                    // Room left in the upper half once the popup, the detail panel
                                    // and two title bars are taken out.
                                    int border1=screenh/2-gh2-gh3-gh4-gh4;
                                    if (ay < 0) {
                                        mapimage.setPadding(mapimage.getPaddingLeft(), Math.abs(ay), 0, 0);
                                    } else if (by > border1) {
                                        mapimage.setPadding(mapimage.getPaddingLeft(), -ay, 0, 0);
                                    }

                                    // The popup is centred horizontally and its bottom edge sits
                                    // on the vertical centre. For example, screenw 1080 and width
                                    // 600 give a left padding of 240.
                                    int SelectbeginX = (screenw - gh) / 2;
                                    int SelectbeginY = screenh / 2 - gh2;

                                    selectDiv.setVisibility(View.VISIBLE);

                                    selectDiv.setPadding(SelectbeginX, SelectbeginY, 0, 0);
                                } catch (Exception ex) {
                                }
                            }
                        }, 10);

                    } else {
                        if (isSelectLandmark) {
                            if (handler == null) {
                                handler = new Handler();
                            }
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        int gh = ll_landmark_box.getMeasuredWidth();
                                        int gh2 = ll_landmark_box.getMeasuredHeight();

                                        // Simplified Chinese is the default. Language values 1 to
                                        // 4 choose another name, and any other value keeps the
                                        // default.
                                        String lm1 = selectLandmark.getSimplechinese();

                                        if (StaticValue.language == 1)
                                            lm1 = selectLandmark.getTradchinese();
                                        else if (StaticValue.language == 2)
                                            lm1 = selectLandmark.getJapanese();
                                        else if (StaticValue.language == 3)
                                            lm1 = selectLandmark.getEnglish();
                                        else if (StaticValue.language == 4)
                                            lm1 = selectLandmark.getMalaysia();

                                        tvLandmark.setText(lm1);

                                        int gh6 = (int) getResources().getDimension(R.dimen.titlebar_height);

                                        int screenx = screenw / 2;
                                        int screeny = screenh / 2;

                                        float[] values2 = new float[9];
                                        matrix.getValues(values2);
                                        int ax = (int) (clickX + values2[2] - screenx);
                                        int bx = (int) (clickX - values2[2] - screenx);
                                        int ay = (int) (clickY + values2[5] - screeny);
                                        int by = (int) (clickY - values2[5] - screeny);

                                        if (ax < 0) {
                                            mapimage.setPadding(Math.abs(ax), 0, 0, 0);
                                        } else if (bx > screenw) {
                                            mapimage.setPadding(-ax, 0, 0, 0);
                                        }
                                        int border1=screenh/2-gh2-gh2-gh6 -gh6;
                                        if (ay < 0) {
                                            mapimage.setPadding(mapimage.getPaddingLeft(), Math.abs(ay), 0, 0);
                                        } else if (by > border1) {
                                            mapimage.setPadding(mapimage.getPaddingLeft(), -ay, 0, 0);
                                        }
                                        if (ay < 0) {
                                            mapimage.setPadding(mapimage.getPaddingLeft(), Math.abs(ay), 0, 0);
                                        } else if (by > border1) {
                                            mapimage.setPadding(mapimage.getPaddingLeft(), -ay, 0, 0);
                                        }

                                        int SelectbeginX = (screenw - gh) / 2;
                                        int SelectbeginY = screenh / 2 - gh2;
                                        landmarkDiv.setVisibility(View.VISIBLE);

                                        landmarkDiv.setPadding(SelectbeginX, SelectbeginY, 0, 0);
                                    } catch (Exception ex) {
                                    }
                                }
                            }, 10);
                        } else if (isSelectMapping) {
                            if (handler == null) {
                                handler = new Handler();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Finds the stations stored near the tap, keeps the nearest as selectedDemo and moves
         * clickX/clickY onto it.
         */
        private void getClickedStation() {
            matrix.getValues(values);
            float xTranslrate = rect.width() * values[0];
            float yTranslate = rect.height() * values[0];

            // Scaled map pixels are converted to pixels of the source image, where station
            // positions are stored. For example, clickX 300, rect width 1000, scale 1.5 and image
            // width 2000 give x = 300 * 2000 / 1500 = 400.
            int x = (int) (clickX * StaticValue.subwaymap.getWidth() / xTranslrate);
            int y = (int) (clickY * StaticValue.subwaymap.getHeight() / yTranslate);

            List<StationDTO> demoList = StationSQLOperator.get(SubwayLineActivity.this)
                    .findByPosition(StaticValue.location, x, y);
            int smallestDist = 0;
            selectedDemo = null;

            // A null or empty result leaves selectedDemo null and stationIsSelected false.
            if (demoList != null && demoList.size() > 0) {
                if (!isSelectLandmark && !isSelectMapping) {
                    stationIsSelected = true;
                }

                // The analytics event carries the first row's id, not the nearest station's.
                TanDInfo taninfo = new TanDInfo("click", "station_select", "subway_id", demoList.get(0).getStationid());
                TandDUtils.getInstance().sendTanDLog(taninfo);
                for (int i = 0; i < demoList.size(); i++) {
                    StationDTO sta = demoList.get(i);

                    Log.d("####", "demo = " + sta.toString());

                    // default invisible
                    if (Utils.hasTour(sta.getStationid())) {
                        select_tourInfo.setVisibility(View.GONE);
                        select_detail.setImageResource(Utils.getDrawableId("subway_info_big_icon"));
                    } else {
                        select_tourInfo.setVisibility(View.GONE);
                        select_detail.setImageResource(Utils.getDrawableId("subway_info_big_icon"));
                    }

                    // Squared distances are compared, which keeps the order without a square root.
                    // For example, dx 3 and dy 4 give 25.
                    int dx = sta.getPosX() - x;
                    int dy = sta.getPosY() - y;
                    int dist_temp = 0;
                    if (i == 0) {
                        selectedDemo = sta;
                        // in landmark or mapping mode the distance stays 0, so the first station is kept
                        if (!isSelectLandmark && !isSelectMapping) {
                            smallestDist = (dx * dx + dy * dy);
                        }

                    } else {
                        dist_temp = (dx * dx + dy * dy);
                        if (dist_temp < smallestDist) {
                            selectedDemo = sta;
                            if (!isSelectLandmark || !isSelectMapping) {
                                smallestDist = dist_temp;
                            }
                        }
                    }

                }

                // The chosen station's image position is converted back to scaled map coordinates,
                // so the centring below targets the station, not the raw tap. This is the inverse
                // of the example above: 400 * 1500 / 2000 = 300.
                clickX = ((selectedDemo.getPosX()) * xTranslrate / StaticValue.subwaymap.getWidth());
                clickY = (selectedDemo.getPosY()) * yTranslate / StaticValue.subwaymap.getHeight();
                if (!isSelectMapping) {
                    getStationDetail();
                }

            }

        }

        /**
         * Returns at once when there is no summary station list.
         */
        private void getClickedTourIcon() {
            if (StaticValue.SummStationList == null || StaticValue.SummStationList.size() == 0) {
                return;
            }

            float[] values2 = new float[9];
            matrix.getValues(values2);
            float xTranslrate = rect.width() * values2[0];
            float yTranslate = rect.height() * values2[0];

            int x = (int) (clickX * StaticValue.subwaymap.getWidth() / xTranslrate);
            int y = (int) (clickY * StaticValue.subwaymap.getHeight() / yTranslate);

            List<StationDTO> demoList = StationSQLOperator.get(SubwayLineActivity.this)
                    .findByPosition(StaticValue.location, x, y);
            List<StationDTO> demoList2 = new ArrayList();

            for (int i = 0; i < demoList.size(); i++) {
                StationDTO sta = demoList.get(i);
                for (int j = 0; j < StaticValue.SummStationList.size(); j++) {
                    SummStationDTO s = StaticValue.SummStationList.get(j);
                    if (s.getStationCode().equals(sta.getStationid())) {
                    }
                }
            }

            if (demoList2.size() > 0) {
                int smallestDist = 0;
                StationDTO mainST = null;
                for (int i = 0; i < demoList2.size(); i++) {
                    StationDTO sta = demoList2.get(i);

                    int dx = sta.getPosX() - x;
                    int dy = sta.getPosY() - y;
                    int dist_temp = 0;
                    if (i == 0) {
                        smallestDist = (dx * dx + dy * dy);
                        mainST = sta;
                    } else {
                        dist_temp = (dx * dx + dy * dy);
                        if (dist_temp < smallestDist) {
                            smallestDist = (dx * dx + dy * dy);
                            mainST = sta;
                        }
                    }
                }

                if (mainST != null) {
                    for (SummStationDTO m : StaticValue.SummStationList) {
                        if (m.getStationCode().equals(mainST.getStationid())) {

                            break;
                        }
                    }
                }

            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // The matrix is read again on each event because zoom and pan change it between
            // touches.
            matrix = mapimage.getMatrix();

            // ACTION_MASK removes the pointer index bits, so a second finger matches
            // ACTION_POINTER_DOWN whichever index it has.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    start.set(event.getX(), event.getY());
                    moved = 0;
                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    // a second finger means this is not a tap
                    moved = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The sum of the x and y movement is compared with the slop. For example, with
                    // slop 24, moves of 10 and 15 total 25 and count as a drag.
                    int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    if ((Math.abs(event.getX() - start.x)) + Math.abs(event.getY() - start.y) > touchSlop) {
                        moved = 1;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    moveStationPopup(event.getX(), event.getY());
                    break;

            }
            // Consuming every event keeps the following events, including ACTION_UP, coming to
            // this listener.
            return true; // indicate event was handled
        }

    }

    /**
     * Set to true when a close button cleared the start or end station.
     */
    public boolean flag;
    private int screenw;
    private int screenh;
    public SubwaymapImageView mapimage;
    public StationDTO selectedDemo;
    private int errorvalue = 0;
    public StationDTO startStation;
    public StationDTO endStation;
    private LinearLayout select_maindiv;
    private ImageView select_tourInfo;
    private ImageView select_detail;
    public RelativeLayout selectDiv;
    private RelativeLayout landmarkDiv;
    private ImageView iv_banner;

    private List<StationDTO> stationLines;

    /**
     * Unscaled map bounds. Multiplying by values[0] gives the on-screen size.
     */
    private Rect rect;
    public Button input_start_station;
    public Button input_end_station;
    public LinearLayout llLogo;
    public LinearLayout llSearchMode;
    private TextView tvLandmark;
    private LinearLayout ll_landmark_box;
    private Handler handler;
    /**
     * Changes coordinate space while a tap is handled: screen, then scaled map, then the chosen
     * station's position.
     */
    private float clickX;

    private float clickY;
    private boolean stationIsSelected;
    boolean isSelectLandmark;
    LandmarkDTO selectLandmark;
    public LinearLayout selected_station_detail_div;
    boolean isSelectMapping;
    
}
