/*
 * A ListView that adds nothing; its constructor only passes the XML attributes on.
 */
package com.torvelio.app.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 搜索历史列表
 */
public class MyListView extends ListView {

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
