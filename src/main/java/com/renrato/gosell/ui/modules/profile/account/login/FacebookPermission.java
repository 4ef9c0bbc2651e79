package com.renrato.gosell.ui.modules.profile.account.login;

import java.util.Arrays;
import java.util.List;

/**
 * Read permissions asked of Facebook at login.
 */
public class FacebookPermission {

    public static List<String> getFacebookPermission() {
        // Arrays.asList returns a fixed-size list; callers cannot add permissions to it.
        return Arrays.asList("public_profile", "email");
    }
}
