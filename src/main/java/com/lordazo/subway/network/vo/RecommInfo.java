/*
 * Carries a list of recommended entries under getBody(), each ContsList entry giving pdId, name,
 * addr, navi and thumbImg as Strings through getters that return the fields themselves.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** The recommended contents. */
public class RecommInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private ArrayList<ContsList> contsList;

        public ArrayList<ContsList> getContsList() {
            return contsList;
        }

        /**
         * Nested inside Body, so code outside this class names it RecommInfo.Body.ContsList.
         */
        public static class ContsList {
            private String pdId;
            private String name;
            private String addr;
            private String navi;
            private String thumbImg;

            public String getPdId() {
                return pdId;
            }

            public String getName() {
                return name;
            }

            public String getAddr() {
                return addr;
            }

            public String getNavi() {
                return navi;
            }

            public String getThumbImg() {
                return thumbImg;
            }
        }
    }
}
