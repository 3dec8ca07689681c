package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the sign-in SDK's SinaWeibo platform (see Platform).
 */
public class SinaWeibo extends Platform {

    @Override
    public String getName() {
        return "SinaWeibo";
    }
}
