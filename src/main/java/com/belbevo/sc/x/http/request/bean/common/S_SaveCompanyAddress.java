/*
 * Carries a company address name and its GPS text in package-private fields with no setters; the
 * default constructor sets both to "", the other fills them from an Address via
 * SimpleUtils.latLngToGps.
 */
package com.belbevo.sc.x.http.request.bean.common;

import com.belbevo.sc.x.db.bean.Address;
import com.belbevo.sc.x.utils.SimpleUtils;

public class S_SaveCompanyAddress
{
    String companyAddress;
    String companyUsallyGps;

    public S_SaveCompanyAddress()
    {
        companyAddress="";
        companyUsallyGps="";
    }

    public S_SaveCompanyAddress(Address address)
    {
        companyAddress=address.getName();
        companyUsallyGps = SimpleUtils.latLngToGps(address.getLatLng());
    }

    public String getCompanyAddress()
    {
        return companyAddress;
    }

    public String getCompanyUsallyGps()
    {
        return companyUsallyGps;
    }
}
