/*
 * Reply holding the home address and the company address, each as display text plus a separate
 * position string kept unparsed. The two pairs are independent, so one can be filled while the
 * other is empty.
 */
package com.belbevo.sc.x.http.callback.bean;

/**
 * 常用地址(家/公司); GPS text is "longitude,latitude", empty when not set.
 */
public class R_HomeJobHouseAddress {
    private String homeAddress;
    /**
     * Raw text; a reader must split it into longitude and latitude itself, in that order.
     */
    private String homeUsallyGps;
    private String companyAddress;
    private String companyUsallyGps;

    public String getHomeAddress() {
        return homeAddress;
    }

    public void setHomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getHomeUsallyGps() {
        return homeUsallyGps;
    }

    public void setHomeUsallyGps(String homeUsallyGps) {
        this.homeUsallyGps = homeUsallyGps;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyUsallyGps() {
        return companyUsallyGps;
    }

    public void setCompanyUsallyGps(String companyUsallyGps) {
        this.companyUsallyGps = companyUsallyGps;
    }
}
