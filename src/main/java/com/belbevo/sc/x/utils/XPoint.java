/*
 * Holds a latitude/longitude pair as strings, filled from doubles, from a pair of numeric strings,
 * or from one text split into two numbers. Every path except the string setters goes through
 * checklatlon, which swaps the two values when they look reversed. The numeric getters parse the
 * strings back, and equality and hashing compare those parsed values.
 */
package com.belbevo.sc.x.utils;

/**
 * 点Point
 */
public class XPoint {

    private String latitude = "";
    private String longitude = "";

    public XPoint() {
    }

    public XPoint(double lat, double lon) {
        checklatlon(lat, lon);
    }

    public XPoint(String gps) {
        setGPS(gps);
    }

    public XPoint(String lat, String lon) {
        // Non-numeric input leaves both fields as empty strings.
        if (StringUtils.isFloat(lat) && StringUtils.isFloat(lon)) {
            checklatlon(Double.parseDouble(lat), Double.parseDouble(lon));
        }
    }

    public void setGPS(String gps) {
        if (StringUtils.isEmpty(gps)) {
            return;
        }
        // Runs of anything other than letters, digits, '.', '-' and '^' separate; only the first two
        // pieces are used, as lat then lon, e.g. "30.5,120.1" or "30.5 120.1".
        String[] crds = gps.split("[^a-z^A-Z^0-9^\\.\\-]+");
        if (crds.length > 1) {
            if (StringUtils.isFloat(crds[0]) && StringUtils.isFloat(crds[1])) {
                checklatlon(Double.parseDouble(crds[0]),
                        Double.parseDouble(crds[1]));
            }
        }
    }

    public void setGPS(double lat, double lon) {
        checklatlon(lat, lon);
    }

    /**
     * Swaps only when lat exceeds 90 and is the larger value: (120.1, 30.5) is stored as latitude
     * "30.5" and longitude "120.1", while (95, 100) is kept as given. Values are stored through
     * Double.toString, so 30 becomes "30.0".
     */
    private void checklatlon(double lat, double lon) {
        if (lat > 90 && lat > lon) {
            // 纬度超过90，经纬度顺序反了
            this.latitude = lon + "";
            this.longitude = lat + "";
        } else {
            this.latitude = lat + "";
            this.longitude = lon + "";
        }
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Stores the text as given, skipping the swap check.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getGpsLonLat() {
        return longitude + "," + latitude;
    }

    public String getGpsLatLon() {
        return latitude + "," + longitude;
    }

    public double getLatitudeDouble() {
        if (StringUtils.isFloat(this.latitude)) {
            return Double.parseDouble(this.latitude);
        }
        // Returns -1 when the stored text is not numeric according to StringUtils.isFloat.
        return -1;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude + "";
    }

    public double getLongitudeDouble() {
        if (StringUtils.isFloat(this.longitude)) {
            return Double.parseDouble(this.longitude);
        }
        return -1;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude + "";
    }

    public boolean isEmpty() {
        return StringUtils.isEmpty(latitude) || StringUtils.isEmpty(longitude);
    }

    /**
     * Matches in either order, so (30.5, 120.1) matches a point stored the other way round, but
     * the result is false whenever either argument is negative.
     */
    public boolean equals(double lat, double lon) {
        boolean mathc = (lat == getLatitudeDouble()
                && lon == getLongitudeDouble())
                || (lat == getLongitudeDouble() && lon == getLatitudeDouble());// 交换
        if (mathc) {
            return lat >= 0 && lon >= 0;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        long lat = Double.doubleToLongBits(getLatitudeDouble());
        long lon = Double.doubleToLongBits(getLongitudeDouble());
        // Combines the bit hashes of the two parsed values as 31 * latHash + lonHash. These are
        // the same values equals(Object) compares, so strings that parse to the same double hash
        // alike.
        return 31 * (int) (lat ^ (lat >>> 32)) + (int) (lon ^ (lon >>> 32));
    }

    @Override
    public boolean equals(Object another) {
        if (this == another)
            return true;
        if (!(another instanceof XPoint))
            return false;
        final XPoint object = (XPoint) another;
        // Compares the bits of the parsed doubles rather than the stored strings, and unlike
        // equals(double, double), order matters here.
        if ((Double.doubleToLongBits(getLatitudeDouble()) != Double
                .doubleToLongBits(object.getLatitudeDouble()))
                || (Double.doubleToLongBits(getLongitudeDouble()) != Double
                .doubleToLongBits(object.getLongitudeDouble()))) {
            return false;
        }
        return true;
    }
}
