/*
 * Carries a home address name and its GPS text from SimpleUtils.latLngToGps; the default
 * constructor sets both to "" rather than leaving them null.
 */
package com.belbevo.sc.x.http.request.bean.common;

import com.belbevo.sc.x.db.bean.Address;
import com.belbevo.sc.x.utils.SimpleUtils;

public class S_SaveHomeAddress
{

    String homeAddress;
    String homeUsallyGps;

    public S_SaveHomeAddress()
    {
        homeAddress = "";
        homeUsallyGps = "";
    }

    /**
     * A null address throws NullPointerException at getName().
     */
    public S_SaveHomeAddress(Address addres)
    {
        this.homeAddress = addres.getName();
        this.homeUsallyGps = SimpleUtils.latLngToGps(addres.getLatLng());
    }

    public String getHomeAddress()
    {
        return homeAddress;
    }

    public String getHomeUsallyGps()
    {
        return homeUsallyGps;
    }
}
