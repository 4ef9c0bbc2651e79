/*
 * Sends badge count updates through one static DispatchQueue shared by every instance. setBadge
 * queues each change there, and the queued task applies the count through
 * NotificationBadge.applyCount.
 */
package com.renrato.gosell.fcm.badge;

public class BadgeController {

    private static DispatchQueue notificationsQueue = new DispatchQueue("notificationsQueue");

    private int lastBadgeCount = -1;
    private int total_unread_count = 0;



    public BadgeController() {
    }

    /** enable or disable the badge*/
    public void setBadgeEnabled(boolean enabled){
        setBadge(enabled ? total_unread_count : 0);
    }

    /** update the count on badge */
    public static void setBadge(final int count){
        // The count is applied later on the queue, not during this call.
        notificationsQueue.postRunnable(new Runnable() {
            @Override
            public void run() {
                NotificationBadge.applyCount(count);
            }
        });
    }
}
