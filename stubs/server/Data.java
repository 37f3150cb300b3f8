// Stand-in for the app's backend (the server behind http/HttpMethods.kt): the reference data it
// ships - the city list and the car brands and models with their car type.
package server;

class Data {

    /** name, Baidu-style city code, adcode, centre latitude, centre longitude, districts. */
    static final Object[][] CITIES = {
            {"北京", "131", "110100", 39.9150, 116.4040, new String[]{"东城区", "西城区", "朝阳区", "海淀区"}},
            {"上海", "289", "310100", 31.2304, 121.4737, new String[]{"黄浦区", "徐汇区", "静安区", "浦东新区"}},
            {"广州", "257", "440100", 23.1291, 113.2644, new String[]{"越秀区", "天河区", "海珠区"}},
            {"深圳", "340", "440300", 22.5431, 114.0579, new String[]{"福田区", "罗湖区", "南山区"}},
            {"成都", "75", "510100", 30.5728, 104.0668, new String[]{"锦江区", "青羊区", "武侯区"}},
            {"杭州", "179", "330100", 30.2741, 120.1551, new String[]{"上城区", "拱墅区", "西湖区"}},
    };

    /** brand, then model and car type (1 经济 .. 4 豪华) pairs. */
    static final Object[][] CAR_MODELS = {
            {"大众", "朗逸", 1, "速腾", 1, "帕萨特", 2, "迈腾", 2},
            {"丰田", "卡罗拉", 1, "凯美瑞", 2, "汉兰达", 3, "埃尔法", 4},
            {"本田", "飞度", 1, "思域", 1, "雅阁", 2, "奥德赛", 3},
            {"别克", "英朗", 1, "君威", 2, "GL8", 3},
            {"奔驰", "C级", 3, "E级", 4, "S级", 4},
            {"宝马", "3系", 3, "5系", 4, "7系", 4},
    };

    /** Car type of a car described as "brand model" (or any text naming a model); 1 when unknown. */
    static int carLevel(String type) {
        if (type == null) return 1;
        for (Object[] brand : CAR_MODELS)
            for (int i = 1; i < brand.length; i += 2)
                if (type.contains((String) brand[i])) return (Integer) brand[i + 1];
        return 1;
    }
}
