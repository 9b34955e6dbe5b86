/*
 * Adds nothing to PushMessageModel. Its constructor passes the six strings straight through in the
 * same order, body first and imageUrl last.
 */
package com.lordazo.subway.model.dto;

import com.lordazo.subway.PushMessageModel;

/** A push message handed to the map screen (extra "msg"): the older PushMessageModel. */
public class PushMessageDTO extends PushMessageModel {
    public PushMessageDTO(String body, String type, String value, String promo, String pushId, String imageUrl) {
        super(body, type, value, promo, pushId, imageUrl);
    }
}
