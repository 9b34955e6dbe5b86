/*
 * Shows a subway map bitmap and draws markers over it: a start and an end station with a halo and
 * a close button, and either count badges (TOUR mode) or shuttle icons (SUTTLE mode). Marker
 * positions are kept in map-bitmap pixels. Each draw and hit-test converts them to view pixels
 * using the image matrix's scale and translation and the ratio of rect size to bitmap size.
 * setStart and setEnd also pan the matrix so the station is centered and the map edges stay on
 * screen. setImageBitmap, setRect and setScreen must run before setStart, setEnd or
 * getClickedCloseBt, because those read mBitmap, rect and the screen size without null checks.
 * shanshuo is called repeatedly from outside to animate the halo.
 */
package com.lordazo.subway.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.lordazo.subway.constant.SystemConst;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.demo.SummStationDemo;
import com.lordazo.subway.demo.SuttleMakerDemo;
import com.lordazo.subway.model.dto.subway.StationDTO;
import com.lordazo.subway.util.CommonUtil;
import com.lordazo.subway.util.db.StationSQLOperator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SubwaymapImageView extends ImageView {
	
	static final int NONE = 0;

    static final int DRAG = 1;

    static final int ZOOM = 2;

    /**
     * Pin drawn with its bottom centre on the start station; its width and height also place the
     * start close button.
     */
    private Bitmap btn_start;

    private Bitmap btn_end;

    /**
     * Halo drawn centred on both start and end; shanshuo swaps it for animation frames.
     */
    private Bitmap btn_select;

    /**
     * Close icon drawn up and to the right of each pin; getClickedCloseBt tests the same offsets.
     */
    private Bitmap btn_close;
    
    private Bitmap btn_numbg;
    
    private Bitmap btn_suttle; 

    private Paint paint = new Paint();

    /**
     * White, centred, anti-aliased text used for the badge counts.
     */
    private Paint txtpaint = new Paint();

    private StationDTO start = null;
    
    private StationDTO end = null;

    /**
     * Viewport size from setScreen, used to center a station and to clamp panning.
     */
    private int screenw, screenh;

    /**
     * Extra slack added to the bottom pan limit, so the map may scroll this much further up.
     */
    private int errorvalue;

    /**
     * Map size before scaling; its width and height times the matrix scale give the displayed map
     * size. While null, onDraw draws no overlays.
     */
    private Rect rect;

    /**
     * Bitmap whose width and height divide station coordinates when converting them to view
     * pixels.
     */
    private Bitmap mBitmap = null;

    /**
     * Frame counter for shanshuo; it runs 1..11 and then wraps.
     */
    private int id = 1;

    private int intervalH = 0;  //关闭按钮于上方控件的间隙
    
    /**
     * Stored as the enum ordinal and compared against MODE.x.ordinal() in onDraw.
     */
    private int mode = MODE.NORMAL.ordinal();
    
    /**
     * Badges built by setCateId; drawn only in TOUR mode.
     */
    private List<DrawItem> drawItemList = new ArrayList<DrawItem>();
    
    /**
     * Shuttle markers drawn only in SUTTLE mode, kept sorted by ascending Y.
     */
    private ArrayList<SuttleMakerDemo> suttleItemList = new ArrayList<SuttleMakerDemo>();
    
    Context mCtx;

    public SubwaymapImageView(Context context) {
        super(context);
        
        mCtx =context;
        CommonUtil.init(context);
        initImage();
        // The halo starts as the last frame, pic_6, until shanshuo runs.
        btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.pic_6);
    }

    public SubwaymapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        mCtx =context;
        CommonUtil.init(context);
        btn_select = BitmapFactory.decodeResource(getResources(), R.drawable.pic_6);
        initImage();
    }
    
    
    /**
     * 设置地图的显示模式.
     *
     * @param m
     */
    public void setMode(MODE m) {
		// Does not invalidate, so the new mode appears on the next redraw.
		mode = m.ordinal();
	}
    public int getMode() {
        return mode;
    }
    
    /**
     * 设置交通枢纽数据列表(显示位置,等属性)。
     *
     * @param smDemoList
     */
    public void setSuttleMakerList(ArrayList<SuttleMakerDemo> smDemoList) {
    	// The list is refilled rather than replaced. The marker objects themselves are shared with
    	// the caller and are changed in place below.
    	suttleItemList.clear();
    	
    	this.suttleItemList.addAll(smDemoList);
    	
    	//设置其显示位置等
    	for (SuttleMakerDemo demo : suttleItemList) {
    		StationDTO sDemo = StationSQLOperator.get(mCtx).getByStationID(demo.getScode());
    		// Markers whose station code is not found keep whatever position they already had.
    		if (sDemo != null) {
    			demo.setPosX(sDemo.getPosX());
    			demo.setPosY(sDemo.getPosY());
    		}
		}
    	
    	// Ascending Y means lower markers are drawn later and overlap the ones above them.
    	Collections.sort(suttleItemList, suttleMakerComparator);
    }
    public ArrayList<SuttleMakerDemo> getSuttleMakerList() {
        // Returns the internal list itself, so changes made by the caller affect what is drawn.
        return suttleItemList;
    }
    
    /**
     * 设置显示内容,根据不同的Id显示景点/娱乐、美食、购物、住宿等.
     * 
     * @param cid 
     */
    public void setCateId(int cid){
    	// Only cid 1, 2, 3 and 5 choose a count. Any other cid leaves every count at 0, so the
    	// list stays empty.
    	drawItemList.clear();
    	
    	if(SystemConst.SummStationList != null && SystemConst.SummStationList.size()>0) {
    		int resultNum = 0;
    		for (SummStationDemo ssDemo : SystemConst.SummStationList) {
    			resultNum = 0;
    			//景点/娱乐,美食,购物,住宿
    			if(cid == 1) { //景点/娱乐
    				// parseNum gives 0 for text that is not a number, and negative counts are
    				// turned into 0, so such stations get no badge.
    				resultNum = parseNum(ssDemo.getTourCnt()) > 0 ? parseNum(ssDemo.getTourCnt()) : 0;
				} else if(cid == 2) { //美食
					resultNum = parseNum(ssDemo.getFoodCnt()) > 0 ? parseNum(ssDemo.getFoodCnt()) : 0;
				} else if(cid == 3) { //购物
					resultNum = parseNum(ssDemo.getShoppingCnt()) > 0 ? parseNum(ssDemo.getShoppingCnt()) : 0;
				} else if(cid == 5) { //住宿
					resultNum = parseNum(ssDemo.getLodgeCnt()) > 0 ? parseNum(ssDemo.getLodgeCnt()) : 0;
				}
    			//只显示某城市的
				if(resultNum > 0) {
					StationDTO sDemo = StationSQLOperator.get(mCtx).getByStationID(ssDemo.getStationCode());
					if(sDemo != null ) {
						try {
							// A null city throws here; the catch below then skips that station
							// instead of failing the whole loop.
							if (sDemo.getCity().equals(SystemConst.location)) {
								DrawItem item = new DrawItem(sDemo.getPosX(), 
										sDemo.getPosY(),
										resultNum);
								drawItemList.add(item);
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					}
				}
			}
    	}
    	// Redraws at once, but badges only show while the mode is TOUR.
    	SubwaymapImageView.this.invalidate();
    }
    
    /**
     * 设置的关闭图片与上方控件的间隔
     *
     * @param val
     */
    public void setIntervalH(int val) {
        this.intervalH = val;
    }
    public int getIntervalH() {
        return intervalH;
    }
    
    private void initImage() {

        initStartEndImage();
        btn_numbg = BitmapFactory.decodeResource(getResources(), R.drawable.point_numbe_green_dot);
        btn_suttle = BitmapFactory.decodeResource(getResources(), R.drawable.icon_shuttle_nor);
        btn_close = BitmapFactory.decodeResource(getResources(), R.drawable.subway_select_close);

        txtpaint.setColor(Color.WHITE);
        txtpaint.setAntiAlias(true);
        txtpaint.setTextAlign(Paint.Align.CENTER);

        // 14dp converted to pixels so the text size follows screen density.
        int txtSize = SystemConst.getdp2px(getContext(), 14.0f);
        txtpaint.setTextSize(txtSize);
        txtpaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
    }

    public void initStartEndImage() {
        // Drawables are looked up by resource name through CommonUtil; the method is public so the
        // pins can be reloaded.
        btn_start = BitmapFactory.decodeResource(getResources(), CommonUtil.getDrawableId("from_choice"));
        btn_end = BitmapFactory.decodeResource(getResources(), CommonUtil.getDrawableId("to_choice"));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Keeps the bitmap, because the overlays need its pixel size to convert coordinates.
        mBitmap = bm;
        super.setImageBitmap(bm);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (rect != null) {
            // Matrix values are row-major: index 0 is the X scale, 2 the X translation, 5 the Y
            // translation. The X scale is used for both axes.
            float values[] = new float[9];
            Matrix matrix = getImageMatrix();
            matrix.getValues(values);

            int width = rect.width();
            int height = rect.height();

            float mapw = width * values[0];//the width of map
            float maph = height * values[0];
            float posx, posy;
            int bmw, bmh;

            if (null != start) {
                // Example: rect width 1000, scale 0.5, bitmap width 500 gives mapw 500; station x
                // 200 becomes 200*500/500 = 200, plus a translation of 30 gives 230.
                posx = start.getPosX() * mapw / mBitmap.getWidth();
                posy = start.getPosY() * maph / mBitmap.getHeight();
                posx += values[2];
                posy += values[5];

                bmw = btn_select.getWidth();
                bmh = btn_select.getHeight();
                // Centred on the station. The later pin and close icon are drawn over the halo.
                canvas.drawBitmap(btn_select, posx - bmw / 2, posy - bmh / 2+intervalH, paint);

                bmw = btn_start.getWidth();
                bmh = btn_start.getHeight();
                // Bottom-centred, so the pin's tip rests on the station.
                canvas.drawBitmap(btn_start, posx - bmw / 2, posy - bmh+intervalH, paint);
                // The close icon's left edge is one third of the pin width right of the station,
                // and its top is level with the pin's top.
                canvas.drawBitmap(btn_close, bmw/3+posx, posy - bmh+intervalH, paint);
            }

            if (null != end) {
                posx = end.getPosX() * mapw / mBitmap.getWidth();
                posy = end.getPosY() * maph / mBitmap.getHeight();
                posx += values[2];
                posy += values[5];

                bmw = btn_select.getWidth();
                bmh = btn_select.getHeight();
                canvas.drawBitmap(btn_select, posx - bmw / 2, posy - bmh / 2+intervalH, paint);

                bmw = btn_end.getWidth();
                bmh = btn_end.getHeight();
                canvas.drawBitmap(btn_end, posx - bmw / 2, posy - bmh+intervalH, paint);
                canvas.drawBitmap(btn_close, bmw/3+posx, posy - bmh+intervalH, paint);
            }
            
            
            //如果是旅游模式,则画出分类下的几个地铁站的记录
            if(mode == MODE.TOUR.ordinal()) {
            	if(drawItemList != null && drawItemList.size()>0) {
            		for (DrawItem dItem : drawItemList) {
            			 posx = dItem.getPosX() * mapw / mBitmap.getWidth();
         	             posy = dItem.getPosY() * maph / mBitmap.getHeight();
                         posx += values[2];
                         posy += values[5];

                         bmw = btn_numbg.getWidth();
                         bmh = btn_numbg.getHeight();
                         canvas.drawBitmap(btn_numbg, posx - bmw / 2, posy - bmh / 2 + intervalH, paint);
                         // The count is nudged 0.5dp left and 4.5dp down from the badge centre, so
                         // the baseline text looks centred on the dot.
                         canvas.drawText(dItem.getResultNum() + "", posx - SystemConst.getdp2px(getContext(),0.5f), SystemConst.getdp2px(getContext(),4.5f) + posy + intervalH, txtpaint);
					}
            	}
            } else if(mode == MODE.SUTTLE.ordinal()) { //如果是显示交通模式
            	if(suttleItemList != null && suttleItemList.size()>0) {
            		for (SuttleMakerDemo smItem : suttleItemList) {
            			 posx = smItem.getPosX() * mapw / mBitmap.getWidth();
         	             posy = smItem.getPosY() * maph / mBitmap.getHeight();
                         posx += values[2];
                         posy += values[5];

                         bmw = btn_suttle.getWidth();
                         // Taking 3 off the height puts the icon's bottom 3px below the station
                         // point.
                         bmh = btn_suttle.getHeight() - 3;
                         canvas.drawBitmap(btn_suttle, posx - bmw / 2, posy - bmh + intervalH, paint);
					}
            	}
            }

        }
    }

    private Comparator<SuttleMakerDemo> suttleMakerComparator = new Comparator<SuttleMakerDemo>() {
        @Override
        public int compare(SuttleMakerDemo lhs, SuttleMakerDemo rhs) {
            // Compares instead of subtracting, so the result has the right sign for any Y values.
            // Equal Y returns 0.
            return lhs.getPosY() > rhs.getPosY() ? 1 : (lhs.getPosY() < rhs.getPosY() ? -1 : 0);
        }
    };


    Matrix matrix = new Matrix();
    Matrix savedMatrix = new Matrix();

    int gesture = 0;

    PointF front = new PointF();
    PointF mid = new PointF();
    float oldDist = 1.0f;

    public void setRect(Rect sr) {
        this.rect = sr;

        // Only for the "SE" location: the map is rescaled so it covers the screen and is then
        // shifted by fixed dimension offsets.
        if (StaticValue.location.equals("SE")) {
            float values[] = new float[9];
            Matrix matrix = getImageMatrix();
            matrix.getValues(values);

            // The larger ratio makes the map fill both screen directions. Example: screen
            // 1080x1920 and rect 2000x3000 give 0.54 and 0.64, so 0.64 is used. If setScreen has
            // not run, both ratios are 0.
            float min  = Math.max((float)screenw/sr.width(), (float)screenh/sr.height());
            // Dividing by the current scale makes the scale after postScale equal min, not min
            // times the old scale.
            float scale = min / values[0];

            // postScale scales about the origin, so any existing translation is scaled too, before
            // the fixed offset is added.
            matrix.postScale(scale, scale);
            matrix.postTranslate(getResources().getDimensionPixelSize(R.dimen.dp50),
                    getResources().getDimensionPixelSize(R.dimen.dp120));

            matrix.getValues(values);
            setImageMatrix(matrix);
        }

        invalidate();
    }
    public Rect getRect() {
        return rect;
    }

    /**
     * A null start only clears the marker. A non-null start needs rect and mBitmap to be set.
     */
    public void setStart(StationDTO start) {

        this.start = start;

        if (start != null) {

            float values[] = new float[9];
            Matrix matrix = getImageMatrix();
            matrix.getValues(values);

            int width = rect.width();
            int height = rect.height();

            float mapw = width * values[0];
            float maph = height * values[0];

            float posx = start.getPosX() * mapw / mBitmap.getWidth();
            float posy = start.getPosY() * maph / mBitmap.getHeight();

            // This offset moves the station's view position (posx plus the current translation) to
            // the screen centre. screenw/2 uses integer division.
            float offx = screenw / 2 - posx - values[2];
            float offy = screenh / 2 - posy - values[5];

            // Moving right is stopped once the map's left edge reaches the view's left edge (new
            // translation 0).
            if ((offx + values[2]) > 0) {
                offx = -1 * values[2];
            }

            if (offy + values[5] > 0) {
                offy = -1 * values[5];
            }

            // Moving left is stopped once the map's right edge reaches the screen's right edge.
            // Example: mapw 3000, screenw 1000 gives a lowest translation of -2000. If the map is
            // narrower than the screen, this check runs after the left one and wins, so the map
            // ends up right-aligned.
            if ((offx + values[2]) * -1 > rect.width() * values[0] - screenw) {
                offx = (rect.width() * values[0] - screenw) * -1 - values[2];
            }

            // Same limit for the bottom edge, loosened by errorvalue.
            if ((offy + values[5]) * -1 > rect.height() * values[0] - screenh + errorvalue) {
                offy = (rect.height() * values[0] - screenh + errorvalue) * -1 - values[5];
            }

            // postTranslate changes the view's current matrix, and setImageMatrix then applies it.
            matrix.postTranslate(offx, offy);

            setImageMatrix(matrix);
        }
        invalidate();
    }

    private int parseNum(String str) {
    	// Any parse failure, including a null string, falls back to 0.
    	int resultNum = 0;
    	 try {
    		resultNum = Integer.parseInt(str);
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
		 return resultNum;
	}
    
    /**
     * Works like setStart: it centres the end station and clamps to the map edges.
     */
    public void setEnd(StationDTO end) {

        this.end = end;

        if (end != null) {

            float values[] = new float[9];
            Matrix matrix = getImageMatrix();
            matrix.getValues(values);

            int width = rect.width();
            int height = rect.height();

            float mapw = width * values[0];
            float maph = height * values[0];

            float posx = end.getPosX() * mapw / mBitmap.getWidth();
            float posy = end.getPosY() * maph / mBitmap.getHeight();

            float offx = screenw / 2 - posx - values[2];
            float offy = screenh / 2 - posy - values[5];

            if ((offx + values[2]) > 0) {
                offx = -1 * values[2];
            }

            if (offy + values[5] > 0) {
                offy = -1 * values[5];
            }

            if ((offx + values[2]) * -1 > rect.width() * values[0] - screenw) {
                offx = (rect.width() * values[0] - screenw) * -1 - values[2];
            }

            if ((offy + values[5]) * -1 > rect.height() * values[0] - screenh + errorvalue) {
                offy = (rect.height() * values[0] - screenh + errorvalue) * -1 - values[5];
            }

            matrix.postTranslate(offx, offy);

            setImageMatrix(matrix);
        }
        invalidate();
    }

    public void setStart(StationDTO start, int toph, int bomh) {

        this.start = start;

        if (start != null) {

            float values[] = new float[9];
            Matrix matrix = getImageMatrix();
            matrix.getValues(values);

            int width = rect.width();
            int height = rect.height();

            float mapw = width * values[0];
            float maph = height * values[0];

            float posx = start.getPosX() * mapw / mBitmap.getWidth();
            float posy = start.getPosY() * maph / mBitmap.getHeight();

            float offx = screenw / 2 - posx - values[2];
            // The station is placed (screenh - toph - bomh)/2 from the top. Example: 1600, 200 and
            // 400 give 500. The clamps below still use the full screenh.
            float offy = (screenh - toph - bomh) / 2 - posy - values[5];

            if ((offx + values[2]) > 0) {
                offx = -1 * values[2];
            }

            if (offy + values[5] > 0) {
                offy = -1 * values[5];
            }

            if ((offx + values[2]) * -1 > rect.width() * values[0] - screenw) {
                offx = (rect.width() * values[0] - screenw) * -1 - values[2];
            }

            if ((offy + values[5]) * -1 > rect.height() * values[0] - screenh + errorvalue) {
                offy = (rect.height() * values[0] - screenh + errorvalue) * -1 - values[5];
            }

            matrix.postTranslate(offx, offy);

            setImageMatrix(matrix);
        }
        invalidate();
    }


    /**
     * @return 点中起点关闭按钮返回1, 点中终点关闭按钮返回2, 否则返回-1
     */
    public int getClickedCloseBt(float x, float y) {
        float values[] = new float[9];
        Matrix matrix = getImageMatrix();
        matrix.getValues(values);

        int width = rect.width();
        int height = rect.height();

        float mapw = width * values[0];
        float maph = height * values[0];

        float posx, posy;
        int bmw, bmh;

        if (null != start) {
            posx = start.getPosX() * mapw / mBitmap.getWidth();
            posy = start.getPosY() * maph / mBitmap.getHeight();
            posx += values[2];
            posy += values[5];

            bmw = btn_start.getWidth();
            bmh = btn_start.getHeight();
            int startx, endx, starty, endy;
            startx = (int) posx + bmw / 3;
            endx = startx + btn_close.getWidth();
            starty = (int) posy - bmh;
            endy = starty + btn_close.getHeight();
            if (x > startx && x < endx && y > starty && y < endy)
                return 1;
        }

        if (null != end) {
            posx = end.getPosX() * mapw / mBitmap.getWidth();
            posy = end.getPosY() * maph / mBitmap.getHeight();
            posx += values[2];
            posy += values[5];

            bmw = btn_end.getWidth();
            bmh = btn_end.getHeight();
            int startx, endx, starty, endy;
            startx = (int) posx + bmw / 3;
            endx = startx + btn_close.getWidth();
            starty = (int) posy - bmh;
            endy = starty + btn_close.getHeight();
            if (x > startx && x < endx && y > starty && y < endy)
                return 2;
        }
        return -1;
    }

    /**
     * Same as the three-argument setStart, applied to the end marker.
     */
    public void setEnd(StationDTO end, int toph, int bomh) {

        this.end = end;

        if (end != null) {

            float values[] = new float[9];
            Matrix matrix = getImageMatrix();
            matrix.getValues(values);

            int width = rect.width();
            int height = rect.height();

            float mapw = width * values[0];
            float maph = height * values[0];

            float posx = end.getPosX() * mapw / mBitmap.getWidth();
            float posy = end.getPosY() * maph / mBitmap.getHeight();

            float offx = screenw / 2 - posx - values[2];
            float offy = (screenh - toph - bomh) / 2 - posy - values[5];

            if ((offx + values[2]) > 0) {
                offx = -1 * values[2];
            }

            if (offy + values[5] > 0) {
                offy = -1 * values[5];
            }

            if ((offx + values[2]) * -1 > rect.width() * values[0] - screenw) {
                offx = (rect.width() * values[0] - screenw) * -1 - values[2];
            }

            if ((offy + values[5]) * -1 > rect.height() * values[0] - screenh + errorvalue) {
                offy = (rect.height() * values[0] - screenh + errorvalue) * -1 - values[5];
            }

            matrix.postTranslate(offx, offy);

            setImageMatrix(matrix);
        }
        
        invalidate();
    }

    /**
     * e becomes errorvalue, the extra bottom slack for panning.
     */
    public void setScreen(int w, int h, int e) {
        this.screenw = w;
        this.screenh = h;
        this.errorvalue = e;
    }

    /**
     * Each call shows one halo frame and moves on. For id 1..11 the frames are
     * 1,2,3,4,5,6,5,4,3,2,1. At 11 id is set to 0, then incremented to 1, so frame 1 shows twice
     * at the wrap. Each call decodes the bitmap again.
     */
    public void shanshuo() {
        if (id == 1||id==11) {
            btn_select=BitmapFactory.decodeResource(getResources(), R.drawable.pic_1);
            if (id == 11) {
                id = 0;
            }
        } else if (id == 2||id==10) {
            btn_select=BitmapFactory.decodeResource(getResources(), R.drawable.pic_2);
        } else if (id == 3||id==9) {
            btn_select=BitmapFactory.decodeResource(getResources(), R.drawable.pic_3);
        } else if (id == 4||id==8) {
            btn_select=BitmapFactory.decodeResource(getResources(), R.drawable.pic_4);
        } else if (id == 5||id==7) {
            btn_select=BitmapFactory.decodeResource(getResources(), R.drawable.pic_5);
        } else {
            btn_select=BitmapFactory.decodeResource(getResources(), R.drawable.pic_6);
        }
        id++;
        invalidate();
    }

    /**
     * True while at least one halo is drawn, so there is something to animate.
     */
    public boolean isCanShanshuo() {
        return start != null || end != null;
    }
    
    /**
	 * 地图的显示模式
	 *
	 */
	public enum MODE {
		/**
		 * Only TOUR and SUTTLE add drawing in onDraw; the other modes draw just start and end.
		 * mode holds the ordinal, so reordering these constants changes its meaning.
		 */
		NORMAL,MAJOR,TOUR,SUTTLE,MAPPING; 
	}

	/**
	 * 绘制item的位置啊等信息
	 */
	public class DrawItem {
		int posx = 0;
		int posy = 0;
		int resultnum=0;
		
		public DrawItem(int x,int y,int num){
			posx=x;
			posy=y;
			resultnum = num;
		}
		public int getPosX(){
			return posx;
		}
		public int getPosY(){
			return posy;
		}
		public int getResultNum(){
			return resultnum;
		}
	}
}
