/*
 * Builds the currency picker screen: initView styles the action bar, wires row clicks and fetches
 * the shop's currencies, whose response goes to showCurrencies, while a row click goes to
 * onCurrencySelected. The currencies field is the state that ties these together, because a
 * clicked row's position is used as an index into it. The loading dialog is shown before each of
 * the two requests and hidden in both of that request's callbacks.
 */
package com.renrato.gosell.ui.modules.tabs.me.change_currency;

import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.currency.StoreCurrenciesModel;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.event.ChangeCurrencyEvent;
import com.renrato.gosell.ui.modules.barcode.model.CustomerProfileModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.messenger.model.event.UpdateCurrencyEvent;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Lists the store's active currencies with the user's one checked. Choosing one saves it as the
 * user's currency; a logged-in user's choice is also saved on the customer profile, after which
 * UpdateCurrencyEvent makes the Me tab reload the profile (and post ChangeCurrencyEvent). A guest's
 * choice posts ChangeCurrencyEvent at once.
 */
public class ChangeCurrencyActivity extends BaseActivity {

    private ListView lvCurrencies;
    /**
     * Filled only by showCurrencies, in the same order as the adapter's labels; until the currency
     * request succeeds it is empty, so the list has no rows to click.
     */
    private final List<StoreCurrenciesModel.Currency> currencies = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_change_currency;
    }

    @Override
    protected void initView() {
        RelativeLayout rlActionBar = findViewById(R.id.rlActionBar);
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.activity_change_currency_action_bar);
        actionBar.setTitle(getString(R.string.currency));
        actionBar.setBackBtnClicked(v -> onBackPressed());

        lvCurrencies = findViewById(R.id.activity_change_currency_lv_currencies);
        // The click position indexes currencies directly, which holds only because showCurrencies
        // builds the labels from the same list in the same order.
        lvCurrencies.setOnItemClickListener((parent, view, position, id) -> onCurrencySelected(currencies.get(position).getCode()));

        showLoadingDialog();
        GoSellApi.getGoSellService().getStoreCurrencies(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<StoreCurrenciesModel>>() {
                    @Override
                    public void onData(Response<StoreCurrenciesModel> response) {
                        hideLoadingDialog();
                        // Retrofit's body() is null for a non-2xx response, so such a response,
                        // like a null currency list, leaves the screen empty without any message.
                        if (response.body() != null && response.body().getCurrencies() != null) {
                            showCurrencies(response.body().getCurrencies());
                        }
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        // On failure the list stays empty and the screen stays open, so the user
                        // can only go back.
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }

    private void showCurrencies(List<StoreCurrenciesModel.Currency> storeCurrencies) {
        // Clearing before adding makes a repeated call replace the rows instead of appending to
        // them.
        currencies.clear();
        currencies.addAll(storeCurrencies);
        String userCurrency = AppUtils.getUserCurrencyCode();
        // A user with no saved currency sees the store's base currency checked instead.
        if (StringUtils.isEmpty(userCurrency)) {
            userCurrency = AppUtils.getStoreBaseCurrencyCode();
        }
        List<String> labels = new ArrayList<>();
        for (StoreCurrenciesModel.Currency currency : currencies) {
            // Example: code "USD" with symbol "$" gives the label "USD ($)"; with an empty symbol
            // the label is just "USD".
            labels.add(currency.getCode() + (StringUtils.isEmpty(currency.getSymbol()) ? "" : " (" + currency.getSymbol() + ")"));
        }
        lvCurrencies.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, labels));
        for (int i = 0; i < currencies.size(); i++) {
            // Codes are compared exactly, and a null code never matches; if no code matches, no
            // row is checked.
            if (currencies.get(i).getCode() != null && currencies.get(i).getCode().equals(userCurrency)) {
                lvCurrencies.setItemChecked(i, true);
            }
        }
    }

    private void onCurrencySelected(String currencyCode) {
        GoSellUser user = AppUtils.getGoSellUserCache();
        // A guest's choice is stored only locally, and no request is sent.
        if (!user.isLogged()) {
            AppUtils.setUserCurrencyCode(currencyCode);
            EventBus.getDefault().post(new ChangeCurrencyEvent());
            finish();
            return;
        }
        // For a logged-in user the server is updated first, and the local code is written only in
        // onData, so a failed update keeps the old currency and leaves the screen open to try
        // again.
        showLoadingDialog();
        GoSellApi.getGoSellService().updateCurrency(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), user.getId(), currencyCode)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<CustomerProfileModel>>() {
                    @Override
                    public void onData(Response<CustomerProfileModel> response) {
                        hideLoadingDialog();
                        AppUtils.setUserCurrencyCode(currencyCode);
                        EventBus.getDefault().post(new UpdateCurrencyEvent());
                        finish();
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }
}
