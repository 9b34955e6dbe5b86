/*
 * Lists the member's favourite places in body.poiList. Each PoiList row is a flat set of text
 * fields that stay null until the answer fills them.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** The member's favourite places. */
public class FavoritesListPlaceInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private ArrayList<PoiList> poiList;

        public ArrayList<PoiList> getPoiList() {
            return poiList;
        }

        public static class PoiList {
            /**
             * The row's key is named id, not favoritesId as in the transport favourites.
             */
            private String id;
            private String name;
            private String summary;
            private String thumbImg;
            /**
             * distance is text here, while NearQuestInfo keeps its distances as doubles, so
             * sorting these rows by distance needs a parse first.
             */
            private String distance;
            private String viewType;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getSummary() {
                return summary;
            }

            public String getThumbImg() {
                return thumbImg;
            }

            public String getDistance() {
                return distance;
            }

            public String getViewType() {
                return viewType;
            }
        }
    }
}
