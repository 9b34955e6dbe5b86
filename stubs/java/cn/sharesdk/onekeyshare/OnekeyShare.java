/*
 * Plain stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare), a sharing service that is
 * not rebuilt here and that no registry here serves. Written from this app's caller
 * (dialog/SharePageActivity): show() hands the title, text and link to Android's share sheet.
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String title;
    private String text;
    private String url;

    /** No single sign-on here: the share sheet's apps sign in themselves. */
    public void disableSSOWhenAuthorize() {
    }

    /** The share sheet is a dialog already. */
    public void setDialogMode() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /* A plain-text share carries no image, comment, site or title link: these are not passed on. */

    public void setTitleUrl(String titleUrl) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    /**
     * Unlike ShareSDK's own platform panel, this sends one plain-text ACTION_SEND through
     * Android's chooser, adding the link on a new line unless the text already holds it: text "Hi"
     * with url u gives "Hi\nu".
     */
    public void show(Context context) {
        String body = text == null ? "" : text;
        if (url != null && !body.contains(url)) {
            body = body.isEmpty() ? url : body + "\n" + url;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
