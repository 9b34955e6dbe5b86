/*
 * Plain stand-in for ShareSDK (cn.sharesdk), a sharing service that is not rebuilt here and that no
 * registry here serves. Written from this app's caller (dialog/SharePageActivity).
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /** Nothing to set up: OnekeyShare hands its text to Android's share sheet. */
    public static void initSDK(Context context) {
    }
}
