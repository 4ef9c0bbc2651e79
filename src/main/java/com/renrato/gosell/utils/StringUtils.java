package com.renrato.gosell.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.renrato.gosell.R;

import java.util.Locale;

/**
 * Text helpers: emptiness checks, highlighting part of a text, and display names for payment
 * methods, payment states and delivery providers.
 */
public class StringUtils {

    /**
     * Only null and "" count as empty; " " does not.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for a non-empty string of ASCII digits only, e.g. "12345"; "-1" and "1.5" are not.
     */
    public static boolean isNumeric(String text) {
        // matches needs the whole string to be digits.
        return !isEmpty(text) && text.matches("[0-9]+");
    }

    /**
     * Styles the first occurrence of highlight inside fullText, the text that builder holds. style
     * is a Typeface style (NORMAL adds none), color a "#RRGGBB" or "#AARRGGBB" string (empty or
     * null adds none), and a non-null clickableSpan makes that part clickable. A highlight that is
     * not found leaves builder unchanged.
     */
    public static SpannableStringBuilder makeHighlightText(SpannableStringBuilder builder, String fullText, String highlight,
                                                           int style, String color, ClickableSpan clickableSpan) {
        // With a null builder, null is returned.
        if (builder == null || isEmpty(fullText) || isEmpty(highlight)) {
            return builder;
        }
        // Only the first occurrence is styled. Positions found in fullText are applied to builder,
        // so both must hold the same text.
        int start = fullText.indexOf(highlight);
        // Keeps setSpan inside builder when fullText is longer than builder.
        if (start < 0 || start + highlight.length() > builder.length()) {
            return builder;
        }
        int end = start + highlight.length();
        if (style != Typeface.NORMAL) {
            builder.setSpan(new StyleSpan(style), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!isEmpty(color)) {
            // parseColor throws IllegalArgumentException for a string it cannot read.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (clickableSpan != null) {
            builder.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Like makeHighlightText, applied to the text the view already shows.
     */
    public static void makeHighlightTextEx(TextView textView, String highlight, int style, String color, ClickableSpan clickableSpan) {
        if (textView == null || textView.getText() == null) {
            return;
        }
        // A copy of the shown text, so spans it already has are kept.
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText());
        makeHighlightText(builder, builder.toString(), highlight, style, color, clickableSpan);
        if (clickableSpan != null) {
            // Clickable spans only receive taps under LinkMovementMethod.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(builder);
    }

    /**
     * Drops a leading "(+code)" prefix: "(+84)912345678" becomes "912345678".
     */
    public static String removePhoneCountryCode(String phoneNumber) {
        if (isEmpty(phoneNumber)) {
            return phoneNumber;
        }
        // Only at the start: optional spaces, parentheses holding an optional "+" and digits, then
        // spaces. "(84) 912" becomes "912", and "+84912" stays as it is.
        return phoneNumber.replaceFirst("^\\s*\\(\\+?\\d*\\)\\s*", "");
    }

    /**
     * A server UTC date shown as a local date, e.g. "2020-03-12T17:30:00Z" reads "13/03/2020" in
     * UTC+7.
     */
    public static String reformatDateString(String serverDate) {
        return DateHelper.formatDateFromStringDateUTC(serverDate, "dd/MM/yyyy");
    }

    /**
     * A server UTC date shown as local time and date, e.g. "2020-03-12T17:30:00Z" reads
     * "00:30 13/03/2020" in UTC+7.
     */
    public static String reformatDateTimeShoppingCartString(String serverDate) {
        return DateHelper.formatDateFromStringDateUTC(serverDate, "HH:mm dd/MM/yyyy");
    }

    /**
     * Self delivery gets its localized label; other providers keep their own name.
     */
    public static String getProviderNameLocalized(Context context, String providerName) {
        // equalsIgnoreCase is false for null, so a null name gives "".
        if (Constants.SelfDelivery.SELF_DELIVERY.equalsIgnoreCase(providerName)) {
            return context.getString(R.string.delivery_provider_label_self_delivery);
        }
        return providerName == null ? "" : providerName;
    }

    /**
     * The localized name of a payment method code such as "COD" or "BANK_TRANSFER"; an unknown
     * code is shown as it is.
     */
    public static String renderPaymentMethod(String paymentMethod, Context context) {
        if (paymentMethod == null) {
            return "";
        }
        // Compared in upper case with Locale.ROOT, so the device language cannot change the
        // letters. The default case returns the text as given, not upper-cased.
        switch (paymentMethod.toUpperCase(Locale.ROOT)) {
            case Constants.PaymentMethod.COD:
                return context.getString(R.string.payment_method_label_cod);
            case Constants.PaymentMethod.CASH:
                return context.getString(R.string.payment_method_label_cash);
            case Constants.PaymentMethod.BANK_TRANSFER:
                return context.getString(R.string.payment_method_label_bank_transfer);
            case Constants.PaymentMethod.ATM:
                return context.getString(R.string.payment_method_label_atm);
            case Constants.PaymentMethod.VISA:
                return context.getString(R.string.payment_method_label_visa);
            case Constants.PaymentMethod.PAYPAL:
                return context.getString(R.string.payment_method_label_paypal);
            case Constants.PaymentMethod.MOMO:
                return context.getString(R.string.payment_method_label_momo);
            case Constants.PaymentMethod.ZALO:
                return context.getString(R.string.payment_method_label_zalo);
            case Constants.PaymentMethod.DEBT:
                return context.getString(R.string.payment_method_label_debt);
            default:
                return paymentMethod;
        }
    }

    /**
     * "Paid" or "Unpaid"; an unpaid cash-on-delivery order reads "Pay on delivery".
     */
    public static String renderPaymentStatus(String paymentMethod, boolean isPaid, Context context) {
        if (isPaid) {
            return context.getString(R.string.payment_status_label_paid);
        }
        // A null or non-COD method reads unpaid.
        if (Constants.PaymentMethod.COD.equalsIgnoreCase(paymentMethod)) {
            return context.getString(R.string.payment_status_label_pay_on_delivery);
        }
        return context.getString(R.string.payment_status_label_unpaid);
    }
}
