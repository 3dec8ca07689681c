/*
 * Holds SDK settings for the host app. At construction it reads three string entries from the
 * manifest's application meta-data into an instance map. User id, token, per-tag menu lists, style
 * and extra strings live in static fields that every instance shares. getInstance builds and
 * caches one instance, and reloadInstance re-reads the meta-data into that same instance with a
 * new Context. The static setters fill the shared values, and the instance getters read them back.
 */
package com.belratix.allavel.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belratix.allavel.bean.MenuInfo;
import com.belratix.allavel.bean.StyleInfo;
import com.belratix.allavel.tools.TLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * app注册的信息
 *
 */
public class SdkConfig{

	private Context context;
	
	/**
	 * Filled only by loadMetaData. Reloading overwrites entries but never removes them, so a
	 * failed reload keeps the earlier values.
	 */
	private Map<String, String> configValues = new ConcurrentHashMap<String, String>();
	
	private Map<String, Map<String, String>> spotValues = new ConcurrentHashMap<String, Map<String,String>>();
	
	private Map<String, Map<String, String>> cacheValues = new ConcurrentHashMap<String, Map<String,String>>();
	
	
	private static SdkConfig instance;
	
	private static String userId;
	
	private static String token;
	
	/**
	 * Shared by all instances. ConcurrentHashMap rejects null keys and values, so putMenuInfoList
	 * or putExtra with a null argument throws NullPointerException.
	 */
	private static Map<String,List<MenuInfo>> menuInfoMap = new ConcurrentHashMap<String,List<MenuInfo>>();
	
	private static StyleInfo styleInfo;
	
	private static Map<String,String> extraMap = new ConcurrentHashMap<String,String>();
	
		
	public String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		SdkConfig.userId = userId;
	}

	public String getToken() {
		return token;
	}
	
	/**
	 * 获取子窗口列表
	 */
	public List<MenuInfo> getMenuInfoList(String spotTag){
		// Returns null both when no lists are stored at all and when spotTag has no entry, so
		// callers must check for null.
		List<MenuInfo> menuList = null;
		TLog.log("getMenuInfoList spottag="+spotTag+",menuList="+menuInfoMap);
		if (null != menuInfoMap && !menuInfoMap.isEmpty()) {
			TLog.log("menuList.............................................................................................. is not NULL!!!"+spotTag);
			menuList = menuInfoMap.get(spotTag);
		}else{
			TLog.log("menuList................................................................................................. is NULL!!!"+spotTag);
		}
		return menuList;
	}
	
	public static void putMenuInfoList(String spotTag,List<MenuInfo> menuList){
		menuInfoMap.put(spotTag, menuList);
	}
	
	
	
	public StyleInfo getStyleInfo() {
		return styleInfo;
	}

	public static void setStyleInfo(StyleInfo styleInfo) {
		SdkConfig.styleInfo = styleInfo;
	}
	
	
	public String getExtra(String key){
		return extraMap.get(key);
	}
	
	public static void putExtra(String key,String extra){
		extraMap.put(key, extra);
	}
	
	

	
	public SdkConfig(Context context){
		init(context);
	}
	
	/**
	 * The first Context wins: later calls return the cached instance without re-reading meta-data,
	 * which only reloadInstance does.
	 */
	public static SdkConfig getInstance(Context context){
		if(instance == null){
			instance = new SdkConfig(context); 
		}
		return instance;
	}
	
	public static SdkConfig reloadInstance(Context context){
		if(instance == null){
			instance = getInstance(context);
		}else{
			instance.init(context);
		}
		return instance;
	}
	
	protected void init(Context context){
		this.context = context;
		// Any failure, including NameNotFoundException for the package, is only logged and leaves
		// configValues as it was.
		try{
			loadMetaData();
		}catch (Throwable e) {
			TLog.log("SDKConfigHandle load config failed...", e);
		}
		
	}
	
	
	public synchronized String getConfigValue(String key){
		return configValues.get(key);
	}
	
	
	private void loadMetaData() throws PackageManager.NameNotFoundException {
		ApplicationInfo infos;
		String packName = context.getPackageName();
		infos = context.getPackageManager().getApplicationInfo(packName, PackageManager.GET_META_DATA);
		if (infos.metaData == null) {
			TLog.log("infos.metaData == null，未读取到任何配置项");
		} else {
			// 加载appKey
			String value = readMetaValue(infos, "MANA_APPKEY", 4);
			// A missing or blank value, or the text "null" in any case, becomes "unknown", so each
			// of the three keys is always stored with a value.
			if (null == value || value.equalsIgnoreCase("null") || value.trim().length() < 1) {
				value = "unknown";
			}
			configValues.put("MANA_APPKEY",  value.trim()); 
			
			// 加载appSecret
			value = readMetaValue(infos, "MANA_AppSecret", 4);
			if (null == value || value.equalsIgnoreCase("null") || value.trim().length() < 1) {
				value = "unknown";
			}
			configValues.put("MANA_AppSecret",  value.trim()); 
			
			// 加载appId
			value = readMetaValue(infos, "MANA_APPID", 4);
			if (null == value || value.equalsIgnoreCase("null") || value.trim().length() < 1) {
				value = "unknown";
			}
			configValues.put("MANA_APPID",  value.trim()); 
			
		}
	}
	
	
	
	/**
	 * Converts the raw meta-data entry by valueType: 1 is int, 2 is float, 3 is long, 4 is trimmed
	 * text, and anything else gives null. A parse failure also gives null. For example, " 007 "
	 * with type 1 gives "7", and "1.50" with type 2 gives "1.5". The caller must make sure
	 * metaData is non-null first, because it is dereferenced directly.
	 */
	private String readMetaValue(ApplicationInfo infos, String key, int valueType) {
		String value = null;
			Object obj = infos.metaData.get(key);
			if (null != obj) {
				value = obj.toString().trim();
				try {
					switch (valueType) {
					case 1:
						value = String.valueOf(Integer.parseInt(value));
						break;
					case 2:
						value = String.valueOf(Float.parseFloat(value));
						break;
					case 3:
						value = String.valueOf(Long.parseLong(value));
						break;
					case 4:
						value = value.trim();
						break;
					default:
						value = null;
						break;
					}
				} catch (Throwable e) {
					// 数值解析失败时不返回任何值
					value = null;
				}
			}
		return value;
	}

}
