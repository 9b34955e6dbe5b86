/*
 * Shows the subway map image under a translucent white wash and overlays one route's stations on
 * it. setRect stores the route and the map rectangle, centres the map on the average station
 * position at a fixed scale, and triggers a redraw. onDraw converts each station's bitmap
 * coordinates through the current image matrix and draws markers in layers: ordinary dots, then
 * transfer icons, then start and end pins on top. shanshuo swaps the marker used for the first and
 * last stations through a run of frames, so repeated calls animate it. setImageBitmap must be
 * called before setRect, because setRect and onDraw both divide by the bitmap's size.
 */
package com.lordazo.subway.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lordazo.subway.R;
import com.lordazo.subway.model.dto.subway.LeastTransferDTO;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.util.CommonUtil;

public class MaskImageView extends ImageView {

    private Paint paint = new Paint();
    private Rect rect;
    private LeastTransferDTO demo = null;
    private Bitmap mBitmap = null;
    /**
     * Frame counter for shanshuo, which runs it from 1 to 11 and then wraps back.
     */
    private int id = 1;
    /**
     * Marker drawn at the first and last stations; shanshuo replaces it on each call.
     */
    private Bitmap btn_select = BitmapFactory.decodeResource(getResources(),
            R.drawable.btn_select2x);
    private Bitmap btn_change; // 中转图标
    /**
     * Small dot drawn at every intermediate station, underneath any transfer icon.
     */
    private Bitmap btn_site = BitmapFactory.decodeResource(getResources(),
            R.drawable.map_small_dot);

    private Bitmap btn_start; // 起始站图标
    private Bitmap btn_end; // 终点站图标

    /**
     * Average station position in bitmap pixels, set by setRect; stays 0 if the route has no
     * stations.
     */
    private int initX = 0;
    private int initY = 0;

    public MaskImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public MaskImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        init(context);
    }

    public MaskImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setWillNotDraw(false);// 必须，否则onDraw不执行
        CommonUtil.init(context);
        btn_change = BitmapFactory.decodeResource(getResources(),
                R.drawable.map_transit_dot);

        // Start and end pins are looked up by drawable name through CommonUtil, which was
        // initialised with the context just above.
        btn_start = BitmapFactory.decodeResource(getResources(),
                CommonUtil.getDrawableId("from_choice"));
        btn_end = BitmapFactory.decodeResource(getResources(),
                CommonUtil.getDrawableId("to_choice"));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;// 保存位图，setRect和onDraw换算坐标时需要它的宽高
        super.setImageBitmap(bm);
    }

    /**
     * rect gives the size the station coordinates are scaled into. toph and bomh are subtracted
     * from screenh before halving to find the vertical centre, and min becomes the matrix's new
     * scale.
     */
    public void setRect(Rect rect, LeastTransferDTO demo, int screenw,
            int screenh, int toph, int bomh, float min) {
        this.rect = rect;
        this.demo = demo;
        float[] values = new float[9];

        int sumx = 0;
        int sumy = 0;

        // Integer sums and division: positions (10, 20) and (15, 25) give a centre of (12, 22).
        for (StationDTO d : demo.getDemolist()) {
            sumx += d.getPosX();
            sumy += d.getPosY();
        }
        // 取所有站点坐标的平均值作为居中点
        if (demo.getDemolist().size() > 0) {
            initX = sumx / demo.getDemolist().size();
            initY = sumy / demo.getDemolist().size();
        }

        Matrix matrix = this.getImageMatrix();
        matrix.getValues(values);
        // Dividing min by the current x scale makes the new x scale exactly min; for example,
        // current 0.5 and min 0.8 give a factor of 1.6. The same factor applies to y, and
        // postScale also scales any existing translation.
        float scale = min / values[0];
        matrix.postScale(scale, scale);

        matrix.getValues(values);

        float x = (float) this.initX;
        float y = (float) this.initY;

        // Maps the centre from bitmap pixels into scaled rect space. With rect width 2000, bitmap
        // width 1000, scale 0.8 and initX 500, x becomes 800.
        x = ((float) rect.width()) * x * values[0] / this.mBitmap.getWidth();
        y = ((float) rect.height()) * y * values[0]
                / this.mBitmap.getHeight();

        if (x < 0)
            x = 0;
        if (y < 0)
            y = 0;
        // Translation that moves the centre to the middle of the screen, with the vertical middle
        // taken from the area left after toph and bomh. The int halves use integer division.
        // Example: screenw 1080, translation 40 and x 800 give sx = 540 - 40 - 800 = -300.
        float sx = screenw / 2 - values[2] - x;
        float sy = (screenh - toph - bomh) / 2 - values[5] - y;

        matrix.postTranslate(sx, sy);// 移动图像到屏幕中
        this.setImageMatrix(matrix);
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Paints a semi-transparent white layer over the whole view after the image is drawn, so
        // the map is faded beneath the route markers.
        paint.setColor(Color.parseColor("#66FFFFFF"));
        canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), paint);
        // Markers are drawn only after setRect has supplied a route; until then only the wash
        // shows.
        if (demo != null) {
            float[] values = new float[9];
            Matrix matrix = this.getImageMatrix();
            matrix.getValues(values);
            StationDTO prestation = null;
            StationDTO station = null;
            float posx = 0;
            float posy = 0;

            int width = this.rect.width();
            int height = this.rect.height();

            // Size of rect in screen pixels. values[0] is used for both axes, matching the equal x
            // and y factor that postScale applies in setRect.
            float mapw = ((float) width) * values[0];
            float maph = ((float) height) * values[0];

            int count = demo.getDemolist().size();
            for (int i = 0; i < count; i++) {
                station = demo.getDemolist().get(i);
                if (i == 0) {
                    // Maps the station position to view pixels by scaling from bitmap size to map
                    // size and then adding the matrix translation. Example: posX 500, bitmap width
                    // 1000, mapw 1600 and values[2] -300 give 500.
                    posx = station.getPosX() * mapw / this.mBitmap.getWidth();
                    posy = (station.getPosY() * maph) / this.mBitmap.getHeight();

                    posx = posx + values[2];
                    posy = posy + values[5];
                    int bmw = btn_select.getWidth();
                    int bmh = btn_select.getHeight();
                    // Each bitmap is centred on its station by offsetting it by half its width and
                    // height.
                    canvas.drawBitmap(btn_select, posx - bmw / 2, posy - bmh
                            / 2, null);
                } else if (i == count - 1) {
                    station = demo.getDemolist().get(i);
                    posx = station.getPosX() * mapw / this.mBitmap.getWidth();
                    posy = (station.getPosY() * maph) / this.mBitmap.getHeight();

                    posx = posx + values[2];
                    posy = posy + values[5];
                    int bmw = btn_select.getWidth();
                    int bmh = btn_select.getHeight();
                    canvas.drawBitmap(btn_select, posx - bmw / 2, posy - bmh
                            / 2, null);
                } else {
                    prestation = demo.getDemolist().get(i - 1);
                    // Consecutive entries with the same name mark a transfer. At this stage the
                    // station still gets the ordinary dot, and the transfer icon is added in the
                    // next loop.
                    if (prestation.getSimpleChinese().equals(
                            station.getSimpleChinese())) {// 为中转站
                        posx = station.getPosX() * mapw
                                / this.mBitmap.getWidth();
                        posy = (station.getPosY() * maph)
                                / this.mBitmap.getHeight();

                        posx = posx + values[2];
                        posy = posy + values[5];
                        int bmw = btn_site.getWidth();
                        int bmh = btn_site.getHeight();
                        canvas.drawBitmap(btn_site, posx - bmw / 2, posy - bmh
                                / 2, null);
                        int bmw_change = btn_change.getWidth();
                        int bmh_change = btn_change.getHeight();
                    } else {
                        // 该站为途径站
                        posx = station.getPosX() * mapw
                                / this.mBitmap.getWidth();
                        posy = (station.getPosY() * maph)
                                / this.mBitmap.getHeight();
                        posx = posx + values[2];
                        posy = posy + values[5];
                        int bmw = btn_site.getWidth();
                        int bmh = btn_site.getHeight();
                        canvas.drawBitmap(btn_site, posx - bmw / 2, posy - bmh
                                / 2, null);
                    }
                }
            }

                // 中转图标
                for (int i = 0; i < count; i++) {
                    // A second pass draws transfer icons after, and so above, every dot. The first
                    // and last entries are skipped because they carry their own markers.
                    if (i == 0) {
                    } else if (i == count - 1) {
                    } else {
                        station = demo.getDemolist().get(i);
                        prestation = demo.getDemolist().get(i - 1);
                        if (prestation.getSimpleChinese().equals(
                                station.getSimpleChinese())) {// 为中转站
                            posx = station.getPosX() * mapw
                                    / this.mBitmap.getWidth();
                            posy = (station.getPosY() * maph)
                                    / this.mBitmap.getHeight();
                            posx = posx + values[2];
                            posy = posy + values[5];

                            int bmw = btn_site.getWidth();
                            int bmh = btn_site.getHeight();

                            int bmw_change = btn_change.getWidth();
                            int bmh_change = btn_change.getHeight();
                            canvas.drawBitmap(btn_change, posx - bmw_change / 2,
                                    posy - bmh_change / 2, null);
                        }
                    }
                }

            // The start pin is centred horizontally with its bottom edge on the first station (y
            // minus its full height), so it stands above the point rather than over it.
            if (this.demo != null) {
                paint.setColor(Color.parseColor("#1588E9"));
                station = demo.getDemolist().get(0);
                posx = station.getPosX() * mapw / this.mBitmap.getWidth();
                posy = (station.getPosY() * maph) / this.mBitmap.getHeight();
                posx = posx + values[2];
                posy = posy + values[5];
                int bmw = btn_select.getWidth();
                int bmh = btn_select.getHeight();

                int bmw_start = btn_start.getWidth();
                int bmh_start = btn_start.getHeight();
                canvas.drawBitmap(btn_start, posx - bmw_start / 2, posy
                        - bmh_start, null);
            }

            if (demo != null) {
                // The end pin uses the same bottom-centre anchor on the last station and is drawn
                // last, so it covers the start pin if the two overlap.
                station = demo.getDemolist().get(demo.getDemolist().size() - 1);
                posx = station.getPosX() * mapw / this.mBitmap.getWidth();
                posy = (station.getPosY() * maph) / this.mBitmap.getHeight();
                posx = posx + values[2];
                posy = posy + values[5];
                int bmw = btn_select.getWidth();
                int bmh = btn_select.getHeight();

                int bmw_end = btn_end.getWidth();
                int bmh_end = btn_end.getHeight();
                canvas.drawBitmap(btn_end, posx - bmw_end / 2, posy - bmh_end,
                        null);
            }
        }
    }

    /**
     * Each call loads the frame for id, then increments id. Ids 1 to 6 step through pic_1 to
     * pic_6, and ids 7 to 11 step back down to pic_1. At 11, id is reset to 0 so the increment
     * returns it to 1, which shows pic_1 twice in a row. invalidate then redraws the first and
     * last stations with the new frame.
     */
    public void shanshuo() {
        if (id == 1 || id == 11) {
            btn_select = BitmapFactory.decodeResource(getResources(),
                    R.drawable.pic_1);
            if (id == 11) {
                id = 0;
            }
        } else if (id == 2 || id == 10) {
            btn_select = BitmapFactory.decodeResource(getResources(),
                    R.drawable.pic_2);
        } else if (id == 3 || id == 9) {
            btn_select = BitmapFactory.decodeResource(getResources(),
                    R.drawable.pic_3);
        } else if (id == 4 || id == 8) {
            btn_select = BitmapFactory.decodeResource(getResources(),
                    R.drawable.pic_4);
        } else if (id == 5 || id == 7) {
            btn_select = BitmapFactory.decodeResource(getResources(),
                    R.drawable.pic_5);
        } else {
            btn_select = BitmapFactory.decodeResource(getResources(),
                    R.drawable.pic_6);
        }
        id++;
        this.invalidate();
    }
}
