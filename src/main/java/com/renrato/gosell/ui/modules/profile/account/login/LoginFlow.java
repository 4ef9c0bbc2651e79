package com.renrato.gosell.ui.modules.profile.account.login;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.renrato.gosell.R;
import com.renrato.gosell.fcm.GoSellFirebaseMessagingService;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.address.AddressUtils;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.widget.LimitEditTextView;
import com.renrato.gosell.ui.modules.profile.account.verifycode.VerifyCodeActivity;
import com.renrato.gosell.ui.widget.GoSellToast;

import java.net.HttpURLConnection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Steps the login and sign-up screens share: what follows a login, the hand-over of an account that
 * is not activated yet to VerifyCodeActivity, error labels, the submit button's look, input
 * watching and the country picker of the phone forms.
 */
public final class LoginFlow {

    /**
     * Marks a valid name in checkDisplayName, so it must differ from every
     * ERROR_VALIDATE_DISPLAY_NAME_* code.
     */
    private static final int DISPLAY_NAME_VALID = -1;
    /**
     * Counted on the trimmed name in UTF-16 chars: 50 passes, 51 is rejected.
     */
    private static final int DISPLAY_NAME_MAX_LENGTH = 50;

    private LoginFlow() {
    }

    /**
     * [0] country name, [1] dialling code, until the user picks another country; a store of
     * unknown country counts as Vietnamese (AppUtils.isInCountry).
     */
    public static String[] defaultCountry() {
        // A new array on each call, so a caller may keep or change it without affecting other
        // screens.
        return new String[]{"Vietnam", "+84"};
    }

    /**
     * After a login whose user is cached already: sets the tokens, remembers the tab (email 0,
     * phone 1) for the next login screen, registers the device token, then posts LoginSuccessEvent,
     * which closes the login screens.
     */
    public static void onLoggedIn(GoSellUser user, int loginTab, String source) {
        // Set first, because the device-token registration and the listeners of LoginSuccessEvent
        // run after it and may call the server as this user.
        TokenAuthenticator.getInstance().updateToken(user.getAccessToken(), user.getRefreshToken());
        GoSellCacheHelper.getSocialCache().putInt(LoginOrCreateAccountActivity.PREF_LOGIN_TYPE, loginTab);
        // Asynchronous: the event below is posted without waiting for it, and a failed or empty
        // token is dropped without a retry.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful() && task.getResult() != null) {
                GoSellFirebaseMessagingService.sendRegistrationDeviceTokenToServer(task.getResult());
            }
        });
        EventBus.getDefault().post(new LoginSuccessEvent(source));
    }

    /**
     * A failed login: 403 carries an account not activated yet, which goes to the code screen; 404
     * (unknown account) and 401 (wrong password) show under their fields; other answers get a toast,
     * except transport failures, which BeeCowResponse has reported already.
     */
    public static void showLoginError(BaseActivity activity, RestError error, TextView tvErrorAccount, int notFoundRes,
                                      TextView tvErrorPassword, VerifyCodeActivity.VerifyType type, String email, String phone) {
        // Checked before the status tests, so a 403 whose params cannot be read falls through to
        // the toast.
        GoSellUser pending = notActivatedUser(error);
        if (pending != null) {
            openVerifyCode(activity, pending, type, email, phone);
        } else if (error.getCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            showError(tvErrorAccount, activity.getString(notFoundRes));
        } else if (error.getCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            showError(tvErrorPassword, activity.getString(R.string.social_wrong_password));
        } else if (error.getCode() != 0) {
            GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
        }
    }

    /**
     * Caches the account waiting for activation, which VerifyCodeInteractorImp reads (its id also
     * under "key_uer_id"), and opens the code screen: by email it shows the cached
     * "SKIP_REGISTER_EMAIL", by phone the PHONE_NUMBER extra.
     */
    public static void openVerifyCode(BaseActivity activity, GoSellUser user, VerifyCodeActivity.VerifyType type,
                                      String email, String phone) {
        // The cache writes happen before the intent, so the code screen finds them when it reads
        // them.
        GoSellCacheHelper.getSocialCache().putLong("key_uer_id", user.getId());
        GoSellCacheHelper.getSocialCache().putObjectToSharePreferenceSync(user);
        // The phone path passes null here, and the email path passes null as the phone extra
        // below.
        GoSellCacheHelper.getSocialCache().putString("SKIP_REGISTER_EMAIL", email);
        Intent intent = new Intent(activity, VerifyCodeActivity.class);
        // The type goes by enum name, so VerifyCodeActivity must turn it back with the same enum.
        intent.putExtra(VerifyCodeActivity.TYPE, type.name());
        intent.putExtra(VerifyCodeActivity.PHONE_NUMBER, phone);
        activity.openOtherActivityWithAnimation(intent);
    }

    /**
     * The key of an error body such as {"message":"error.user.email.exists"}, or "".
     */
    public static String errorKey(RestError error) {
        try {
            // optString gives "" when the key is missing; a null body or one that is not JSON
            // lands in the catch.
            return new JSONObject(error.getMessage()).optString("message");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The user in a 403 body's "params", or null for any other code, for a body without params, or
     * for one that Gson cannot read.
     */
    private static GoSellUser notActivatedUser(RestError error) {
        if (error.getCode() != HttpURLConnection.HTTP_FORBIDDEN) return null;
        try {
            JSONObject params = new JSONObject(error.getMessage()).optJSONObject("params");
            return params == null ? null : new Gson().fromJson(params.toString(), GoSellUser.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static void showError(TextView label, String message) {
        label.setText(message);
        label.setVisibility(View.VISIBLE);
    }

    /**
     * Shows an error only once something was typed; an empty or valid field hides the label.
     */
    public static void showErrorIfTyped(TextView label, String text, boolean valid, int messageRes) {
        // Email and phone arrive trimmed but the password arrives raw, so a password of spaces
        // counts as typed.
        if (valid || text.isEmpty()) {
            label.setVisibility(View.GONE);
        } else {
            showError(label, label.getContext().getString(messageRes));
        }
    }

    /**
     * The submit button in the shop colour when enabled, grey otherwise (as on the code screen).
     */
    public static void setSubmitEnabled(TextView button, boolean enabled, int colorPrimary) {
        button.setEnabled(enabled);
        // Swapping the whole drawable keeps a tint from an earlier enabled state off the grey one.
        button.setBackgroundResource(enabled ? R.drawable.button_background_selector : R.drawable.button_background_selector_disable);
        if (enabled) {
            // mutate() keeps the tint on this button's drawable rather than on the copy shared
            // through the resource cache.
            button.getBackground().mutate().setColorFilter(colorPrimary, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * Runs onChange after every edit of the given fields.
     */
    public static void watch(Runnable onChange, LimitEditTextView... fields) {
        // One watcher serves all the fields, so onChange runs for an edit in any of them and
        // should read every field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onChange.run();
            }
        };
        // Each call adds another listener, so watching a field twice runs onChange twice per edit.
        for (LimitEditTextView field : fields) {
            field.getEditText().addTextChangedListener(watcher);
        }
    }

    public interface OnCountryPicked {
        void onCountryPicked(String[] countryInfo);
    }

    /**
     * Loads the countries and lets the user pick one; the listener gets [name, "+code"].
     */
    public static void pickCountry(BaseActivity activity, OnCountryPicked listener) {
        AddressUtils.getListCountries(new AddressUtils.OnListISO3166ModelResponse() {
            @Override
            public void onSuccess(List<ISO3166Model> countries) {
                // The list arrives asynchronously, so no dialog is shown on an activity that is
                // already closing.
                if (activity.isFinishing()) return;
                String[] names = new String[countries.size()];
                for (int i = 0; i < names.length; i++) {
                    // Name and code for each row, as in "Vietnam (+84)"; row i maps back to
                    // countries.get(i).
                    names[i] = countries.get(i).getDisplayName() + " (+" + countries.get(i).getPhoneCode() + ")";
                }
                // The listener gets the same layout as defaultCountry, e.g. {"Vietnam", "+84"}.
                new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> listener.onCountryPicked(
                        new String[]{countries.get(which).getDisplayName(), "+" + countries.get(which).getPhoneCode()}))
                        .show();
            }

            @Override
            public void onError() {
                // The picker stays closed and the current country is kept.
                GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
            }
        });
    }

    /**
     * Whether the sign-up name is valid, explaining under the field why not: longer than 50
     * characters (ERROR_VALIDATE_DISPLAY_NAME_MAX_LENGTH) or holding other than letters, spaces,
     * dots, apostrophes and hyphens (ERROR_VALIDATE_DISPLAY_NAME_REGEX); an empty name
     * (ERROR_VALIDATE_DISPLAY_NAME_NO_INPUT) only keeps the button disabled.
     */
    public static boolean checkDisplayName(TextView label, String name) {
        // Spaces at the ends are ignored, but spaces inside the name count toward the 50.
        String trimmed = name.trim();
        // Order matters: the length test comes first, so a long name that also holds digits
        // reports only its length.
        int error = trimmed.isEmpty() ? LoginOrCreateAccountActivity.ERROR_VALIDATE_DISPLAY_NAME_NO_INPUT
                : trimmed.length() > DISPLAY_NAME_MAX_LENGTH ? LoginOrCreateAccountActivity.ERROR_VALIDATE_DISPLAY_NAME_MAX_LENGTH
                : !trimmed.matches("[\\p{L} .'-]+") ? LoginOrCreateAccountActivity.ERROR_VALIDATE_DISPLAY_NAME_REGEX
                : DISPLAY_NAME_VALID;
        if (error == LoginOrCreateAccountActivity.ERROR_VALIDATE_DISPLAY_NAME_MAX_LENGTH) {
            showError(label, label.getContext().getString(R.string.social_display_name_too_long));
        } else if (error == LoginOrCreateAccountActivity.ERROR_VALIDATE_DISPLAY_NAME_REGEX) {
            showError(label, label.getContext().getString(R.string.social_display_name_invalid));
        } else {
            // Also hides the label for an empty name, which still returns false.
            label.setVisibility(View.GONE);
        }
        return error == DISPLAY_NAME_VALID;
    }
}
