/*
 * Wraps one download location string, null until set, read and written through a plain getter and
 * setter.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_NewApkUrl {
    private String fileDownloadUrl;

    public String getFileDownloadUrl() {
        return fileDownloadUrl;
    }

    public void setFileDownloadUrl(String fileDownloadUrl) {
        this.fileDownloadUrl = fileDownloadUrl;
    }
}
