package com.belratix.allavel.itf;

import com.belratix.allavel.bean.UserInfo;

/**
 * Stand-in for the news SDK's user interface, which the app implements.
 */
public interface AppUserItf {

    boolean isLogin();

    UserInfo getUserinfo();
}
