/*
 * Shows a splash ad image and, when allowed, makes it a click-through. initData picks the image
 * URL the same way as the content view but uses the "URL1" preferences. With an AdInfo whose
 * JSONArray is set, index 0 is used and saved; with no AdInfo or no array, the saved URL is read
 * instead, or "" if none was saved. The image is loaded with Glide into the view found by
 * onCreateView, so that method must run first. A tap reports the click through
 * AdAgent.onAdClickEvent, then opens the activity class registered in AdAgent's content map under
 * mActivityName, passing linkUrl and title.
 */
package com.belratix.adagent.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belratix.adagent.AdAgent;
import com.belratix.adagent.R;
import com.belratix.adagent.bean.AdInfo;
import com.belratix.adagent.tools.MResource;
import com.belratix.adagent.tools.TLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreamFragment extends AdFragment {

    private ImageView iv_welcome_image;
    private String title;
    private String linkUrl = null;
    private AdInfo mAdInfo;
    private String mActivityName;


    /**
     * mAdInfo may be null; initData then only reads the saved URL and sets no tap handler.
     * mActivityName has to be a key of AdAgent.getContentMap(), because the tap handler calls
     * getClass() on the value mapped to it.
     */
    public ScreamFragment(AdInfo adInfo, Context context, String activityName) {
        mAdInfo = adInfo;
        mContext = context;
        mActivityName = activityName;
    }

    public ScreamFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        if (AdAgent.as.equals(AdAgent.getId)) {
            view = inflater.inflate(R.layout.belratix_welcomefragment_layout, null);
            iv_welcome_image = (ImageView) view.findViewById(R.id.iv_welcome_image);
        } else {
            view = inflater.inflate(MResource.getIdByName(mContext, "layout", "belratix_welcomefragment_layout"), null);
            iv_welcome_image = (ImageView) view.findViewById(MResource.getIdByName(mContext, "id", "iv_welcome_image"));
        }
        return view;
    }

    @Override
    public void initData() {
        String url = null;
        try {
            // This null check comes first because the next branch calls getJsonArray() on mAdInfo.
            if (mAdInfo == null) {
                SharedPreferences sp = mContext.getSharedPreferences("URL1", Context.MODE_PRIVATE);
                url = sp.getString("url", "");
            } else if (mAdInfo.getJsonArray() != null) {
                // An empty array makes getString throw JSONException. The catch leaves url null
                // and nothing is saved.
                url = mAdInfo.getJsonArray().getString(0);
                SharedPreferences sp = mContext.getSharedPreferences("URL1", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("url", url);
                edit.commit();
            } else {
                SharedPreferences sp = mContext.getSharedPreferences("URL1", Context.MODE_PRIVATE);
                url = sp.getString("url", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TLog.log("请求完成了,code_type");
        Glide.with(mContext).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_welcome_image);

        // Without an AdInfo, is_default, linkUrl and title stay null, and the image takes no tap:
        // there is no ad to report and no page to open.
        String is_default = null;
        if(mAdInfo != null){
            TLog.log("ScreamFragment==linkUrl=="+mAdInfo.getLinkUrl());
            linkUrl = mAdInfo.getLinkUrl();
            title = mAdInfo.getTitle();
            is_default = mAdInfo.getIs_default();
        }

        TLog.log("ScreamFragment==IS_DEFAULT=="+is_default+"   IS_CLICKABLE===="+AdAgent.IS_CLICKABLE);
        // The listener is set when the ad's is_default equals AdAgent.IS_DEFAULT or
        // AdAgent.IS_CLICKABLE is true. For example, a matching is_default with IS_CLICKABLE false
        // still makes the image tappable.
        if (mAdInfo != null && (AdAgent.IS_DEFAULT.equals(is_default) || AdAgent.IS_CLICKABLE)) {

            iv_welcome_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report gathers the AdInfo's ids and types, AdAgent's uuid and CODE_ID,
                    // and the tap time in milliseconds, then sends them as one JSON string. A
                    // JSONException skips the report, but the activity below still opens.
                    JSONObject reqJson = new JSONObject();
                    try {
                        reqJson.put("uuid", AdAgent.getUuid());
                        reqJson.put("ad_id", mAdInfo.getAd_id());
                        reqJson.put("order_id", mAdInfo.getOrder_id());
                        reqJson.put("code_id", AdAgent.CODE_ID);
                        reqJson.put("material_id", mAdInfo.getMaterial_id());
                        reqJson.put("ad_type", mAdInfo.getAd_type());
                        reqJson.put("is_default", mAdInfo.getIs_default());
                        reqJson.put("group_id", mAdInfo.getGroup_id());
                        reqJson.put("plan_id", mAdInfo.getPlan_id());
                        reqJson.put("originality_id", mAdInfo.getOriginality_id());
                        reqJson.put("media_id", mAdInfo.getMedia_id());
                        reqJson.put("platform_type", mAdInfo.getPlatform_type());
                        reqJson.put("timestamp", System.currentTimeMillis());
                        AdAgent.onAdClickEvent(mContext, reqJson.toString());
                        TLog.log("ScreamFragment=onAdClickEvent==="+ reqJson.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Only the class of the mapped object is used, so Android starts a new
                    // instance of it. FLAG_ACTIVITY_NEW_TASK is required when mContext is not an
                    // Activity.
                    Intent intent = new Intent(mContext, AdAgent.getContentMap().get(mActivityName).getClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // linkUrl and title hold the values copied from mAdInfo in initData.
                    intent.putExtra("linkUrl", linkUrl);
                    intent.putExtra("title", title);
                    mContext.startActivity(intent);
                }
            });
        }

    }
}
