package com.torvelio.app.tools;

/**
 * 密码格式检查
 */
public class IsDigisAndWord {

    /**
     * True when the password is not a combination of digits and letters only, holding both.
     */
    public static boolean ispsd(String psd) {
        return !psd.matches("(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]+");
    }
}
