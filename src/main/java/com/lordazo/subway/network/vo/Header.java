/*
 * Gives every answer an int statusCode, which reads 0 when absent, and a msg, which stays null
 * when absent.
 */
package com.lordazo.subway.network.vo;

/** The header of every JSON answer: a status code and a message for the user. */
public class Header {
    private int statusCode;
    private String msg;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMsg() {
        return msg;
    }
}
