/*
 * Shows a numeric code entry screen that either activates a newly registered email or phone
 * account or confirms a password reset, depending on the VerifyType name passed in the launching
 * intent. initView reads that type to fill the contact label, attaches a VerifyCodePresenterImp
 * and a ResetPassPresenterImp to this activity, and starts live validation of the typed code. Each
 * keystroke updates the submit button, and tapping it sends the code to the verify presenter. The
 * callbacks below close the loading dialog, show toasts or the invalid-code label, post a
 * LoginSuccessEvent on success, and then finish or redirect the screen.
 */
package com.renrato.gosell.ui.modules.profile.account.verifycode;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.InputType;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.renrato.gosell.R;
import com.renrato.gosell.fcm.GoSellFirebaseMessagingService;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.chat.message.chatroom.ChatRoomActivity;
import com.renrato.gosell.ui.modules.messenger.model.event.LoginSuccessEvent;
import com.renrato.gosell.ui.modules.messenger.widget.LimitEditTextView;
import com.renrato.gosell.ui.modules.profile.account.resetpass.ResetPassInteractorImp;
import com.renrato.gosell.ui.modules.profile.account.resetpass.ResetPassPresenterImp;
import com.renrato.gosell.ui.modules.profile.account.resetpass.ResetPassView;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.ValidationUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.HttpURLConnection;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class VerifyCodeActivity extends BaseActivity implements VerifyCodeView, ResetPassView {
    //    ================================================================================
    // Public let/var
    //    ================================================================================
    public enum VerifyType {
        /**
         * Selects the flow the screen runs. The two reset-pass values send the code together with
         * a new password, and the other two only activate the account. The launching intent must
         * carry one of these names under TYPE, spelled exactly, because initView converts it with
         * valueOf.
         */
        VERIFY_RESET_PASS_EMAIL_ACCOUNT,
        VERIFY_RESET_PASS_PHONE_ACCOUNT,
        VERIFY_CODE_EMAIL_ACCOUNT,
        VERIFY_CODE_PHONE_ACCOUNT
    }

    /**
     * Intent extra key holding a VerifyType name; a missing or unknown value makes valueOf throw
     * in initView.
     */
    public static final String TYPE = "type";

    /**
     * Intent extra keys. PASSWORD is sent with the code in reset flows, COUNTRY_CODE and
     * PHONE_NUMBER are reused when resending a reset, and PHONE_NUMBER is also shown for phone
     * activation.
     */
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String COUNTRY_CODE = "country_code";
    public static final String PHONE_NUMBER = "phone_number";


    //    ================================================================================
    // Private let/var
    //    ================================================================================
    private boolean isCodeValid = false;
    /**
     * Both presenters are created and attached in initView and detached in onDestroy, so they hold
     * null until initView has run.
     */
    VerifyCodePresenterImp verifyCodePresenterImp;
    ResetPassPresenterImp resetPassPresenterImp;
    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;
    @BindView(R.id.activity_social_verify_code_edittext)
    LimitEditTextView limitEditTextViewCode;
    @BindView(R.id.activity_social_verify_code_email)
    FontTextView tvEmail;
    @BindView(R.id.activity_social_verify_code_action)
    FontTextView btnCodeAction;
    @BindView(R.id.social_layout_rl_toolbar)
    RelativeLayout toolbar;
    @BindView(R.id.social_layout_toolbar_icon_left)
    FrameLayout flIconToolbar;
    @BindView(R.id.social_layout_toolbar_text)
    FontTextView tvTitle;

    /**
     * Parsed once in initView from the TYPE extra, then read by the click handlers and several
     * callbacks to choose a branch.
     */
    private VerifyType verifyType;

    //    ================================================================================
// Activity Output Functions
//    ================================================================================
    @Override
    protected int getContentViewId() {
        // Layout for this screen; it must contain every id that VerifyCodeActivity_ViewBinding
        // looks up as required.
        return R.layout.activity_social_verify_code;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        tvTitle.setText(R.string.social_verification);
        // valueOf throws if the TYPE extra is null or not an exact enum name, so callers must
        // always set it.
        verifyType = VerifyType.valueOf(getIntent().getStringExtra(TYPE));
        switch (verifyType) {
            // Email activation takes the address from the social cache under SKIP_REGISTER_EMAIL
            // rather than from the intent; both success callbacks clear that key.
            case VERIFY_CODE_EMAIL_ACCOUNT:
                tvEmail.setText(GoSellCacheHelper.getSocialCache().getString(
                        "SKIP_REGISTER_EMAIL"));
                break;
            case VERIFY_CODE_PHONE_ACCOUNT:
                tvEmail.setText(getIntent().getStringExtra(PHONE_NUMBER));
                break;
            // Reset flows relabel the submit button; a successful reset ends in
            // onResetPassSuccess, which posts a LoginSuccessEvent and opens MainActivity.
            case VERIFY_RESET_PASS_EMAIL_ACCOUNT:
                String email = getIntent().getStringExtra(EMAIL);
                tvEmail.setText(email);
                btnCodeAction.setText(R.string.verify_and_login);
                break;
            case VERIFY_RESET_PASS_PHONE_ACCOUNT:
                // For example, country code 1 and number 5550100 display as (1) 5550100; a missing
                // extra is formatted as the text null.
                String phoneInfo = String.format(
                        "(%s) %s",
                        getIntent().getStringExtra(COUNTRY_CODE),
                        getIntent().getStringExtra(PHONE_NUMBER));
                tvEmail.setText(phoneInfo);
                btnCodeAction.setText(R.string.verify_and_login);
                break;
            default:
                break;
        }
        // In this activity the verify presenter handles validation, activation, resend and
        // password reset, while the reset presenter is only used to re-request reset codes.
        verifyCodePresenterImp = new VerifyCodePresenterImp(new VerifyCodeInteractorImp());
        verifyCodePresenterImp.attachView(this);
        resetPassPresenterImp = new ResetPassPresenterImp(new ResetPassInteractorImp());
        resetPassPresenterImp.attachView(this);
        // setInputType only chooses a numeric keyboard; the text is still passed through
        // validateCode on every change.
        limitEditTextViewCode.getFloatLabel().getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Must run after verifyCodePresenterImp is assigned, because the validation mapping calls
        // it.
        checkingValidInputWhiteTyping();
    }

    //    ================================================================================
// UI Data Functions
//    ================================================================================

    /* Method checkingValidInputWhiteTyping
     *
     * Description: Checking is input data valid while user is typing
     *
     * @param void
     *
     * @return void
     *
     * */
    private void checkingValidInputWhiteTyping() {
        // skip(1) ignores the initial emission so validation only runs on user input
        RxTextView.textChanges(limitEditTextViewCode.getEditText())
                .skip(1)
                .map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence) throws Exception {
                        // Each text change is mapped to the presenter's verdict, so the button
                        // state tracks the current text.
                        return verifyCodePresenterImp.validateCode(charSequence.toString());
                    }
                })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isCodeValid) throws Exception {
                        // RxBinding emits widget changes on the main thread, so views can be
                        // updated here without switching schedulers.
                        handleUiWhileTyping(isCodeValid);
                    }
                });
    }

    /* Method handleUIInValidCode
     *
     * Description: Once the code is invalid, we should change UI
     *
     * @param void
     *
     * @return void
     *
     * */
    private void handleUIInValidCode() {
        ((TextView) limitEditTextViewCode.getFloatLabel().getChildAt(0)).setTextColor(0xFFFF4F4C);
        // Replaces the hint with the invalid-code message; the next keystroke restores the normal
        // color and hint in handleUiWhileTyping.
        limitEditTextViewCode.getFloatLabel().setHint(AppUtils.getString(R.string.social_invalid_code));
    }

    /* Method handleUiWhileTyping
     *
     * Description: Check valid data to enable/ disable submit button
     *
     * @param isDataValid
     *
     * @return void
     *
     * */
    private void handleUiWhileTyping(boolean isDataValid) {
        ((TextView) limitEditTextViewCode.getFloatLabel().getChildAt(0)).setTextColor(0xFFBEBCBC);
        // Resets the label on every change, which undoes the styling from handleUIInValidCode as
        // soon as the user edits the code.
        limitEditTextViewCode.getFloatLabel().setHint(AppUtils.getString(R.string.social_code));
        // Invalid text disables the button and removes the theme tint; valid text enables the
        // button and tints it with colorPrimaryConfig.
        if (!isDataValid) {
            btnCodeAction.setEnabled(false);
            btnCodeAction.setBackgroundResource(R.drawable.button_background_selector_disable);
            btnCodeAction.getBackground().clearColorFilter();
        } else {
            btnCodeAction.setEnabled(true);
            // requestActive checks this flag first, then validates the code again with
            // ValidationUtils before sending it.
            isCodeValid = isDataValid;
            btnCodeAction.setBackgroundResource(R.drawable.button_background_selector);
            // SRC_ATOP paints the theme color over the drawable's opaque pixels and keeps the
            // drawable's shape.
            btnCodeAction.getBackground().setColorFilter(colorPrimaryConfig, PorterDuff.Mode.SRC_ATOP);
        }
    }

    //    ================================================================================
// Bind Subviews Functions
//    ================================================================================

    @OnClick(R.id.social_layout_toolbar_icon_left)
    public void requestFinishActivity() {
        // Same exit as onBackPressed.
        finishActivityWithAnimation();
    }

    @OnClick(R.id.activity_social_verify_code_action)
    public void requestActive() {
        // Hides the keyboard before any early return, so every tap dismisses it.
        AppUtils.hideKeyboard(limitEditTextViewCode.getEditText());
        if (!isCodeValid) return;
        // When offline, a toast is shown and nothing is sent, so the loading dialog never opens.
        if (!AppUtils.isNetworkAvailable(VerifyCodeActivity.this)) {
            GoSellToast.shortMessage(R.string.error_no_connection);
            return;
        }
        String code = limitEditTextViewCode.getEditText().getText().toString();
        // Second check on the exact text being sent; if it fails, the method returns silently and
        // the UI does not change.
        if (!ValidationUtils.validateCode(code)) return;
        // The dialog is closed by the success or failure callback of whichever request follows.
        showLoadingDialog();
        // Reset flows send the code with the new password from the PASSWORD extra; activation
        // flows send only the code.
        if (verifyType == VerifyType.VERIFY_RESET_PASS_EMAIL_ACCOUNT ||
                verifyType == VerifyType.VERIFY_RESET_PASS_PHONE_ACCOUNT) {
            verifyCodePresenterImp.resetPassword(code, getIntent().getStringExtra(PASSWORD));
        } else {
            verifyCodePresenterImp.requestActivate(code);
        }
    }

    @OnClick(R.id.activity_social_verify_code_resend_action)
    public void requestResend() {
        // A resend shows no loading dialog, unlike requestActive.
        AppUtils.hideKeyboard(limitEditTextViewCode.getEditText());
        // Reset flows resend by repeating the reset request through the reset presenter with the
        // same email or phone extras; activation flows ask the verify presenter for a new code.
        if (verifyType == VerifyType.VERIFY_RESET_PASS_EMAIL_ACCOUNT) {
            resetPassPresenterImp.requestResetPasswordEmailAccount(getIntent().getStringExtra(EMAIL));
        } else if (verifyType == VerifyType.VERIFY_RESET_PASS_PHONE_ACCOUNT) {
            resetPassPresenterImp.requestResetPasswordPhoneAccount(
                    getIntent().getStringExtra(COUNTRY_CODE),
                    getIntent().getStringExtra(PHONE_NUMBER));
        } else {
            verifyCodePresenterImp.requestResendCode();
        }
    }


    //    ================================================================================
// Implement Functions
//    ================================================================================
    @Override
    public void onVerifyCodeSuccess() {
        //get FireBase device token and send to gosell server
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(task -> {
                    // The token arrives asynchronously and may reach the server after this
                    // activity has finished; a failed task or a null token is skipped without
                    // notice.
                    if (task.isSuccessful()) {
                        // Get new FCM registration token
                        String token = task.getResult();
                        if (token != null) {
                            GoSellFirebaseMessagingService.sendRegistrationDeviceTokenToServer(token);
                            LogUtils.v("Firebase device token: " + token);
                        }
                    }
                });
        hideLoadingDialog();
        // Clears the cached email so a later email activation does not show an old address.
        GoSellCacheHelper.getSocialCache().putString("SKIP_REGISTER_EMAIL", "");
        // The tag passed here tells listeners this login came from verification, unlike the
        // reset-pass tag posted in onResetPassSuccess.
        EventBus.getDefault().post(new LoginSuccessEvent("VerifyCodeActivity" + "_VERIFY_CODE_AND_LOGIN"));
        // Phone activation closes immediately and never opens pending chat push data.
        if (verifyType == VerifyType.VERIFY_CODE_PHONE_ACCOUNT) {
            finish();
            return;
        }
        //Handle Push Cupid
        String pushCupidData = GoSellCacheHelper.getSocialCache().getString("PUSH_CUPID_DATA");
        if (!StringUtils.isEmpty(pushCupidData)) {
            try {
                // The key is cleared before parsing, so malformed JSON or a missing field is
                // logged once and not retried; the screen still finishes.
                GoSellCacheHelper.getSocialCache().putString("PUSH_CUPID_DATA", "");
                JSONObject jsonObject = new JSONObject(pushCupidData);
                Intent intent = new Intent(this, ChatRoomActivity.class);
                intent.putExtra("room_id", jsonObject.getString("room_id"));
                intent.putExtra("friend_name", jsonObject.getString("friend_name"));
                intent.putExtra("chat_with_role", jsonObject.getString("friend_user_type"));
                openOtherActivityWithAnimation(intent);
            } catch (Exception e) {
                LogUtils.e(e.getMessage());
            }
        }
        finish();
    }

    @Override
    public void onVerifyCodeFail() {
        hideLoadingDialog();
        // Keeps the typed code and the enabled button; only the label changes to the invalid
        // message.
        handleUIInValidCode();
    }

    @Override
    public void onResendCodeSuccess() {
        // Any type other than phone activation gets the email message.
        if (verifyType == VerifyType.VERIFY_CODE_EMAIL_ACCOUNT) {
            GoSellToast.shortMessage(R.string.social_send_code_email_success);
        } else if (verifyType == VerifyType.VERIFY_CODE_PHONE_ACCOUNT) {
            GoSellToast.shortMessage(R.string.social_send_code_sms_success);
        } else {
            GoSellToast.shortMessage(R.string.social_send_code_email_success);
        }
    }

    @Override
    public void onResendCodeFail() {
        // The same generic timeout toast is used for every resend failure.
        GoSellToast.shortMessage(R.string.error_timeout_message);
    }

    @Override
    public void onResetPassSuccess() {
        hideLoadingDialog();
        GoSellCacheHelper.getSocialCache().putString("SKIP_REGISTER_EMAIL", "");
        EventBus.getDefault().post(new LoginSuccessEvent("VerifyCodeActivity" + "_LOGIN_AND_RESET_PASS"));
        // Closes this screen and then starts MainActivity; CLEAR_TOP removes activities above an
        // existing MainActivity in the task so it returns as the top screen.
        finish();
        Intent intent = new Intent(VerifyCodeActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void onResetPassFail(RestError restError) {
        hideLoadingDialog();
        // Only a 409 conflict whose message contains error.user.password.sameLast gets the
        // specific long toast. A null error, another code or another message falls through to the
        // generic toast.
        if (restError != null && restError.getCode() == HttpURLConnection.HTTP_CONFLICT && restError.getMessage() != null) {
            if (restError.getMessage().contains("error.user.password.sameLast")) {
                GoSellToast.longMessage(R.string.error_user_password_sameLast);
                return;
            }
        }
        GoSellToast.shortMessage(R.string.error_timeout_message);
    }

    @Override
    public void onRequestResetPassSuccess() {
        // Activation types get no toast here; they resend through requestResendCode instead.
        if (verifyType == VerifyType.VERIFY_RESET_PASS_EMAIL_ACCOUNT) {
            GoSellToast.shortMessage(R.string.social_send_code_email_success);
        } else if (verifyType == VerifyType.VERIFY_RESET_PASS_PHONE_ACCOUNT) {
            GoSellToast.shortMessage(R.string.social_send_code_sms_success);
        }
    }

    @Override
    public void onRequestResetPassError() {
        hideLoadingDialog();
        GoSellToast.shortMessage(R.string.error_timeout_message);
    }

    /**
     * These two callbacks have empty bodies, so an unknown email or phone produces no feedback on
     * this screen.
     */
    @Override
    public void onEmailDoesNotExists() {
    }

    @Override
    public void onPhoneDoesNotExists() {
    }

    @Override
    public void onBackPressed() {
        finishActivityWithAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focuses the code field and opens the keyboard each time the screen returns to the
        // foreground.
        limitEditTextViewCode.getFloatLabel().getEditText().requestFocus();
        AppUtils.showKeyboard(VerifyCodeActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Detaches both presenters from this view before the base teardown.
        verifyCodePresenterImp.detachView();
        resetPassPresenterImp.detachView();
        super.onDestroy();
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        // Pushes the action bar content down by the status bar height and fills the bar and
        // toolbar with the theme color.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(VerifyCodeActivity.this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        toolbar.setBackgroundColor(colorPrimaryConfig);
    }

}
