/*
 * Shows a list of ads: onCreateView inflates the list layout and keeps its ListView, and initData
 * attaches a new ListViewAdapter built from mContext. The Context constructor sets mContext
 * directly, and the no-argument one sets nothing. Both the by-name lookup in onCreateView and
 * initData need mContext to be set beforehand.
 */
package com.belratix.adagent.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belratix.adagent.AdAgent;
import com.belratix.adagent.R;
import com.belratix.adagent.adapter.ListViewAdapter;
import com.belratix.adagent.tools.MResource;
import com.belratix.adagent.tools.TLog;

public class FeedFragment extends AdFragment {

    private ListView lv_listview;


    /**
     * Stores the context before the fragment is attached, so the MResource lookup in onCreateView
     * can use it.
     */
    public FeedFragment(Context context) {
        TLog.log("FeedFragment..............==");
        mContext = context;

    }

    public FeedFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        // As in the other ad views, no match selects the by-name lookup through MResource, and a
        // match selects the compiled R ids.
        if(!AdAgent.as.equals(AdAgent.getId)) {
            view = inflater.inflate(MResource.getIdByName(mContext, "layout", "belratix_listview_layout"), null);
            lv_listview = (ListView) view.findViewById(MResource.getIdByName(mContext, "id", "lv_listview"));

        } else {
            view = inflater.inflate(R.layout.belratix_listview_layout, null);
            lv_listview = (ListView) view.findViewById(R.id.lv_listview);

        }
        TLog.log("FeedFragment......onCreateView.............");

        return view;
    }

    @Override
    public void initData() {
        TLog.log("FeedFragment ..===");
        TLog.log("FeedFragment initData()..............");

        // Must run after onCreateView, which assigns lv_listview. Each call builds a new adapter
        // and replaces any adapter set earlier.
        ListViewAdapter listViewAdapter = new ListViewAdapter(mContext);
        lv_listview.setAdapter(listViewAdapter);
    }
}
