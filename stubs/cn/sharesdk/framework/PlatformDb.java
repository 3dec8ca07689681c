package cn.sharesdk.framework;

/**
 * Stand-in for the sign-in SDK's store of a signed-in user. No sign-in service exists here, so
 * nobody is ever signed in and every value is null.
 */
public class PlatformDb {

    private String userId;
    private String userGender;
    private String userIcon;
    private String userName;

    public String getUserId() {
        return userId;
    }

    public String getUserGender() {
        return userGender;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserName() {
        return userName;
    }
}
