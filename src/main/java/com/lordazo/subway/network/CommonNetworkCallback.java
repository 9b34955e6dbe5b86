/*
 * Reports each request's outcome through one of three calls that carry back the caller's task id.
 */
package com.lordazo.subway.network;

/** How a repository hands its results on: each request carries the caller's task id. */
public interface CommonNetworkCallback {
    void onSuccess(Object data, int taskId);

    void onFailed(int taskId);

    void onCancel(int taskId);
}
