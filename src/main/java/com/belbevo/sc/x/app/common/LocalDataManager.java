/*
 * Keeps the app's local state in four places: per-user files in a directory named after the stored
 * phone number, a per-user SharedPreferences file, an app-wide SharedPreferences file, and a city
 * database, plus recent-destination and driving-route caches. The constructor reads the saved
 * phone to build every per-user path. setUserData switches those paths, writes the user, and
 * notifies listeners that were registered through getUserData. Several getters keep an in-memory
 * copy that is loaded lazily from disk, and setters update memory and disk together. Parcelable
 * objects are saved and loaded through LoadSaveUtils.
 */
package com.belbevo.sc.x.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.belbevo.sc.x.app.MainApplication;
import com.belbevo.sc.x.db.XX_DB;
import com.belbevo.sc.x.db.bean.Address;
import com.belbevo.sc.x.db.bean.City;
import com.belbevo.sc.x.db.bean.ContactBean;
import com.belbevo.sc.x.db.bean.OrderData;
import com.belbevo.sc.x.db.bean.UserData;
import com.belbevo.sc.x.utils.LoadSaveUtils;
import com.belbevo.sc.x.utils.MLog;
import com.belbevo.sc.x.utils.SimpleUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;

/**
 * Single shared instance; every per-user read or write goes through the paths held here, so all
 * callers see the same user.
 */
public class LocalDataManager {
    private static LocalDataManager instance;
    private String userDataPath;//一、本地文件存储--用户个人信息路径
    private String userSharedPreferencesDataPath;//二、本地SharedPreferences存储--用户个人信息路径(一般为命名该用户的Path+SP)
    private String SharedPreferencesDataPath = "defaultSP.xml";//三、本地SharedPreferences存储--APP通用信息路径
    private String pushingRealTimeOrderDataPath;//四、本地文件存储--实时单等待信息缓存路径
    /**
     * Null means the next getUserData reads the userData file again; setUserData resets it so a
     * user switch is picked up.
     */
    private UserData userDataCache = null;
    private static final String SP_CAR_CATEGORY_LIST = "car_category.xml"; //正在使用的车辆类型
    private static final String SP_EMERGENCY_CONTACT_LIST = "emergencyContact.xml"; //紧急联系人列表
    /**
     * Weak references, so registering a listener does not keep it alive; collected entries are
     * pruned in setUserData, and the same listener added twice is notified twice.
     */
    private List<WeakReference<DataChangeListener>> dataUpdateListeners = new ArrayList<>();//数据更新监听列表
    /**
     * -1 marks "not read yet", which makes getMemberId go to SharedPreferences.
     */
    private int memberId = -1;
    /**
     * Null marks "not read yet"; getSession caches the stored value, or "" when none is stored.
     */
    private String session;
    private City inCity;
    private Address homeAddress, jobHomeAddress;//家和公司的Address
    private String cacheEndAddressPath;
    private String cacheRoutePath;

    /**
     * Created on first call; construction reads the stored phone, so the paths point at the last
     * saved user from the start.
     */
    public static LocalDataManager getInstance() {
        if (instance == null) {
            synchronized (LocalDataManager.class) {
                if (instance == null) {
                    instance = new LocalDataManager();
                }
            }
        }
        return instance;
    }

    private LocalDataManager() {
        // The stored phone is "" before any user is saved, which setUserPath maps to the "default"
        // directory.
        setUserPath(getPhone());
    }

    /**
     * 增加登陆登出时配置文件的切换
     */
    private void setUserPath(String phoneNumber) {
        // Null or empty phone falls back to "default"; for phone "123" the directory is
        // filesDir/123, the caches are filesDir/123/cacheEndAddress and filesDir/123/cacheRoute,
        // and the preferences file is "123SP".
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = "default";
        }
        userDataPath = new File(MainApplication.getApp().getFilesDir(), phoneNumber).getPath();
        cacheEndAddressPath = new File(userDataPath, "cacheEndAddress").getPath();
        cacheRoutePath = new File(userDataPath, "cacheRoute").getPath();
        userSharedPreferencesDataPath = phoneNumber + "SP";
        pushingRealTimeOrderDataPath = new File(userDataPath, "pushingRealTimeOrderData").getPath();
    }

    /**
     * 设置登陆
     */
    public void setLogin(boolean isLogin) {
        // Stored in the app-wide preferences, so the flag survives a switch of
        // userSharedPreferencesDataPath.
        MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isLogin", isLogin)
                .apply();
    }

    /**
     * 是否登陆
     */
    public boolean isLogin() {
        return MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getBoolean("isLogin", false);
    }

    /**
     * Home地址
     */
    public Address getHomeAddress() {
        // Loaded only while the field is null; if loading throws, the field stays null and the
        // next call tries again, and setUserData nulls it so the new user's file is read.
        if (homeAddress == null) {
            try {
                LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
                Address address = loadSaveUtils.loadParcelable(Address.CREATOR, new File(userDataPath, "homeAddress").getPath());
                this.homeAddress = address;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return homeAddress;
    }

    /**
     * 任职地址
     */
    public Address getJobHomeAddress() {
        if (jobHomeAddress == null) {
            try {
                LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
                Address address = loadSaveUtils.loadParcelable(Address.CREATOR, new File(userDataPath, "jobHomeAddress").getPath());
                this.jobHomeAddress = address;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return jobHomeAddress;
    }

    /**
     * 设置HomeAddress
     */
    public void setHomeAddress(Address address) {
        // Memory is updated before the write, so this process sees the new value even if saving
        // fails.
        this.homeAddress = address;
        try {
            LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
            loadSaveUtils.saveParcelable(address, new File(userDataPath, "homeAddress").getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置jobHomeAddress
     */
    public void setJobHomeAddress(Address address) {
        this.jobHomeAddress = address;
        try {
            LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
            loadSaveUtils.saveParcelable(address, new File(userDataPath, "jobHomeAddress").getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取所在城市
     */
    @Nullable
    public City getInCity() {
        // Unlike the address fields, setUserData does not clear this one, so a city already in
        // memory is kept across a user switch.
        if (inCity == null) {
            try {
                LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
                City city = loadSaveUtils.loadParcelable(City.CREATOR, new File(userDataPath, "inCity.txt").getPath());
                this.inCity = city;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return inCity;
    }

    /**
     * 设置所在城市
     */
    public void setInCity(City inCity) {
        this.inCity = inCity;
        try {
            LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
            loadSaveUtils.saveParcelable(inCity, new File(userDataPath, "inCity.txt").getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是不是车主
     */
    public void setRider(boolean isRider) {
        // Written to the per-user preferences file, so each phone number keeps its own value.
        MainApplication.getApp().getSharedPreferences(userSharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isRider", isRider)
                .apply();
    }

    /**
     * 是不是车主
     */
    public boolean isRider() {
        return MainApplication.getApp().getSharedPreferences(userSharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getBoolean("isRider", false);
    }

    /**
     * 保存UserData
     */
    public void setUserData(UserData data) {
        // Paths are switched to the new phone before saving, so the data lands in that user's
        // directory; null data goes to the "default" directory. The memory caches are cleared
        // first so the next getUserData and the home and company address getters read that
        // user's files.
        userDataCache = null;
        homeAddress = null;
        jobHomeAddress = null;
        try {
            if (data != null) {
                // Persisting the phone lets the constructor rebuild this user's paths on the next
                // launch.
                setUserPath(data.getPhone());
                setPhone(data.getPhone());
            } else {
                setUserPath("default");
                setPhone("default");
            }
            LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
            loadSaveUtils.saveParcelable(data, new File(userDataPath, "userData").getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        //倒序通知所有监听者，如果监听者被回收了，则移除该监听者
        for (int i = dataUpdateListeners.size() - 1; i >= 0; i--) {
            WeakReference<DataChangeListener> w = dataUpdateListeners.get(i);
            if (w == null || w.get() == null) {
                dataUpdateListeners.remove(i);
            } else {
                w.get().dataUpdate();
            }
        }
    }

    /**
     * 获取UserData
     * <p>
     * 传入的参数将会被收集依次调用，期间如有本地数据更新则会自动进行通知，若不想要接收到更新通知，则传空
     */
    public UserData getUserData(@Nullable DataChangeListener dataChangeListener) {
        // Appended on every call with no duplicate check; passing null only reads.
        if (dataChangeListener != null) {
            dataUpdateListeners.add(dataUpdateListeners.size(), new WeakReference<>(dataChangeListener));
        }
        if (userDataCache != null) {
            return userDataCache;
        }
        try {
            LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
            // Caches what was loaded; on IOException it returns null and leaves the cache empty,
            // so the next call reads the file again.
            return userDataCache = loadSaveUtils.loadParcelable(UserData.CREATOR, new File(userDataPath, "userData").getPath());
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 用户的数据更新监听回调
     */
    public interface DataChangeListener {
        void dataUpdate();
    }

    /**
     * 是否缓存了城市列表
     */
    public boolean isCacheCityList() {
        return MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getBoolean("isCacheCityList", false);
    }

    /**
     * 设置是否缓存了城市列表
     */
    public void setIsCacheCityList(boolean isCacheCityList) {
        MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isCacheCityList", isCacheCityList)
                .apply();
    }

    /**
     * 缓存城市列表
     */
    public void setCacheCityList(List<City> allCityList) {
        // Drops the whole table first, so the database then holds exactly the given list; an empty
        // list leaves it empty and a null list throws in the loop. The isCacheCityList flag is not
        // touched here.
        XX_DB cityDb = new XX_DB(XX_DB.ALL_CITY_LIST_DB);
        cityDb.dropDb();
        for (City allCity : allCityList) {
            cityDb.saveOrUpdate(allCity);
        }
        // Reads one row back and logs it, as a check that the writes went through.
        MLog.e("城市列表缓存完成,取1测试:" + cityDb.getSingleData(City.class));
    }

    /**
     * 获取城市列表
     */
    public List<City> getCacheCityList() {
        XX_DB cityDb = new XX_DB(XX_DB.ALL_CITY_LIST_DB);
        return cityDb.getListData(City.class);
    }

    /**
     * 设置memberId
     */
    public void setMemberId(int memberId) {
        this.memberId = memberId;
        MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putInt("memberId", memberId)
                .apply();
    }

    /**
     * 获取memberId
     */
    public int getMemberId() {
        // With no stored key the default is 1, which is then cached; a stored -1 equals the
        // sentinel, so every call reads the preferences again.
        if (memberId != -1) {
            return memberId;
        } else {
            return memberId = MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                    .getInt("memberId", 1);
        }
    }

    /**
     * 设置session
     */
    public void setSession(String session) {
        this.session = session;
        MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putString("session", session)
                .apply();
    }

    /**
     * 获取session
     */
    public String getSession() {
        if (session != null) {
            return session;
        } else {
            // An absent key yields "", which is non-null and therefore cached for later calls.
            return session = MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                    .getString("session", "");
        }
    }

    /**
     * 设置手机号
     */
    private void setPhone(String phone) {
        // Kept in the app-wide file because the constructor must find it before any per-user path
        // exists.
        MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putString("phone", phone).apply();
    }

    /**
     * 获取手机号
     */
    private String getPhone() {
        return MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getString("phone", "");
    }

    /**
     * 缓存首页车型列表
     */
    public void setCarCategoryHomeList(List<String> carId) {
        setCarCategoryList("home", carId);
    }

    /**
     * 获取首页车型列表
     */
    public List<String> getCarCategoryHomeList() {
        return getCarCategoryList("home");
    }

    /**
     * 缓存车型列表
     */
    public void setCarCategoryList(String tag, List<String> carId) {
        // The ids are joined with commas, so ["a","b"] is stored as "a,b"; ids are not escaped, so
        // an id that contains a comma is split apart on reading.
        SharedPreferences sp = MainApplication.getApp().getSharedPreferences(SP_CAR_CATEGORY_LIST, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        StringBuilder allCarIdString = new StringBuilder();
        if (carId == null) {
            // Putting null removes the key, so getCarCategoryList returns null for this tag.
            editor.putString(tag, null).apply();
            return;
        }
        for (String id : carId) {
            allCarIdString.append(id).append(",");
        }
        if (allCarIdString.length() > 0) {
            // Drops the trailing comma; an empty list stores "", which reads back as a list
            // holding one empty string.
            allCarIdString.deleteCharAt(allCarIdString.length() - 1);
        }
        editor.putString(tag, allCarIdString.toString()).apply();
    }

    /**
     * 获取车型列表
     */
    public List<String> getCarCategoryList(String tag) {
        SharedPreferences sp = MainApplication.getApp().getSharedPreferences(SP_CAR_CATEGORY_LIST, Context.MODE_PRIVATE);
        String carIdString = sp.getString(tag, null);
        if (carIdString != null) {
            // Arrays.asList is fixed-size, so callers cannot add to or remove from the result.
            return Arrays.asList(carIdString.split(","));
        }
        return null;
    }

    /*
     * 获取紧急联系人列表
     */
    public List<ContactBean> getEmergencyContact() {
        // Reads keys "0" to size-1, the layout setEmergencyContact writes: two contacts give "0"
        // -> "A:111" and "1" -> "B:222".
        List<ContactBean> contactBeans = new ArrayList<>();
        SharedPreferences sp = MainApplication.getApp().getSharedPreferences(SP_EMERGENCY_CONTACT_LIST, Context.MODE_PRIVATE);
        Map<String, ?> all = sp.getAll();
        for (int i = 0; i < all.size(); i++) {
            Object key = all.get("" + i);
            // Split on ":", so a name containing ":" moves part of the name into the phone field.
            String contactName = key.toString().split(":")[0];
            String contactPhone = key.toString().split(":")[1];
            ContactBean contactBean = new ContactBean(contactName, contactPhone);
            contactBeans.add(contactBean);
        }
        return contactBeans;
    }

    /*
     * 设置紧急联系人列表
     */
    public void setEmergencyContact(List<ContactBean> contactBeans) {
        SharedPreferences sp = MainApplication.getApp().getSharedPreferences(SP_EMERGENCY_CONTACT_LIST, Context.MODE_PRIVATE);

        SharedPreferences.Editor edit = sp.edit();
        // Clearing first keeps the keys contiguous from 0, which the getter depends on when the
        // list shrinks.
        edit.clear();
        for (int i = 0; i < contactBeans.size(); i++) {
            ContactBean contactBean = contactBeans.get(i);
            edit.putString("" + i, contactBean.getName() + ":" + contactBean.getPhoneNumber());
        }
        edit.apply();
    }

    /**
     * 获取当前正在使用的车的信息
     */
    public String getCarId() {
        // Both the car info and the car id live in the app-wide file, so they are shared by every
        // user on this device.
        return MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getString("carId", "");
    }

    /**
     * 设置当前正在使用的车的信息
     */
    public void setCarId(String carId) {
        MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putString("carId", carId)
                .apply();
    }

    /**
     * 获取当前正在使用的车的id
     */
    public String getCid() {
        return MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath
                , Context.MODE_PRIVATE)
                .getString("cid", "");
    }

    /**
     * 设置当前正在使用的车的id
     */
    public void setCid(String cid) {
        MainApplication.getApp().getSharedPreferences(SharedPreferencesDataPath
                , Context.MODE_PRIVATE)
                .edit()
                .putString("cid", cid)
                .apply();
    }

    /**
     * 添加用户最近查询的终点
     */
    public void addLastEndAddress(Address address) {
        // Files are named "<currentTimeMillis>_<latLng>" so that the name carries both the age and
        // the location.
        if (address == null || address.getLatLng() == null) {
            return;
        }
        File saveDirPath = new File(cacheEndAddressPath);
        //清除重复的缓存
        MLog.w("移除重复终点缓存");
        // Deletes any earlier entry for the same location, so adding a place again moves it to the
        // newest position.
        if (saveDirPath.exists()) {
            String[] list = saveDirPath.list();
            if (list.length > 0) {
                for (String name : list) {
                    MLog.i("终点缓存 - " + name);
                    String location = name.split("_")[1];
                    if (location.equals(address.getLatLng().toString())) {
                        new File(saveDirPath, name).delete();
                    }
                }
            }
        }
        //缓存达到10条时删除最早的一条
        if (saveDirPath.exists() && saveDirPath.list().length >= 10) {
            // Starts from the first listed file and keeps whichever has the smaller timestamp
            // prefix, because listFiles gives no ordering.
            File oldFile = saveDirPath.listFiles()[0];
            for (File file : saveDirPath.listFiles()) {
                long x = Long.parseLong(SimpleUtils.substringBefore("_", oldFile.getName()));
                long y = Long.parseLong(SimpleUtils.substringBefore("_", file.getName()));
                if (x > y) {
                    oldFile = file;
                }
            }
            oldFile.delete();
        }

        try {
            LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
            loadSaveUtils.saveParcelable(address, new File(cacheEndAddressPath, System.currentTimeMillis() + "_" + address.getLatLng()).getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取终点缓存，按时间倒序
     */
    public ArrayList<Address> getCacheEndAddress() {
        // The TreeMap orders by timestamp text, which matches time order while all stamps have the
        // same number of digits; equal stamps keep only the last file read.
        TreeMap<String, Address> lastEndAddressTreeMap = new TreeMap<>();
        try {
            File saveDirPath = new File(cacheEndAddressPath);
            if (saveDirPath.exists()) {
                for (File file : saveDirPath.listFiles()) {
                    String timeStamp = file.getName().split("_")[0];
                    Address address = LoadSaveUtils.getInstance().loadParcelable(Address.CREATOR, file.getPath());
                    lastEndAddressTreeMap.put(timeStamp, address);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<Address> lastEndAddresses = new ArrayList<>(lastEndAddressTreeMap.values());
        // Reversed so the newest destination comes first.
        Collections.reverse(lastEndAddresses);
        return lastEndAddresses;
    }

    /**
     * 获取乘客最后一次下单的预估等待时间
     */
    public long getWaitTimeMillis() {
        // Per-user value; 0 when nothing was saved.
        return MainApplication.getApp()
                .getSharedPreferences(userSharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getLong("waitTimeMillis", 0L);
    }

    /**
     * 缓存乘客最后一次下单的预估等待时间
     */
    public void setWaitTimeMillis(long waitTimeMillis) {
        MainApplication.getApp()
                .getSharedPreferences(userSharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putLong("waitTimeMillis", waitTimeMillis)
                .apply();
    }

    /**
     * 缓存BaiduMap的路线规划
     */
    public void setBaiduMapCacheRoute(LatLng start, @Nullable List<PlanNode> passway, LatLng end, DrivingRouteResult routeResult) {
        if (new File(cacheRoutePath).exists()) {
            // Before writing, removes route files last modified more than 12 hours ago
            // (12*60*60*1000 = 43,200,000 ms).
            for (File file : new File(cacheRoutePath).listFiles(pathname -> System.currentTimeMillis() - pathname.lastModified() > 12 * 60 * 60 * 1000)) {
                file.delete();
            }
        }
        try {
            LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
            // The file name is built from the coordinates, so asking again for the same start,
            // waypoints and end finds this file.
            loadSaveUtils.saveParcelable(routeResult, getBaiduMapCacheRouteFilePath(start, passway, end));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得缓存的BaiduMap的路线规划
     */
    public DrivingRouteResult getBaiduMapCacheRoute(LatLng start, @Nullable List<PlanNode> passway, LatLng end) {
        // Null endpoints would fail while building the file name, so they count as a miss.
        if (start == null || end == null) {
            return null;
        }
        File cacheRoutePathDir = new File(cacheRoutePath);
        try {
            LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
            DrivingRouteResult drivingRouteResult = loadSaveUtils.loadParcelable(DrivingRouteResult.CREATOR, getBaiduMapCacheRouteFilePath(start, passway, end));
            // A hit is returned without checking its age; expired files go away only in these
            // pruning passes, run here on a miss.
            if (cacheRoutePathDir.exists() && drivingRouteResult == null) {
                for (File file : new File(cacheRoutePath).listFiles(pathname -> System.currentTimeMillis() - pathname.lastModified() > 12 * 60 * 60 * 1000)) {
                    file.delete();
                }
            }
            return drivingRouteResult;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 路径转换
     */
    private String getBaiduMapCacheRouteFilePath(LatLng start, @Nullable List<PlanNode> passway, LatLng end) {
        // For start (1.0,2.0), end (3.0,4.0) and one waypoint (5.0,6.0) the name is
        // "from(1.0,2.0);to(3.0,4.0);pass(5.0,6.0);"; with no waypoints the "pass" part is left
        // out.
        StringBuilder passwayStringBuilder = new StringBuilder();
        if (passway != null) {
            passwayStringBuilder.append("pass");
            for (PlanNode passwayItem : passway) {
                passwayStringBuilder
                        .append("(")
                        .append(passwayItem.getLocation().latitude)
                        .append(",")
                        .append(passwayItem.getLocation().longitude)
                        .append("),");
            }
            // Strips the comma after the last waypoint.
            passwayStringBuilder.deleteCharAt(passwayStringBuilder.length() - 1);
            passwayStringBuilder.append(";");
        }
        return new File(cacheRoutePath, "from(" + start.latitude + "," + start.longitude + ")"
                + ";to(" + end.latitude + "," + end.longitude + ")"
                + ";" + passwayStringBuilder.toString()).getPath();
    }

    /**
     * 缓存BaiduMap的路线规划
     */
    public void setBaiduMapCacheRoute(LatLng start, LatLng end, DrivingRouteResult routeResult) {
        // Passing null waypoints gives the same file name as a route saved without waypoints.
        setBaiduMapCacheRoute(start, null, end, routeResult);
    }

    /**
     * 获得缓存的BaiduMap的路线规划
     */
    public DrivingRouteResult getBaiduMapCacheRoute(LatLng start, LatLng end) {
        return getBaiduMapCacheRoute(start, null, end);
    }

    /**
     * 设置实时单允许取消 的最后时间
     */
    public void setCanCancelRealTimeOrderMillis(long milliseconds) {
        // Per-user value; the getter returns 0 when nothing was saved.
        MainApplication.getApp()
                .getSharedPreferences(userSharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putLong("canCancelRealTimeOrderMillis", milliseconds)
                .apply();

    }

    /**
     * 获取实时单允许取消 的最后时间
     */
    public long getCanCancelRealTimeOrderMillis() {
        return MainApplication.getApp()
                .getSharedPreferences(userSharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getLong("canCancelRealTimeOrderMillis", 0);
    }

    /**
     * 设置正在推单中的实时订单信息
     */
    public void setPushingRealTimeOrder(OrderData data) {
        try {
            LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
            // The order is a file inside the pushingRealTimeOrderData directory of the current
            // user, and it is not kept in memory, so each get reads the disk.
            loadSaveUtils.saveParcelable(data, new File(pushingRealTimeOrderDataPath, "pushingRealTimeOrder").getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取正在推单中的实时订单信息
     */
    public OrderData getPushingRealTimeOrder() {
        try {
            LoadSaveUtils loadSaveUtils = LoadSaveUtils.getInstance();
            return loadSaveUtils.loadParcelable(OrderData.CREATOR, new File(pushingRealTimeOrderDataPath, "pushingRealTimeOrder").getPath());
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置切换正在使用的车辆的时间
     */
    public void setChangeCurrentCarTime() {
        // Stores the current wall-clock time; the getter returns 0 if it was never set.
        MainApplication.getApp()
                .getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putLong("changeCarTime", System.currentTimeMillis())
                .apply();
    }

    /**
     * 获取切换正在使用的车辆的时间
     */
    public long getChangeCurrentCarTime() {
        return MainApplication.getApp()
                .getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getLong("changeCarTime", 0L);
    }

    /**
     * 设置是否需要Toast默认密码的提醒
     */
    public void setNeedToastDefaultPassword(boolean isNeed) {
        MainApplication.getApp()
                .getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putBoolean("isNeedToastDefaultPassword", isNeed)
                .apply();
    }

    /**
     * 获取是否需要Toast默认密码的提醒
     */
    public boolean isNeedToastDefaultPassword() {
        return MainApplication.getApp()
                .getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getBoolean("isNeedToastDefaultPassword", false);
    }

    /**
     * 设置MapView的高度
     */
    public void cacheMapViewHeight(String tag, int height) {
        // Stored under "mainMap_" + tag, so each tag keeps its own height; the getter returns -1
        // for a tag never cached.
        MainApplication.getApp()
                .getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putInt("mainMap_" + tag, height)
                .apply();
    }

    /**
     * 获取MapView的高度
     */
    public int getCacheMapViewHeight(String tag) {
        return MainApplication.getApp()
                .getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getInt("mainMap_" + tag, -1);
    }

    /**
     * 设置Screen大小
     */
    public void setScreenSize(@NotNull Point point) {
        MainApplication.getApp()
                .getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .edit()
                .putInt("ScreenWidth", point.x)
                .putInt("ScreenHeight", point.y)
                .apply();
    }

    /**
     * 获取Screen大小
     */
    public Point getScreenSize() {
        // Width and height are read separately; either is -1 if setScreenSize was never called.
        int x = MainApplication.getApp()
                .getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getInt("ScreenWidth", -1);
        int y = MainApplication.getApp()
                .getSharedPreferences(SharedPreferencesDataPath, Context.MODE_PRIVATE)
                .getInt("ScreenHeight", -1);
        return new Point(x, y);
    }
}
