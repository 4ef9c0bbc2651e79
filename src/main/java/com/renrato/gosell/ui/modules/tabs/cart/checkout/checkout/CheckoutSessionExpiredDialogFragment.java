/*
 * newInstance stores the activity to close, and showDialog adds the dialog under a fixed tag.
 * onCreateDialog builds an alert that cannot be cancelled; its OK button dismisses it and then
 * finishes the stored activity, or the hosting activity when none was stored.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.checkout;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renrato.gosell.R;

/**
 * Tells the shopper that the checkout session has expired. It cannot be cancelled; OK closes the
 * checkout screen that opened it, so the shopper goes back and checks out again.
 */
public class CheckoutSessionExpiredDialogFragment extends DialogFragment {

    /**
     * A plain field that is not saved in the arguments: when the system recreates the fragment it
     * is null, and the OK handler falls back to getActivity().
     */
    private Activity checkoutActivity;

    public static CheckoutSessionExpiredDialogFragment newInstance(Activity checkoutActivity) {
        CheckoutSessionExpiredDialogFragment fragment = new CheckoutSessionExpiredDialogFragment();
        fragment.checkoutActivity = checkoutActivity;
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Back presses and outside touches cannot dismiss it; only OK does.
        setCancelable(false);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.checkout_session_expired_title)
                .setMessage(R.string.checkout_session_expired_message)
                .setPositiveButton(R.string.btn_ok, (dialog, which) -> {
                    dismiss();
                    // Null when the fragment was recreated by the system or no activity was passed
                    // in.
                    Activity activity = checkoutActivity != null ? checkoutActivity : getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                })
                .create();
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "CheckoutSessionExpiredDialogFragment");
    }
}
