/*
 * Wraps a copied R_ServicePoint with spelled forms of its name and address. The two added fields
 * have no @Column annotation, so they sit outside the xUtils column mapping that the parent
 * declares.
 */
package com.belbevo.sc.x.http.callback.bean;

public class Search_RServicePoint extends R_ServicePoint {
    private String serviceDotAddressSpell;//地址拼音
    private String serviceDotNameSpell;//名字拼音

    /**
     * The base copy constructor copies every column field from item. The address spelling comes
     * before the name spelling here, so swapping the arguments stores each value in the other
     * field.
     */
    public Search_RServicePoint(R_ServicePoint item, String serviceDotAddressSpell, String serviceDotNameSpell) {
        super(item);
        this.serviceDotAddressSpell = serviceDotAddressSpell;
        this.serviceDotNameSpell = serviceDotNameSpell;
    }

    public Search_RServicePoint() {
        super();
    }

    public String getServiceDotAddressSpell() {
        return serviceDotAddressSpell;
    }

    public void setServiceDotAddressSpell(String serviceDotAddressSpell) {
        this.serviceDotAddressSpell = serviceDotAddressSpell;
    }

    public String getServiceDotNameSpell() {
        return serviceDotNameSpell;
    }

    public void setServiceDotNameSpell(String serviceDotNameSpell) {
        this.serviceDotNameSpell = serviceDotNameSpell;
    }
}
