/*
 * Reports its count as body.listCnt, an int that reads 0 both when there are none and when the
 * answer omits it.
 */
package com.lordazo.subway.network.vo;

/** The number of talks newer than the last seen one. */
public class NewTalkInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private int listCnt;

        public int getListCnt() {
            return listCnt;
        }
    }
}
