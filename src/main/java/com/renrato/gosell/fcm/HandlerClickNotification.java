/*
 * Routes a tap on a push notification to a screen. onReceive reads the "NotificationData" HashMap
 * extra and tests its keys in a fixed order: first data_link_to, then bookingId, then liveId, and
 * otherwise it builds an Intent through redirectActivity. The first matching key wins and the
 * method returns. In each branch, when AppUtils.isAppForeclosed returns false, the notification is
 * marked read through GoSellActionRedirectCenter and the target is opened directly or through
 * EventBus; when it returns true, SplashScreenActivity is started instead. redirectActivity calls
 * getTermModelByID to find a cached category for CATEGORY notifications.
 */
package com.renrato.gosell.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.category_details.MarketCategoryLevel2Activity;
import com.renrato.gosell.ui.general.event.NotificationOpenMainEvent;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.live.event.OpenLiveStreamEvent;
import com.renrato.gosell.ui.modules.splash.SplashScreenActivity;
import com.renrato.gosell.ui.modules.tabs.home.MainTabHomeFragment;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail.OrderHistoryDetailActivity;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HandlerClickNotification extends BroadcastReceiver {

    /**
     * Keys looked up in the notification data map by onReceive and redirectActivity.
     */
    private static final String Key_Type = "type";
    private static final String Key_Value = "value";
    private static final String Key_CategoryType = "categoryType";
    public static final String Key_Badge = "badge";
    public static final String Key_NotificationId = "notificationId";
    public static final String Key_LiveId = "liveId";
    public static final String Key_OrderId = "orderId";

    /**
     * Key_Title supplies the label passed to clickWithDestination in the data_link_to and booking
     * branches.
     */
    private final String Key_Title = "title", Key_Message = "message";


    @Override
    public void onReceive(Context context, Intent intent) {

        // With no extras at all, nothing is marked read and nothing is opened.
        Bundle bundle = intent.getExtras();
        if (bundle!= null){
            // The cast assumes the extra is a HashMap of strings. If it is missing, hashMap is
            // null and the reads below treat every key as absent.
            HashMap<String, String> hashMap = (HashMap<String, String>) bundle.getSerializable("NotificationData");
            // Stays null when the map or the key is missing, and is passed to markReadMessage as
            // it is.
            String notificationId = hashMap != null ? hashMap.get(HandlerClickNotification.Key_NotificationId) : null;
            try {
                Integer.parseInt(hashMap != null ? hashMap.get(HandlerClickNotification.Key_Badge) : null);
            }catch (NumberFormatException e){
            }

            // Checked before bookingId and liveId, so a payload that carries both data_link_to and
            // one of those keys is routed here.
            if (hashMap != null && hashMap.containsKey("data_link_to")){ //check is go to general destination
                if (!AppUtils.isAppForeclosed(GoSellApplication.getInstance())) {// In App
                    String actionType = hashMap.get("data_link_to");
                    String menuItemType = hashMap.get("menuItemType");
                    // The match is a case-sensitive substring test. For example,
                    // "COLLECTION_SERVICE" with menuItemType "X" becomes "X", and without
                    // menuItemType it becomes "COLLECTION_PRODUCT".
                    if (actionType != null && actionType.contains("COLLECTION")) {
                        if (menuItemType != null) {
                            actionType = menuItemType;
                        } else {
                            actionType = "COLLECTION_PRODUCT";
                        }
                    }
                    GoSellActionRedirectCenter.getInstance(context).markReadMessage(notificationId,0);
                    // Uses the application instance rather than the receiver's context, with
                    // "data_link_to_value" as the destination value.
                    GoSellActionRedirectCenter.getInstance(GoSellApplication.getInstance()).clickWithDestination(hashMap.get(Key_Title),actionType,hashMap.get("data_link_to_value"));

                }else { // Out App
                    Intent splashScreenIntent = new Intent(context, SplashScreenActivity.class);
                    splashScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The whole map is forwarded, so the splash screen receives the same data this
                    // receiver read.
                    splashScreenIntent.putExtra("NotificationData",hashMap);
                    context.startActivity(splashScreenIntent);

                }
                // Returning here keeps the booking, live and default checks from also firing for
                // the same tap.
                return;

            }

            if (hashMap != null && hashMap.containsKey("bookingId")){ //check is go to booking
                if (!AppUtils.isAppForeclosed(GoSellApplication.getInstance())) {// In App
                    GoSellActionRedirectCenter.getInstance(context).markReadMessage(notificationId,0);
                    // Booking taps reuse the generic destination call with the fixed action
                    // "BOOKING" and the booking id as the value.
                    GoSellActionRedirectCenter.getInstance(context).clickWithDestination(hashMap.get(Key_Title),"BOOKING",hashMap.get("bookingId"));

                }else { // Out App
                    Intent splashScreenIntent = new Intent(context, SplashScreenActivity.class);
                    splashScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    splashScreenIntent.putExtra("NotificationData",hashMap);
                    context.startActivity(splashScreenIntent);

                }
                return;

            }

            if (hashMap != null && hashMap.containsKey(Key_LiveId)){ //check is go to live stream
                if (!AppUtils.isAppForeclosed(GoSellApplication.getInstance())) {// In App
                    GoSellActionRedirectCenter.getInstance(context).markReadMessage(notificationId,0);
                    // No activity is started here; the live id reaches OpenLiveStreamEvent
                    // subscribers on the default EventBus.
                    OpenLiveStreamEvent event = new OpenLiveStreamEvent(hashMap.get(Key_LiveId));
                    EventBus.getDefault().post(event);

                }else { // Out App
                    Intent splashScreenIntent = new Intent(context, SplashScreenActivity.class);
                    splashScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Unlike the other out-of-app branches, only the live id is passed, under
                    // "OPEN_LIVE_STREAM", not the NotificationData map.
                    splashScreenIntent.putExtra("OPEN_LIVE_STREAM",hashMap.get(Key_LiveId));
                    context.startActivity(splashScreenIntent);

                }
                return;

            }


            //Default redirect
            if (!AppUtils.isAppForeclosed(GoSellApplication.getInstance())) {// In App
                // Reached only when none of data_link_to, bookingId or liveId is present, or when
                // the map is null.
                GoSellActionRedirectCenter.getInstance(context).markReadMessage(notificationId,0);
                // If hashMap is null the bare MainActivity intent is used, because redirectActivity
                // reads from data without a null check.
                Intent i = hashMap != null ? redirectActivity(hashMap,context) : new Intent(context, MainActivity.class);
                // A receiver's context is not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }else { // Out App
                Intent splashScreenIntent = new Intent(context, SplashScreenActivity.class);
                splashScreenIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If the map was null, the extra is null as well.
                splashScreenIntent.putExtra("NotificationData",hashMap);
                context.startActivity(splashScreenIntent);

            }
        }
    }

    /**
     * action when user click on notification on Status bar
     *
     * @param data
     */
    public static Intent redirectActivity(Map<String, String> data, Context mContext) {
        // A null or unlisted type matches none of the branches below and ends at the final return.
        String type = data.get(Key_Type);
        // Remains 0 when the value is missing or not numeric. Long.parseLong throws
        // NumberFormatException for null too, so "42" gives 42 while "abc" or an absent key gives
        // 0.
        long value = 0;
        try {
            value = Long.parseLong(data.get(Key_Value));
        } catch (NumberFormatException e) {
        }
        // DEAL is the default. A non-empty categoryType must exactly match a MarketType constant
        // name, or valueOf throws IllegalArgumentException, which is not caught here.
        MainTabHomeFragment.MarketType marketType =MainTabHomeFragment.MarketType.DEAL;
        if (!StringUtils.isEmpty(data.get(Key_CategoryType))) {
            marketType = MainTabHomeFragment.MarketType.valueOf(data.get(Key_CategoryType));
        }
        Intent intent2=null;
        // For example, type "category" with value "42" and categoryType "PRODUCT" looks up id 42
        // in the product cache and opens MarketCategoryLevel2Activity.
        if ("CATEGORY".equalsIgnoreCase(type)) {

            intent2 = new Intent(mContext, MarketCategoryLevel2Activity.class);
            // This may put a null TermModel when the cache is absent or holds no item with that
            // id.
            intent2.putExtra("TERM_MODEL_ITEM_SELECTED", getTermModelByID(marketType,value));
            intent2.putExtra("ENUM_MARKET_CATEGORY_TYPE", MainTabHomeFragment.CategoryType.PRODUCT);
            intent2.putExtra("ENUM_MARKET_TYPE", marketType);
            //Add data to monitor the user action when they open notification
            intent2.putExtra("NotificationId", data.get(Key_NotificationId));
            intent2.putExtra("KeyBadge", data.get(Key_Badge));

            return intent2;
        } else if ("HOME_PRODUCT".equalsIgnoreCase(type)) {
            // This branch only posts an event for subscribers and does not return here, so it
            // continues to the final return.
            NotificationOpenMainEvent notificationOpenMainEvent = new NotificationOpenMainEvent();
            notificationOpenMainEvent.setType("HOME_PRODUCT");
            EventBus.getDefault().post(notificationOpenMainEvent);

        } else if ("HOME_DEAL".equalsIgnoreCase(type)) {
            NotificationOpenMainEvent notificationOpenMainEvent = new NotificationOpenMainEvent();
            notificationOpenMainEvent.setType("HOME_DEAL");
            EventBus.getDefault().post(notificationOpenMainEvent);

        } else if
        (
                "NOTI_ORDER_NEW".equalsIgnoreCase(type)
                        || "NOTI_ORDER_REJECTED_BY_SELLER".equalsIgnoreCase(type)

                        || "NOTI_ORDER_REJECTED_BY_SYSTEM".equalsIgnoreCase(type)
                        || "NOTI_ORDER_REJECTED_ORDER_ABANDON".equalsIgnoreCase(type)
                        || "NOTI_ORDER_SHIPPED".equalsIgnoreCase(type)
                        || "NOTI_ORDER_SHIPPING".equalsIgnoreCase(type)
                        || "NOTI_ORDER_SUCCESS_VOUCHER".equalsIgnoreCase(type)
                        || "NOTI_ORDER_SUCCESS_GENERAL".equalsIgnoreCase(type)
                        || "NOTI_ORDER_CANCEL".equalsIgnoreCase(type)
                        || "NOTI_ORDER_SELLER_CONFIRM".equalsIgnoreCase(type)
                        || "NOTI_ORDER_DELIVERED_GENERAL".equalsIgnoreCase(type)
                        || "NOTI_ORDER_REJECTED_3PL_NO_SHIPPER".equalsIgnoreCase(type)
                        || "NOTI_ORDER_REJECTED_3PL_CANT_DELIVER".equalsIgnoreCase(type)
                        || "NOTI_ORDER_REJECTED_3PL_CANT_PICK".equalsIgnoreCase(type)
        )
        {

            // Reached for any of the listed order notification types, compared ignoring case;
            // these all open the order detail screen.
            String orderId;

            try {
                // If the key is absent, orderId is null and the bundle carries a null OrderId.
                orderId = data.get(Key_OrderId);
            }catch (Exception e){
                orderId = "0";
                e.printStackTrace();
            }

            // The order details are packed into one Bundle under "OrderInfo" instead of being set
            // as top-level extras.
            Bundle args = new Bundle();
            args.putString("OrderId", orderId);

            //Add data to monitor the user action when they open notification
            args.putString("NotificationId", data.get(Key_NotificationId));

            intent2 = new Intent(mContext, OrderHistoryDetailActivity.class);
            intent2.putExtra("OrderInfo", args);
            return intent2;

        }else{
            intent2 = new Intent(mContext, MainActivity.class);

            //Add data to monitor the user action when they open notification
            intent2.putExtra("NotificationId", data.get(Key_NotificationId));
            intent2.putExtra("KeyBadge", data.get(Key_Badge));

        }

        // HOME_PRODUCT, HOME_DEAL and unmatched types all end here, returning a MainActivity
        // intent with no extras.
        return new Intent(mContext, MainActivity.class);
    }
    /**
     * Searches the cached level-2 category list for the given market type and returns the first
     * TermModel whose id equals the given id, or null if there is none.
     */
    private static TermModel getTermModelByID(MainTabHomeFragment.MarketType mMarketType, long id){
        String key;
       // PRODUCT reads the product cache key, and every other market type, DEAL included, reads
       // the deal key.
       if(MainTabHomeFragment.MarketType.PRODUCT.equals(mMarketType)){
           key= "MarketCategoryLV2_Product";
       }else{
           key= "MarketCategoryLV2_Deal";
       }
        TermModel termModel = null;

        // A one-element array lets the anonymous observer write its result back, because captured
        // locals must be effectively final.
        final Object[] dataCaches = new Object[1];
        if(GoSellCacheHelper.getMarketCache().isCachedOnSP(key)){
            GoSellCacheHelper.getMarketCache().getArrayFromSharePreference(key, TermModel.class).subscribe(new DisposableSingleObserver(){
                @Override
                public void onSuccess(Object object) {
                    dataCaches[0] = object;
                }

                @Override
                public void onError(Throwable e) {
                    dataCaches[0] = null;
                }
            });
            // This is read right after subscribe returns, so a list is seen only if the cache
            // delivered it before that point; otherwise the method returns null.
            if (dataCaches[0] != null) {
                List<TermModel> termModels = (List<TermModel>) dataCaches[0];
                    for(int j= 0; j< termModels.size(); j++){
                        TermModel item = termModels.get(j);
                        if(item.getId() == id) return termModels.get(j);
                    }

            }

        }
        // Null when nothing is cached under the key, the read failed or no id matched.
        return termModel;
    }
}
