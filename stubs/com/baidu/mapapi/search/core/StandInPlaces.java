// Part of the Baidu Map SDK stand-in (not an SDK class): the small list of cities and places that
// the stand-in's geocoding and POI search answer from. City names, codes and centres are the same
// as the backend stand-in's city list (server/Data.java).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class StandInPlaces {

    public static final class City {
        public final String name;
        public final int cityCode;
        public final int adcode;
        public final LatLng centre;
        public final List<Place> places = new ArrayList<>();

        City(String name, int cityCode, int adcode, double lat, double lng) {
            this.name = name;
            this.cityCode = cityCode;
            this.adcode = adcode;
            this.centre = new LatLng(lat, lng);
        }

        City place(String name, String district, String address, double lat, double lng) {
            places.add(new Place(name, this, district, address, new LatLng(lat, lng)));
            return this;
        }
    }

    public static final class Place {
        public final String name;
        public final City city;
        public final String district;
        public final String address;
        public final LatLng location;

        Place(String name, City city, String district, String address, LatLng location) {
            this.name = name;
            this.city = city;
            this.district = district;
            this.address = address;
            this.location = location;
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city.name;
            info.location = location;
            info.type = PoiInfo.POITYPE.POINT;
            return info;
        }
    }

    public static final List<City> CITIES = Collections.unmodifiableList(java.util.Arrays.asList(
            new City("北京", 131, 110100, 39.9150, 116.4040)
                    .place("天安门", "东城区", "北京市东城区东长安街", 39.9087, 116.3975)
                    .place("北京站", "东城区", "北京市东城区毛家湾胡同甲13号", 39.9029, 116.4270)
                    .place("西单商场", "西城区", "北京市西城区西单北大街120号", 39.9105, 116.3742)
                    .place("国贸大厦", "朝阳区", "北京市朝阳区建国门外大街1号", 39.9088, 116.4605)
                    .place("中关村广场", "海淀区", "北京市海淀区中关村大街", 39.9834, 116.3160)
                    .place("百度大厦", "海淀区", "北京市海淀区上地十街10号", 40.0568, 116.3076),
            new City("上海", 289, 310100, 31.2304, 121.4737)
                    .place("外滩", "黄浦区", "上海市黄浦区中山东一路", 31.2400, 121.4900)
                    .place("人民广场", "黄浦区", "上海市黄浦区人民大道120号", 31.2317, 121.4752)
                    .place("东方明珠", "浦东新区", "上海市浦东新区世纪大道1号", 31.2397, 121.4998)
                    .place("静安寺", "静安区", "上海市静安区南京西路1686号", 31.2235, 121.4452)
                    .place("徐家汇", "徐汇区", "上海市徐汇区虹桥路1号", 31.1951, 121.4375),
            new City("广州", 257, 440100, 23.1291, 113.2644)
                    .place("广州塔", "海珠区", "广州市海珠区阅江西路222号", 23.1066, 113.3245)
                    .place("广州火车站", "越秀区", "广州市越秀区环市西路159号", 23.1494, 113.2576)
                    .place("越秀公园", "越秀区", "广州市越秀区解放北路988号", 23.1393, 113.2664)
                    .place("天河城", "天河区", "广州市天河区天河路208号", 23.1323, 113.3228)
                    .place("广州东站", "天河区", "广州市天河区林和中路", 23.1507, 113.3249),
            new City("深圳", 340, 440300, 22.5431, 114.0579)
                    .place("市民中心", "福田区", "深圳市福田区福中三路", 22.5431, 114.0593)
                    .place("华强北", "福田区", "深圳市福田区华强北路", 22.5430, 114.0851)
                    .place("深圳站", "罗湖区", "深圳市罗湖区建设路1003号", 22.5316, 114.1177)
                    .place("东门步行街", "罗湖区", "深圳市罗湖区解放路", 22.5460, 114.1190)
                    .place("世界之窗", "南山区", "深圳市南山区深南大道9037号", 22.5363, 113.9737),
            new City("成都", 75, 510100, 30.5728, 104.0668)
                    .place("春熙路", "锦江区", "成都市锦江区春熙路", 30.6570, 104.0810)
                    .place("太古里", "锦江区", "成都市锦江区中纱帽街8号", 30.6534, 104.0833)
                    .place("天府广场", "青羊区", "成都市青羊区人民南路一段", 30.6574, 104.0659)
                    .place("宽窄巷子", "青羊区", "成都市青羊区长顺上街127号", 30.6637, 104.0560)
                    .place("武侯祠", "武侯区", "成都市武侯区武侯祠大街231号", 30.6462, 104.0474),
            new City("杭州", 179, 330100, 30.2741, 120.1551)
                    .place("断桥残雪", "西湖区", "杭州市西湖区北山街", 30.2590, 120.1500)
                    .place("灵隐寺", "西湖区", "杭州市西湖区法云弄1号", 30.2408, 120.1013)
                    .place("河坊街", "上城区", "杭州市上城区河坊街", 30.2425, 120.1700)
                    .place("杭州站", "上城区", "杭州市上城区环城东路1号", 30.2436, 120.1826)
                    .place("武林广场", "拱墅区", "杭州市拱墅区武林广场", 30.2716, 120.1640)
    ));

    private StandInPlaces() {
    }

    /** The city whose centre is nearest to the point. */
    public static City nearestCity(LatLng point) {
        City nearest = null;
        double min = Double.MAX_VALUE;
        for (City city : CITIES) {
            double d = DistanceUtil.getDistance(city.centre, point);
            if (d < min) {
                min = d;
                nearest = city;
            }
        }
        return nearest;
    }

    /** The city of that name ("北京" or "北京市"); null when none. */
    public static City findCity(String name) {
        if (name == null) return null;
        String plain = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
        for (City city : CITIES) {
            if (city.name.equals(plain)) return city;
        }
        return null;
    }

    /** The city's places, nearest to the point first. */
    public static List<Place> byDistance(City city, final LatLng point) {
        List<Place> sorted = new ArrayList<>(city.places);
        Collections.sort(sorted, new Comparator<Place>() {
            @Override
            public int compare(Place a, Place b) {
                return Double.compare(DistanceUtil.getDistance(a.location, point), DistanceUtil.getDistance(b.location, point));
            }
        });
        return sorted;
    }
}
