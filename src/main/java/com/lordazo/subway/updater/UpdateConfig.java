/*
 * Holds plain settings that DBUpdater and DownloadService read: url is fetched, filename is
 * resolved inside Utils.getExternalFilesDir, and versionCode goes with the file to
 * StationSQLOperator.setDBFile.
 */
package com.lordazo.subway.updater;

/** What a DBUpdater downloads: the address, the file name in the database folder and its version. */
public class UpdateConfig {
    private String url;
    private String filename;
    private String versionCode;
    /**
     * Defaults to false, so a file already at the target is kept unless setReDownload(true) is
     * called.
     */
    private boolean reDownload;
    private boolean showNotification;
    private boolean showPercentage;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    /** When false, a file already in place is taken as it is, with no download. */
    public boolean isReDownload() {
        return reDownload;
    }

    public void setReDownload(boolean reDownload) {
        this.reDownload = reDownload;
    }

    public void setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
    }

    public void setShowPercentage(boolean showPercentage) {
        this.showPercentage = showPercentage;
    }
}
