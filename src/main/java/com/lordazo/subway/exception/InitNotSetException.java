/*
 * Unchecked exception with one fixed message and no cause, so callers need not declare it.
 */
package com.lordazo.subway.exception;

/** Thrown by a helper whose init(Context) has not run yet (util/Utils, util/CommonUtil). */
public class InitNotSetException extends RuntimeException {
    public InitNotSetException() {
        super("init(Context) has not been called");
    }
}
