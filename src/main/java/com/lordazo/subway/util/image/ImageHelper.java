/*
 * Static lookups for images: one prepares the shared Universal Image Loader, one maps the first
 * two characters of a code to a numbered drawable, and one maps a line identifier to a colour
 * resource. For the "H" identifier, the colour also depends on StaticValue.location.
 */
package com.lordazo.subway.util.image;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.lordazo.subway.R;
import com.lordazo.subway.constant.StaticValue;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/*
이미지 유틸 클래스
 */
public class ImageHelper {
    //이미지 로더 생성한다.
    public static ImageLoader getImageLoader(Context context) {
        // Initialises the library's shared singleton with its default configuration for this
        // context, then returns that singleton.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        return ImageLoader.getInstance();
    }

    /**
     * Only the first two characters are read. "01" to "24" map to time_1 to time_24, so "0312"
     * gives time_3. Any other prefix returns 0, which is not a drawable id. A null code or one
     * shorter than two characters throws before the switch.
     */
    public static int getNumberIcon(String LINE_FULL_CD) {
        int numberId;

        switch (LINE_FULL_CD.substring(0, 2)) {
            case "01":
                numberId = R.drawable.time_1;
                break;
            case "02":
                numberId = R.drawable.time_2;
                break;
            case "03":
                numberId = R.drawable.time_3;
                break;
            case "04":
                numberId = R.drawable.time_4;
                break;
            case "05":
                numberId = R.drawable.time_5;
                break;
            case "06":
                numberId = R.drawable.time_6;
                break;
            case "07":
                numberId = R.drawable.time_7;
                break;
            case "08":
                numberId = R.drawable.time_8;
                break;
            case "09":
                numberId = R.drawable.time_9;
                break;
            case "10":
                numberId = R.drawable.time_10;
                break;
            case "11":
                numberId = R.drawable.time_11;
                break;
            case "12":
                numberId = R.drawable.time_12;
                break;
            case "13":
                numberId = R.drawable.time_13;
                break;
            case "14":
                numberId = R.drawable.time_14;
                break;
            case "15":
                numberId = R.drawable.time_15;
                break;
            case "16":
                numberId = R.drawable.time_16;
                break;
            case "17":
                numberId = R.drawable.time_17;
                break;
            case "18":
                numberId = R.drawable.time_18;
                break;
            case "19":
                numberId = R.drawable.time_19;
                break;
            case "20":
                numberId = R.drawable.time_20;
                break;
            case "21":
                numberId = R.drawable.time_21;
                break;
            case "22":
                numberId = R.drawable.time_22;
                break;
            case "23":
                numberId = R.drawable.time_23;
                break;
            case "24":
                numberId = R.drawable.time_24;
                break;
            default:
                numberId = 0;
                break;
        }
        return numberId;
    }
    //LINE에 따라 색상을 지정한다.
    @SuppressLint("ResourceAsColor")
    public static int getLineColor(Context context, String TRSIT_LINE_ID) {
        Resources r = context.getResources();
        int color;
        // Switching on a String throws NullPointerException for a null id. Several ids share one
        // colour: "1", "F", "C" and "D" share one, and "K", "Z" and "J" share another.
        switch (TRSIT_LINE_ID) {
            case "1":
            case "F":
            case "C":
            case "D":
                color = r.getColor(R.color.l1);
                break;
            case "2":
            case "L":
            case "M":
                color = r.getColor(R.color.l2);
                break;
            case "3":
                color = r.getColor(R.color.l3);
                break;
            case "4":
                color = r.getColor(R.color.l4);
                break;
            case "5":
            case "N":
                color = r.getColor(R.color.l5);
                break;
            case "6":
                color = r.getColor(R.color.l6);
                break;
            case "7":
                color = r.getColor(R.color.l7);
                break;
            case "8":
                color = r.getColor(R.color.l8);
                break;
            case "9":
                color = r.getColor(R.color.l9);
                break;
            case "K":
                color = r.getColor(R.color.j);
                break;
            case "Z":
                color = r.getColor(R.color.j);
                break;
            case "J":
                color = r.getColor(R.color.j);
                break;
            case "A":
                color = r.getColor(R.color.a);
                break;
            case "I":
                color = r.getColor(R.color.i);
                break;
            case "U":
                color = r.getColor(R.color.s);
                break;
            case "S":
                color = r.getColor(R.color.sb);
                break;
            case "G":
                color = r.getColor(R.color.g);
                break;
            case "B":
                color = r.getColor(R.color.b);
                break;
            case "E":
                color = r.getColor(R.color.e);
                break;
            case "Y":
                color = r.getColor(R.color.u);
                break;
            case "W":
                color = r.getColor(R.color.i2);
                break;
            case "R":
                color = r.getColor(R.color.kk);
                break;
            // The only two-character id: a lone "D" falls into the first group instead.
            case "DH":
                color = r.getColor(R.color.dh);
                break;
            case "T":
                color = r.getColor(R.color.ui);
                break;
            case "H":
                // The colour for "H" depends on the region: "SE" and "BU" each pick their own
                // resource, and any other location uses the platform's black.
                if (StaticValue.location.equals("SE")) color = r.getColor(R.color.w);
                else if (StaticValue.location.equals("BU")) color = r.getColor(R.color.bk);
                else color = r.getColor(android.R.color.black);
                break;
            case "X":
                color = r.getColor(R.color.x);
                break;
            case "Q":
                color = r.getColor(R.color.m);
                break;
            default:
                // Unknown ids fall back to the same colour as "5" and "N" instead of failing.
                color = r.getColor(R.color.l5);
                break;
        }
        return color;
    }
}
