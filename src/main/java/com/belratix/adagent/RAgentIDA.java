/*
 * Runs the SDK's ad request and publishes its progress through the static volatile tagStatus,
 * which AdAgent polls from another thread. doAdSdkAsynchronousHttp builds a GET URL from AdAgent's
 * settings and uuid, marks the status GOING and enqueues the call with OkHttp. The callback parses
 * the JSON reply into an AdInfo according to its is_default and code_type fields, stores it into
 * the SDKConfig given to init, and only then sets FINISH or FAILED. init must precede any request,
 * because the callback writes into config, and since the status is one static field, overlapping
 * requests overwrite each other's progress.
 */
package com.belratix.adagent;

import android.content.Context;
import android.text.TextUtils;

import com.belratix.adagent.bean.AdInfo;
import com.belratix.adagent.handle.SDKConfig;
import com.belratix.adagent.tools.AndroidUtils;
import com.belratix.adagent.tools.TLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RAgentIDA {

	/**
	 * Eager singleton; all the state it exposes is static.
	 */
	private static RAgentIDA instance = new RAgentIDA();

	// 状态的订制
	public final static String CONTENT = "5";

	public final static String SCREAM = "4";

	public final static String LISTVIEW = "3";

	public final static String WAIT = "0";
	public final static String GOING = "1";
	public final static String FINISH = "2";
	/**
	 * FAILED shares the value "3" with LISTVIEW, but the two are compared against different
	 * fields: status versus code_type.
	 */
	public final static String FAILED = "3";

	/**
	 * volatile so the polling thread sees writes made on OkHttp's callback thread.
	 */
	private static volatile String tagStatus = WAIT;

	private RAgentIDA() {

	}

	public static RAgentIDA getInstance() {
		return instance;
	}

	public String getDefaultTagStatus() {
		return tagStatus;
	}

	public static SDKConfig config = null;

	/****************************************************************************
	 * 异步请求
	 ****************************************************************************/
	public static void init(String adId, SDKConfig config, Context context)
			throws Exception {
		RAgentIDA.config = config;
		doAdSdkAsynchronousHttp(adId, context);
	}

	// 进行异步请求
	public static void doAdSdkAsynchronousHttp(String adId, final Context context) {
		// 修改状态为进行中
		tagStatus = GOING;
		TLog.log("doAsynchronousHttp....." + AndroidUtils.getRS(context));
		// Example: uuid abc and adId 7 give
		// ...&u=abc&media_id=&url=&code_id=7&container=&height=600&width=800&resolution=...&platform_type=Mobile&timestamp=...&api=json.
		String url = AdAgent.baseurl + AdAgent.getUuid() + "&media_id=&url="
				+ "&code_id=" + adId + "&container=&height=" + AdAgent.height
				+ "&width=" + AdAgent.width + "&resolution="
				+ AndroidUtils.getRS(context) + "&platform_type="
				+ AdAgent.platformtype + "&timestamp="
				+ System.currentTimeMillis() + "&api=" + AdAgent.qequesttype;

		TLog.log("ttt url =" + url);

		OkHttpClient mOkHttpClient = new OkHttpClient();
		final Request request = new Request.Builder().url(url).build();
		TLog.log("ttt request=" + request);

		Call call = mOkHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				// Network errors mark the request failed without storing an AdInfo.
				TLog.log("getInfo onFailure", e);
				// 添加失败的状态
				tagStatus = FAILED;
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				// The body is read as text once; an empty body marks the request failed.
				String jsonData = response.body().string();
				TLog.log("response json=" + jsonData);
				if (!TextUtils.isEmpty(jsonData) && jsonData.length() > 0) {
					try {
						AdInfo adInfo = new AdInfo();
						// Set as tagStatus only after setSDKConfig, so whoever sees the
						// status also sees the ad info.
						String status = GOING;
						JSONObject obj = new JSONObject(jsonData);
						String code_type = obj.getString("code_type");
						TLog.log("code_type is .....==" + code_type);
						// H means no ad: only is_default is recorded, and this AdInfo is still
						// stored alongside the FAILED status.
						if (AdAgent.IS_CLOSE
								.equals(obj.getString("is_default"))) {
							TLog.log("HHHHHHHHHHHHHHHHHHHHHHHHHH .....==");
							TLog.log("is_default is .....=="
									+ obj.getString("is_default"));
							// 表示没有值广告没有得到 但是 要返回adInfo
							status = FAILED;
							adInfo.setIs_default(obj.getString("is_default"));
							config.setIs_default(obj.getString("is_default"));
						} else {
							JSONArray jsonArray;
							// Y records image URLs and title but none of the id fields.
							if (AdAgent.IS_DEFAULT.equals(obj
									.getString("is_default"))) {
								TLog.log("YYYYYYYYYYYYYYYYYYYYYYYYYYY .....==");
								config.setIs_default(obj
										.getString("is_default"));
								if (obj.has("imageUrl")) {
									jsonArray = obj.getJSONArray("imageUrl");
									if (code_type != null && obj != null) {
										if (RAgentIDA.LISTVIEW
												.equals(code_type)) {
											// One URL fills da; otherwise the first three are
											// read, so a list of two URLs or an empty one throws
											// JSONException and marks the request failed.
											if (jsonArray.length() == 1) {
												adInfo.setDa(jsonArray
														.getString(0));
											} else {
												TLog.log("异步请求图片url==first==="
														+ jsonArray.getString(0));
												adInfo.setFirst(jsonArray
														.getString(0));
												adInfo.setSecond(jsonArray
														.getString(1));
												adInfo.setThird(jsonArray
														.getString(2));
											}
										}
										TLog.log("标题.....===" + obj.getString("title"));
										adInfo.setTitle(obj.getString("title"));
									}
									adInfo.setJsonArray(jsonArray);
								}
								status = FINISH;
							} else if (AdAgent.IS_OPEN.equals(obj
									.getString("is_default"))) {
								TLog.log("NNNNNNNNNNNNNNNNNNNNNNNN .....==");
								config.setIs_default(obj
										.getString("is_default"));
								if (obj.has("imageUrl")) {
									jsonArray = obj.getJSONArray("imageUrl");
									if (code_type != null && obj != null) {
										if (RAgentIDA.LISTVIEW
												.equals(code_type)) {
											if (jsonArray.length() == 1) {
												adInfo.setDa(jsonArray
														.getString(0));
											} else {
												TLog.log("异步请求图片url==first==="
														+ jsonArray.getString(0));
												adInfo.setFirst(jsonArray
														.getString(0));
												adInfo.setSecond(jsonArray
														.getString(1));
												adInfo.setThird(jsonArray
														.getString(2));
											}
										}
										TLog.log("标题.....===" + obj.getString("title"));
										adInfo.setTitle(obj.getString("title"));

										adInfo.setOwner(obj.getString("owner"));
										adInfo.setLinkUrl(obj
												.getString("linkUrl"));
									}
									// Each of these keys is read with getString, so a missing one
									// aborts parsing and ends as FAILED.
									adInfo.setAd_id(obj.getString("ad_id"));
									adInfo.setOrder_id(obj
											.getString("order_id"));
									adInfo.setMaterial_id(obj
											.getString("material_id"));
									adInfo.setAd_type(obj.getString("ad_type"));
									adInfo.setIs_default(obj
											.getString("is_default"));
									adInfo.setGroup_id(obj
											.getString("group_id"));
									adInfo.setPlan_id(obj.getString("plan_id"));
									adInfo.setOriginality_id(obj
											.getString("originality_id"));
									adInfo.setMedia_id(obj
											.getString("media_id"));
									adInfo.setPlatform_type(obj
											.getString("platform_type"));
									adInfo.setJsonArray(jsonArray);
								}
								status = FINISH;
							}

						}

						// 所有的属性都解析出来了
						adInfo.setCode_type(code_type);
						setSDKConfig(adInfo);
						tagStatus = status;

					} catch (JSONException e) {

						e.printStackTrace();
						// A malformed or incomplete reply ends as FAILED without storing an
						// AdInfo.
						tagStatus = FAILED;
					}

				} else {
					TLog.log("jsonData is null.....");
					tagStatus = FAILED;
				}
			}
		});

	}

	/**
	 * Skips a null AdInfo; otherwise replaces the AdInfo held by the config passed to init.
	 */
	private static void setSDKConfig(AdInfo adInfo) {
		if (adInfo != null) {
			TLog.log("setSDKConfig .....==" + adInfo);
			config.setADInfo(adInfo);
		}
	}

}
