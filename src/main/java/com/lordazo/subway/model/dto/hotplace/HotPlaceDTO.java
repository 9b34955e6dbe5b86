/*
 * Groups the five lists of one hot-place answer; bannerList and textBannerList share
 * HotPlaceBannerDTO as element type. Nothing here assigns the lists, so any may be null. The
 * getters return the stored lists, not copies.
 */
package com.lordazo.subway.model.dto.hotplace;

import java.util.ArrayList;

/** The hot-place list answer (body.hotplace). */
public class HotPlaceDTO {
    private ArrayList<HotPlaceCateDTO> themeCategory;
    private ArrayList<HotPlaceAreaDTO> areaList;
    private ArrayList<HotPlaceBannerDTO> bannerList;
    private ArrayList<HotPlaceBannerDTO> textBannerList;
    private ArrayList<HotPlaceProductDTO> productList;

    public ArrayList<HotPlaceCateDTO> getThemeCategory() {
        return themeCategory;
    }

    public ArrayList<HotPlaceAreaDTO> getAreaList() {
        return areaList;
    }

    public ArrayList<HotPlaceBannerDTO> getBannerList() {
        return bannerList;
    }

    public ArrayList<HotPlaceBannerDTO> getTextBannerList() {
        return textBannerList;
    }

    public ArrayList<HotPlaceProductDTO> getProductList() {
        return productList;
    }
}
