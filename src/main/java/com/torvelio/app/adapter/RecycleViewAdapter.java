/*
 * Feeds a RecyclerView from a list of titles. Each position shows one string in a stock
 * single-text row, and a tap on any row only closes every drawer of the given DrawerLayout. The
 * list is held by reference, not copied.
 */
package com.torvelio.app.adapter;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 侧滑菜单的adapter: one row a channel title; a tap closes the drawer.
 */
public class RecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<String> mTitles;
    private DrawerLayout mDrawerLayout;

    public RecycleViewAdapter(Context context, ArrayList<String> titles, DrawerLayout drawerLayout) {
        mInflater = LayoutInflater.from(context);
        mTitles = titles;
        mDrawerLayout = drawerLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; the row view is
        // its only state.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mTitles.get(position));
        // A new listener is set on every bind and replaces the one left from the row's earlier
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.closeDrawers();
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return mTitles.size();
    }
}
