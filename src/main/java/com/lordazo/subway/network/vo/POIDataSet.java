package com.lordazo.subway.network.vo;

import java.util.ArrayList;

/** The answers of the place detail screen. */
public class POIDataSet {
    public static class POIDetail {
        private Header header;
        private Body body;

        public Header getHeader() {
            return header;
        }

        public Body getBody() {
            return body;
        }

        public static class Body {
            private String pdId;
            private String name;
            private String addr;
            private String summary;
            private String thumbImg;
            private String favorCnt;
            private String favorYn;
            private String lat;
            private String lng;
            private int imgTotalCount;
            private ArrayList<Tip> tipList;
            private ArrayList<TipImg> tipImgList;
            private ArrayList<Mafengwo> mafengwoList;

            public String getPdId() {
                return pdId;
            }

            public String getName() {
                return name;
            }

            public String getAddr() {
                return addr;
            }

            public String getSummary() {
                return summary;
            }

            public String getThumbImg() {
                return thumbImg;
            }

            public String getFavorCnt() {
                return favorCnt;
            }

            public String getFavorYn() {
                return favorYn;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public int getImgTotalCount() {
                return imgTotalCount;
            }

            public ArrayList<Tip> getTipList() {
                return tipList;
            }

            public ArrayList<TipImg> getTipImgList() {
                return tipImgList;
            }

            public ArrayList<Mafengwo> getMafengwoList() {
                return mafengwoList;
            }

            public static class Tip {
                private String seq;
                private String content;
                private String regDate;
                private String writerNickname;
                private String writerThumbnail;

                public String getSeq() {
                    return seq;
                }

                public String getContent() {
                    return content;
                }

                public String getRegDate() {
                    return regDate;
                }

                public String getWriterNickname() {
                    return writerNickname;
                }

                public String getWriterThumbnail() {
                    return writerThumbnail;
                }
            }

            public static class TipImg {
                private String seq;
                private String image;
                private String thumbnail;

                public String getSeq() {
                    return seq;
                }

                public String getImage() {
                    return image;
                }

                public String getThumbnail() {
                    return thumbnail;
                }
            }

            public static class Mafengwo {
                private String title;
                private String linkUrl;
                private String thumbImg;

                public String getTitle() {
                    return title;
                }

                public String getLinkUrl() {
                    return linkUrl;
                }

                public String getThumbImg() {
                    return thumbImg;
                }
            }
        }
    }
}
