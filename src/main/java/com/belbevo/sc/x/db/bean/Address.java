/*
 * Value type for a place: a name, an optional intro line and an optional LatLng, any of which may
 * be null. Equality and hashing cover all three fields, so two places with the same name but
 * different positions are not equal. The order used by writeToParcel must match the Parcel
 * constructor field for field.
 */
package com.belbevo.sc.x.db.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;

/**
 * 地址: name (POI name), intro (second line, e.g. the POI's street address) and the position.
 * Parcelable: passed in intents and stored as Parcel bytes by LocalDataManager.
 */
public class Address implements Parcelable {
    private String name;
    private String intro;
    private LatLng latLng;

    /**
     * Name only, with no position, so a check on getLatLng treats it as unset.
     */
    public Address(String name) {
        this(name, null, null);
    }

    public Address(LatLng latLng) {
        this(null, null, latLng);
    }

    public Address(String name, String intro) {
        this(name, intro, null);
    }

    public Address(String name, String intro, LatLng latLng) {
        this.name = name;
        this.intro = intro;
        this.latLng = latLng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntro() {
        return intro;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    /**
     * intro followed by name, or name alone when there is no intro.
     */
    public String getFullAddress() {
        // Example: intro "Road 5 " and name "Gate A" give "Road 5 Gate A"; no separator is added.
        return TextUtils.isEmpty(intro) ? name : intro + name;
    }

    @Override
    public String toString() {
        return getFullAddress();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Address)) return false;
        Address other = (Address) o;
        // TextUtils.equals treats two nulls as equal, so two nameless addresses can match.
        return TextUtils.equals(name, other.name) && TextUtils.equals(intro, other.intro)
                && (latLng == null ? other.latLng == null : latLng.equals(other.latLng));
    }

    @Override
    public int hashCode() {
        // Null fields count as 0 and the same three fields as equals are combined with 31, so
        // equal objects hash alike.
        int h = name == null ? 0 : name.hashCode();
        h = 31 * h + (intro == null ? 0 : intro.hashCode());
        return 31 * h + (latLng == null ? 0 : latLng.hashCode());
    }

    /**
     * Reads name, intro and latLng in the order writeToParcel wrote them; changing one side needs
     * the same change on the other.
     */
    protected Address(Parcel in) {
        this.name = in.readString();
        this.intro = in.readString();
        // LatLng's class loader is passed so its Creator can be found; a null written here reads
        // back as null.
        this.latLng = in.readParcelable(LatLng.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.intro);
        dest.writeParcelable(this.latLng, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel source) {
            return new Address(source);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
