/*
 * Carries an emergency contact name and phone, normalizing the phone in the constructor.
 */
package com.belbevo.sc.x.http.request.bean.common;

public class S_SetEmergencyContact
{
    // 紧急联系人名称
    private String emergencyContact;
    // 紧急联系人电话
    private String contactsPhone;

    public S_SetEmergencyContact(String emergencyContact, String emergencyContactPhone)
    {
        this.emergencyContact = emergencyContact;

        // 去掉开头的 +86
        if (emergencyContactPhone.indexOf("+86") == 0)
        {
            this.contactsPhone = emergencyContactPhone.substring(3, emergencyContactPhone.length());
        }
        else
        {
            this.contactsPhone = emergencyContactPhone;
        }
    }

    public String getEmergencyContact()
    {
        return emergencyContact;
    }

    public String getContactsPhone()
    {
        return contactsPhone;
    }
}
