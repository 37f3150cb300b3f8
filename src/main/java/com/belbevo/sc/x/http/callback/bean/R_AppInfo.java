/*
 * Holds the fields describing an app release: a category, a download location, a force-update
 * flag, a publish date, a description, a version name and number, and an integer record. Each
 * value is a private field reached only through a plain getter and setter with no checks. Whatever
 * is set is returned unchanged, and unset fields stay null, or 0 for versionRecord.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_AppInfo {
    private String category;
    private String fileDownloadUrl;
    /**
     * The force-update flag is kept as text rather than a boolean, so callers must compare its
     * string value themselves and handle null when it was never set.
     */
    private String isForceUpdate;
    private String publishDate;
    private String versionDesc;
    private String versionName;
    /**
     * The version number is a String, so ordering two versions needs parsing; comparing the text
     * directly would put "10" before "9".
     */
    private String versionNo;
    /**
     * The only numeric field here; it defaults to 0 until set, unlike the String fields, which
     * default to null.
     */
    private int versionRecord;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(String isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public int getVersionRecord() {
        return versionRecord;
    }

    public void setVersionRecord(int versionRecord) {
        this.versionRecord = versionRecord;
    }

}
