package cn.sharesdk.framework;

/**
 * Stand-in for the sign-in SDK's platform (WeChat, Weibo, QQ). It signs nobody in: there is no
 * sign-in service here, so asking for the user answers the listener with an error.
 */
public abstract class Platform {

    /** The action of asking for the user's profile. */
    public static final int ACTION_USER_INFOR = 8;

    private PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    public abstract String getName();

    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR,
                    new IllegalStateException("no sign-in service for " + getName() + " (sso disabled: " + ssoDisabled + ")"));
        }
    }
}
