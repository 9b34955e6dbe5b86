/*
 * Returns the updated count as an int in body.favorCnt, which reads 0 when the answer omits it.
 * FavoritesListInfo keeps its favorCnt as a String instead.
 */
package com.lordazo.subway.network.vo;

/** The favourite count of a place after adding (or removing) it. */
public class FavoriteAddedInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private int favorCnt;

        public int getFavorCnt() {
            return favorCnt;
        }
    }
}
