package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for the sign-in SDK's listener of a platform's answers.
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
