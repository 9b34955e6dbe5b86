/*
 * Mirrors the nested answer as body, then result, then three strings. Nothing here sets the
 * fields, so they hold whatever the answer parser put there, and any level may be null when the
 * answer lacks it. The size is text and must be parsed before any byte arithmetic.
 */
package com.lordazo.subway.updater.vo;

import com.lordazo.subway.network.vo.BaseResponseInfo;

/** The subway database on the server (get2().getDBUpdateData()): its version, address and size. */
public class DBInfo extends BaseResponseInfo {
    private Body body;

    public Body getBody() {
        return body;
    }

    public static class Body {
        private Result result;

        public Result getResult() {
            return result;
        }
    }

    public static class Result {
        private String version;
        private String fileUrl;
        /** In bytes. */
        private String fileSize;

        public String getVersion() {
            return version;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getFileSize() {
            return fileSize;
        }
    }
}
