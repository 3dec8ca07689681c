package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the sign-in SDK's Wechat platform (see Platform).
 */
public class Wechat extends Platform {

    @Override
    public String getName() {
        return "Wechat";
    }
}
