/*
 * Shows styled Android toasts from any caller, falling back to the application context when none
 * is given. Every public method ends in showPure, which skips empty messages and ones containing
 * "java.", builds the toast, restyles its text and background when the toast exposes a view, then
 * shows it. The int overloads first resolve a string resource through the application instance.
 * showWithIcon follows the same steps but also puts a drawable resource to the left of the text.
 */
package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

public class GoSellToast {

    private static void showWithIcon(Context context, String message, int drawableLeft, int length) {
        // An empty message, or one containing "java.", is only logged, and no toast appears.
        if (StringUtils.isEmpty(message) || message.contains("java.")) {
            LogUtils.i("Cancel show Toast: " + message);
            return;
        }
        // A null context is replaced by the application instance; if that is also null, the method
        // returns without showing anything.
        Context finalContext = context;
        if (finalContext == null) {
            finalContext = GoSellApplication.getInstance();
        }

        if (finalContext != null) {
            Toast toast = Toast.makeText(finalContext, message, length);

            // getView may return null, in which case styling is skipped and the platform's default
            // toast is shown.
            View toastView = toast.getView();
            if (toastView != null) {
                TextView text = (TextView) toastView.findViewById(android.R.id.message);
                text.setTextSize(16);
                text.setTextColor(Color.WHITE);
                // drawableLeft is a drawable resource id; 0 leaves the left side without an icon,
                // and the other three sides always stay empty.
                text.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, 0, 0, 0);
                text.setGravity(Gravity.CENTER);
                // Sizes are given in dp and converted to pixels: a 12 dp gap between icon and
                // text, and 16 dp horizontal by 6 dp vertical padding around the toast.
                text.setCompoundDrawablePadding(AppUtils.dpToPixel(12, finalContext));
                toastView.setPadding(AppUtils.dpToPixel(16, finalContext),
                        AppUtils.dpToPixel(6, finalContext),
                        AppUtils.dpToPixel(16, finalContext),
                        AppUtils.dpToPixel(6, finalContext));
                toastView.setBackgroundResource(R.drawable.bg_toast);
            }
            toast.show();
        }
    }

    public static void showPure(Context context, String message, int length) {
        if (StringUtils.isEmpty(message) || message.contains("java.")) {
            LogUtils.i("Cancel show Toast: " + message);
            return;
        }
        Context finalContext = context;
        if (finalContext == null) {
            finalContext = GoSellApplication.getInstance();
        }

        if (finalContext != null) {
            Toast toast = Toast.makeText(finalContext, message, length);

            View toastView = toast.getView();
            if (toastView != null) {
                TextView text = (TextView) toastView.findViewById(android.R.id.message);
                // Unlike showWithIcon, a missing message TextView here leaves the whole toast
                // unstyled, including its background.
                if (text != null) {
                    text.setTextSize(16);
                    text.setTextColor(Color.WHITE);
                    text.setGravity(Gravity.CENTER);
                    text.setCompoundDrawablePadding(AppUtils.dpToPixel(12, finalContext));
                    toastView.setPadding(AppUtils.dpToPixel(16, finalContext),
                            AppUtils.dpToPixel(6, finalContext),
                            AppUtils.dpToPixel(16, finalContext),
                            AppUtils.dpToPixel(6, finalContext));
                    toastView.setBackgroundResource(R.drawable.bg_toast);
                }
            }
            toast.show();
        }
    }

    /**
     * Does nothing when the application instance is null, so calls made before it exists are
     * dropped.
     */
    public static void shortMessage(String message) {
        if (GoSellApplication.getInstance() != null) {
            showPure(GoSellApplication.getInstance(), message, Toast.LENGTH_SHORT);
        }
    }

    public static void shortMessage(int message) {
        if (GoSellApplication.getInstance() != null) {
            // The id is resolved before showPure runs, so an unknown resource id throws from
            // getString rather than being filtered.
            String msg = GoSellApplication.getInstance().getString(message);
            showPure(GoSellApplication.getInstance(), msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Same as shortMessage but with Toast.LENGTH_LONG.
     */
    public static void longMessage(String message) {
        if (GoSellApplication.getInstance() != null) {
            showPure(GoSellApplication.getInstance(), message, Toast.LENGTH_LONG);
        }
    }

    public static void longMessage(int message) {
        if (GoSellApplication.getInstance() != null) {
            String msg = GoSellApplication.getInstance().getString(message);
            showPure(GoSellApplication.getInstance(), msg, Toast.LENGTH_LONG);
        }
    }
}
