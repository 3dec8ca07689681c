package com.belratix.allavel.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the news SDK's news list. There is no news server: it shows the spot tag it was
 * made for and the keyword last searched.
 */
public class NewsAFragment extends Fragment {

    private String spotTag;
    private String keyword;
    private TextView textView;

    public NewsAFragment(String spotTag) {
        this.spotTag = spotTag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(getActivity());
        showText();
        return textView;
    }

    public void search(String menuId, String keyword, String tag) {
        this.keyword = keyword;
        if (textView != null) {
            showText();
        }
    }

    private void showText() {
        textView.setText(keyword == null ? spotTag : spotTag + "\n搜索: " + keyword);
    }
}
