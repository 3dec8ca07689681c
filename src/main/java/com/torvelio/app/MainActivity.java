/*
 * Hosts the app's main screen: a bottom radio group switches among three fragments in one frame, a
 * drawer lists titles, and header buttons open search or the drawer. onCreate sets up analytics
 * and the news SDK, binds views, and fills the fragment list with the SDK's recommendation
 * fragment followed by the focus and mine fragments. It then checks the first radio button, which
 * shows the first fragment through the change listener and switchFragment. Login state comes from
 * shared preferences and is passed to the SDK as a user object.
 */
package com.torvelio.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.allavel.share.Share;

import com.torvelio.app.activitys.LoginActivity;
import com.torvelio.app.activitys.SearchActivity;
import com.torvelio.app.adapter.RecycleViewAdapter;
import com.torvelio.app.adapter.ViewPageAdapter;
import com.torvelio.app.application.MyApplication;
import com.torvelio.app.baseurl.Constant;
import com.torvelio.app.fragments.FocusFragmentNew;
import com.torvelio.app.fragments.MineFragment;
import com.belratix.android.mpmetrics.MoLiAPI;
import com.belratix.allavel.NewsAgent;
import com.belratix.allavel.bean.UserInfo;
import com.belratix.allavel.itf.AppUserItf;

import java.util.ArrayList;

public class MainActivity extends FragmentActivity implements View.OnClickListener{


    @Bind(R.id.radio_recom_button)
    RadioButton mRadio_recom_button;
    @Bind(R.id.radio_focus_button)
    RadioButton mRadio_focus_button;
    @Bind(R.id.radio_mine_button)
    RadioButton mRadio_mine_button;
    @Bind(R.id.radio_main_group)
    RadioGroup mRadio_main_group;
    @Bind(R.id.iv_menu)
    LinearLayout mIv_menu;
    @Bind(R.id.ll_main_search)
    LinearLayout mIv_search;
    @Bind(R.id.activity_main_drawlayout)
    DrawerLayout mActivity_main_drawlayout;
    @Bind(R.id.rl_main_menu)
    LinearLayout mRl_main_menu;
    @Bind(R.id.rc_drawlayout)
    RecyclerView mRc_drawlayout;

    @Bind(R.id.main_linear_gone)
    LinearLayout mMain_linear_gone;
    @Bind(R.id.tv_main_title)
    TextView mTv_main_title;

    /**
     * Index order must match the positions the radio listener uses: 0 recommendation, 1 focus, 2
     * mine.
     */
    private ArrayList<Fragment> fragments;
    //当前页卡
    private int currentPosition;
    private FragmentTransaction transaction;
    /**
     * Fragment currently shown in the frame; switchFragment compares against it and updates it.
     */
    private Fragment tempFragment;

    private ArrayList<String> titles;

    /**
     * Passed to MoLiAPI.getInstance in onCreate; the resulting instance is flushed in onDestroy.
     */
    private String token = "YOUR_MOLI_TOKEN";
    private ViewPageAdapter adapter;
    private MoLiAPI instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, which comes
        // later in this method.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        instance = MoLiAPI.getInstance(this, token);
        //初始化Newssdk
        NewsAgent.init(this);
        //设置传入的用户类,如果不需要登录功能,不需设置登录类,传入null即可,详情请看文档的用户系统接入说明
        NewsAgent.SetUserImpForSDK(null, LoginActivity.class);
        //设置资讯分享功能，传入资讯分享类,不需要不需设置
        NewsAgent.setShowShare(new Share(),Constant.XIANG_QING_YE);
        // initSDK calls setLoading again afterwards with other flags.
        NewsAgent.setLoading(true, false, false, false);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Order matters here. initSDK creates the fragments list and adds the recommendation
        // fragment at index 0, and initFragment appends indices 1 and 2. initButton's check call
        // then fires the listener that reads from that list, so reordering these calls can fail on
        // a null list or a missing index.
        initSDK();
        initFragment();
        initButton();
        initRecycleView();
        commentLoginOrNot();   //默认登陆

        mIv_search.setOnClickListener(this);
        mIv_menu.setOnClickListener(this);
    }

    /**
     * 登陆功能
     */
    //评论登陆
    private void commentLoginOrNot() {


        // The stored id defaults to "key" when absent, so the literal "key" means no saved login,
        // and any other value registers a logged-in user.
        final SharedPreferences sp = getSharedPreferences(Constant.FIRST_SP, Context.MODE_PRIVATE);


        String id = sp.getString(Constant.FIRST_USER_KEY, "key");
        if (!id.equals("key")) {
            //数据不为null,登陆内容----->UserInfo()

            AppUserItf appUserItf = new AppUserItf() {
                @Override
                public boolean isLogin() {
                    //固定写法
                    return true;
                }

                // Reads preferences on each call, so later changes to the saved user are picked
                // up. Each missing entry falls back to its literal default, such as "pw" or "qq".
                @Override
                public UserInfo getUserinfo() {

                    //返回包含用户信息实体类
                    //必填字段有uid(用户唯一标识)和token(用户密钥md5值)如果不需要token设为默认值"",不能省略【这两个字段主要用于获取发表的评论状态】
                    //其他字段非必填,格式如下
                    //usericon	string	头像地址
                    //username	string	用户名
                    //from	string	平台(如weixin,qq, 微博)
                    //json	string	其它附加信息
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUid(sp.getString(Constant.FIRST_USER_KEY, "key"));
                    userInfo.setToken(sp.getString(Constant.FIRST_USER_PW, "pw"));
                    userInfo.setUsericon(sp.getString(Constant.FIRST_USER_ICONURL, "icon"));
                    userInfo.setUsername(sp.getString(Constant.FIRST_USER_PHONE, "phonename"));
                    userInfo.setFrom(sp.getString(Constant.FIRST_USER_FROM, "qq"));
                    return userInfo;
                }
            };
            NewsAgent.SetUserImpForSDK(appUserItf, LoginActivity.class);

        }

    }

    private void initButton() {
        mRadio_main_group.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
        //默认选中推荐
        mRadio_main_group.check(R.id.radio_recom_button);
    }

    private void initSDK() {
        fragments = new ArrayList<>();
        //整个界面都使用黑牛SDK
        NewsAgent.setLoading(false, false, false, true);
        //标记自己的contentViewActivity,必须标记用黑牛Fragment的activity，且进入黑牛资讯内容详情必须用NewsContentActivity
        NewsAgent.createContentViewActivity(Constant.XIANG_QING_YE);
        //window_id,spot_tag不能重复,标识推荐Fragment，并关联contentActivityClass
        NewsAgent.createDefaultRecomFragment(Constant.TUI_JIAN, Constant.SPOT_TAG, Constant.XIANG_QING_YE);
        //获取黑牛Fragment实例，之后要操作已创建的Fragment都通过此方法获取
        fragments.add(NewsAgent.getDefaultRecomFragment(Constant.TUI_JIAN));
    }

    private void initFragment() {
        //关注界面
        fragments.add(new FocusFragmentNew());
        //我的界面
        fragments.add(new MineFragment());
    }

    private void initRecycleView() {
        titles = new ArrayList<>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRc_drawlayout.setLayoutManager(manager);

        // The empty list created above is replaced by the application's title list, which the
        // adapter shows in the drawer along with the drawer layout it is given.
        titles = MyApplication.getTitles();
        RecycleViewAdapter adapter = new RecycleViewAdapter(this, titles, mActivity_main_drawlayout);
        mRc_drawlayout.setAdapter(adapter);
    }

    /**
     * 首界面切换fragment的自定义方法
     *
     * @param fromFragment 已存在的界面
     * @param nextFragment 将要切换到的界面
     */
    private void switchFragment(Fragment fromFragment, Fragment nextFragment) {
        // Selecting the fragment already shown does nothing. For example, going from
        // recommendation to focus the first time hides recommendation and adds focus to the frame.
        // Going back hides focus and shows the already added recommendation, so hidden fragments
        // stay attached and keep their state.
        if (tempFragment != nextFragment) {
            tempFragment = nextFragment;
            if (nextFragment != null) {
                transaction = getSupportFragmentManager().beginTransaction();
                //判断是否添加,没有添加过
                if (!nextFragment.isAdded()) {
                    // fromFragment is null on the first switch, when nothing is shown yet, so
                    // there is nothing to hide.
                    if (fromFragment != null) {
                        transaction.hide(fromFragment);
                    }
                    //数据存在了之后再添加到界面
                    transaction.add(R.id.fl_main_frame, nextFragment).commit();
                } else {
                    if (fromFragment != null) {
                        transaction.hide(fromFragment);
                    }
                    transaction.show(nextFragment).commit();
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Clicks on any other view match no case and do nothing.
        switch (v.getId()) {
            //搜索按钮的点击事件
            case R.id.ll_main_search:
                intent = new Intent(this, SearchActivity.class);
                startActivity(intent);
                break;
            //菜单按钮的点击事件
            case R.id.iv_menu:
                mActivity_main_drawlayout.openDrawer(Gravity.LEFT);
                break;
        }
    }

    class MyOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            //切换栏目

            switch (checkedId) {
                //推荐
                case R.id.radio_recom_button:
                    currentPosition = 0;
                    //设置标题
                    mTv_main_title.setText(R.string.main_title);
                    mMain_linear_gone.setVisibility(View.VISIBLE);
                    break;
                //关注
                case R.id.radio_focus_button:
                    currentPosition = 1;
                    mTv_main_title.setText(R.string.main_focus);
                    mMain_linear_gone.setVisibility(View.VISIBLE);
                    break;
                //我的
                case R.id.radio_mine_button:
                    currentPosition = 2;
                    // The mine tab keeps the previous title text and hides the header row that the
                    // other two tabs show.
                    mMain_linear_gone.setVisibility(View.GONE);
                    break;
            }
            //获取到点击的栏目数据,进而进行切换界面
            Fragment nextFragment = fragments.get(currentPosition);
            switchFragment(tempFragment, nextFragment);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls flush on the instance created in onCreate when the activity is destroyed.
        instance.flush();
    }
}
