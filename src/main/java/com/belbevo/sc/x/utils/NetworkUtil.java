/*
 * Sorts the active network connection into a coarse speed level and logs a matching label. Wi-Fi
 * gives 10. A mobile connection gives 2, 3 or 4 from its telephony subtype, and subtypes the
 * switch does not list are matched by their name text instead. No connection, or a connected type
 * that is neither Wi-Fi nor mobile, leaves the level at 0 and the label empty.
 */
package com.belbevo.sc.x.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class NetworkUtil {

    /**
     * Returns 10, 4, 3, 2 or 0. Callers can compare levels numerically, since a faster class
     * always has a larger number.
     */
    public static int GetNetworkLevel(Context context)
    {

//网络类型
//2G 3G 4G WIFI

        int level = 0;
        // The label is only logged and never returned. It stays empty when the level is 0.
        String NetType = "";
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = manager.getActiveNetworkInfo();
        if(activeNetInfo != null && activeNetInfo.isConnected()){ //判断连接是否可用
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                NetType = "WIFI";
                level = 10;
            } else if (activeNetInfo.getType()  == ConnectivityManager.TYPE_MOBILE) {
                // The label starts as the carrier's subtype name so that the default branch below
                // can match that text when the numeric subtype is not listed.
                NetType = activeNetInfo.getSubtypeName();
                Log.e("cocos2d-x", "Network getSubtypeName : " + NetType);
                // 中国移动 联通 电信 三种3G制式
                //NETWORK_TYPE_EDGE --> 2G
                //NETWORK_TYPE_HSDPA  --> 3.5G
                //NETWORK_TYPE_UMTS   --> 3G
                //NETWORK_TYPE_LTE    --> 4G

                Integer subType = activeNetInfo.getSubtype();

                // The boxed Integer is unboxed here. The numeric subtype is checked before any
                // name text.
                switch (subType)
                {
                    //2g
                    case TelephonyManager.NETWORK_TYPE_1xRTT://7
                    case TelephonyManager.NETWORK_TYPE_CDMA://4:
                    case TelephonyManager.NETWORK_TYPE_EDGE://2:
                    case TelephonyManager.NETWORK_TYPE_GPRS://1:
                    case TelephonyManager.NETWORK_TYPE_IDEN://11:
                        level = 2;
                        NetType = "2G";
                        break;
                    //3g
                    case TelephonyManager.NETWORK_TYPE_HSDPA://8:
                    case TelephonyManager.NETWORK_TYPE_HSPA://10:
                    case TelephonyManager.NETWORK_TYPE_HSPAP://15:
                    case TelephonyManager.NETWORK_TYPE_HSUPA://9:
                    case TelephonyManager.NETWORK_TYPE_UMTS://3:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: //5:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: //6:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B://12:
                    case TelephonyManager.NETWORK_TYPE_EHRPD: //14:
                        level = 3;
                        NetType = "3G";
                        break;
                    //4g
                    case TelephonyManager.NETWORK_TYPE_LTE://13:
                        level = 4;
                        NetType = "4G";
                        break;
                    // Unlisted subtypes are classed by name. "WCDMA" or anything containing "3G"
                    // gives 3; a name containing "LTE", such as "LTE_CA", gives 4; anything else
                    // gives 2 and keeps its raw name in the log.
                    default:
                        if (NetType.equalsIgnoreCase("TD-SCDMA") || NetType.equalsIgnoreCase("WCDMA")
                            || NetType.equalsIgnoreCase("CDMA2000") || NetType.contains("3G") || NetType.contains("3g")){
                            NetType = "3G";
                            level = 3;
                        }
                        else if (NetType.contains("4G") || NetType.contains("LTE") || NetType.contains("4g") || NetType.contains("lte")){
                            NetType = "4G";
                            level = 4;
                        }
                        else {
                            level = 2;
                        }
                        break;
                }
                Log.e("cocos2d-x", "Network getSubtype : " + subType.toString());
            }
        }

        // This also runs when there is no connection, so the log then shows an empty type.
        Log.e("cocos2d-x", "Network Type : " + NetType);
        return level;
    }


}
