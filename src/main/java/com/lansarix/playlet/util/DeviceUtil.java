/*
 * Reads device and app details (phone number, device id, manifest meta-data, version name, SDK
 * level), converts between dp and px, and starts a phone call. The phone-number and device-id
 * methods share one lazily created static TelephonyManager, so the context passed to whichever
 * runs first is the one it is obtained from. Lookups that can fail return a fallback value, an
 * empty string or "-100", instead of throwing.
 */
package com.lansarix.playlet.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

/**
 * 描述：调用设备信息以及相关操作项
 */
public final class DeviceUtil {

    /**
     * Shared by getPhoneNumber and getDeviceId; it stays null until one of them first runs.
     */
    private static TelephonyManager telephonyManager = null;

    /**
     * 获取手机号码
     * @param context
     * @return
     */
    public static String getPhoneNumber(Context context) {

        String phoneNumber;

        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }

        phoneNumber = telephonyManager.getLine1Number();
        // Null and empty results are both returned as an empty string, so callers need only an
        // emptiness check.
        if (phoneNumber == null || phoneNumber.length() <= 0) {
            phoneNumber = "";
        }

        return phoneNumber;
    }

    /**
     * 获取手机IMEI
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {

        String deviceId;

        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
        }

        deviceId = telephonyManager.getDeviceId();
        if (deviceId == null || deviceId.length() <= 0) {
            deviceId = "";
        }

        return deviceId;
    }

    /**
     * 辅助方法，根据key获取当前meta信息
     * @param key
     * @param context
     * @return -100 表示该key所对应的value为null或者获取出现异常
     */
    public static String getMetaDataValue(String key, Context context) {

        // "-100" is returned when the key is missing, its value is null, or any step throws, such
        // as a null metaData bundle when the manifest declares no meta-data.
        String value = "-100";
        try {
            Context appContext = context.getApplicationContext();
            ApplicationInfo applicationInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = applicationInfo.metaData;
            Object object = bundle.get(key);
            // Non-string meta-data values come back through toString, so an integer entry of 5
            // returns "5".
            value = object != null ? object.toString() : "-100";
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * 获取版本名
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {

        String versionName = "";

        try {
            Context appContext = context.getApplicationContext();
            PackageManager pm = appContext.getPackageManager();
            // Flags 0 asks for basic package info only; on any exception the empty default is
            // kept.
            PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e){
        }

        return versionName;
    }

    /**
     * 获取版本号
     * @return
     */
    public static int getSdkVersion(){
        return Build.VERSION.SDK_INT;
    }

    /**
     * 辅助方法，将dp转成px
     * @param context
     * @param dp
     * @return
     */
    public static int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative input: 10.3
        // dp at density 2.0 gives 20.6 + 0.5 = 21.1, returned as 21.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 辅助方法，将px装成dp
     * @param context
     * @param px
     * @return
     */
    public static int pxToDp(Context context, float px) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in the other direction: 47 px at density 3.0 gives 15.67 + 0.5 = 16.17,
        // returned as 16.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 手机拨号
     *
     * */
    public static void dialPhone(Context context, String phoneNumber){
        Intent intent = new Intent();
        // ACTION_CALL places the call straight away instead of opening the dialer with the number
        // filled in.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+phoneNumber));
        context.startActivity(intent);
    }
}
