/*
 * Record with public fields, filled once by its constructor from all thirteen values in field
 * order. The fields stay public, so any holder can change them afterwards.
 */
package com.lordazo.subway.model.dto;

/** One entry of the ad popup list (MAIN_COMM_LIST comm_list). */
public class AdPopDTO {
    public String retCode;
    public String app_banr_seq;
    public String app_link_type;
    public String app_product_id;
    public String app_link_url;
    /**
     * app_sort_ord is held as text. Sorting on it as a String puts "10" before "9" unless the
     * values are parsed first.
     */
    public String app_sort_ord;
    public String app_img_url;
    public String webUrl;
    public String link_theme_seq;
    public String def_sort_key;
    public String bbsSeq;
    public String scheduleSeq;
    public String tripTipSeq;

    /**
     * Every parameter is a String, so swapping two neighbours still compiles. Arguments must
     * follow the field order exactly; for example, webUrl is the eighth and link_theme_seq the
     * ninth.
     */
    public AdPopDTO(String retCode, String app_banr_seq, String app_link_type, String app_product_id,
                    String app_link_url, String app_sort_ord, String app_img_url, String webUrl,
                    String link_theme_seq, String def_sort_key, String bbsSeq, String scheduleSeq,
                    String tripTipSeq) {
        this.retCode = retCode;
        this.app_banr_seq = app_banr_seq;
        this.app_link_type = app_link_type;
        this.app_product_id = app_product_id;
        this.app_link_url = app_link_url;
        this.app_sort_ord = app_sort_ord;
        this.app_img_url = app_img_url;
        this.webUrl = webUrl;
        this.link_theme_seq = link_theme_seq;
        this.def_sort_key = def_sort_key;
        this.bbsSeq = bbsSeq;
        this.scheduleSeq = scheduleSeq;
        this.tripTipSeq = tripTipSeq;
    }
}
