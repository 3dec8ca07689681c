/*
 * RecyclerView adapter over a list of saved search keywords, which is the same list object the
 * caller passes in. Each row shows one keyword with its icon hidden. A tap opens
 * SearchContentActivity with that keyword as the SEARCH_KEY extra. A long press opens a delete
 * dialog, and confirming it removes the keyword from the list and from the database key table
 * through the shared helper, then redraws every row.
 */
package com.torvelio.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvelio.app.R;
import com.torvelio.app.activitys.SearchContentActivity;
import com.torvelio.app.baseurl.Constant;
import com.torvelio.app.custom.CustomDialog;
import com.torvelio.app.db.PinDaoSQLiteOpenHelper;

import java.util.ArrayList;

/**
 * 搜索界面的adapter
 */
public class KeyWordFocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mInflater;
    private ArrayList<String> mSearchKeyItems;
    private PinDaoSQLiteOpenHelper mHelper;
    private Context mContext;
    private FragmentActivity mActivity;
    /**
     * Set only in deleteItem, which opens a writable database for each delete and closes it again.
     */
    private SQLiteDatabase db;

    public KeyWordFocusAdapter(PinDaoSQLiteOpenHelper helper, Context context, ArrayList<String> keyItems, FragmentActivity activity) {

        mInflater = LayoutInflater.from(context);
        mSearchKeyItems = keyItems;
        mHelper = helper;
        mContext = context;
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = mInflater.inflate(R.layout.item_key_adapter, viewGroup, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        ((MyViewHolder) holder).mtv_my_adapter.setText(mSearchKeyItems.get(position));

        ((MyViewHolder) holder).miv_my_adapter.setVisibility(View.INVISIBLE);

        ((MyViewHolder) holder).mtv_my_adapter.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mActivity, SearchContentActivity.class);
                // SearchContentActivity reads this extra and passes it to LoadSearchKeyFragment.
                intent.putExtra(Constant.SEARCH_KEY, mSearchKeyItems.get(position));
                mActivity.startActivity(intent);
            }
        });

        ((MyViewHolder) holder).mtv_my_adapter.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {

                final CustomDialog dialog = new CustomDialog(mActivity, R.style.dialog);
                dialog.setView(R.layout.delete_dialog_view);
                dialog.setWidthRadio(0.5f);
                dialog.showDialog();

                // tv2 is the only view in delete_dialog_view that gets a listener here, so it acts
                // as the confirm action.
                TextView tv2 = (TextView) dialog.getViewById(R.id.tv2);

                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position was captured when the row was bound. notifyDataSetChanged below
                        // rebinds every row, so each listener receives its new position.
                        mSearchKeyItems.remove(position);
                        // The database row is matched by the text shown in the view. The view is
                        // not rebound until notifyDataSetChanged runs, so it still holds the
                        // removed keyword at this point.
                        deleteItem(((MyViewHolder) holder).mtv_my_adapter.getText().toString());
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                // Returning true consumes the long press, so lifting the finger does not also
                // run the click listener and open the search.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {

        return mSearchKeyItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mtv_my_adapter;
        private final ImageView miv_my_adapter;

        public MyViewHolder(View itemView) {
            super(itemView);

            mtv_my_adapter = (TextView) itemView.findViewById(R.id.tv_my_adapter);
            miv_my_adapter = (ImageView) itemView.findViewById(R.id.iv_my_adapter);
        }
    }

    // 从数据库中删除该关键字
    private void deleteItem(String itemname) {
        db = mHelper.getWritableDatabase();
        db.execSQL("delete from key where name=?", new Object[]{itemname});
        // Closing after each delete means the next delete opens the database again through the
        // helper.
        db.close();
    }
}
