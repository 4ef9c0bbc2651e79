/*
 * Connects VerifyCodeActivity to its layout by finding each bound view by id, casting it to the
 * field's type and storing it on the activity. It also attaches debounced click listeners that
 * call requestFinishActivity, requestActive and requestResend. The views that carry listeners are
 * kept in fields so unbind can remove those listeners and clear every reference. After unbind, the
 * binding cannot be used again.
 */
package com.renrato.gosell.ui.modules.profile.account.verifycode;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.messenger.widget.LimitEditTextView;
import com.renrato.gosell.ui.widget.FontTextView;

public class VerifyCodeActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private VerifyCodeActivity target;

    /**
     * These view fields exist only so unbind can remove their click listeners.
     */
    private View viewToolbarIconLeft;

    private View viewCodeAction;

    private View viewResendAction;

    public VerifyCodeActivity_ViewBinding(VerifyCodeActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    public VerifyCodeActivity_ViewBinding(final VerifyCodeActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an exception naming the field if the id is missing or the view
        // has a different type.
        target.rlActionBar = Utils.findRequiredViewAsType(source, R.id.rlActionBar, "field 'rlActionBar'", RelativeLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.social_layout_rl_toolbar, "field 'toolbar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.social_layout_toolbar_icon_left, "field 'flIconToolbar' and method 'requestFinishActivity'");
        target.flIconToolbar = Utils.castView(view, R.id.social_layout_toolbar_icon_left, "field 'flIconToolbar'", FrameLayout.class);
        viewToolbarIconLeft = view;
        // DebouncingOnClickListener drops extra clicks that arrive before the first one is
        // handled, so a double tap starts only one action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestFinishActivity();
            }
        });
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.activity_social_verify_code_email, "field 'tvEmail'", FontTextView.class);
        target.limitEditTextViewCode = Utils.findRequiredViewAsType(source, R.id.activity_social_verify_code_edittext, "field 'limitEditTextViewCode'", LimitEditTextView.class);
        view = Utils.findRequiredView(source, R.id.activity_social_verify_code_action, "field 'btnCodeAction' and method 'requestActive'");
        target.btnCodeAction = Utils.castView(view, R.id.activity_social_verify_code_action, "field 'btnCodeAction'", FontTextView.class);
        viewCodeAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestActive();
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.social_layout_toolbar_text, "field 'tvTitle'", FontTextView.class);
        // The resend view needs no field on the activity, only its click handler.
        view = Utils.findRequiredView(source, R.id.activity_social_verify_code_resend_action, "method 'requestResend'");
        viewResendAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.requestResend();
            }
        });
    }

    @Override
    public void unbind() {
        VerifyCodeActivity target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlActionBar = null;
        target.toolbar = null;
        target.flIconToolbar = null;
        target.tvEmail = null;
        target.limitEditTextViewCode = null;
        target.btnCodeAction = null;
        target.tvTitle = null;

        viewToolbarIconLeft.setOnClickListener(null);
        viewToolbarIconLeft = null;
        viewCodeAction.setOnClickListener(null);
        viewCodeAction = null;
        viewResendAction.setOnClickListener(null);
        viewResendAction = null;
    }
}
