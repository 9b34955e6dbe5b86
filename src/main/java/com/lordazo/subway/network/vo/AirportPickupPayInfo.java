/*
 * Holds the pickup payment answer as three strings: result, rsvtNo and text. Each is null when the
 * JSON lacks it, and nothing here checks or converts result.
 */
package com.lordazo.subway.network.vo;

/** The result of a pickup reservation with payment. */
public class AirportPickupPayInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String result;
        private String rsvtNo;
        private String text;

        public String getResult() {
            return result;
        }

        public String getRsvtNo() {
            return rsvtNo;
        }

        public String getText() {
            return text;
        }
    }
}
