/*
 * Builds list rows for the single ad that AdAgent caches under the key "adinfo". getCount takes
 * the row count from the ad's JSON array. getView picks a one-image layout when the stored "tag"
 * preference equals SDKConfig.BIG, and a three-image layout otherwise. It fills in the title,
 * owner and images (loaded with Glide), and adds a click listener when the ad is a default ad or
 * AdAgent.IS_CLICKABLE is set. A click goes to sendAdAction, which reports the click to AdAgent
 * and then opens the registered content activity. The view, link and title fields are shared by
 * all rows and overwritten on each getView call.
 */
package com.belratix.adagent.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belratix.adagent.AdAgent;
import com.belratix.adagent.R;
import com.belratix.adagent.bean.AdInfo;
import com.belratix.adagent.handle.SDKConfig;
import com.belratix.adagent.tools.MResource;
import com.belratix.adagent.tools.TLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ListViewAdapter extends BaseAdapter {


    /**
     * The view fields hold the views of the row bound most recently, not one holder per row. Every
     * getView call looks them up again in its convertView.
     */
    private  LayoutInflater inflater;
    private ImageView iv_image;
    private TextView tv_title;
    private TextView tv_media;
    /**
     * linkUrl and title are written by getView and read by sendAdAction. Because every row shows
     * the same ad, the last values written match every row.
     */
    private String linkUrl;
    private String title;
    private Context mmContext;

    private ImageView iv_image_first, iv_image_second, iv_image_third;
    private TextView tv_title_many, tv_media_many;
    private SharedPreferences sp;
    private LinearLayout ll_linear_image;

    public ListViewAdapter(Context mContext) {
        this.mmContext = mContext;
        // The preferences file "TAG" holds the "tag" key, which getView reads to choose between
        // the one-image and three-image layouts.
        this.sp = mContext.getSharedPreferences("TAG", Context.MODE_PRIVATE);
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The row count is the length of the ad's JSON array, 0 without one (a closed slot or a
        // failed first request). getView ignores position, so every row shows the same ad fields.
        AdInfo adInfo = AdAgent.getAdInfo("adinfo");
        return adInfo == null || adInfo.getJsonArray() == null ? 0 : adInfo.getJsonArray().length();
    }

    @Override
    public Object getItem(int position) {
        // Returns the array element at position as a string, or "" when getString throws
        // JSONException, such as for an index past the end.
        String content = "";
        try {
            content = AdAgent.getAdInfo("adinfo").getJsonArray().getString(position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are not told apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TLog.log("mmAdInfo===" + AdAgent.getAdInfo("adinfo"));
        // This is the ad's own is_default value; it only decides clickability, while
        // SDKConfig.is_default below decides whether a row is built at all.
        String is_click_listview = AdAgent.getAdInfo("adinfo").getIs_default();

        TLog.log("ListViewAdapter...getView...请求的is_default==" + SDKConfig.is_default);

        // Rows are built only when SDKConfig.is_default equals IS_OPEN or IS_DEFAULT. In every
        // other case getView returns an empty view.
        if (AdAgent.IS_OPEN.equals(SDKConfig.is_default) || AdAgent.IS_DEFAULT.equals(SDKConfig.is_default)){

            // With no stored "tag" the default "" does not match, so the three-image layout is
            // used.
            if (SDKConfig.BIG.equals(sp.getString("tag", ""))) {

                if (AdAgent.as.equals(AdAgent.getId)){
                    // A recycled row is reused as is, and a new one is inflated only when none is
                    // passed in.
                    if(convertView == null) {
                        convertView = View.inflate(mmContext, R.layout.belratix_list_adapter, null);
                    }
                    iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                    tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                    tv_media = (TextView) convertView.findViewById(R.id.tv_media);
                }else {
                    if(convertView == null) {
                        convertView = View.inflate(mmContext, MResource.getIdByName(mmContext,"layout","belratix_list_adapter"), null);
                    }
                    iv_image = (ImageView) convertView.findViewById(MResource.getIdByName(mmContext,"id","iv_image"));
                    tv_title = (TextView) convertView.findViewById(MResource.getIdByName(mmContext,"id","tv_title"));
                    tv_media = (TextView) convertView.findViewById(MResource.getIdByName(mmContext,"id","tv_media"));
                }

                TLog.log("datitle===" + AdAgent.getAdInfo("adinfo").getTitle());
                TLog.log("tv_title===" + tv_title);
                tv_title.setText(AdAgent.getAdInfo("adinfo").getTitle());
                tv_media.setText(AdAgent.getAdInfo("adinfo").getOwner());
                // Kept for sendAdAction, which puts them into the launch intent.
                linkUrl = AdAgent.getAdInfo("adinfo").getLinkUrl();
                title = AdAgent.getAdInfo("adinfo").getTitle();
                Glide.with(mmContext).load(AdAgent.getAdInfo("adinfo").getDa()).into(iv_image);
                TLog.log("ListViewAdapter===IS_DEFAULT==" + is_click_listview
                        +  "   IS_CLICKABLE====" + AdAgent.IS_CLICKABLE);
                // When neither condition holds, the image gets no listener in this call, so a tap
                // does nothing unless an earlier call on this recycled view added one.
                if (AdAgent.IS_DEFAULT.equals(is_click_listview) || AdAgent.IS_CLICKABLE) {
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendAdAction();
                        }
                    });
                }
            } else {

                // Same R-or-MResource choice as the one-image branch, written with the condition
                // reversed, so here R is used in the else branch.
                if (!AdAgent.as.equals(AdAgent.getId)){
                    if(convertView == null) {
                        convertView = View.inflate(mmContext, MResource.getIdByName(mmContext,"layout","belratix_list_adapter_many"), null);
                    }
                    iv_image_first = (ImageView) convertView.findViewById(MResource.getIdByName(mmContext,"id","iv_image_first"));
                    iv_image_second = (ImageView) convertView.findViewById(MResource.getIdByName(mmContext,"id","iv_image_second"));
                    iv_image_third = (ImageView) convertView.findViewById(MResource.getIdByName(mmContext,"id","iv_image_third"));
                    tv_title_many = (TextView) convertView.findViewById(MResource.getIdByName(mmContext,"id","tv_title_many"));
                    tv_media_many = (TextView) convertView.findViewById(MResource.getIdByName(mmContext,"id","tv_media_many"));
                    ll_linear_image = (LinearLayout) convertView.findViewById(MResource.getIdByName(mmContext,"id","ll_linear_image"));
                }else {
                    if(convertView == null) {
                        convertView = View.inflate(mmContext, R.layout.belratix_list_adapter_many, null);
                    }
                    iv_image_first = (ImageView) convertView.findViewById(R.id.iv_image_first);
                    iv_image_second = (ImageView) convertView.findViewById(R.id.iv_image_second);
                    iv_image_third = (ImageView) convertView.findViewById(R.id.iv_image_third);
                    tv_title_many = (TextView) convertView.findViewById(R.id.tv_title_many);
                    tv_media_many = (TextView) convertView.findViewById(R.id.tv_media_many);
                    ll_linear_image = (LinearLayout) convertView.findViewById(R.id.ll_linear_image);
                }

                tv_title_many.setText(AdAgent.getAdInfo("adinfo").getTitle());
                tv_media_many.setText(AdAgent.getAdInfo("adinfo").getOwner());
                linkUrl = AdAgent.getAdInfo("adinfo").getLinkUrl();
                title = AdAgent.getAdInfo("adinfo").getTitle();
                Glide.with(mmContext).load(AdAgent.getAdInfo("adinfo").getFirst()).into(iv_image_first);
                Glide.with(mmContext).load(AdAgent.getAdInfo("adinfo").getSecond()).into(iv_image_second);
                Glide.with(mmContext).load(AdAgent.getAdInfo("adinfo").getThird()).into(iv_image_third);
                // The listener goes on the container that holds all three images, so a tap on any
                // of them counts as one click.
                if (AdAgent.IS_DEFAULT.equals(is_click_listview) || AdAgent.IS_CLICKABLE) {
                    ll_linear_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendAdAction();
                        }
                    });
                }
            }
        }else {
            TLog.log("convertView===empty");
            // A bare empty View still gives the list one row per position that getCount reports.
            convertView = new View(mmContext);
        }

        return convertView;
    }

    /**
     * Builds the click report from the current ad's ids, the agent's uuid and CODE_ID, and a
     * millisecond timestamp. It then sends the report before opening the landing page.
     */
    private void sendAdAction() {
        JSONObject reqJson = new JSONObject();
        try {

            TLog.log("mmAdInfo===" + AdAgent.getAdInfo("adinfo"));
            reqJson.put("uuid", AdAgent.getUuid());
            reqJson.put("ad_id", AdAgent.getAdInfo("adinfo").getAd_id());
            reqJson.put("order_id", AdAgent.getAdInfo("adinfo").getOrder_id());
            reqJson.put("code_id", AdAgent.CODE_ID);
            reqJson.put("material_id", AdAgent.getAdInfo("adinfo").getMaterial_id());
            reqJson.put("ad_type", AdAgent.getAdInfo("adinfo").getAd_type());
            reqJson.put("is_default", AdAgent.getAdInfo("adinfo").getIs_default());
            reqJson.put("group_id", AdAgent.getAdInfo("adinfo").getGroup_id());
            reqJson.put("plan_id", AdAgent.getAdInfo("adinfo").getPlan_id());
            reqJson.put("originality_id", AdAgent.getAdInfo("adinfo").getOriginality_id());
            reqJson.put("media_id", AdAgent.getAdInfo("adinfo").getMedia_id());
            reqJson.put("platform_type", AdAgent.getAdInfo("adinfo").getPlatform_type());
            // Milliseconds since the epoch, taken when the tap is handled.
            reqJson.put("timestamp", System.currentTimeMillis());

            AdAgent.onAdClickEvent(mmContext, reqJson.toString());
            TLog.log("ListViewAdapter=onAdClickEvent===" + reqJson.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the class of the registered entry is used.
        Intent intent = new Intent(mmContext, AdAgent.getContentMap().get(AdAgent.getContentName("name")).getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 从非 Activity 的 Context 启动 Activity 需要新任务栈
        // These keys match the extras that ContentAdActivity.getInfo reads. No "imageUrl" is
        // passed, so getImageUrl returns null in the opened page.
        intent.putExtra("linkUrl", linkUrl);
        intent.putExtra("title", title);
        mmContext.startActivity(intent);
    }

}
