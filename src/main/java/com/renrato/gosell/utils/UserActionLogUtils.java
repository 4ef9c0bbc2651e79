package com.renrato.gosell.utils;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.TrackingUserActionModel;
import com.renrato.gosell.shared.model.TrackingUserActions;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;

/**
 * Reports what the user does in the store (visits, product views) to the tracking endpoint.
 */
public class UserActionLogUtils {

    /**
     * Sends one action in the background; a failure is only logged. objectId and referenceId name
     * what the action is about (e.g. the product id), detail is any extra data as text. The user id
     * is sent only while a user is logged in.
     */
    public static void trackAction(TrackingUserActions action, String objectId, String referenceId, Object detail) {
        TrackingUserActionModel model = new TrackingUserActionModel();
        // Without theme configs no store id is sent.
        GSMobileThemeConfigModel configs = GoSellApplication.getInstance().getMobileThemeConfigs();
        if (configs != null) {
            model.setStoreId(configs.getShopId());
        }
        GoSellUser user = AppUtils.getGoSellUserCache();
        // No user id for a guest or when no user is cached.
        if (user != null && user.isLogged()) {
            model.setUserId(user.getId());
        }
        // The enum constant's name is sent.
        model.setAction(action.name());
        model.setObjectId(objectId);
        model.setReferenceId(referenceId);
        // A null detail stays null instead of becoming "null".
        model.setDetail(detail == null ? null : String.valueOf(detail));

        // Nothing keeps the subscription, so the request cannot be cancelled. The error callback
        // keeps a failure from reaching RxJava's global error handler.
        GoSellApi.getGeneralService().trackingUserAction(model)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(response -> LogUtils.d("trackAction " + action + " -> " + response.code()),
                        error -> LogUtils.e("trackAction " + action + " failed: " + error));
    }
}
