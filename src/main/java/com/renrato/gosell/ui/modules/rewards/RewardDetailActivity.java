/*
 * Shows one reward passed in the launching intent: its title, its code, an icon for its coupon
 * type, its expiry date and an HTML description in a web view. The reward must arrive as a
 * parcelable extra named "REWARD". The boolean extra "IsActiveReward" decides whether the use-now
 * button is enabled. Use-now opens the cart listing with the coupon code and a source marker: 0
 * for coupon rewards and 1 for any other type.
 */
package com.renrato.gosell.ui.modules.rewards;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.RewardModel;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.CartListingActivity;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.utils.DateHelper;

public class RewardDetailActivity extends BaseActivity {

    @BindView(R.id.activity_reward_details_action_bar)
    ActionBarBasic actionBar;
    @BindView(R.id.useNowButton)
    Button useNowButton;
    @BindView(R.id.rewardBackButton)
    ImageButton rewardBackButton;
    @BindView(R.id.rewardTypeImage)
    ImageView rewardTypeImage;
    @BindView(R.id.expireDateLabel)
    TextView expireDateLabel;
    @BindView(R.id.rewardBriefLabel)
    TextView tvRewardTitle;
    @BindView(R.id.rewardCodeLabel)
    TextView tvRewardCode;
    @BindView(R.id.webViewDetail)
    WebView webViewDetail;

    private RewardModel reward;
    /**
     * Defaults to true, and the intent read below also defaults to true, so a missing flag treats
     * the reward as active.
     */
    private boolean isActiveReward = true;

    @Override
    protected int getContentViewId() { return R.layout.activity_reward_details; }

    @Override
    protected void initView() {

        // Only on API 19 and above. Clearing FLAG_LAYOUT_NO_LIMITS keeps the window within the
        // screen bounds, whether or not the flag was set earlier.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        actionBar.setTitle(getString(R.string.reward_details_title));
        actionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        actionBar.setBackBtnClicked(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                onBackPressed();
            }
        });

        // SRC_ATOP paints black only where the icon has pixels, so its shape is kept.
        rewardBackButton.getDrawable().setColorFilter(Color.BLACK, PorterDuff.Mode.SRC_ATOP);

        // Both the action-bar back button and this button close the screen the same way.
        rewardBackButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                onBackPressed();
            }
        });

        // The extra is required: without it reward is null and the next line throws a
        // NullPointerException.
        reward = getIntent().getParcelableExtra("REWARD");
        tvRewardTitle.setText(reward.title);
        tvRewardCode.setText(reward.couponCode);
        // Only the exact string "FREE_SHIPPING" gets the free-shipping icon. Any other type,
        // including null, gets the percentage icon, because equals is called on the constant.
        if("FREE_SHIPPING".equals(reward.couponType))
            rewardTypeImage.setImageResource(R.mipmap.ic_header_reward_free_ship);
        else
            rewardTypeImage.setImageResource(R.mipmap.ic_header_reward_percentage);

        useNowButton.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                Intent intent = new Intent(RewardDetailActivity.this, CartListingActivity.class);
                // "COUPON" sends 0. Any other type, null included, sends 1.
                if("COUPON".equals(reward.type))
                    intent.putExtra("From", 0);
                else intent.putExtra("From", 1);

                intent.putExtra("RewardCode", reward.couponCode);
                startActivity(intent);
            }
        });

        // Returning false lets the web view load a tapped link itself instead of passing it to
        // another app.
        webViewDetail.setWebViewClient(new WebViewClient() {
             @Override
             public boolean shouldOverrideUrlLoading(WebView view, String url) {
                 return false;
             }
        });
        webViewDetail.setVerticalScrollBarEnabled(true);
        webViewDetail.getSettings().setJavaScriptEnabled(true);
        webViewDetail.setVerticalScrollBarEnabled(true);
        webViewDetail.setLongClickable(false);
        // The listener returns true, so the long press is consumed and no selection or context
        // menu appears.
        webViewDetail.setOnLongClickListener(view -> true);
        webViewDetail.getSettings().setDomStorageEnabled(true);

        // The description is wrapped in a full page by loadHtmlString before loading.
        loadHtmlString(reward.rewardsDescription);

        // The two branches differ only in the button's state, background and text; the expiry
        // label gets the same text in both.
        isActiveReward = getIntent().getBooleanExtra("IsActiveReward", true);
        if (isActiveReward) {
            useNowButton.setEnabled(true);
            useNowButton.setBackgroundResource(R.drawable.background_ping_r4);
            useNowButton.setText(R.string.reward_use_now);

            // Parses the expiry as a UTC date string and formats it with the date-at-time pattern
            // resource, then inserts it into the valid-till string.
            String validText = getString(R.string.reward_valid_till, DateHelper.formatDateFromStringDateUTC(reward.expiryDate, getString(R.string.format_date_at_time)));
            expireDateLabel.setText(validText);

        } else {
            useNowButton.setEnabled(false);
            useNowButton.setBackgroundResource(R.drawable.background_light_gray_r4);
            useNowButton.setText(R.string.market_expired);

            String validText = getString(R.string.reward_valid_till, DateHelper.formatDateFromStringDateUTC(reward.expiryDate, getString(R.string.format_date_at_time)));
            expireDateLabel.setText(validText);
        }

    }

    /**
     * Wraps an HTML fragment in a full page. The viewport meta fits the page to the device width
     * and caps zoom at 1. The CSS caps images and iframes at the page width, so wide media does
     * not force sideways scrolling. A null argument is concatenated as the text "null".
     */
    private void loadHtmlString(String html) {
        String customCSS = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1\">" +
                "<style>" +
                "img {width:auto;height:auto;max-width:100%;max-height:90%;}" +
                "iframe {width:auto;height:auto;max-width:100%;max-height:90%;}" +
                "</style>" +
                "</head><body>" + html + "</body></html>";
        // With a null base URL the page loads as about:blank, so relative links in the description
        // have no server to resolve against.
        webViewDetail.loadDataWithBaseURL(null, customCSS, "text/html", "UTF-8", null);

    }
}
