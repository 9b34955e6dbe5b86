/*
 * Puts two different favourite sources into one row type so that they can share a single list.
 * Each constructor copies the fields the sources share and sets trans to record which source built
 * the row. Only the transport constructor sets coordinates, so readers should branch on isTrans()
 * before using getLngit or getLatit.
 */
package com.lordazo.subway.network.vo;

/** One row of the route-search favourites: a public-transport favourite or a favourite place. */
public class FavoritesBothInfo {
    private String favoritesId;
    private String type;
    private String name;
    private String poi;
    private String lngit;
    private String latit;
    /**
     * trans is true only for rows built by the eight-argument constructor and false for rows built
     * by the seven-argument one. Java tells the two overloads apart by their argument count.
     */
    private boolean trans;

    /** A public-transport favourite (FavoritesListInfo.Body.Favorites.Trans). */
    public FavoritesBothInfo(String favoritesId, String type, String name, String poi, String addr, String lngit,
                             String latit, String regDate) {
        this.favoritesId = favoritesId;
        this.type = type;
        this.name = name;
        this.poi = poi;
        this.lngit = lngit;
        this.latit = latit;
        this.trans = true;
    }

    /** A favourite place (FavoritesListPlaceInfo.Body.PoiList), with no coordinates. */
    public FavoritesBothInfo(String favoritesId, String type, String name, String poi, String thumbImg,
                             String distance, String viewType) {
        // lngit and latit keep their default null here, so getLngit and getLatit return null for
        // place rows.
        this.favoritesId = favoritesId;
        this.type = type;
        this.name = name;
        this.poi = poi;
        this.trans = false;
    }

    public String getFavoritesId() {
        return favoritesId;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPoi() {
        return poi;
    }

    public String getLngit() {
        return lngit;
    }

    public String getLatit() {
        return latit;
    }

    public boolean isTrans() {
        return trans;
    }
}
