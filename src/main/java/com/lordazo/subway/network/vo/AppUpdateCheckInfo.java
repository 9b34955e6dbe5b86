/*
 * Holds the update check answer in body.update: updateYn as a raw string, plus a title and text.
 * Nothing here turns updateYn into a boolean, so callers compare the string themselves and must
 * check for null.
 */
package com.lordazo.subway.network.vo;

/** Whether this app version must be updated. */
public class AppUpdateCheckInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Update update;

        public Update getUpdate() {
            return update;
        }

        public static class Update {
            private String updateYn;
            private String title;
            private String text;

            public String getUpdateYn() {
                return updateYn;
            }

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }
        }
    }
}
