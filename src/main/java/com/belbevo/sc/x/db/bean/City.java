package com.belbevo.sc.x.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 城市: one row of the cached city list (xUtils table in allCityList.db, keyed by cityCode) and
 * the current city kept by LocalDataManager. Filled by fastjson from the city-list reply.
 */
@Table(name = "City")
public class City implements Parcelable {
    @Column(name = "cityCode", isId = true, autoGen = false)
    private String cityCode;

    @Column(name = "cityName")
    private String cityName;

    @Column(name = "latitude")
    private Double latitude;

    @Column(name = "longitude")
    private Double longitude;

    /**
     * No-arg constructor, needed by reflection-based creation of rows and parsed objects.
     */
    public City() {
    }

    /**
     * Name only; the code and position stay null.
     */
    public City(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    protected City(Parcel in) {
        this.cityCode = in.readString();
        this.cityName = in.readString();
        // readValue returns null for a null written by writeValue, which keeps the Double fields
        // nullable.
        this.latitude = (Double) in.readValue(Double.class.getClassLoader());
        this.longitude = (Double) in.readValue(Double.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: code, name, latitude, longitude.
        dest.writeString(this.cityCode);
        dest.writeString(this.cityName);
        dest.writeValue(this.latitude);
        dest.writeValue(this.longitude);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };
}
