/*
 * Runs the start as one RxJava chain. The config request is flattened into loadStore, which zips
 * nine requests and keeps each answer in GoSellApplication, the caches or ThemeCenter inside the
 * zip function, then emits the update flag. onSuccess then shows the fresh shop name and logo and
 * opens MainActivity. Only the config and store-info answers pass through required, so their
 * failure or an empty body ends the chain in onError and the retry dialog; every other request
 * goes through optional and is merely skipped when it fails.
 */
package com.renrato.gosell.ui.modules.splash;

import android.content.Intent;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.shared.model.currency.StoreCurrenciesModel;
import com.renrato.gosell.shared.model.currency.StoreCurrencyCountryProfileModel;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.theme.ThemeCenter;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.general.model.ConfigModel;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.SellerMenuModel;
import com.renrato.gosell.ui.modules.tabs.home.model.StorePaymentSettings;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.ImageCardView;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.Constants;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

/**
 * The launcher. It loads what the app needs from the store's backend: the mobile config (asked
 * for by the app's package name; it names the store id every other call uses), then the store
 * info, country and base currency, currencies, payment settings, active branches, loyalty
 * settings, the custom theme (only without a theme-engine page) and the update policy. They go to
 * GoSellApplication and to the GoSell cache keys AppUtils reads. Then MainActivity opens with the
 * extras this screen was started with (deep links, notifications, a language change), plus
 * SHOW_UPDATE_WARNING when the app should be updated. The config and store info are required: when
 * they fail, a dialog offers to try again.
 */
public class SplashScreenActivity extends BaseActivity {

    ConstraintLayout mRootView;
    ImageView mShopLogo;
    FontTextView mTextShopName;
    FontTextView mTextAppVersion;
    ImageCardView ivSlashScreen;

    /**
     * Holds the running load; each retry adds a new one, and onDestroy clears them all.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_splash_screen;
    }

    @Override
    protected void initView() {
        mTextAppVersion.setText(getString(R.string.splash_app_version, AppUtils.getAppVersion()));
        // Store info and a logo cached by an earlier start give the screen its branding before the
        // network answers. On a first start the app name is shown and no logo is loaded.
        GSStoreInfoModel cachedInfo = GoSellCacheHelper.getGoSellCache()
                .getObjectFromSharePreferenceSync(GSStoreInfoModel.class.getName(), GSStoreInfoModel.class);
        showShop(cachedInfo != null ? cachedInfo.getShopName() : getString(R.string.app_name),
                GoSellCacheHelper.getGoSellCache().getObjectFromSharePreferenceSync("SHOP_LOGO", AmazonImageModel.class));
    }

    private void showShop(String shopName, AmazonImageModel logo) {
        mTextShopName.setText(shopName);
        if (logo != null) {
            Glide.with(this).load(logo.getFullUrl(512)).placeholder(R.drawable.place_holder_default_image).into(mShopLogo);
        }
    }

    @Override
    public void loadMainData() {
        super.loadMainData();
        // The app's package name selects the config. required turns a failed or empty answer into
        // an IOException, which reaches onError just as a failure of the config request itself
        // does.
        disposables.add(GoSellApi.getGoSellService().getMobileThemeConfigs(getPackageName(), true)
                .flatMap(configResponse -> loadStore(required(configResponse)))
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Boolean>() {
                    @Override
                    public void onSuccess(Boolean forceUpdate) {
                        // Store info was set by keepStoreInfo inside the zip function, so it is
                        // present whenever onSuccess runs.
                        GSStoreInfoModel info = GoSellApplication.getInstance().getStoreInfo();
                        showShop(info.getShopName(), info.getGSLogos() != null ? info.getGSLogos().getShopLogo() : null);
                        openMain(forceUpdate);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showRetry();
                    }
                }));
    }

    /**
     * Loads and keeps the store's data; emits whether the app should be updated.
     */
    private Single<Boolean> loadStore(GSMobileThemeConfigModel config) {
        GoSellApplication.getInstance().setMobileThemeConfigs(config);
        long shopId = config.getShopId();
        // With a theme-engine URL no theme is requested, and ThemeCenter receives an empty string.
        Single<Response<String>> theme = StringUtils.isEmpty(config.getNewThemeEngineUrl())
                ? optional(GoSellApi.getGoSellService().requestTheme(shopId)) : Single.just(Response.success(""));
        // Single.zip subscribes to all nine sources and calls the function once every one has a
        // value, but it fails as soon as any source fails. That is why every source except
        // getStoreInfo is wrapped in optional.
        return Single.zip(
                GoSellApi.getGoSellService().getStoreInfo(shopId),
                optional(GoSellApi.getGoSellService().getStoreCurrencyAndCountryProfile(shopId)),
                optional(GoSellApi.getGoSellService().getStoreCurrencies(shopId)),
                optional(GoSellApi.getGoSellService().getStorePaymentSettings(shopId)),
                optional(GoSellApi.getGoSellService().getBranches(shopId, 0, 100)),
                optional(GoSellApi.getGoSellService().getLoyaltySettings(shopId)),
                theme,
                optional(GoSellApi.getGeneralService().checkForceUpdate()),
                optional(GoSellApi.getGoSellService().getSellerMenus(shopId)
                        .flatMap(menus -> GoSellApi.getGoSellService().getCollapsibleMenuItems(topMenuId(menus.body()), shopId))),
                (Response<GSStoreInfoModel> info, Response<StoreCurrencyCountryProfileModel> profile,
                 Response<StoreCurrenciesModel> currencies, Response<StorePaymentSettings> payment,
                 Response<List<BranchModel>> branches, Response<LoyaltyPointSettingModel> loyalty,
                 Response<String> themeValue, Response<ConfigModel> update, Response<List<CollapsibleMenuItem>> menuItems) -> {
                    // getStoreInfo is the one required answer here: a non-2xx status or an empty
                    // body throws from the zip function and fails the whole start.
                    keepStoreInfo(required(info));
                    // The menu items come from two chained calls, seller menus and then the Top
                    // Menu's items. If either call fails or there is no Top Menu, optional yields
                    // a null body and keepCategories does nothing.
                    keepCategories(menuItems.body());
                    keepCurrencies(profile.body(), currencies.body());
                    GoSellCacheHelper cache = GoSellCacheHelper.getGoSellCache();
                    // A failed optional request carries a null body, so each of these settings is
                    // written only when its answer arrived.
                    if (payment.body() != null) cache.putObjectToSharePreference(Constants.PrefKey.STORE_PAYMENT_SETTINGS, payment.body());
                    if (branches.body() != null) cache.putObjectToSharePreference(Constants.Cache.ALL_BRANCHES, branches.body());
                    // Loyalty settings receive null when that request failed.
                    GoSellApplication.getInstance().setLoyaltyPointSetting(loyalty.body());
                    ThemeCenter.getInstance().setThemeValue(themeValue.body());
                    keepLanguages(config);
                    // A missing update answer counts as no forced update.
                    return update.body() != null && update.body().isForceUpdate();
                });
    }

    /**
     * The id of the seller's "Top Menu", the menu whose items are the store's collections.
     */
    private static long topMenuId(List<SellerMenuModel> menus) throws IOException {
        // The first menu named exactly "Top Menu" wins. A null list or no match throws
        // IOException, which fails only the optional menu chain.
        if (menus != null) {
            for (SellerMenuModel menu : menus) {
                if ("Top Menu".equals(menu.getName())) return menu.getId();
            }
        }
        throw new IOException("no Top Menu");
    }

    /**
     * The collections of the store's menu are the categories that a CATEGORY notification names by
     * id; HandlerClickNotification looks them up here.
     */
    private void keepCategories(List<CollapsibleMenuItem> menuItems) {
        if (menuItems == null) return;
        List<TermModel> categories = new ArrayList<>();
        // Each collection becomes a TermModel of its collection id and name, and the same list is
        // written under both market keys.
        for (CollapsibleMenuItem item : menuItems) {
            categories.add(new TermModel(item.getCollectionId(), item.getName()));
        }
        GoSellCacheHelper.getMarketCache().putObjectToSharePreference("MarketCategoryLV2_Product", categories);
        GoSellCacheHelper.getMarketCache().putObjectToSharePreference("MarketCategoryLV2_Deal", categories);
    }

    private void keepStoreInfo(GSStoreInfoModel info) {
        // Kept both in the GoSell cache, which initView reads on the next start, and in
        // GoSellApplication, where onSuccess reads it.
        GoSellCacheHelper.getGoSellCache().putObjectToSharePreferenceSync(info);
        GoSellApplication.getInstance().setGStoreInfoModel(info);
        GoSellApplication.getInstance().setGoSellShopName(info.getShopName());
        GoSellApplication.getInstance().setGoSellShopUrl(info.getFullGoSellShopUrl());
        // The logo is cached under "SHOP_LOGO", the key initView reads, only when the store has
        // one.
        if (info.getGSLogos() != null && info.getGSLogos().getShopLogo() != null) {
            GoSellCacheHelper.getGoSellCache().putObjectToSharePreference("SHOP_LOGO", info.getGSLogos().getShopLogo());
        }
    }

    /**
     * The store's country and base currency, with its symbol from the currency list; a user who
     * has not chosen a currency sees prices in the base one.
     */
    private void keepCurrencies(StoreCurrencyCountryProfileModel profile, StoreCurrenciesModel currencies) {
        GoSellCacheHelper cache = GoSellCacheHelper.getGoSellCache();
        // The currency list is cached even when the country profile failed; the country, base code
        // and symbol all need the profile.
        if (currencies != null) cache.putObjectToSharePreference(Constants.PrefKey.STORE_CURRENCIES, currencies);
        if (profile == null) return;
        cache.putString(Constants.PrefKey.STORE_COUNTRY_CODE, profile.getCountryCode());
        cache.putString(Constants.PrefKey.STORE_BASE_CURRENCY_CODE, profile.getCurrencyCode());
        if (currencies != null && currencies.getCurrencies() != null) {
            // There is no break, so when several entries share the base code the last one's symbol
            // is kept. For example, base code VND and an entry VND with symbol ₫ stores ₫.
            for (StoreCurrenciesModel.Currency currency : currencies.getCurrencies()) {
                if (currency.getCode() != null && currency.getCode().equals(profile.getCurrencyCode())) {
                    cache.putString(Constants.PrefKey.STORE_BASE_CURRENCY_SYMBOL, currency.getSymbol());
                }
            }
        }
        // The user's currency is set to the base code only when none is stored, so the user's own
        // choice survives later starts.
        if (StringUtils.isEmpty(AppUtils.getUserCurrencyCode())) AppUtils.setUserCurrencyCode(profile.getCurrencyCode());
    }

    /**
     * The store's languages, each named in itself ("English", "Tiếng Việt"); the store's default
     * language is used until the user picks one.
     */
    private void keepLanguages(GSMobileThemeConfigModel config) {
        List<String> codes = config.getLanguages();
        if (codes != null) {
            MobileConfigLanguageModel[] languages = new MobileConfigLanguageModel[codes.size()];
            for (int i = 0; i < codes.size(); i++) {
                // Java returns some display names in lowercase, so the first letter is uppercased
                // in that same locale; an empty name falls back to the code.
                Locale locale = new Locale(codes.get(i));
                String name = locale.getDisplayLanguage(locale);
                languages[i] = new MobileConfigLanguageModel(codes.get(i), name.isEmpty() ? codes.get(i)
                        : name.substring(0, 1).toUpperCase(locale) + name.substring(1));
            }
            GoSellApplication.getInstance().setAppSupportLanguages(languages);
        }
        if (StringUtils.isEmpty(GoSellCacheHelper.getSocialCache().getString(Constants.Location.LANGUAGE))
                && !StringUtils.isEmpty(config.getDefaultLanguage())) {
            GoSellApplication.getInstance().changeAppLanguage(config.getDefaultLanguage());
        }
    }

    private static <T> T required(Response<T> response) throws IOException {
        // A 500 answer throws "HTTP 500", and a 200 with no body throws "HTTP 200".
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code());
        }
        return response.body();
    }

    /**
     * A request whose failure leaves its setting unset instead of stopping the start.
     */
    private static <T> Single<Response<T>> optional(Single<Response<T>> request) {
        // Any error, including a network failure, becomes a 503 error Response whose body() is
        // null. zip still gets a value, and the zip function skips that setting.
        return request.onErrorReturn(e -> Response.error(503, ResponseBody.create(null, "")));
    }

    private void openMain(boolean forceUpdate) {
        Intent intent = new Intent(this, MainActivity.class);
        if (getIntent().getExtras() != null) intent.putExtras(getIntent().getExtras());
        if (forceUpdate) intent.putExtra("SHOW_UPDATE_WARNING", true);
        startActivity(intent);
        // finish removes the splash, so Back from MainActivity does not return to it.
        finish();
    }

    private void showRetry() {
        // The dialog cannot be cancelled, so the only way on is another loadMainData, which starts
        // the whole chain again from the config request.
        DialogFactory.newInstance(this)
                .setMessage(getString(R.string.splash_load_failed))
                .setPositiveButton(getString(R.string.no_internet_connection_retry), (dialog, which) -> {
                    dialog.dismiss();
                    loadMainData();
                })
                .setCancelable(false)
                .show();
    }

    @Override
    protected void onDestroy() {
        // clear disposes the pending chain, so its callbacks do not run against this destroyed
        // activity.
        disposables.clear();
        super.onDestroy();
    }
}
