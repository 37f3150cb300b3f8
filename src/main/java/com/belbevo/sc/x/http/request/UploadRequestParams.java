/*
 * Adds file upload fields to the request wrapper that the parent builds from the S_VerifyInfoData
 * passed in. fileFormat starts as jpg unless set, while fileUse and fileName stay null until set.
 */
package com.belbevo.sc.x.http.request;

import com.belbevo.sc.x.http.request.bean.common.S_VerifyInfoData;

/**
 * 文件上传
 */

public class UploadRequestParams extends CommonParams<S_VerifyInfoData> {
    private String fileUse;
    private String fileFormat = "jpg";
    private String fileName;

    public UploadRequestParams(S_VerifyInfoData obj) {
        super(obj);
    }

    public String getFileFormat() {
        return fileFormat;
    }

    public void setFileFormat(String fileFormat) {
        this.fileFormat = fileFormat;
    }

    public String getFileUse() {
        return fileUse;
    }

    public void setFileUse(String fileUse) {
        this.fileUse = fileUse;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
