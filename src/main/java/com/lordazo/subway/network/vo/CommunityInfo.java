/*
 * Carries the community posts. The body holds the Community list and listCnt, and each Community
 * is a flat set of post fields. Community is declared at the outer level rather than inside Body,
 * so it is referred to as CommunityInfo.Community.
 */
package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** The community feed. */
public class CommunityInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private ArrayList<Community> communities;
        /**
         * listCnt is an int held apart from communities.size(). Nothing here ties the two
         * together, and listCnt reads 0 when the answer omits it.
         */
        private int listCnt;

        public ArrayList<Community> getCommunities() {
            return communities;
        }

        public int getListCnt() {
            return listCnt;
        }
    }

    public static class Community {
        /**
         * seq is text, so ordering or comparing posts by it needs a parse first.
         */
        private String seq;
        private String title;
        private String text;
        private String nickName;
        private String pdId;
        private String pdName;
        private String regDate;
        private String writerThumbnail;
        /**
         * imageCnt is held beside imageList, and nothing here checks that it matches the list's
         * size.
         */
        private int imageCnt;
        private ArrayList<String> imageList;

        public String getSeq() {
            return seq;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPdId() {
            return pdId;
        }

        public String getPdName() {
            return pdName;
        }

        public String getRegDate() {
            return regDate;
        }

        public String getWriterThumbnail() {
            return writerThumbnail;
        }

        public int getImageCnt() {
            return imageCnt;
        }

        public ArrayList<String> getImageList() {
            return imageList;
        }
    }
}
