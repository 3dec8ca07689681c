/*
 * Holds process-wide ad settings in static fields: the current AdInfo, the is_default flag
 * (initially "N"), label strings for the ad kinds, and two click-report URLs. The instance getters
 * and setters read and write those statics, so every instance sees the same values. getInstance
 * creates one shared instance on its first call. getInstanceForceReNew does the same, but if an
 * instance already exists it replaces that instance's stored Context.
 */
package com.belratix.adagent.handle;

import android.content.Context;

import com.belratix.adagent.bean.AdInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SDKConfig {

    private static AdInfo adInfos;
    private static SDKConfig instance;

    /**
     * Maps string keys to lists of AdInfo. As a ConcurrentHashMap, it rejects null keys and null
     * values.
     */
    private static Map<String, List<AdInfo>> adInfo = new ConcurrentHashMap<>();
    public static String SCREAM = "开屏";
    public static String BIG = "大图";
    public static String MANG = "信息流";
    public static String CONTENT = "详情";

    public static String is_default = "N";
    public static String send_pro_url = "http://ads-pro.example/promotion/clk";
    public static String send_dev_url = "http://203.0.113.10:3000/promotion/clk";
    private Context context;

    public void setIs_default(String is_default) {
        SDKConfig.is_default = is_default;
    }

    public String getIs_default() {
        return SDKConfig.is_default;
    }

    public AdInfo getAdInfo() {
        return adInfos;
    }

    public void setADInfo(AdInfo info) {
        adInfos = info;
    }


    public static SDKConfig getInstanceForceReNew(Context context) {
        if (instance == null) {
            instance = getInstance(context);
        } else {
            instance.rebuildInstance(context);
        }
        return instance;
    }

    public static SDKConfig getInstance(Context context) {
        if (instance == null) {
            instance = new SDKConfig(context);
        }
        return instance;
    }

    public SDKConfig(Context context) {
        rebuildInstance(context);
    }

    protected void rebuildInstance(Context context) {
        this.context = context;

    }
}
