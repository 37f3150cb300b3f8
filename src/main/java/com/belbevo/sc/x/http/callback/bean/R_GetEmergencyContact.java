/*
 * Holds an emergency contact's name and phone as two Strings, set and read through plain accessors
 * with no format check; both are null until set.
 */
package com.belbevo.sc.x.http.callback.bean;

public class R_GetEmergencyContact {

    private String emergencyContact;
    private String contactsPhone;

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }
}
