/*
 * Builds a filtered copy of a favorites response. ignoreEmptyValidation reads the five favorite
 * lists (route, subway, bus, bus station and map POI) from a FavoritesListInfo and keeps only
 * entries whose isValid() is true. It packs those entries into new Body and Favorites objects
 * under the source header. One instance is created eagerly and shared through getInstance; it
 * holds no other state, so calls do not affect each other.
 */
package com.lordazo.subway.util;

import com.lordazo.subway.network.vo.FavoritesListInfo;

import java.util.ArrayList;
import java.util.List;

public class ObjectUtils {
    /**
     * Created when the class loads, so getInstance never returns null and needs no locking.
     */
    private static ObjectUtils instance = new ObjectUtils();
    public static ObjectUtils getInstance(){
        return instance;
    }

    /**
     * 즐겨찾기 목록에서 유효한 항목만 남긴 사본을 만든다.
     */
    public Object ignoreEmptyValidation(Object object){
        // Any other type returns null instead of the input. Null also returns null, because
        // instanceof is false for null.
        if(object instanceof FavoritesListInfo) {
            FavoritesListInfo copy = new FavoritesListInfo();
            // The header is set from the source's getHeader; only the body is rebuilt.
            copy.setHeader(((FavoritesListInfo) object).getHeader());

            FavoritesListInfo.Body body = new FavoritesListInfo.Body();

            FavoritesListInfo.Body.Favorites mFavorites = new FavoritesListInfo.Body.Favorites();
            // The five result lists start empty and are always passed to the setters below, so the
            // copy never holds a null list, even where the source list is null or missing.
            List<FavoritesListInfo.Body.Favorites.Trans> subWayList = new ArrayList<>();
            List<FavoritesListInfo.Body.Favorites.Trans> busList = new ArrayList<>();
            List<FavoritesListInfo.Body.Favorites.Trans> busStationList = new ArrayList<>();
            List<FavoritesListInfo.Body.Favorites.Trans> mapPoiList = new ArrayList<>();
            List<FavoritesListInfo.Body.Favorites.Route> routePlus = new ArrayList<>();

            // Each category runs in its own try block, so a NullPointerException in one stops only
            // that category. A null element throws when isValid() is called on it; items already
            // added stay, and the later categories are still filtered. If getBody() or
            // getFavorites() is null, all five blocks throw and the copy ends with five empty
            // lists.
            try {
                if (((FavoritesListInfo) object).getBody().getFavorites().getRoute() != null && ((FavoritesListInfo) object).getBody().getFavorites().getRoute().size() > 0) {
                    // Order is kept: a source route list [A valid, B invalid, C valid] gives
                    // routePlus [A, C].
                    for (int k = 0; k < ((FavoritesListInfo) object).getBody().getFavorites().getRoute().size(); k++) {
                        if (((FavoritesListInfo) object).getBody().getFavorites().getRoute().get(k).isValid()) {
                            routePlus.add(((FavoritesListInfo) object).getBody().getFavorites().getRoute().get(k));
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            try {
                // Same filtering as the route block, applied to the subway list; the bus, bus
                // station and map POI blocks below follow the same pattern.
                if (((FavoritesListInfo) object).getBody().getFavorites().getSubway() != null && ((FavoritesListInfo) object).getBody().getFavorites().getSubway().size() > 0) {
                    for (int i = 0; i < ((FavoritesListInfo) object).getBody().getFavorites().getSubway().size(); i++) {
                        if (((FavoritesListInfo) object).getBody().getFavorites().getSubway().get(i).isValid()) {
                            subWayList.add(((FavoritesListInfo) object).getBody().getFavorites().getSubway().get(i));
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            try {
                if (((FavoritesListInfo) object).getBody().getFavorites().getBus() != null && ((FavoritesListInfo) object).getBody().getFavorites().getBus().size() > 0) {
                    for (int j = 0; j < ((FavoritesListInfo) object).getBody().getFavorites().getBus().size(); j++) {
                        if (((FavoritesListInfo) object).getBody().getFavorites().getBus().get(j).isValid()) {
                            busList.add(((FavoritesListInfo) object).getBody().getFavorites().getBus().get(j));
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            try {
                if (((FavoritesListInfo) object).getBody().getFavorites().getBusstation() != null && ((FavoritesListInfo) object).getBody().getFavorites().getBusstation().size() > 0) {
                    for (int b = 0; b < ((FavoritesListInfo) object).getBody().getFavorites().getBusstation().size(); b++) {
                        if (((FavoritesListInfo) object).getBody().getFavorites().getBusstation().get(b).isValid()) {
                            busStationList.add(((FavoritesListInfo) object).getBody().getFavorites().getBusstation().get(b));
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            try {
                if (((FavoritesListInfo) object).getBody().getFavorites().getMapPoi() != null && ((FavoritesListInfo) object).getBody().getFavorites().getMapPoi().size() > 0) {
                    for (int l = 0; l < ((FavoritesListInfo) object).getBody().getFavorites().getMapPoi().size(); l++) {
                        if (((FavoritesListInfo) object).getBody().getFavorites().getMapPoi().get(l).isValid()) {
                            mapPoiList.add(((FavoritesListInfo) object).getBody().getFavorites().getMapPoi().get(l));
                        }
                    }
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // All five lists, filtered or empty, are attached to the new Favorites only after
            // every block has run.
            mFavorites.setRoute(routePlus);
            mFavorites.setSubway(subWayList);
            mFavorites.setBusstation(busStationList);
            mFavorites.setBus(busList);
            mFavorites.setMapPoi(mapPoiList);

            body.setFavorites(mFavorites);
            copy.setBody(body);
            return copy;
        }
        return null;
    }
}
