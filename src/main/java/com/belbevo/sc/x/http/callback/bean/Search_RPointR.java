/*
 * Extends R_ServicePointR with a name spelling and an address spelling, stored next to whatever
 * the parent holds.
 */
package com.belbevo.sc.x.http.callback.bean;

public class Search_RPointR extends R_ServicePointR {
    //拼音参数
    private String addressSpell;
    private String nameSpell;

    /**
     * Takes the name spelling before the address spelling, the reverse of Search_RServicePoint,
     * and passes item to the parent constructor before storing both.
     */
    public Search_RPointR(R_ServicePointR item, String nameSpell, String addressSpell) {
        super(item);
        this.addressSpell = addressSpell;
        this.nameSpell = nameSpell;
    }

    public Search_RPointR() {
        super();
    }

    public String getAddressSpell() {
        return addressSpell;
    }

    public void setAddressSpell(String addressSpell) {
        this.addressSpell = addressSpell;
    }

    public String getNameSpell() {
        return nameSpell;
    }

    public void setNameSpell(String nameSpell) {
        this.nameSpell = nameSpell;
    }
}
