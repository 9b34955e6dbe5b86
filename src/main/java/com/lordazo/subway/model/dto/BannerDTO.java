/*
 * Adds short getters over BannerDemo. getImage, getType and getValue forward to getImg_url,
 * getLink_type and getLink_value, so the short and long names always agree.
 */
package com.lordazo.subway.model.dto;

import com.lordazo.subway.demo.BannerDemo;

/**
 * A station banner (body.banner of getStationBanner): the older BannerDemo, read by Gson from the
 * keys seq, title, img_url, link_type and link_value.
 */
public class BannerDTO extends BannerDemo {
    public BannerDTO(String seq, String title, String img_url, String link_type, String link_value) {
        super(seq, title, img_url, link_type, link_value);
    }

    public String getImage() {
        return getImg_url();
    }

    public String getType() {
        return getLink_type();
    }

    public String getValue() {
        return getLink_value();
    }
}
