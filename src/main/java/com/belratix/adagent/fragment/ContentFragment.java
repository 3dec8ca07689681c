/*
 * Shows a single ad image: onCreateView inflates the layout and keeps its ImageView, and initData
 * then loads an image URL into it with Glide. The URL is the first element of the JSONArray passed
 * to the constructor, and it is also saved under key "url" in the "URL2" preferences. When no
 * array was passed, the saved URL is read back instead. initData uses iv_imagecontent and
 * mContext, so onCreateView must have run and mContext must be set first.
 */
package com.belratix.adagent.fragment;

import android.content.Context;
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
import com.belratix.adagent.tools.MResource;
import com.belratix.adagent.tools.TLog;

import org.json.JSONArray;
import org.json.JSONException;

public class ContentFragment extends AdFragment {

    private ImageView iv_imagecontent;
    private JSONArray jsonArray;


    public ContentFragment(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    public ContentFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;

        // When AdAgent.as equals AdAgent.getId the compiled R ids are used; otherwise the same
        // layout and view are looked up by name through MResource, which needs mContext.
        if (AdAgent.as.equals(AdAgent.getId)) {
            view = inflater.inflate(R.layout.belratix_contentfragment_layout, null);
            iv_imagecontent = (ImageView) view.findViewById(R.id.iv_welcome_image);
        } else {
            view = inflater.inflate(MResource.getIdByName(mContext, "layout", "belratix_contentfragment_layout"), null);
            iv_imagecontent = (ImageView) view.findViewById(MResource.getIdByName(mContext, "id", "iv_welcome_image"));
        }
        return view;
    }

    @Override
    public void initData() {
        String url = null;
        try {
            if (jsonArray != null) {
                // Only index 0 is read. An empty array makes getString throw JSONException, which
                // is caught below, so url stays null and nothing is saved.
                url = jsonArray.getString(0);
                SharedPreferences sp = mContext.getSharedPreferences("URL2", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("url", url);
                edit.commit();
            } else {
                SharedPreferences sp = mContext.getSharedPreferences("URL2", Context.MODE_PRIVATE);
                // Falls back to "" when no URL has been saved yet.
                url = sp.getString("url", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        TLog.log("请求完成了,code_type");
        Glide.with(mContext).load(url).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_imagecontent);

    }


}
