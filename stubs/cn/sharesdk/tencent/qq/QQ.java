package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for the sign-in SDK's QQ platform (see Platform).
 */
public class QQ extends Platform {

    @Override
    public String getName() {
        return "QQ";
    }
}
