/*
 * Maps a destination type and value onto an Intent: in-app screens for items, collections and
 * bookings, and the browser for storefront pages, flash sales and plain web URLs.
 * clickWithDestination picks the branch, storefrontUrl builds page URLs from the theme
 * configuration, and openScreen and openInBrowser launch with the stored context. markReadMessage
 * separately lowers the launcher badge and reports a notification as read. Because the singleton
 * keeps the last context passed in, getInstance should be called right before each use.
 */
package com.renrato.gosell.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.fcm.badge.BadgeController;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new.CollectionActivity;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;
import com.renrato.gosell.utils.LogUtils;

import io.reactivex.observers.DisposableSingleObserver;
import retrofit2.Response;

/**
 * Opens the screen for a destination type and its value, as sent by notifications, theme links
 * and storefront URLs:
 * PRODUCT / SERVICE: item id, or "itemId-variationId"; COLLECTION*: collection id;
 * BOOKING: booking (order) id; PAGE / ARTICLE / BLOG: a storefront URL or a page id;
 * FLASH_SALE: a yyyy-mm-dd date. Storefront pages have no screen in the app and open in the
 * browser. The instance is shared; every getInstance call replaces the context used.
 */
public class GoSellActionRedirectCenter {

    private static GoSellActionRedirectCenter instance;
    private Context mContext;

    public static GoSellActionRedirectCenter getInstance(Context context) {
        if (instance == null) {
            instance = new GoSellActionRedirectCenter();
        }
        // The context is replaced on every call, even when the instance already exists, so a later
        // caller changes where the next screen opens from.
        instance.mContext = context;
        return instance;
    }

    public void clickWithDestination(String title, String destination, String value) {
        // A null destination, or a context never set, makes the click do nothing.
        if (destination == null || mContext == null) return;
        try {
            if ("PRODUCT".equals(destination) || "SERVICE".equals(destination)) {
                // "465-1" is item 465 with variation 1.
                String[] ids = String.valueOf(value).split("-");
                Intent intent = new Intent(mContext, ItemDetailsActivity.class);
                intent.putExtra("Detail_ItemId", Long.parseLong(ids[0]));
                // Only a value with a second part sets a variation, so "465" opens item 465 with
                // no variation extra; a non-numeric part throws and is logged below.
                if (ids.length > 1) {
                    intent.putExtra("Detail_VariationModeId", Long.parseLong(ids[1]));
                }
                openScreen(intent);
            } else if (destination.startsWith("COLLECTION")) {
                Intent intent = new Intent(mContext, CollectionActivity.class);
                intent.putExtra("COLLECTION_ID", Long.parseLong(value));
                openScreen(intent);
            } else if ("BOOKING".equals(destination)) {
                Bundle args = new Bundle();
                // Parsing and converting back makes a non-numeric id fail here instead of on the
                // detail screen; "0012" is sent as "12".
                args.putString("OrderId", String.valueOf(Long.parseLong(value)));
                Intent intent = new Intent(mContext, OrderHistoryDetailActivity.class);
                intent.putExtra("OrderInfo", args);
                openScreen(intent);
            } else if ("PAGE".equals(destination)) {
                openInBrowser(storefrontUrl(value, "/page/"));
            } else if ("ARTICLE".equals(destination)) {
                openInBrowser(storefrontUrl(value, "/article/"));
            } else if ("BLOG".equals(destination)) {
                openInBrowser(storefrontUrl(value, "/blog/"));
            } else if ("FLASH_SALE".equals(destination)) {
                openInBrowser(storefrontUrl("", "/flash-sale?date=" + value));
            } else if (isWebUrl(value)) {
                openInBrowser(value);
            }
        } catch (NumberFormatException e) {
            LogUtils.e("clickWithDestination | " + destination + " has no valid id: " + value);
        }
    }

    /**
     * Marks a notification read on the server; the launcher badge drops by one.
     */
    public void markReadMessage(String notifyId, int badge) {
        // The badge is lowered before the request and is not restored if it fails; a badge of 0 or
        // below becomes 0.
        BadgeController.setBadge(badge > 0 ? badge - 1 : 0);
        GoSellApi.getMarketService().markOneAsRead(notifyId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("markReadMessage | " + e);
                    }
                });
    }

    private static boolean isWebUrl(String value) {
        return value != null && (value.startsWith("http://") || value.startsWith("https://"));
    }

    /**
     * A full URL is kept; anything else is taken as a path under the store's theme URL.
     */
    private static String storefrontUrl(String value, String path) {
        if (isWebUrl(value)) return value;
        GSMobileThemeConfigModel configs = GoSellApplication.getInstance().getMobileThemeConfigs();
        String base = configs != null && configs.getNewThemeEngineUrl() != null ? configs.getNewThemeEngineUrl() : "";
        // Trailing slashes on the base are trimmed so the path joins with one slash: base "X//",
        // path "/page/" and value "7" give "X/page/7". Without a theme URL the result is a bare
        // path, which openInBrowser drops.
        return base.replaceAll("/+$", "") + path + value;
    }

    private void openScreen(Intent intent) {
        // BaseActivity runs its own animated transition, and the early return keeps the intent
        // from being started twice.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).openOtherActivityWithAnimation(intent);
            return;
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }

    private void openInBrowser(String url) {
        if (!isWebUrl(url)) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(mContext instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("openInBrowser | " + e);
        }
    }
}
