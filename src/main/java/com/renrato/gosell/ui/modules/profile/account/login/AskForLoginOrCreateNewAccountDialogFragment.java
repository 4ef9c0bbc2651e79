/*
 * Shows a guest a message with buttons to log in, create an account, continue without one, or
 * cancel, and reports the choice to the listener given at creation. Each button dismisses the
 * dialog before calling the listener, so the listener may open another screen or dialog at once.
 * The static isShowing flag is raised in show and lowered in onDismiss, so it covers the whole
 * time the dialog is up. Back or a tap outside cancels the dialog, and that reaches the listener
 * through onCancel as the same cancel callback.
 */
package com.renrato.gosell.ui.modules.profile.account.login;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Asks a guest to log in or create an account, with the reason as its message. "Continue without
 * an account" shows only when allowed: by default when the shop lets guests check out.
 */
public class AskForLoginOrCreateNewAccountDialogFragment extends DialogFragment {

    /**
     * True while one of these dialogs is on screen, so prompts raised by events open only one.
     */
    public static final AtomicBoolean isShowing = new AtomicBoolean(false);

    private String message;
    private boolean isBuyNow;
    /**
     * Read from the store info when the fragment object is constructed; false while no store info
     * is loaded.
     */
    private boolean allowCheckoutWithoutAccount = GoSellApplication.getInstance().getStoreInfo() != null
            && GoSellApplication.getInstance().getStoreInfo().isAllowCheckoutWithoutAccount();
    private AskForLoginOrCreateNewAccountDialogListener listener;

    public static AskForLoginOrCreateNewAccountDialogFragment newInstance(String message, AskForLoginOrCreateNewAccountDialogListener listener) {
        return newInstance(message, false, listener);
    }

    /**
     * isBuyNow is handed back to onAskForLoginOrCreateNewAccountDialogBtnContinueWithoutAccount.
     */
    public static AskForLoginOrCreateNewAccountDialogFragment newInstance(String message, boolean isBuyNow,
                                                                          AskForLoginOrCreateNewAccountDialogListener listener) {
        AskForLoginOrCreateNewAccountDialogFragment fragment = new AskForLoginOrCreateNewAccountDialogFragment();
        fragment.message = message;
        fragment.isBuyNow = isBuyNow;
        fragment.listener = listener;
        return fragment;
    }

    /**
     * Takes effect only if called before the view is created, because onCreateView reads the flag
     * once to set the button's visibility.
     */
    public void setAllowCheckoutWithoutAccount(boolean allowCheckoutWithoutAccount) {
        this.allowCheckoutWithoutAccount = allowCheckoutWithoutAccount;
    }

    public void showDialog(FragmentManager fragmentManager) {
        // The class's simple name serves as the fragment tag.
        show(fragmentManager, AskForLoginOrCreateNewAccountDialogFragment.class.getSimpleName());
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Raised before super.show, so the flag is already set while the fragment transaction is
        // still pending.
        isShowing.set(true);
        super.show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_ask_for_login_or_create_account, container, false);
        ((TextView) view.findViewById(R.id.dialog_ask_login_message)).setText(message);
        if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            // mutate gives this button its own copy of the background drawable, so the tint does
            // not spread to other views sharing it; without theme configs the layout's own color
            // stays.
            view.findViewById(R.id.dialog_ask_login_btn_login).getBackground().mutate().setColorFilter(
                    GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt(), PorterDuff.Mode.SRC_ATOP);
        }
        view.findViewById(R.id.dialog_ask_login_btn_continue).setVisibility(allowCheckoutWithoutAccount ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.dialog_ask_login_btn_login).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onAskForLoginOrCreateNewAccountDialogBtnLoginClicked();
        });
        view.findViewById(R.id.dialog_ask_login_btn_create).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onAskForLoginOrCreateNewAccountDialogBtnCreateNewAccountClicked();
        });
        view.findViewById(R.id.dialog_ask_login_btn_continue).setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onAskForLoginOrCreateNewAccountDialogBtnContinueWithoutAccount(isBuyNow);
        });
        view.findViewById(R.id.dialog_ask_login_btn_cancel).setOnClickListener(v -> {
            // dismiss does not call onCancel, so the cancel button reaches the listener only once,
            // here; onCancel covers the back key and outside taps.
            dismiss();
            if (listener != null) listener.onAskForLoginOrCreateNewAccountDialogBtnCancelClicked();
        });
        return view;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) listener.onAskForLoginOrCreateNewAccountDialogBtnCancelClicked();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Lowered on every dismissal, whichever way the dialog closed, so later prompts can open a
        // new dialog.
        isShowing.set(false);
    }

    public interface AskForLoginOrCreateNewAccountDialogListener {
        void onAskForLoginOrCreateNewAccountDialogBtnLoginClicked();

        void onAskForLoginOrCreateNewAccountDialogBtnCreateNewAccountClicked();

        void onAskForLoginOrCreateNewAccountDialogBtnContinueWithoutAccount(boolean isBuyNow);

        void onAskForLoginOrCreateNewAccountDialogBtnCancelClicked();
    }
}
