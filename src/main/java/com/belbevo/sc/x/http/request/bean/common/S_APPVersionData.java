/*
 * Carries a client category and a version string; the category starts as SoftType.SOFT_TYPE in
 * every instance, whichever constructor runs, and changes only through setCategory.
 */
package com.belbevo.sc.x.http.request.bean.common;

import com.belbevo.sc.x.app.config.SoftType;

public class S_APPVersionData
{
    private String category = SoftType.SOFT_TYPE;//终端类型
    private String versionRecord;//当前版本号

    public S_APPVersionData()
    {

    }

    /**
     * The no-argument constructor leaves versionRecord null; this one stores the given string
     * unchanged.
     */
    public S_APPVersionData(String versionRecord)
    {
        this.versionRecord = versionRecord;
    }

    public String getVersionRecord()
    {
        return versionRecord;
    }

    public void setVersionRecord(String versionRecord)
    {
        this.versionRecord = versionRecord;
    }

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }
}
