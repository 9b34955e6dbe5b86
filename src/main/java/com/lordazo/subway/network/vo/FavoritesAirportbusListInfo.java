/*
 * Lists the member's airport-bus favourites in body.favorites, as flat FavoritesList rows whose
 * fields are all strings and stay null until filled.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** The member's favourite airport buses. */
public class FavoritesAirportbusListInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private ArrayList<FavoritesList> favorites;

        public ArrayList<FavoritesList> getFavorites() {
            return favorites;
        }

        /**
         * Each FavoritesList is a single favourite, not a list.
         */
        public static class FavoritesList {
            private String favoritesId;
            private String name;
            private String poi;
            private String type;
            /**
             * The coordinates use the latit/lngit names, matching FavoritesBothInfo and
             * FavoritesListInfo.Trans. Both are text and must be parsed before they can be used as
             * numbers.
             */
            private String latit;
            private String lngit;

            public String getFavoritesId() {
                return favoritesId;
            }

            public String getName() {
                return name;
            }

            public String getPoi() {
                return poi;
            }

            public String getType() {
                return type;
            }

            public String getLatit() {
                return latit;
            }

            public String getLngit() {
                return lngit;
            }
        }
    }
}
