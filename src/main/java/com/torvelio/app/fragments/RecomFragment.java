/*
 * Fragment that hosts the NewsAgent recommendation feed inside its own layout. onCreate asks
 * NewsAgent to create a default recommendation fragment under the TUI_JIAN name with SPOT_TAG and
 * XIANG_QING_YE. onCreateView calls createContentViewActivity with XIANG_QING_YE, fetches that
 * fragment by the same TUI_JIAN name and adds it to fl_recom_layout through the child fragment
 * manager.
 */
package com.torvelio.app.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvelio.app.R;
import com.torvelio.app.baseurl.Constant;
import com.belratix.allavel.NewsAgent;
import com.belratix.allavel.fragment.NewsAFragment;

public class RecomFragment extends Fragment {


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        NewsAgent.createDefaultRecomFragment( Constant.TUI_JIAN, Constant.SPOT_TAG,Constant.XIANG_QING_YE);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.recomfrag_layout, null);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        NewsAgent.createContentViewActivity( Constant.XIANG_QING_YE);
        NewsAFragment defaultRecomFragment = NewsAgent.getDefaultRecomFragment(Constant.TUI_JIAN);
        // Adding is skipped when the child manager already holds a fragment in the container, such
        // as after the view is recreated, so two feeds are not stacked.
        if (fragmentManager.findFragmentById(R.id.fl_recom_layout) == null) {
            fragmentTransaction.add(R.id.fl_recom_layout, defaultRecomFragment);
        }
        fragmentTransaction.commit();

        return inflate;
    }
}
