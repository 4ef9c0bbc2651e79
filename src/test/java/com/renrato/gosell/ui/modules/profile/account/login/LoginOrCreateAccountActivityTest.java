/*
 * Drives sign-up, login and Facebook sign-in end to end under Robolectric, against a local backend
 * that starts before each test and shuts down after it. Each test begins at MainActivity and moves
 * from screen to screen with the AccountRunner helpers: next picks up the activity just started,
 * and tap and type act on its views. Replies come back asynchronously, so checks poll through
 * AppRunner.waitFor. Outcomes are checked three ways: the cached GoSellUser, the token held by
 * TokenAuthenticator looked up in the backend store's accessTokens map, and the text on screen.
 * Activation codes are read straight from the backend store rather than from any message.
 */
package com.renrato.gosell.ui.modules.profile.account.login;

import static com.renrato.gosell.ui.modules.profile.AccountRunner.next;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.openMain;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.tap;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.text;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.AccessToken;
import com.facebook.login.FacebookSignInStandIn;
import com.google.gson.JsonObject;
import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.profile.account.verifycode.VerifyCodeActivity;
import com.renrato.gosell.utils.AppUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import gosellbackend.GoSellBackend;

@RunWith(RobolectricTestRunner.class)
public class LoginOrCreateAccountActivityTest {

    /**
     * A new backend is started for each test and shut down in stop, so store changes such as new
     * users or issued tokens do not carry over between tests.
     */
    private GoSellBackend backend;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        backend = AppRunner.startBackend();
        main = openMain();
    }

    @After
    public void stop() throws Exception {
        backend.shutdown();
    }

    /**
     * Safe to poll before any login: a missing cached user counts as logged out rather than
     * throwing.
     */
    private static boolean loggedIn() {
        GoSellUser user = AppUtils.getGoSellUserCache();
        return user != null && user.isLogged();
    }

    /** The Me tab's sign-up button, the phone tab, then the code that the backend issued. */
    @Test
    public void createAccountByPhoneActivatesWithTheResentCodeAndLogsIn() throws Exception {
        tap(main, R.id.fragment_tab_account_profile_btn_sign_up);
        LoginOrCreateAccountActivity signUp = next(LoginOrCreateAccountActivity.class);
        type(signUp, R.id.fragment_social_create_account_phone_display_name, "Lan Tran");
        type(signUp, R.id.fragment_social_create_account_phone_number, "0987654321");
        type(signUp, R.id.fragment_social_create_account_phone_password, "Passw0rd1");
        tap(signUp, R.id.fragment_social_create_account_phone_submit);

        VerifyCodeActivity verify = next(VerifyCodeActivity.class);
        // The verify screen shows the number with the +84 prefix and keeps the leading 0 as typed.
        assertEquals("+84 0987654321", text(verify, R.id.activity_social_verify_code_email));
        // The code is looked up in the backend store by the new user's display name. The wait
        // below polls this same account object until its code differs from firstCode.
        JsonObject account = backend.getStore().find("users", "displayName", "Lan Tran");
        String firstCode = account.get("activationCode").getAsString();
        tap(verify, R.id.activity_social_verify_code_resend_action);
        assertTrue(AppRunner.waitFor(() -> !firstCode.equals(account.get("activationCode").getAsString())));
        // Both the code change and the success toast are awaited, because the resend reply arrives
        // asynchronously.
        assertTrue(AppRunner.waitFor(() -> verify.getString(R.string.social_send_code_sms_success).equals(ShadowToast.getTextOfLatestToast())));

        type(verify, R.id.activity_social_verify_code_edittext, account.get("activationCode").getAsString());
        tap(verify, R.id.activity_social_verify_code_action);
        assertTrue(AppRunner.waitFor(LoginOrCreateAccountActivityTest::loggedIn));
        // A successful activation finishes both the verify screen and the sign-up screen that
        // opened it.
        assertTrue(verify.isFinishing() && signUp.isFinishing());
        // later calls carry the new token: the Me tab shows the profile that the backend serves to it
        String token = TokenAuthenticator.getInstance().getAccessToken();
        // The accessTokens map goes from token to user id, so the app's current token must belong
        // to the new account. The boxed value is cast so assertEquals compares two longs.
        assertEquals(account.get("id").getAsLong(), (long) backend.getStore().accessTokens.get(token));
        assertTrue(AppRunner.waitFor(() -> "Lan Tran".equals(text(main, R.id.fragment_tab_account_tv_user_name))));
    }

    @Test
    public void createAccountByEmailActivatesWithTheMailedCode() throws Exception {
        tap(main, R.id.fragment_tab_account_profile_btn_sign_up);
        LoginOrCreateAccountActivity signUp = next(LoginOrCreateAccountActivity.class);
        type(signUp, R.id.fragment_social_create_account_email_display_name, "Minh Le");
        type(signUp, R.id.fragment_social_create_account_email_email, "minh@example.test");
        type(signUp, R.id.fragment_social_create_account_email_password, "Passw0rd1");
        tap(signUp, R.id.fragment_social_create_account_email_submit);

        VerifyCodeActivity verify = next(VerifyCodeActivity.class);
        assertEquals("minh@example.test", text(verify, R.id.activity_social_verify_code_email));
        String code = code("Minh Le");
        // Builds a code that is sure to be wrong: if the real code is "000000" it types "111111",
        // otherwise "000000".
        type(verify, R.id.activity_social_verify_code_edittext, code.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.activity_social_verify_code_action);
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(verify).contains(verify.getString(R.string.social_invalid_code))));
        // A rejected code leaves the user logged out, and the same screen then accepts the right
        // code.
        assertFalse(loggedIn());

        type(verify, R.id.activity_social_verify_code_edittext, code);
        tap(verify, R.id.activity_social_verify_code_action);
        assertTrue(AppRunner.waitFor(LoginOrCreateAccountActivityTest::loggedIn));
        assertEquals("minh@example.test", AppUtils.getGoSellUserCache().getEmail());
        assertTrue(AppRunner.waitFor(() -> "Minh Le".equals(text(main, R.id.fragment_tab_account_tv_user_name))));
    }

    /**
     * Reads the user's current activation code from the backend store by display name.
     */
    private String code(String displayName) {
        return backend.getStore().find("users", "displayName", displayName).get("activationCode").getAsString();
    }

    /** The sample user's number as typed at home, with its leading 0, then the email tab. */
    @Test
    public void logInByPhoneThenByEmailFromTheLoginScreen() throws Exception {
        tap(main, R.id.fragment_tab_account_profile_btn_login);
        LoginOrCreateAccountActivity login = next(LoginOrCreateAccountActivity.class);
        // Ten digits with the leading 0, as dialled at home; the login screen accepts this form.
        type(login, R.id.fragment_social_login_phone_number, "0912345678");
        type(login, R.id.fragment_social_login_phone_password, "Secret123");
        tap(login, R.id.fragment_social_login_phone_submit);
        assertTrue(AppRunner.waitFor(LoginOrCreateAccountActivityTest::loggedIn));
        // 9001 is the id of the sample user that the backend holds.
        assertEquals(9001, AppUtils.getGoSellUserCache().getId());
        assertTrue(login.isFinishing());
        // the calls that follow a login go out with its token
        assertTrue(AppRunner.waitFor(() -> GoSellCacheHelper.getMarketCache().getInt("NotificationCount") == 1
                && GoSellCacheHelper.getGoSellCache().getBoolean("IS_WHOLE_SALE")));
        // Saved so the email login below can be shown to issue a different token.
        String phoneToken = TokenAuthenticator.getInstance().getAccessToken();

        // Opens the login screen straight from MainActivity's handler instead of through the Me
        // tab.
        main.handleRequestLoginBeecowAccount();
        LoginOrCreateAccountActivity again = next(LoginOrCreateAccountActivity.class);
        type(again, R.id.fragment_social_login_email_email, "buyer@example.test");
        type(again, R.id.fragment_social_login_email_password, "Secret123");
        tap(again, R.id.fragment_social_login_email_check_email);
        assertTrue(AppRunner.waitFor(again::isFinishing));
        assertNotEquals(phoneToken, TokenAuthenticator.getInstance().getAccessToken());
        // Phone and email log in to one account: the new token also maps to user 9001.
        assertEquals(9001L, (long) backend.getStore().accessTokens.get(TokenAuthenticator.getInstance().getAccessToken()));
    }

    @Test
    public void loginFormsExplainWhatIsWrong() throws Exception {
        main.handleRequestLoginBeecowAccount();
        LoginOrCreateAccountActivity login = next(LoginOrCreateAccountActivity.class);
        // Ids of the error labels under the email and password fields, reused by the checks below.
        int emailError = R.id.fragment_social_login_email_tv_error_email;
        int passwordError = R.id.fragment_social_login_email_tv_error_password;
        // an empty password: no message yet, the button stays off and nothing is sent
        type(login, R.id.fragment_social_login_email_email, "buyer@example.test");
        tap(login, R.id.fragment_social_login_email_check_email);
        // With an empty password the submit button stays disabled, so the tap above sends nothing.
        assertFalse(login.findViewById(R.id.fragment_social_login_email_check_email).isEnabled());
        assertEquals(View.GONE, login.findViewById(passwordError).getVisibility());
        type(login, R.id.fragment_social_login_email_password, "abc");
        // The too-short message appears as soon as "abc" is typed, before any submit.
        assertEquals(login.getString(R.string.social_password_too_short), text(login, passwordError));

        type(login, R.id.fragment_social_login_email_password, "NotSecret1");
        tap(login, R.id.fragment_social_login_email_check_email);
        // A known email with a wrong password reports the error under the password field, while an
        // unknown email reports it under the email field.
        assertTrue(AppRunner.waitFor(() -> login.getString(R.string.social_wrong_password).equals(text(login, passwordError))));
        type(login, R.id.fragment_social_login_email_email, "nobody@example.test");
        tap(login, R.id.fragment_social_login_email_check_email);
        assertTrue(AppRunner.waitFor(() -> login.getString(R.string.email_not_exist).equals(text(login, emailError))));

        // the phone tab wants the number as dialled at home: 10 to 15 digits
        type(login, R.id.fragment_social_login_phone_number, "912345678");
        // "912345678" has only 9 digits, one short of the 10 minimum, so the error shows and
        // submit stays disabled.
        assertEquals(login.getString(R.string.market_text_invalid_phone), text(login, R.id.fragment_social_login_phone_tv_error_phone_number));
        assertFalse(login.findViewById(R.id.fragment_social_login_phone_submit).isEnabled());
        // None of the attempts in this test logged the user in.
        assertFalse(loggedIn());
    }

    /** Facebook's sign-in answers the SDK's request; the app then logs in to the store with that token. */
    @Test
    public void facebookLoginEndsInTheStoresSocialLogin() throws Exception {
        main.handleRequestLoginBeecowAccount();
        LoginOrCreateAccountActivity login = next(LoginOrCreateAccountActivity.class);
        // Tapping the Facebook container starts the SDK's sign-in request, and
        // FacebookSignInStandIn.signIn answers it for user "10001".
        tap(login, R.id.llLoginFacebookContainer);
        AccessToken token = FacebookSignInStandIn.signIn(login, "10001");
        assertEquals(token, AccessToken.getCurrentAccessToken());

        assertTrue(AppRunner.waitFor(LoginOrCreateAccountActivityTest::loggedIn));
        // After the Facebook path the cached user carries login type 4.
        assertEquals(4, AppUtils.getGoSellUserCache().getLoginType());
        assertTrue(login.isFinishing());
        // The backend's owner of the app's current token is the cached user, which shows that the
        // store login used the Facebook token.
        assertEquals(AppUtils.getGoSellUserCache().getId(),
                (long) backend.getStore().accessTokens.get(TokenAuthenticator.getInstance().getAccessToken()));
    }
}
