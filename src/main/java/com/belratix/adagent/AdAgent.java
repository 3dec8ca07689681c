/*
 * Static entry point of an ad SDK. init stores the context, refreshes SDKConfig and loads or
 * creates a persisted device uuid. createNativeAd then starts an ad request through RAgentIDA and
 * polls its shared status until the request finishes, fails or the poll limit runs out. The
 * outcome becomes a ScreamFragment, FeedFragment or ContentFragment cached in fragmentMap under
 * the caller's contentName, which getAdNativeFragment later returns, while feed results also fill
 * the single-slot maps read by getAdInfo and getContentName. init must run before createNativeAd,
 * since the request URL carries uuid and the fragment code uses the stored context.
 */
package com.belratix.adagent;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.belratix.adagent.activitys.ContentAdActivity;
import com.belratix.adagent.activitys.ContentFullAdActivity;
import com.belratix.adagent.adapter.ListViewAdapter;
import com.belratix.adagent.bean.AdInfo;
import com.belratix.adagent.fragment.AdFragment;
import com.belratix.adagent.fragment.ContentFragment;
import com.belratix.adagent.fragment.FeedFragment;
import com.belratix.adagent.fragment.ScreamFragment;
import com.belratix.adagent.handle.SDKConfig;
import com.belratix.adagent.itf.CPlusBJsAdInterface;
import com.belratix.adagent.tools.AndroidUtils;
import com.belratix.adagent.tools.TLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告SDK类
 */
public class AdAgent {

	/**
	 * Context kept from the first init call; createAdSDKFragment uses it for SDKConfig, the HTTP
	 * request and SharedPreferences.
	 */
	private static Context context;

	private static boolean isDebugMode = true;
	/**
	 * Set before the uuid step, so a second init returns early even when the first one failed to
	 * obtain a uuid.
	 */
	private static boolean isInited = false;

	/**
	 * Keyed by the caller's contentName; a failed screen-type request without a default ad stores
	 * null as the value.
	 */
	private static Map<String, AdFragment> fragmentMap = new HashMap<String, AdFragment>();
	/**
	 * Also receives ContentFullAdActivity instances, which therefore must be assignable to
	 * ContentAdActivity.
	 */
	private static Map<String, ContentAdActivity> contentMap = new HashMap<String, ContentAdActivity>();
	/**
	 * Only the keys "adinfo" and "name" are ever written to these two maps, so each feed request
	 * overwrites the previous one.
	 */
	private static Map<String, AdInfo> adInfoMap = new HashMap<String, AdInfo>();
	private static Map<String, String> contentNameMap = new HashMap<String, String>();
	public static final int REQUEST_PHONE_STATE = 0;
	private static ContentAdActivity contentAdViewActivity = null;
	private static ContentFullAdActivity contentFullAdActivity = null;

	/**
	 * Last ad id passed to createNativeAd.
	 */
	public static String CODE_ID;
	private static String uuid;
	// 在广告注册初设计一个 默认显示广告, 若拿不到广告走默认，有开关控制。
	public static SDKConfig sdkConfig = null;
	/**
	 * Ends with "u=", so RAgentIDA appends the uuid directly when it builds the request URL.
	 */
	public static String baseurl = "http://203.0.113.10:3000/promotion?from=m&u=";
	public static String qequesttype = "json";
	/** 终端类型 **/
	public static String platformtype = "Mobile";

	/** 宽高 **/
	public static String height = "600";
	public static String width = "800";

	public static String getId = "eclipse";
	public static String as = "as";

	/**
	 * Values of the server's is_default field, matched in RAgentIDA and in the failure branch of
	 * createAdSDKFragment.
	 */
	public static String IS_OPEN = "N";
	public static String IS_CLOSE = "H";
	public static String IS_DEFAULT = "Y";

	public static Boolean IS_CLICKABLE = true;

	public static String getUuid() {
		return uuid;
	}

	public static void init(Context ctx) {
		try {

			// A repeated call is ignored, so the context from the first call stays in use.
			if (isInited) {
				TLog.log("AdAgent has already initialized.");
				return;
			}

			TLog.log("AdAgent initializing......");
			context = ctx;
			isInited = true;

			if (context != null) {
				sdkConfig = SDKConfig.getInstanceForceReNew(context);
			}

			try {
				// 若没读到uuid，随机生成并存储以便于下次读取使用
				String readedUUID = AndroidUtils.readUUID(ctx);
				// A stored value is rejected when it is null, the literal text "null", or shorter
				// than 10 characters; a new one is then generated and saved.
				if (readedUUID == null || readedUUID.equalsIgnoreCase("null")
						|| readedUUID.length() < 10) {
					uuid = AndroidUtils.generateUUID(ctx);

					AndroidUtils.saveUUID(ctx, uuid);
				} else {
					uuid = readedUUID; // 取上次存储的uuid，这样可保证"用户/设备"的识别能力不断
				}
			} catch (Throwable e) {
				e.printStackTrace();
				TLog.log("error when proc uuid." + e.toString());
				// Returning here leaves isInited true but uuid null, so later request URLs carry
				// the text "null" in the u parameter.
				return;
			}

			System.out.println("MAgent isInited=" + isInited);
		} catch (Throwable e) {
			TLog.log("init error.", e);
		}
	}

	public static void loadH5Ad(Context ctx, WebView webView, String contentName) {
		TLog.log("loadH5Ad.........................");

		// The ContentAdActivity is null unless one of the create or set methods registered it
		// under contentName first.
		new CPlusBJsAdInterface(ctx, webView, contentMap.get(contentName));
	}

	/**
	 * Blocks the calling thread while polling: each GOING pass sleeps one second and the loop
	 * stops after 61 passes, so a stalled request costs about a minute and leaves no entry in
	 * fragmentMap.
	 */
	private static void createAdSDKFragment(String adId, String contentName,
			String contentType, Boolean isClickable, String activityName) {
		CODE_ID = adId;
		IS_CLICKABLE = isClickable;
		if (context != null) {
			TLog.log("tagStatus.....==");
			sdkConfig = SDKConfig.getInstanceForceReNew(context);
		}

		try {
			// doAdSdkAsynchronousHttp sets the status to GOING before enqueueing, so the first
			// poll normally sees GOING rather than WAIT.
			RAgentIDA.getInstance().init(adId, sdkConfig, context);
		} catch (Exception e) {
			e.printStackTrace();
		}

		int i = 0;
		// The preferences file "TAG" records under the key "tag" which layout the last feed or
		// content ad needs.
		SharedPreferences sp = context.getSharedPreferences("TAG",
				context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		while (true) {
			JSONArray jsonArray = null;
			// tagStatus是否完成
			String tagStatus = RAgentIDA.getInstance().getDefaultTagStatus();
			// Read on every pass because the callback thread stores the parsed AdInfo into this
			// config before publishing FINISH or FAILED.
			AdInfo adInfo = sdkConfig.getAdInfo();

			TLog.log("tagStatus is .....==" + tagStatus);
			// WAIT is only seen when no request has been marked as started, so this branch starts
			// one.
			if (RAgentIDA.WAIT.equals(tagStatus)) {// 此时请求还没开始 等待状态
				// 进行异步请求
				RAgentIDA.getInstance().doAdSdkAsynchronousHttp(adId, context);

			} else if (RAgentIDA.GOING.equals(tagStatus)) {// 此时请求正在进行
				// 等待一秒
				try {
					TLog.log("开始等待一秒...");
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

			} else if (RAgentIDA.FINISH.equals(tagStatus)) {// 此时请求已经完成
				TLog.log("请求完成了，tagStatus = " + tagStatus);
				TLog.log("请求完成了，adInfo = " + adInfo);
				// 解析获取的信息信息
				if (adInfo != null) {
					jsonArray = adInfo.getJsonArray();
				} else {
					TLog.log("adInfo为空，adInfo = " + adInfo);
				}

				TLog.log("请求完成了，jsonArray = " + jsonArray);
				String code_type = adInfo.getCode_type();// 广告类型
				TLog.log("请求完成了，code_type = " + code_type);
				// On FINISH the fragment type follows the server's code_type, not the contentType
				// argument.
				if (RAgentIDA.SCREAM.equals(code_type)) {// 如果是 4 scream类型
					TLog.log("SCREAM...... = " + code_type);
					ScreamFragment screamFragment = new ScreamFragment(adInfo,
							context, activityName);
					// 保存fragment 在下次使用的时候 从这里取出来
					fragmentMap.put(contentName, screamFragment);
				} else if (RAgentIDA.LISTVIEW.equals(code_type)) {// 如果类型是 3 表示信息流的
														// 类型
					if (jsonArray.length() == 1) {
						edit.putString("tag", SDKConfig.BIG);
						edit.commit();
					} else {
						edit.putString("tag", SDKConfig.MANG);
						edit.commit();
					}
					TLog.log("信息流请求完成..........ListView创建中.........");
					TLog.log("..........ListView创建中.........adInfo==" + adInfo);
					FeedFragment feedFragment = new FeedFragment(context);
					fragmentMap.put(contentName, feedFragment);

					// 在静态方法中会用到以下的 map
					adInfoMap.put("adinfo", adInfo);
					contentNameMap.put("name", activityName);
					return;
				} else if (RAgentIDA.CONTENT.equals(code_type)) {
					edit.putString("tag", SDKConfig.CONTENT);
					edit.commit();
					ContentFragment contentFragment = new ContentFragment(
							jsonArray);
					// 保存fragment 在下次使用的时候 从这里取出来
					fragmentMap.put(contentName, contentFragment);

				}
				// Any other code_type also returns here without caching a fragment.
				return;
			} else if (RAgentIDA.FAILED.equals(tagStatus)) {// 此时请求已经失败
				TLog.log("请求失败了 FAILED ");

				// On FAILED the caller's contentType picks the fallback; adInfo may still carry
				// the is_default value the server sent.
				if (RAgentIDA.SCREAM.equals(contentType)) {
					// Only the N value yields a ScreamFragment built from whatever AdInfo
					// sdkConfig holds; H and every other value store null under contentName.
					if (IS_OPEN.equals(SDKConfig.is_default)) {// 开，全填充用默认广告;

						ScreamFragment screamFragment = new ScreamFragment(
								adInfo, context, activityName);
						// 保存fragment 在下次使用的时候 从这里取出来
						fragmentMap.put(contentName, screamFragment);
					} else if (IS_CLOSE.equals(SDKConfig.is_default)) {// 关可使广告位为空;
						TLog.log("返回默认广告位null  H");
						fragmentMap.put(contentName, null);
					} else {
						TLog.log("返回默认广告位null Y");
						fragmentMap.put(contentName, null);
					}
				} else if (RAgentIDA.LISTVIEW.equals(contentType)) {

					TLog.log("请求失败了   adInfo===" + adInfo);
					adInfoMap.put("adinfo", adInfo);
					contentNameMap.put("name", activityName);
					/**
					 * 创建一个ListView然后放在缓存中 就行了
					 */
					FeedFragment feedFragment = new FeedFragment(context);
					fragmentMap.put(contentName, feedFragment);
				} else if (RAgentIDA.CONTENT.equals(contentType)) {
					// jsonArray is still null here, since only the FINISH branch fills it.
					ContentFragment contentFragment = new ContentFragment(
							jsonArray);
					// 保存fragment 在下次使用的时候 从这里取出来
					fragmentMap.put(contentName, contentFragment);
				}
				return;
			}

			// i counts the passes that did not return: after 60 increments the next such pass
			// returns, giving at most 61 status checks.
			if (i < 60)
				i++;
			else
				return;
		}
	}

	/******
	 * 
	 * contentName:一个参数用来做返回标识 此getAdFragment方法是用户传入一个contentName这个参数其实就是一个map
	 * 的一个key值用来区分广告call 这个方法就是 传入此名字来取出所对应的fragment
	 */
	public static AdFragment getAdNativeFragment(String recomVCName) {
		// Returns null both when no request was made for the name and when a failed screen request
		// stored null.
		return fragmentMap.get(recomVCName);
	}

	/******
	 * 根据传入的名字去先map中获取adInfo，加载到ListView中
	 */
	public static AdInfo getAdInfo(String name) {
		// Only "adinfo" is ever written, so any other name returns null.
		return adInfoMap.get(name);
	}

	/******
	 * 根据传入的名字去先map中获取contentName
	 */
	public static String getContentName(String name) {
		// Only "name" is written, holding the activityName of the latest feed request.
		return contentNameMap.get(name);

	}

	public static void createContentAdViewActivity(String name) {
		// Replaces any entry already registered under the same name.
		contentAdViewActivity = new ContentAdActivity(name);
		contentMap.put(name, contentAdViewActivity);
	}

	/*****
	 * 根据传入的名字去先map中获取contentActivity，设置进activity
	 */
	public static ContentAdActivity getContentAdViewActivity(String name) {
		return contentMap.get(name);
	}

	public static void setContentAdViewActivity(
			ContentAdActivity contentAdViewActivity, String name) {
		contentMap.put(name, contentAdViewActivity);
	}

	/**
	 * 创建 全屏广告
	 * 
	 * @param name
	 */
	public static void createContentAdFullViewActivity(String name) {
		contentFullAdActivity = new ContentFullAdActivity(name);
		contentMap.put(name, contentFullAdActivity);
	}

	public static Map<String, ContentAdActivity> getContentMap() {
		// Returns the live map itself, so changes made by callers affect later lookups.
		return contentMap;
	}

	public static void createNativeAd(String adId, String contentName,
			String contentType, Boolean isClickable, String activityName) {
		createAdSDKFragment(adId, contentName, contentType, isClickable,
				activityName);
	}

	public static View createListViewAd(Context context, int position,
			View convertView, ViewGroup parent) {
		// 广告包装Adapter控制
		ListViewAdapter listViewAdapter = new ListViewAdapter(context);
		return listViewAdapter.getView(position, convertView, parent);
	}

	public static boolean isDebugMode() {
		return isDebugMode;
	}

	public static void setDebugMode(boolean log) {
		isDebugMode = log;
	}

	/** 广告点击上报接口（注意：并不是广告展示上报，广告展示上报，SDK内部实现） **/
	public static void onAdClickEvent(Context ctx, String req) {
		if (req == null) {
			TLog.log("ERROR onAdClickEvent req=null!");
			return;
		}
		try {
			JSONObject reqJson = new JSONObject(req);
			// getString throws JSONException when any of these ten keys is missing; it is caught
			// below and no report is sent.
			String ad_id = reqJson.getString("ad_id");
			String order_id = reqJson.getString("order_id");
			String code_id = reqJson.getString("code_id");
			String material_id = reqJson.getString("material_id");
			String ad_type = reqJson.getString("ad_type");
			String is_default = reqJson.getString("is_default");
			String group_id = reqJson.getString("group_id");
			String plan_id = reqJson.getString("plan_id");
			String originality_id = reqJson.getString("originality_id");
			String media_id = reqJson.getString("media_id");
			/** 拼接点击上报接口url **/
			String sendUrl = SDKConfig.send_pro_url;
			// Values are appended without URL encoding, together with the uuid from init and the
			// current time in milliseconds.
			sendUrl = sendUrl + "?uuid=" + uuid + "&ad_id=" + ad_id
					+ "&order_id=" + order_id + "&code_id=" + code_id
					+ "&material_id=" + material_id + "&ad_type=" + ad_type
					+ "&is_default=" + is_default + "&group_id=" + group_id
					+ "&plan_id=" + plan_id + "&originality_id="
					+ originality_id + "&media_id=" + media_id
					+ "&platform_type=mobile" + "&timestamp="
					+ System.currentTimeMillis();

			OkHttpClient mOkHttpClient = new OkHttpClient();
			final Request request = new Request.Builder().url(sendUrl).build();
			TLog.log("ttt getAdJsonData request=" + request);

			Call call = mOkHttpClient.newCall(request);
			// The result is only logged, and the response is closed so its connection is released.
			call.enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					TLog.log("ttt onAdClickEvent onFailure="
							+ String.valueOf(request));
				}

				@Override
				public void onResponse(Call call, Response response)
						throws IOException {
					TLog.log("ttt onAdClickEvent onResponse=" + response);
					response.close();
				}
			});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
