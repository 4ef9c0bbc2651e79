package com.renrato.gosell.ui.modules.profile;

import android.content.Context;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LogoutEvent;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Account session steps shared by the login, Me tab and main screens.
 */
public class ProfileUtils {

    /**
     * The LogoutEvent destination that screens reloading for a logged-out user listen for.
     */
    private static final String LOGOUT_DESTINATION = "ProfileUtils";

    /**
     * Unregisters this device's push token for the user, then ends the session locally whatever
     * the server answers: the cached user stays (so its id and language remain) but is marked
     * logged out without tokens, and LogoutEvent("ProfileUtils") is posted on the main thread.
     */
    public static void logout(Context context, String firebaseToken) {
        GoSellUser user = AppUtils.getGoSellUserCache();
        if (user == null) {
            endLocalSession();
            return;
        }
        GoSellApi.getGeneralService().logoutDeviceToken(user.getId(), firebaseToken)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe((response, error) -> {
                    if (error != null) {
                        LogUtils.e("logout: device token not removed: " + error);
                    }
                    endLocalSession();
                });
    }

    private static void endLocalSession() {
        GoSellUser user = AppUtils.getGoSellUserCache();
        if (user != null) {
            user.setLogged(false);
            user.setAccessToken(null);
            user.setRefreshToken(null);
            GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        }
        TokenAuthenticator.getInstance().updateToken(null, null);
        // a pushed logout command is done once the session ends; screens stop replaying it
        GoSellCacheHelper.getSocialCache().putBoolean("BEECOW_COMMAND", false);
        EventBus.getDefault().post(new LogoutEvent(LOGOUT_DESTINATION));
    }

    /**
     * Loads the logged-in user's upcoming service bookings for this store and posts the list as
     * a sticky event, so a screen that subscribes later still receives it. Failures are logged.
     */
    public static void loadUpcomingBookingEvent() {
        GSMobileThemeConfigModel configs = GoSellApplication.getInstance().getMobileThemeConfigs();
        if (configs == null) {
            return;
        }
        GoSellApi.getGoSellService().getUpcomingBooking(configs.getShopId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(response -> {
                    if (response.isSuccessful() && response.body() != null) {
                        EventBus.getDefault().postSticky(response.body());
                    }
                }, error -> LogUtils.e("loadUpcomingBookingEvent: " + error));
    }
}
