/*
 * Holds the pickup availability answer as two strings, result and text. Both stay null when the
 * JSON omits them.
 */
package com.lordazo.subway.network.vo;

/** Whether an airport pickup can be booked now. */
public class AirportPickupTimeInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private String result;
        private String text;

        public String getResult() {
            return result;
        }

        public String getText() {
            return text;
        }
    }
}
