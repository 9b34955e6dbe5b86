/*
 * Holds the status header that every answer shares, and each answer that has a body adds that body
 * as its own field in a subclass.
 */
package com.lordazo.subway.network.vo;

/** A JSON answer {"header":{...},"body":{...}}; the answers with a body to read extend it. */
public class BaseResponseInfo {
    private Header header;

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }
}
