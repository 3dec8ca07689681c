/*
 * Lists channel titles, each with its icon hidden. Tapping a row starts MainActivity with that
 * row's title and menu id as the "minetitle" and "mineMenuId" extras, then finishes the host
 * activity. mTitles and mMenuIds are parallel lists read at the same position. The row count comes
 * from mTitles alone.
 */
package com.torvelio.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelio.app.MainActivity;
import com.torvelio.app.R;

import java.util.ArrayList;
import java.util.List;

public class MineChanneFocuslAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed at the same position as mTitles, so the id for row n is mMenuIds.get(n).
     */
    private final List<String> mMenuIds;
    private ArrayList<String> mTitles;
    private Context mContext;
    private Activity mActivity;
    private LayoutInflater mInflater;

    public MineChanneFocuslAdapter(ArrayList<String> titles, List<String> menuIds, Context context, Activity activity) {

        mTitles = titles;
        mMenuIds = menuIds;
        mContext = context;
        mActivity = activity;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.item_mine_adapter, viewGroup, false);
        MineViewHolder mineViewHolder = new MineViewHolder(view);
        return mineViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MineViewHolder mineViewHolder = (MineViewHolder) holder;
        mineViewHolder.mtv_mine_adapter.setText(mTitles.get(position));
        // INVISIBLE keeps the icon's space, so the text lines up across rows.
        mineViewHolder.miv_mine_adapter.setVisibility(View.INVISIBLE);

        // The listener is set again on each bind, so a recycled view always opens the position it
        // currently shows.
        initListener(mineViewHolder, position);
    }

    private void initListener(MineViewHolder mineViewHolder, final int position) {
        mineViewHolder.mtv_mine_adapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If either list is empty, the tap still opens MainActivity, but with empty
                // strings for both extras.
                if (mTitles.size() > 0 && mMenuIds.size() > 0) {
                    toMainActivity(mTitles.get(position), mMenuIds.get(position));
                    // Logs the title joined to the menu id, with no separator, under the tag
                    // "RNG".
                    Log.e("RNG", mTitles.get(position) + mMenuIds.get(position));
                } else {
                    toMainActivity("", "");
                }
            }
        });
    }

    private void toMainActivity(String title, String parem) {
        Intent intent = new Intent(mActivity, MainActivity.class);
        intent.putExtra("minetitle", title);
        intent.putExtra("mineMenuId", parem);
        mActivity.startActivity(intent);
        // Finishing the host activity removes it from the back stack, so pressing back in
        // MainActivity does not return to this list.
        mActivity.finish();
    }

    @Override
    public int getItemCount() {

        return mTitles.size();
    }

    class MineViewHolder extends RecyclerView.ViewHolder {

        private TextView mtv_mine_adapter;
        private ImageView miv_mine_adapter;

        public MineViewHolder(View itemView) {
            super(itemView);

            mtv_mine_adapter = (TextView) itemView.findViewById(R.id.tv_mine_adapter);
            miv_mine_adapter = (ImageView) itemView.findViewById(R.id.iv_mine_adapter);
        }
    }
}
