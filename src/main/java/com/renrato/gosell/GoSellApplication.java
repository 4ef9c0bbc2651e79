package com.renrato.gosell;

import android.app.Application;
import android.text.TextUtils;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.renrato.gosell.shared.model.loyalty.LoyaltyPointSettingModel;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.partner.model.PartnerProfileModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSMobileThemeConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.Constants;
import com.renrato.gosell.utils.LanguageHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The application: sets up fonts, Firebase and the Facebook SDK at start, and holds the store
 * state the screens share (mobile theme configs, store info, loyalty and review settings, partner
 * profile, languages, menu id). The splash screen loads that state and hands it in here.
 */
public class GoSellApplication extends Application {

    /**
     * Null until onCreate has run. Code that reaches the application through getInstance before
     * then gets null.
     */
    private static GoSellApplication instance;

    private GSMobileThemeConfigModel mobileThemeConfigs;
    private GSStoreInfoModel storeInfo;
    private LoyaltyPointSettingModel loyaltySetting;
    private PartnerProfileModel partnerProfile;
    /**
     * Starts as an empty array, and the setter keeps it non-null, so readers never need a null
     * check.
     */
    private MobileConfigLanguageModel[] appSupportLanguages = new MobileConfigLanguageModel[0];
    private String goSellShopName;
    private String goSellShopUrl;
    private boolean enableReview;
    private long storeMenuId;

    public static GoSellApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that every later step, and any singleton built from here on, can find
        // the application.
        instance = this;
        // The app context (toasts, AppUtils.getString) uses the language the user chose.
        LanguageHelper.setLanguage(this, AppUtils.getUserChangedLang());

        // Fonts named by the fontPath attribute in layouts and styles are applied through this
        // default config.
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setFontAttrId(R.attr.fontPath)
                .build());

        // Firebase may already have created its default app, and initializing a second default app
        // throws IllegalStateException.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.google_app_id))
                    .setApiKey(getString(R.string.google_api_key))
                    .setProjectId(getString(R.string.project_id))
                    .setGcmSenderId(getString(R.string.gcm_defaultSenderId))
                    .build());
        }

        // Login screens skip Facebook when no app id is configured; the SDK is started only with one.
        String facebookAppId = getString(R.string.facebook_app_id);
        if (!TextUtils.isEmpty(facebookAppId)) {
            // The id is set before sdkInitialize so the SDK starts with it. FacebookRetargeting
            // checks isInitialized and sends nothing when this branch did not run.
            FacebookSdk.setApplicationId(facebookAppId);
            FacebookSdk.sdkInitialize(this);
            AppEventsLogger.activateApp(this);
        }
    }

    /**
     * After the process died, a tapped notification opens a screen before the splash has loaded
     * the configs again: the copy that the splash kept on disk stands in.
     */
    public GSMobileThemeConfigModel getMobileThemeConfigs() {
        if (mobileThemeConfigs == null) {
            // The key is the class name, matching what setMobileThemeConfigs stores. If nothing is
            // cached, the field stays null and the next call reads the disk again.
            mobileThemeConfigs = GoSellCacheHelper.getGoSellCache().getObjectFromSharePreferenceSync(GSMobileThemeConfigModel.class.getName(), GSMobileThemeConfigModel.class);
        }
        return mobileThemeConfigs;
    }

    public void setMobileThemeConfigs(GSMobileThemeConfigModel mobileThemeConfigs) {
        this.mobileThemeConfigs = mobileThemeConfigs;
        // Written to disk as well as memory, so getMobileThemeConfigs can recover it after the
        // process dies.
        GoSellCacheHelper.getGoSellCache().putObjectToSharePreferenceSync(mobileThemeConfigs);
    }

    public GSStoreInfoModel getStoreInfo() {
        return storeInfo;
    }

    /**
     * Held in memory only, unlike the theme configs. After the process dies it stays null until
     * the splash sets it again. The same holds for every field below.
     */
    public void setGStoreInfoModel(GSStoreInfoModel storeInfo) {
        this.storeInfo = storeInfo;
    }

    public LoyaltyPointSettingModel getLoyaltySetting() {
        return loyaltySetting;
    }

    /**
     * null means loyalty points are off or their settings could not be loaded.
     */
    public void setLoyaltyPointSetting(LoyaltyPointSettingModel loyaltySetting) {
        this.loyaltySetting = loyaltySetting;
    }

    public PartnerProfileModel getPartnerProfile() {
        return partnerProfile;
    }

    public void setPartnerProfile(PartnerProfileModel partnerProfile) {
        this.partnerProfile = partnerProfile;
    }

    public String getGoSellShopName() {
        return goSellShopName;
    }

    public void setGoSellShopName(String goSellShopName) {
        this.goSellShopName = goSellShopName;
    }

    public String getGoSellShopUrl() {
        return goSellShopUrl;
    }

    public void setGoSellShopUrl(String goSellShopUrl) {
        this.goSellShopUrl = goSellShopUrl;
    }

    public boolean isEnableReview() {
        return enableReview;
    }

    public void setEnableReview(boolean enableReview) {
        // False until set, so reviews count as off until the store settings arrive.
        this.enableReview = enableReview;
    }

    public long getStoreMenuId() {
        return storeMenuId;
    }

    /**
     * 0 until set.
     */
    public void setStoreMenuId(long storeMenuId) {
        this.storeMenuId = storeMenuId;
    }

    /**
     * The languages the store publishes; never null.
     */
    public MobileConfigLanguageModel[] getAppSupportLanguages() {
        return appSupportLanguages;
    }

    public void setAppSupportLanguages(MobileConfigLanguageModel[] appSupportLanguages) {
        // A null argument becomes an empty array. A non-null array is kept by reference, not
        // copied.
        this.appSupportLanguages = appSupportLanguages != null ? appSupportLanguages : new MobileConfigLanguageModel[0];
    }

    /**
     * The languages the user can switch the app to: a fresh list, so callers may change it.
     */
    public List<MobileConfigLanguageModel> getChangeableLanguages() {
        // Arrays.asList alone is fixed-size and writes through to the array. The ArrayList copy
        // lets callers add or remove entries without touching appSupportLanguages.
        return new ArrayList<>(Arrays.asList(appSupportLanguages));
    }

    /**
     * Stores the chosen language where the app reads the user's language, and applies it to the
     * app's resources. Screens pick it up when they are recreated.
     */
    public void changeAppLanguage(String isoLang) {
        // Stored first, so the choice outlives the process. setLanguage only affects the running
        // app.
        GoSellCacheHelper.getSocialCache().putString(Constants.Location.LANGUAGE, isoLang);
        LanguageHelper.setLanguage(this, isoLang);
    }

    /**
     * Called from every activity's onDestroy. The application keeps no observable subject of its
     * own at present, so there is nothing to release.
     */
    public void releaseAppObservableSubject() {
    }
}
