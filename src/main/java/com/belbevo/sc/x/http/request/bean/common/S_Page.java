/*
 * Keeps a page number as an int; getPage returns its text, e.g. 3 gives "3".
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_Page
{
    private int page;

    public S_Page(int page)
    {
        this.page = page;
    }

    public String getPage()
    {
        return page + "";
    }


}
