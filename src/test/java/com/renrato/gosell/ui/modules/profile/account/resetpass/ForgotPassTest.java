/*
 * Covers password reset started from the login screen, by email and by phone, plus the refusals
 * along the way. start opens the login screen from MainActivity before each test, and the tests
 * share that screen through the login field. The reset key is read from the backend store's
 * resetKeys map for sample user 9001. verify enters that key, then checks that the reset logs the
 * user in, returns to MainActivity, and leaves a token owned by 9001. Each success path then logs
 * in again with the new password to show the reset took effect.
 */
package com.renrato.gosell.ui.modules.profile.account.resetpass;

import static com.renrato.gosell.ui.modules.profile.AccountRunner.next;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.openMain;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.tap;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.text;
import static com.renrato.gosell.ui.modules.profile.AccountRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renrato.gosell.AppRunner;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.authenticator.TokenAuthenticator;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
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
public class ForgotPassTest {

    private GoSellBackend backend;
    private MainActivity main;
    /**
     * Opened fresh in start for every test; each test begins by typing on it.
     */
    private LoginOrCreateAccountActivity login;

    @Before
    public void start() throws Exception {
        backend = AppRunner.startBackend();
        main = openMain();
        main.handleRequestLoginBeecowAccount();
        login = next(LoginOrCreateAccountActivity.class);
    }

    @After
    public void stop() throws Exception {
        backend.shutdown();
    }

    /** The key that the backend mailed or texted to the sample user. */
    private String resetKey() {
        // The result of waitFor is ignored. If no key for 9001 ever appears, findFirst().get()
        // below throws NoSuchElementException and the test fails there.
        AppRunner.waitFor(() -> backend.getStore().resetKeys.containsValue(9001L));
        // resetKeys maps key to user id. The stream picks the first key whose value is 9001; the
        // Long unboxes, so == compares numbers.
        return backend.getStore().resetKeys.entrySet().stream().filter(e -> e.getValue() == 9001L).findFirst().get().getKey();
    }

    /** Enters the key on the code screen; the reset logs the user in and goes back to MainActivity. */
    private void verify(String expectedTarget) throws Exception {
        VerifyCodeActivity verify = next(VerifyCodeActivity.class);
        // expectedTarget is the email address or phone number the code screen says the key went
        // to.
        assertEquals(expectedTarget, text(verify, R.id.activity_social_verify_code_email));
        type(verify, R.id.activity_social_verify_code_edittext, resetKey());
        tap(verify, R.id.activity_social_verify_code_action);
        // Waits up to 10,000 ms for the next started activity, which must be MainActivity.
        assertEquals(MainActivity.class.getName(), AppRunner.nextStarted(10_000).getComponent().getClassName());
        assertTrue(verify.isFinishing() && AppUtils.getGoSellUserCache().isLogged());
        // The reset's login issued a token that the backend maps to user 9001.
        assertEquals(9001L, (long) backend.getStore().accessTokens.get(TokenAuthenticator.getInstance().getAccessToken()));
    }

    @Test
    public void resetByEmailThenLogInWithTheNewPassword() throws Exception {
        type(login, R.id.fragment_social_login_email_email, "buyer@example.test");
        // The email is typed on the login screen, and the forgot screen asks only for the new
        // password. The check in verify shows the address reached the code screen.
        tap(login, R.id.fragment_social_login_email_forgot_pass);
        ForgotPassEmailActivity forgot = next(ForgotPassEmailActivity.class);
        // The forgot screen reuses the login form's view ids.
        type(forgot, R.id.fragment_social_login_email_password, "NewSecret9");
        tap(forgot, R.id.fragment_social_login_email_check_email);
        verify("buyer@example.test");

        // A fresh login with the new password finishes the screen, so the reset replaced the old
        // password.
        main.handleRequestLoginBeecowAccount();
        LoginOrCreateAccountActivity again = next(LoginOrCreateAccountActivity.class);
        type(again, R.id.fragment_social_login_email_email, "buyer@example.test");
        type(again, R.id.fragment_social_login_email_password, "NewSecret9");
        tap(again, R.id.fragment_social_login_email_check_email);
        assertTrue(AppRunner.waitFor(again::isFinishing));
    }

    @Test
    public void resetByPhoneThenLogInWithTheNewPassword() throws Exception {
        type(login, R.id.fragment_social_login_phone_number, "0912345678");
        tap(login, R.id.fragment_social_login_phone_forgot_pass);
        ForgotPassPhoneActivity forgot = next(ForgotPassPhoneActivity.class);
        type(forgot, R.id.fragment_social_login_phone_password, "NewSecret9");
        tap(forgot, R.id.fragment_social_login_phone_submit);
        // The reset code screen shows the number as "(+84) 0912345678", a different format from
        // the sign-up screen.
        verify("(+84) 0912345678");

        main.handleRequestLoginBeecowAccount();
        LoginOrCreateAccountActivity again = next(LoginOrCreateAccountActivity.class);
        type(again, R.id.fragment_social_login_phone_number, "0912345678");
        type(again, R.id.fragment_social_login_phone_password, "NewSecret9");
        tap(again, R.id.fragment_social_login_phone_submit);
        assertTrue(AppRunner.waitFor(again::isFinishing));
    }

    @Test
    public void unknownAccountWrongKeyAndTheOldPasswordAreRefused() throws Exception {
        type(login, R.id.fragment_social_login_email_email, "nobody@example.test");
        tap(login, R.id.fragment_social_login_email_forgot_pass);
        ForgotPassEmailActivity forgot = next(ForgotPassEmailActivity.class);
        // Uses an unknown email with a new password; the backend answers with the not-exist error
        // under the email field.
        type(forgot, R.id.fragment_social_login_email_password, "Secret123");
        tap(forgot, R.id.fragment_social_login_email_check_email);
        assertTrue(AppRunner.waitFor(() -> forgot.getString(R.string.email_not_exist)
                .equals(text(forgot, R.id.fragment_social_login_email_tv_error_email))));

        // The same forgot screen is corrected and resubmitted without reopening it.
        type(forgot, R.id.fragment_social_login_email_email, "buyer@example.test");
        tap(forgot, R.id.fragment_social_login_email_check_email);
        VerifyCodeActivity verify = next(VerifyCodeActivity.class);
        String key = resetKey();
        // Same wrong-key trick as in sign-up: "111111" if the real key is "000000", else "000000".
        type(verify, R.id.activity_social_verify_code_edittext, key.equals("000000") ? "111111" : "000000");
        tap(verify, R.id.activity_social_verify_code_action);
        assertTrue(AppRunner.waitFor(() -> AppRunner.screenText(verify).contains(verify.getString(R.string.social_invalid_code))));
        // the right key with the password in use now
        type(verify, R.id.activity_social_verify_code_edittext, key);
        tap(verify, R.id.activity_social_verify_code_action);
        // "Secret123" is the sample user's current password, so reusing it is refused with the
        // same-as-last toast.
        assertTrue(AppRunner.waitFor(() -> verify.getString(R.string.error_user_password_sameLast).equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal the code screen stays open and the user stays logged out.
        assertTrue(!verify.isFinishing() && !AppUtils.getGoSellUserCache().isLogged());
    }
}
