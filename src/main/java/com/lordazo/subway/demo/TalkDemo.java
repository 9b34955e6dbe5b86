/*
 * Immutable chat entry with an index, a nickname, content and a date string, all set by the
 * constructor. It implements Serializable with a fixed serialVersionUID, so serialized objects
 * stay readable across builds as long as the fields stay compatible.
 */
package com.lordazo.subway.demo;

import java.io.Serializable;

public class TalkDemo implements Serializable {

    private static final long serialVersionUID = 3470479659189003127L;
    private int index;
    private String nickname;
    private String content;
    private String date;

    public TalkDemo(int index, String nickname, String content, String date) {
        this.index = index;
        this.nickname = nickname;
        this.content = content;
        this.date = date;
    }

    public int getIndex() {
        return index;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getDate() {
        return date;
    }
}
