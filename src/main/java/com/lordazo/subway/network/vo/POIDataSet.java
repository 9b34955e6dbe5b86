/*
 * Groups the place-detail answer types as nested classes. POIDetail holds its own header and body
 * rather than extending BaseResponseInfo, but exposes the same getHeader shape. Its Body collects
 * the place info along with the tip, tip-image and Mafengwo lists.
 */
package com.lordazo.subway.network.vo;

import com.lordazo.subway.demo.poi.MafengwoObj;
import com.lordazo.subway.demo.poi.PoiObj;
import com.lordazo.subway.demo.poi.TipImgObj;
import com.lordazo.subway.demo.poi.TipObj;

import java.util.ArrayList;

/** The answers of the place detail screen. */
public class POIDataSet {
    /** The answer of /api/poi/{pdId}: {header, body:{poiInfo, tips, tipImgs, mafengwo}}. */
    public static class POIDetail {
        /**
         * The header is declared here rather than inherited, so a POIDetail is not a
         * BaseResponseInfo and cannot be passed to code that takes that type.
         */
        private Header header;
        private Body body;

        public Header getHeader() {
            return header;
        }

        public Body getBody() {
            return body;
        }

        public static class Body {
            private PoiObj.PoiInfo poiInfo;
            private ArrayList<Tip> tips;
            private ArrayList<TipImg> tipImgs;
            private ArrayList<Mafengwo> mafengwo;

            public PoiObj.PoiInfo getPoiInfo() {
                return poiInfo;
            }

            public ArrayList<Tip> getTips() {
                return tips;
            }

            public ArrayList<TipImg> getTipImgs() {
                return tipImgs;
            }

            public ArrayList<Mafengwo> getMafengwo() {
                return mafengwo;
            }

            /**
             * Tip, TipImg and Mafengwo add nothing to their parent classes; they only name the
             * list element types under POIDetail.Body.
             */
            public static class Tip extends TipObj {
            }

            public static class TipImg extends TipImgObj {
            }

            public static class Mafengwo extends MafengwoObj {
            }
        }
    }
}
