/*
 * Holds the string and int constants shared across the app, grouped into nested classes such as
 * PrefKey, IntentKey, Cache, NotifyType and REQUEST_CODE. APP_URL_RES_PATH is the only computed
 * field: it reads the package name from GoSellApplication when Constants is first initialized.
 * Every other field is a compile-time constant, which the compiler copies into the code that reads
 * it. Most groups are static nested classes and the later ones are inner classes, but callers
 * reach all of them as Constants.Group.NAME without an instance. The values, not the field names,
 * are what get stored and compared, and several groups repeat the same strings.
 */
package com.renrato.gosell.utils;

import com.renrato.gosell.GoSellApplication;

/**
 * Only a holder: every member is a nested class or a static field, so nothing here needs an
 * instance of Constants.
 */
public class Constants {

    /**
     * Each value is the literal key string, so a field can be renamed freely, but changing a value
     * means anything written under the old string is no longer found under the new one.
     */
    public static class PrefKey {
        public static final String HIDE_FILTER_MENU = "HideFilterMenu";
        public static final String CategoryFirstLaunch = "CategoryFirstLaunch";
        public static final String CategoryItemSortProduct = "CategoryItemSortProduct";
        public static final String CategoryItemSortDeal = "CategoryItemSortDeal";
        public static final String NOTIFICATION_COUNT = "NotificationCount";
        public static final String USER_CHANGED_LANGUAGE = "USER_CHANGED_LANGUAGE";
        public static final String SEE_MORE = "SEE_MORE";
        /**
         * These two values are lower case, unlike the rest of this group, and lookups match the
         * exact string, case included.
         */
        public static final String KEY_IS_START_FIRST_LAUNCHING_GET_JOB = "key_is_start_first_launching_get_job";
        public static final String KEY_IS_START_FIRST_LAUNCHING_GET_ECOMMERCE = "key_is_start_first_launching_get_ecommerce";

        //ECOMMERCE
        public static final String ALREADY_FORCE_LOGOUT = "ALREADY_FORCE_LOGOUT";
        /**
         * The key string is USER_CURRENCY, without the _CODE suffix that the field name carries.
         */
        public static final String USER_CURRENCY_CODE = "USER_CURRENCY";
        public static final String STORE_INFO = "STORE_INFO";
        public static final String STORE_CURRENCIES = "STORE_CURRENCIES";
        public static final String STORE_BASE_CURRENCY_CODE = "STORE_BASE_CURRENCY_CODE";
        public static final String STORE_BASE_CURRENCY_SYMBOL = "STORE_BASE_CURRENCY_SYMBOL";
        public static final String STORE_COUNTRY_CODE = "STORE_COUNTRY_CODE";
        public static final String STORE_CONTACT_CHANNELS = "STORE_CONTACT_CHANNELS";
        /**
         * Holds the same string as Cache.STORE_PAYMENT_SETTINGS. The two fields are separate, so
         * editing one leaves the other as it was, and any one store used with both sees a single
         * key.
         */
        public static final String STORE_PAYMENT_SETTINGS = "STORE_PAYMENT_SETTINGS";
        public static final String ALREADY_OPEN_GUEST_CHECKOUT_DIALOG = "ALREADY_OPEN_GUEST_CHECKOUT_DIALOG";
    }

    /**
     * Each value spells out its own field name exactly. MarketCategoryLV2 is also the value of
     * Cache.MarketCacheFile_Category_LV2, so the two can be confused when matched by value.
     */
    public static class FragmentName {
        public static final String MarketPromotionCategoryLV2 = "MarketPromotionCategoryLV2";
        public static final String MarketCategoryLV2 = "MarketCategoryLV2";
        public static final String MarketDealCategoryLV2 = "MarketDealCategoryLV2";
        public static final String MarketListSpotlight = "MarketListSpotlight";
        public static final String MarketListNewOpening = "MarketListNewOpening";
    }

    /**
     * A value put under one of these keys is found only under that exact string, so the side that
     * writes a value and the side that reads it must use the same constant.
     */
    public static class IntentKey {
        public static final String From = "From";
        public static final String WebviewUrl = "WebviewUrl";
        public static final String CreatedPage = "CreatedPage";
        public static final String OrderType = "OrderType";
        public static final String OrderInfo = "OrderInfo";
        public static final String MarketProduct = "MarketProduct";

        public static final String KeyBadge = "KeyBadge";
        public static final String VoucherCode = "VoucherCode";
        public static final String SERVICE_CART_ITEM = "SERVICE_CART_ITEM";
        public static final String SHOW_UPDATE_WARNING = "SHOW_UPDATE_WARNING";
        public static final String SERVICE_ACTION_TYPE = "SERVICE_ACTION_TYPE";

        //Ecommerce
        public static final String SELECTED_DATE = "SELECTED_DATE";
        public static final String SELECTED_LOCATION = "SELECTED_LOCATION";
        public static final String SELECTED_TIME_SLOT = "SELECTED_TIME_SLOT";
        public static final String TO_DATE = "TO_DATE";
        public static final String FROM_DATE = "FROM_DATE";
        public static final String NAVIGATE_TO_HOME = "NAVIGATE_TO_HOME";
        public static final String BUY_LINK_QUICK_CHECKOUT = "BUY_LINK_QUICK_CHECKOUT";
        public static final String BUY_LINK_QUICK_CHECKOUT_ERROR = "BUY_LINK_QUICK_CHECKOUT_ERROR";

        //ECOMMERCE
        public static final String ItemService = "ITEM_SERVICE";
        public static final String BOOKING_ID = "BOOKING_ID";

        //Search
        public static final String Search_Keyword = "Search_Keyword";
        public static final String Search_Category = "Search_Category";
        public static final String Search_CategoryType = "Search_CategoryType";
        public static final String Search_Location = "Search_Location";
        public static final String Search_MarketType = "Search_MarketType";
        public static final String Search_StoreType = "Search_StoreType";
        public static final String Search_IsHot = "Search_IsHot";
        public static final String SearchFull = "SearchFull";

        //Product Detail
        public static final String Detail_ShopId = "Detail_ShopId";
        public static final String Detail_Type = "Detail_Type";
        public static final String Detail_Id = "Detail_Id";
        public static final String Detail_ItemId = "Detail_ItemId";
        public static final String Detail_VariationModeId = "Detail_VariationModeId";
        public static final String Detail_Title = "Detail_Title";

        public static final String ProductDetailInformation = "ProductDetailInformation";

        public static final String ClickFromChatRoom = "ClickFromChatRoom";

        //Personal
        public static final String UserId = "UserId";
        public static final String ChangeLanguage = "ChangeLanguage";

        //deal
        public static final String CouponAmount = "CouponAmount";
        public static final String MEMBERSHIP_LEVEL = "MembershipLevel";
        public static final String MEMBERSHIP_LIST = "MembershipList";

        //Variation
        public static final String Variation_discount = "Variation_discount";
        public static final String Variation_quantity = "Variation_quantity";
        public static final String Variation_newPrice = "Variation_newPrice";
        public static final String Variation_orgPrice = "Variation_orgPrice";
        public static final String Variations_default = "Variations_default";
        public static final String Variations = "Variations";

        //Notification
        public static final String NotificationData = "NotificationData";

        /**
         * The key string is NotificationId, not NotifyId.
         */
        public static final String NotifyId = "NotificationId";
        // deeplink
        public static final String DEEPLINK_URL = "REDIRECTED_URL";

        //Payment Online Request
        public static final String PaymentOnline = "PaymentOnline";
        public static final String PaymentOnlineVisa = "PaymentOnlineVisa";

        /**
         * The field name and its value are spelled identically, and both ends have to use this
         * exact spelling for the key to match.
         */
        public static final String PrpductionBCoin = "PrpductionBCoin";

        public static final String ShippingPlan = "ShippingPlan";

        public static final String StoreType = "StoreType";

        //Deliver-Product-Partner
        public static final String CUSTOMER_PROFILE = "CUSTOMER_PROFILE";

        public static final String NotificationData_Marketing = "NotificationData_Marketing";
        /**
         * The value contains VIEW_, which the field name leaves out.
         */
        public static final String PRODUCT_SERVICE_TYPE = "PRODUCT_SERVICE_VIEW_TYPE";

        public static final String ListItemIdInCart = "ListItemIdInCart";
        public static final String IsActiveReward = "IsActiveReward";
        public static final String CityName = "CityName";


        // Partner
        public static final String PARTNER_STATUS = "PARTNER_STATUS";
        public static final String PARTNER_PROFILE = "PARTNER_PROFILE";
        public static final String PARTNER_ORDER_FILTER_PARAMS = "PARTNER_ORDER_FILTER_PARAMS";
        public static final String PARTNER_CODE = "PARTNER_CODE";

        public static final String ADDRESS_DATA = "ADDRESS_DATA";
        public static final String ADDRESS_FULL_DATA = "ADDRESS_FULL_DATA";
        public static final String DELIVERY_INFO = "DELIVERY_INFO";

        public static final String REWARD = "REWARD";
        public static final String RewardCode = "RewardCode";
        public static final String OrderId ="OrderId";
        public static final String OrderStatus ="OrderStatus";
        public static final String SERVICE_ID = "SERVICE_ID";
        public static final String COLLECTION_ID = "COLLECTION_ID";
        public  static final String SERVICE_CHECKOUT_RESPONSE = "SERVICE_CHECKOUT_RESPONSE";
        public static final String TITLE = "TITLE";
        /**
         * OTHER_PHONE_NUMBER and OTHER_PHONE_NUMBERS differ only by a trailing S, so they are two
         * distinct keys and easy to swap by mistake.
         */
        public static final String OTHER_PHONE_NUMBER = "OTHER_PHONE_NUMBER";
        public static final String OTHER_PHONE_NUMBERS = "OTHER_PHONE_NUMBERS";
        public static final String OTHER_EMAILS = "OTHER_EMAILS";
        public static final String BRANCH_ID = "BRANCH_ID";
    }

    /**
     * Names of cached entries and folders. Several values differ from their field names, and only
     * the value is what gets written and later read back.
     */
    public static class Cache {
        public static final String GeneralCache_All_Countries_Cities = "GeneralCache_All_Countries_Cities";
        //Cache
        public static final String MarketCacheFile_MainProduct = "MarketCacheFile_MainProduct";
        public static final String MarketCacheFile_MainDeal = "MarketCacheFile_MainDeal";
        /**
         * The value MarketCategoryLV2 is the same string as FragmentName.MarketCategoryLV2.
         */
        public static final String MarketCacheFile_Category_LV2 = "MarketCategoryLV2";

        /**
         * Both of these values contain LV2, although the field names say LV1. Existing entries can
         * only be matched by the value, whatever the name suggests.
         */
        public static final String MarketCacheFile_Category_LV1_Product = "MarketCategoryLV2_Product";
        public static final String MarketCacheFile_Category_LV1_Deal = "MarketCategoryLV2_Deal";
        public static final String MarketCacheFile_Category_All = "MarketCategoryAll";
        public static final String MarketCacheFile_Category_DateSaved = "CategoryDateSaved";
        public static final String MarketCacheFile_MyDealOrder = "MyDealOrder";
        public static final String MarketCacheFile_MyProductOrder = "MyProductOrder";
        public static final String SOCIAL_CACHE_FOLDER = "SocialCache";
        public static final String GoSellCache_Language = "GoSellCacheLanguage";
        public static final String MARKET_CACHE_FOLDER = "MarketCache";
        public static final String GO_SELL_CACHE_FOLDER = "GoSellCache";
        public static final String ContactList = "ContactList";
        public static final String ContactListCount = "ContactListCount";
        public static final String SHORTCUT = "Shortcut";

        public static final String PARTNER_COOKIE_EXPIRY_TIME = "PARTNER_COOKIE_EXPIRY_TIME";
        public static final String SHOP_LOGO = "SHOP_LOGO";
        public static final String STORE_PAYMENT_SETTINGS = "STORE_PAYMENT_SETTINGS";
        public static final String PARTNER_REF_CODE = "PARTNER_REF_CODE";
        public static final String PARTNER_USER_CART = "PARTNER_USER_CART";
        /**
         * Unlike its neighbours, this value ends in an underscore, and that underscore is part of
         * the string that gets matched.
         */
        public static final String ALL_CITIES = "ALL_CITIES_";
        public static final String FIVE_CITIES = "FIVE_CITIES";
        public static final String ALL_BRANCHES = "ALL_BRANCHES";
    }

    /**
     * Mixes default values with lower-case key names; the DEFAULT_ fields hold data, and the four
     * fields below them hold key strings.
     */
    public static class Location {
        //main setting
        public static final String DEFAULT_LANGUAGE = "vi";
        /**
         * Written as a country code and a subdivision joined by a hyphen, with the same VN prefix
         * as DEFAULT_COUNTRY_VN.
         */
        public static final String DEFAULT_CITY = "VN-SG"; //VN-SG = Thành Phố Hồ Chí Minh
        public static final String DEFAULT_COUNTRY_VN = "VN";

        /**
         * These are lower case, so they never equal any of the upper-case DEFAULT_ values above.
         */
        public static final String LANGUAGE = "language";
        public static final String LANGUAGE_ISO = "language_iso";
        public static final String COUNTRY = "country";
        public static final String CITY = "city";

    }

    /**
     * Type strings compared against incoming values. STORE holds SHOP_PROFILE and
     * NOTI_GOSELL_LIVESTREAM holds NOTI_TYPE_LIVESTREAM_START, so match on the value. WEB and
     * CATEGORY equal the fields of the same name in BannerRedirectType.
     */
    public static class NotifyType {
        public static final String WEB = "WEB";
        public static final String PRODUCT_DETAIL = "PRODUCT_DETAIL";
        public static final String HOME_PRODUCT = "HOME_PRODUCT";
        public static final String CATEGORY = "CATEGORY";
        public static final String DEAL_DETAIL = "DEAL_DETAIL";
        public static final String HOME_DEAL = "HOME_DEAL";
        public static final String STORE = "SHOP_PROFILE";

        public static final String NOTI_GOSELL_MARKETING = "NOTI_GOSELL_MARKETING";
        public static final String NOTI_GOSELL_LIVESTREAM = "NOTI_TYPE_LIVESTREAM_START";

        //Notification Status
        public static final String NOTI_ORDER_REJECTED_BY_SYSTEM = "NOTI_ORDER_REJECTED_BY_SYSTEM";
        public static final String NOTI_ORDER_CANCEL = "NOTI_ORDER_CANCEL";
        public static final String NOTI_ORDER_REJECTED_BY_SELLER = "NOTI_ORDER_REJECTED_BY_SELLER";
        public static final String NOTI_ORDER_REJECTED_ORDER_ABANDON = "NOTI_ORDER_REJECTED_ORDER_ABANDON";
        public static final String NOTI_ORDER_REJECTED_3PL_CANT_PICK = "NOTI_ORDER_REJECTED_3PL_CANT_PICK";
        public static final String NOTI_ORDER_SHIPPED = "NOTI_ORDER_SHIPPED";
        public static final String NOTI_ORDER_REJECTED_3PL_NO_SHIPPER = "NOTI_ORDER_REJECTED_3PL_NO_SHIPPER";
        public static final String NOTI_ORDER_REJECTED_3PL_CANT_DELIVER = "NOTI_ORDER_REJECTED_3PL_CANT_DELIVER";
        public static final String NOTI_ORDER_SHIPPING = "NOTI_ORDER_SHIPPING";
        public static final String NOTI_ORDER_SELLER_CONFIRM = "NOTI_ORDER_SELLER_CONFIRM";
        public static final String NOTI_ORDER_NEW = "NOTI_ORDER_NEW";
        public static final String NOTI_ORDER_DELIVERED_GENERAL = "NOTI_ORDER_DELIVERED_GENERAL";
        public static final String NOTI_ORDER_SUCCESS_GENERAL = "NOTI_ORDER_SUCCESS_GENERAL";
        public static final String NOTI_ORDER_SUCCESS_VOUCHER = "NOTI_ORDER_SUCCESS_VOUCHER";


        public static final String NOTI_TYPE_BOOKING_COMPLETED = "NOTI_TYPE_BOOKING_COMPLETED";
        public static final String NOTI_TYPE_BOOKING_CANCELLED = "NOTI_TYPE_BOOKING_CANCELLED";
        public static final String NOTI_TYPE_BOOKING_CHANGED = "NOTI_TYPE_BOOKING_CHANGED";
        public static final String NOTI_TYPE_BOOKING_CONFIRMED = "NOTI_TYPE_BOOKING_CONFIRMED";
        public static final String NOTI_TYPE_BOOKING_SUCCESS = "NOTI_TYPE_BOOKING_SUCCESS";


    }

    /**
     * User-related type strings, bounds and choice lists. Several values are shared with other
     * fields, so a bare value does not say which field it came from.
     */
    public static class USER {
        public static final String TYPE_STORE = "STORE";
        public static final String TYPE_USER_NORMAL = "USER";
        public static final String KEY_IS_WHOLE_SALE = "IS_WHOLE_SALE";
        /**
         * Lower and upper ends of a range from 0 to 100, with 100 values between them excluding
         * one end.
         */
        public static final int OLD_MIN = 0;
        public static final int OLD_MAX = 100;

        public static final String GENDER_TYPE_MALE = "MALE";
        public static final String GENDER_TYPE_FEMALE = "FEMALE";
        public static final String GENDER_TYPE_BOTH = "BOTH";

        /**
         * SMOKER_TYPE_YES and DRINKER_TYPE_YES both hold YES, and the two NO fields both hold NO,
         * so a stored YES or NO cannot show which question it answered.
         */
        public static final String SMOKER_TYPE_YES = "YES";
        public static final String SMOKER_TYPE_NO = "NO";

        public static final String DRINKER_TYPE_YES = "YES";
        public static final String DRINKER_TYPE_NO = "NO";
        public static final String DRINKER_TYPE_SOCIALLY = "SOCIALLY";

        /**
         * Position in these arrays is set by the initializer order: MALE is index 0, FEMALE 1,
         * BOTH 2.
         */
        public static final String[] genderTypes =
                {GENDER_TYPE_MALE, GENDER_TYPE_FEMALE, GENDER_TYPE_BOTH};

        public static final String[] smokerTypes =
                {SMOKER_TYPE_YES, SMOKER_TYPE_NO};

        /**
         * The order differs from the declaration order above: YES is index 0, SOCIALLY 1 and NO 2,
         * so code that maps an index to a choice follows this array and not the field order.
         */
        public static final String[] drinkerTypes =
                {DRINKER_TYPE_YES, DRINKER_TYPE_SOCIALLY, DRINKER_TYPE_NO};
    }

    /**
     * The negative codes stand for conditions found before any response arrives. HTTP status codes
     * are positive, from 100 to 599, so a negative value can never clash with one.
     */
    public static class NETWORK_CODE {
        public static final int NO_CONNECTION = -1;
        public static final int UNKNOWN_HOST = -2;
        public static final int TIMEOUT_CONNECTION = -3;
        /**
         * 401 is the HTTP Unauthorized status. The field name is used as spelled.
         */
        public static final int AUTHENICATION = 401;
        public static final int NOT_FOUND = 404;
        public static final int CONFLICT = 409;
        /**
         * 406 is the HTTP Not Acceptable status, listed after 409 and not in numeric order.
         */
        public static final int NOT_ACCEPTABLE = 406;
    }

    /**
     * All 34 codes are distinct and run from 1008 to 1045, with 1016 to 1019 unused. A new code
     * must not reuse any listed value, or two requests could not be told apart when a handler
     * switches on the code.
     */
    public static class REQUEST_CODE {
        public static final int WRITE_REVIEW = 1040;
        public static final int LOGIN_BEECOIN = 1036;
        public static final int OPEN_NOTIFICATION = 1020;
        public static final int REQUEST_INPUT_VOUCHER_CODE = 1038;
        public static final int LOGIN_FOLLOW = 1015;
        public static final int LOGIN_EMAIL = 1012;
        public static final int LOGIN_CHAT = 1010;
        public static final int LOGIN_BUYNOW = 1009;
        public static final int LOGIN_ADD_TO_CART = 1008;
        public static final int DELIVERY_INFO = 1011;
        public static final int LOGIN_PHONE = 1021;
        public static final int LOGIN_COMMENT_LIVE_STREAM = 1037;
        public static final int LOGIN_BOOK_SERVICE = 1039;
        public static final int PERMISSION_REQUEST_CONTACT = 1022;
        public static final int LOGIN_POST_PRODUCT = 1023;
        public static final int LOGIN_CHAT_FROM_MATCH_DIALOG = 1024;
        public static final int LOGIN_CHAT_FROM_MATCH_LIST = 1025;
        public static final int REQUEST_APP_PERMISSION_CODE = 1026;
        public static final int REQUEST_LEFT_MENU_LOGIN_CODE = 1027;
        public static final int REQUEST_LEFT_MENU_CREATE_NEW_ACCOUNT_CODE = 1028;
        public static final int REQUEST_ADD_VARIATIONS = 1029;
        public static final int POST_PRODUCT = 1031;
        public static final int PAYPAL_REQUEST_PAYMENT = 1034;
        public static final int BUY_NOW_BACK_TO_SHOPPING_CART = 1035;
        public static final int LOGIN_APPLY_JOB = 1013;
        public static final int PRODUCT_ORDER = 1014;
        public static final int LOGIN_VIEW_SALARY = 1030;
        public static final int LOGIN_BUY_WITH_SMART_PAYPAL = 1043;
        public static final int MOMO_REQUEST_PAYMENT = 1042;
        public static final int EDIT_ADDRESS = 1041;
        public static final int ADD_OTHER_PHONE_NUMBERS = 1045;
        public static final int ADD_OTHER_EMAILS = 1044;
        public static final int VNPT_EPAY_REQUEST_PAYMENT = 1033;
        public static final int VN_PAY_REQUEST_PAYMENT = 1032;
    }

    /**
     * BEEFRIEND holds CUPID and BANNER holds BANNER_SCROLL; only these values are ever compared.
     */
    public static class UPLOAD_DOMAIN {
        public static final String DOC = "DOC";
        public static final String JOB = "JOB";
        public static final String ITEM = "ITEM";
        public static final String BEEFRIEND = "CUPID";
        public static final String STATUS = "STATUS";
        public static final String GENERAL = "GENERAL";
        public static final String BANNER = "BANNER_SCROLL";
    }

    /**
     * The values are the same strings as the field names.
     */
    public static class TipForFirstUse {
        public static final String ACTION_LIKE_CALLED = "ACTION_LIKE_CALLED";
        public static final String ACTION_SAVE_CALLED = "ACTION_SAVE_CALLED";
        public static final String ACTION_DISLIKE_CALLED = "ACTION_DISLIKE_CALLED";
    }

    /**
     * PRODUCT, WEB and CATEGORY here hold the same strings as ProductType.PRODUCT and the
     * NotifyType fields of those names.
     */
    public static class BannerRedirectType {
        public static final String WEB = "WEB";
        public static final String PRODUCT = "PRODUCT";
        public static final String STORE = "STORE";
        public static final String CATEGORY = "CATEGORY";
    }

    /**
     * The KEY_USER_ID value is spelled key_uer_id, and matching uses that exact string. All four
     * values are lower case with underscores.
     */
    public static class GOSELL_USER {
        public static final String KEY_USER_ID = "key_uer_id";
        public static final String KEY_CHECK_REGISTER_ALREADY = "key_check_register_already";
        public static final String KEY_JOB_SEARCH_CATEGORY = "key_job_search_category";
        public static final String KEY_JOB_SEARCH_LOCATION = "key_job_search_location";

    }

    /**
     * BUSINESS_PRODUCT and NORMAL_PRODUCT equal the fields of the same names in
     * CollectionItemType, and PRODUCT, DEAL and SERVICE also recur elsewhere.
     */
    public static class ProductType {
        public static final String PRODUCT = "PRODUCT";
        public static final String DEAL = "DEAL";
        public static final String SERVICE = "SERVICE";
        public static final String BUSINESS_PRODUCT = "BUSINESS_PRODUCT";
        public static final String NORMAL_PRODUCT = "NORMAL_PRODUCT";
    }

    /**
     * Three values differ from their field names: TO_CONFIRM is TO_SHIP, PROCESS_PENDING is
     * IN_CANCEL and PICKUP_PENDING is WAITING_FOR_PICKUP. A status string is matched by value, so
     * code comparing against TO_SHIP must use TO_CONFIRM.
     */
    public static class OrderStatus {
        public static final String DELIVERED = "DELIVERED";
        public static final String CANCELLED = "CANCELLED";
        public static final String REJECTED = "REJECTED";
        public static final String PENDING = "PENDING";
        public static final String SHIPPED = "SHIPPED";
        public static final String TO_CONFIRM = "TO_SHIP";
        public static final String PROCESS_PENDING = "IN_CANCEL";
        public static final String PICKUP_PENDING = "WAITING_FOR_PICKUP";
        public static final String IN_DELIVERY = "IN_DELIVERY";
        public static final String RETURNED = "RETURNED";
        public static final String ORDERED = "ORDERED";

    }

    /**
     * Each value matches its field name.
     */
    public static class DeliveryStatus {
        public static final String REQUESTED = "REQUESTED";
        public static final String PROCESSING = "PROCESSING";
        public static final String ACCEPTED = "ACCEPTED";
        public static final String ASSIGNING = "ASSIGNING";
        public static final String BOARDED = "BOARDED";
        public static final String COMPLETING = "COMPLETING";
    }

    /**
     * Three distinct values, each equal to its field name.
     */
    public static class DealStatus {
        public static final String AVAILABLE = "AVAILABLE";
        public static final String USED = "USED";
        public static final String EXPIRED = "EXPIRED";
    }

    public static final String APP_URL_RES_PATH = "android.resource://" + GoSellApplication.getInstance().getPackageName() + "/";
    /**
     * Lower case, unlike most values in this file.
     */
    public static final String PROVIDER_FACEBOOK = "facebook";
    /**
     * A compile-time constant, so reading it does not initialize Constants and does not touch
     * APP_URL_RES_PATH.
     */
    public static final int MINIMUM_VOUCHER_LEFT_TO_SHOW = 50;

    /**
     * Each value is the same string as its field name.
     */
    public static class StoreThemeConfigs {
        public static final String STORE_ID = "STORE_ID";
        public static final String STORE_MENU_ID = "STORE_MENU_ID";
        public static final String STORE_THEME_ENGINE_URL = "STORE_THEME_ENGINE_URL";
        public static final String STORE_LOGO = "STORE_LOGO";
        public static final String PRIMARY_COLOR = "PRIMARY_COLOR";
        public static final String SECONDARY_COLOR = "SECONDARY_COLOR";
    }

    /**
     * Each value is the same string as its field name.
     */
    public static class PolicyType {
        public static final String TERM_OF_SERVICE = "TERM_OF_SERVICE";
        public static final String PRIVACY_POLICY = "PRIVACY_POLICY";
        public static final String PAYMENT = "PAYMENT";
        public static final String APPLICABLE_VENUE = "APPLICABLE_VENUE";
        public static final String FINE_PRINT = "FINE_PRINT";
    }
    /**
     * Reuses eight of the OrderStatus strings, including the same renamed pairs, such as
     * TO_CONFIRM holding TO_SHIP. It leaves out REJECTED, IN_DELIVERY and ORDERED.
     */
    public static class DeliveryFilterStatus{
        public static final String TO_CONFIRM = "TO_SHIP";
        public static final String PENDING = "PENDING";
        public static final String SHIPPED = "SHIPPED";
        public static final String DELIVERED = "DELIVERED";
        public static final String CANCELLED = "CANCELLED";
        public static final String RETURNED = "RETURNED";
        public static final String PROCESS_PENDING = "IN_CANCEL";
        public static final String PICKUP_PENDING = "WAITING_FOR_PICKUP";
    }
    /**
     * An inner class, not a static one. It can still hold static final String constants and they
     * are read without any instance, but only constant fields fit here unless the language level
     * allows other static members in inner classes.
     */
    public class ShopEvent{
        public static final String UPDATE_SHOP_NAME_EVENT = "UPDATE_SHOP_NAME_EVENT";
    }
    /**
     * The values carry an INSTALL_SELLER_APP_ prefix that the field names leave out.
     */
    public class InstallSellerApp{
        public static final String LAST_ANNOUNCEMENT_DAY = "INSTALL_SELLER_APP_ANNOUNCEMENT_DATE";
        public static final String IS_DO_NOT_SHOW_AGAIN = "INSTALL_SELLER_APP_IS_DO_NOT_SHOW_AGAIN";
    }
    public class NotificationEvent{
        public static final String MARK_AS_READ_NOTIFICATION = "MARK_AS_READ_NOTIFICATION";
    }
    /**
     * Bracketed marker strings, compared as exact strings with the brackets included.
     */
    public class VariationType{
        public static final String DEPOSIT = "[d3p0s1t]";
        public static final String DEPOSIT_100 = "[100P3rc3nt]";
        public static final String DEFAULT_VARIATION_LABEL = "[Variation]";
    }
    /**
     * INACTIVE and DEACTIVE are two different strings, so a check for one does not match the
     * other.
     */
    public class VariationStatus{
        public static final String ACTIVE = "ACTIVE";
        public static final String INACTIVE = "INACTIVE";
        public static final String DEACTIVE = "DEACTIVE";
    }
    /**
     * The values are lower case, unlike most groups. CANCELED holds cancelled with two L's, so
     * matching uses the value and not the field name.
     */
    public class ServiceBookingStatus{
        public static final String WAITING = "waiting";
        public static final String CONFIRMED = "confirmed";
        public static final String COMPLETED = "completed";
        public static final String CANCELED = "cancelled";
    }
    /**
     * SELF_DELIVERY is lower case and has no separator, while the other two values are upper case
     * with underscores.
     */
    public class SelfDelivery{
        public static final String SELF_DELIVERY = "selfdelivery";
        public static final String INSIDE_CITY_SELF_DELIVERY = "INSIDE_CITY_SELF_DELIVERY";
        public static final String OUTSIDE_CITY_SELF_DELIVERY = "OUTSIDE_CITY_SELF_DELIVERY";
    }
    /**
     * Two discount kinds, each value equal to its field name.
     */
    public class Wholesale{
        public static final String PERCENTAGE = "PERCENTAGE";
        public static final String FIXED_AMOUNT = "FIXED_AMOUNT";
    }
    /**
     * Each value is the same string as its field name.
     */
    public static class CollectionDataType {

        public static final String COLLECTION_PRODUCT = "COLLECTION_PRODUCT";
        public static final String COLLECTION_SERVICE = "COLLECTION_SERVICE";
        public static final String BLOG = "BLOG";
        public static final String PAGE = "PAGE";
        public static final String LINK_EXTERNAL = "LINK_EXTERNAL";
        public static final String ARTICLE = "ARTICLE";
        public static final String LINK_SYSTEM = "LINK_SYSTEM";
    }
    /**
     * Each value is a sort key, with an ASC and DESC pair for date, name, price and rating;
     * BEST_SELLING has no direction.
     */
    public static class CollectionSortOptions {

        public static final String CREATE_DATE_DESC = "CREATE_DATE_DESC";
        public static final String CREATE_DATE_ASC = "CREATE_DATE_ASC";
        public static final String NAME_DESC = "NAME_DESC";
        public static final String NAME_ASC = "NAME_ASC";
        public static final String PRICE_ASC = "PRICE_ASC";
        public static final String PRICE_DESC = "PRICE_DESC";
        public static final String RATING_ASC = "RATING_ASC";
        public static final String RATING_DESC = "RATING_DESC";
        public static final String BEST_SELLING = "BEST_SELLING";
    }
    /**
     * Two values, each equal to its field name.
     */
    public static class CollectionPromotion {
        public static final String DISCOUNT = "DISCOUNT";
        public static final String FLASH_SALE = "FLASH_SALE";

    }
    /**
     * NORMAL_PRODUCT, BUSINESS_PRODUCT, DEAL and SERVICE hold the same strings as the fields of
     * those names in ProductType, and FLASHSALE_PRODUCT is the only value not found there.
     */
    public static class CollectionItemType {

        public static final String NORMAL_PRODUCT = "NORMAL_PRODUCT";
        public static final String BUSINESS_PRODUCT = "BUSINESS_PRODUCT";
        public static final String FLASHSALE_PRODUCT = "FLASHSALE_PRODUCT";
        public static final String DEAL = "DEAL";
        public static final String SERVICE = "SERVICE";

    }
    /**
     * A single value, APP.
     */
    public static class CollectionItemPlatform {

        public static final String APP = "APP";

    }
    /**
     * Each value is the same string as its field name.
     */
    public class ServiceAction{
        public static final String BOOK_NOW = "BOOK_NOW";
        public static final String ADD_TO_CART = "ADD_TO_CART";
        public static final String EDIT_SERVICE_CART_ITEM = "EDIT_SERVICE_CART_ITEM";
    }
    /**
     * The values are mixed case with underscores, unlike most groups. The two CATEGORY_ values are
     * single words, and each ACTION_ value starts with Product, View, Out or Service.
     */
    public class GoogleAnalytics {
        //Google Analytic
        public static final String CATEGORY_PRODUCT = "Product";
        public static final String CATEGORY_SERVICE = "Service";
        public static final String ACTION_OUT_PRODUCT = "Out_Product_Content";
        public static final String ACTION_VIEW_PRODUCT = "View_Product";
        public static final String ACTION_OUT_SERVICE = "Out_Service_Content";
        public static final String ACTION_VIEW_SERVICE = "View_Service";
        public static final String ACTION_PRODUCT_ADD_TO_CART = "Product_Add_To_Cart";
        public static final String ACTION_SERVICE_ADD_TO_CART = "Service_Add_To_Cart";
        public static final String ACTION_PRODUCT_BUY_NOW = "Product_Buy_Now";
        public static final String ACTION_SERVICE_BOOKING_NOW = "Service_Booking_Now";
    }


    /**
     * PAYPAL and MOMO hold the same strings as the fields of those names in PaymentProvider, so a
     * bare value does not show which group it came from.
     */
    public class PaymentMethod{

        public static final String COD = "COD";
        public static final String CASH = "CASH";
        public static final String BANK_TRANSFER = "BANK_TRANSFER";
        public static final String ATM = "ATM";
        public static final String VISA = "VISA";
        public static final String PAYPAL = "PAYPAL";
        public static final String MOMO = "MOMO";
        public static final String ZALO = "ZALO";
        public static final String DEBT = "DEBT";

    }
    public class RewardType{
        public static final String COUPON = "COUPON";
    }
    /**
     * VNPT_EPAY and VNPAY are separate strings and do not match each other.
     */
    public class PaymentProvider{
        public static final String PAYPAL = "PAYPAL";
        public static final String VNPT_EPAY = "VNPT_EPAY";
        public static final String MOMO = "MOMO";
        public static final String VNPAY = "VNPAY";

    }
    /**
     * Every value differs from its field name: AVAILABLE_POINT is EARN, REDEEMED_POINT is SPEND,
     * and the others drop the _POINT suffix. The field names are used as spelled.
     */
    public class LoyaltyPointType{
        public static final String AVAILABLE_POINT = "EARN";
        public static final String REDEEMED_POINT = "SPEND";
        public static final String LOCKED_POINT = "LOCKED";
        public static final String PENDING_POINT = "PENDING";
        public static final String RECJECTED_POINT = "REJECTED";
    }
    /**
     * REJECTED and PENDING are also values in OrderStatus and PartnerOrderApprovalStatus.
     */
    public class PartnerStatusType{
        public static final String ACTIVATED = "ACTIVATED";
        public static final String DEACTIVATED = "DEACTIVATED";
        public static final String REJECTED = "REJECTED";
        public static final String PENDING = "PENDING";
    }
    public class Currency{
        public static final String VND = "VND";
        /**
         * Written as a Unicode escape, so the source stays ASCII while the value is a single
         * non-ASCII character.
         */
        public static final String VND_Symbol = "\u0111";
    }
    /**
     * Each value is the same string as its field name.
     */
    public class OrderActionHistory{
        public static final String CREATED = "CREATED";
        public static final String CONFIRMED = "CONFIRMED";
        public static final String CANCELLED = "CANCELLED";
        public static final String CANCELLED_BY_SELLER = "CANCELLED_BY_SELLER";
        public static final String PICKUP_FAILED = "PICKUP_FAILED";
        public static final String SHIPPED = "SHIPPED";
        public static final String FAILED = "FAILED";
        public static final String DELIVERED = "DELIVERED";
        public static final String RETURNED_BY_BUYER = "RETURNED_BY_BUYER";
        public static final String REFUND = "REFUND";
        public static final String EDIT_ORDER = "EDIT_ORDER";
    }
    /**
     * Each option in CouponConditionOption begins with one of these type names, except the
     * MIN_REQUIREMENTS_ options, which shorten MINIMUM.
     */
    public class CouponConditionType{
        public static final String CUSTOMER_SEGMENT = "CUSTOMER_SEGMENT";
        public static final String MINIMUM_REQUIREMENTS = "MINIMUM_REQUIREMENTS";
        public static final String APPLIES_TO = "APPLIES_TO";
        public static final String PLATFORMS = "PLATFORMS";
        public static final String APPLIES_TO_BRANCH = "APPLIES_TO_BRANCH";
    }
    /**
     * A prefix test on APPLIES_TO also matches APPLIES_TO_BRANCH_ALL_BRANCHES and
     * APPLIES_TO_BRANCH_SPECIFIC_BRANCH, so branch options must be checked first. For example,
     * APPLIES_TO_BRANCH_SPECIFIC_BRANCH starts with both APPLIES_TO and APPLIES_TO_BRANCH.
     */
    public class CouponConditionOption{
        public static final String CUSTOMER_SEGMENT_ALL_CUSTOMERS = "CUSTOMER_SEGMENT_ALL_CUSTOMERS";
        public static final String CUSTOMER_SEGMENT_SPECIFIC_SEGMENT = "CUSTOMER_SEGMENT_SPECIFIC_SEGMENT";
        public static final String MIN_REQUIREMENTS_NONE = "MIN_REQUIREMENTS_NONE";
        public static final String MIN_REQUIREMENTS_PURCHASE_AMOUNT = "MIN_REQUIREMENTS_PURCHASE_AMOUNT";
        public static final String MIN_REQUIREMENTS_QUANTITY_OF_ITEMS = "MIN_REQUIREMENTS_QUANTITY_OF_ITEMS";
        public static final String APPLIES_TO_ENTIRE_ORDER = "APPLIES_TO_ENTIRE_ORDER";
        public static final String APPLIES_TO_ALL_PRODUCTS = "APPLIES_TO_ALL_PRODUCTS";
        public static final String APPLIES_TO_ALL_SERVICES = "APPLIES_TO_ALL_SERVICES";
        public static final String APPLIES_TO_SPECIFIC_SERVICES = "APPLIES_TO_SPECIFIC_SERVICES";
        public static final String APPLIES_TO_SPECIFIC_PRODUCTS = "APPLIES_TO_SPECIFIC_PRODUCTS";
        public static final String APPLIES_TO_SPECIFIC_COLLECTIONS = "APPLIES_TO_SPECIFIC_COLLECTIONS";
        public static final String PLATFORMS_APP_ONLY = "PLATFORMS_APP_ONLY";
        public static final String PLATFORMS_APP_WEB_INSTORE = "PLATFORMS_APP_WEB_INSTORE";
        public static final String PLATFORMS_APP_WEB = "PLATFORMS_APP_WEB";
        public static final String PLATFORMS_WEB_INSTORE = "PLATFORMS_WEB_INSTORE";
        public static final String PLATFORMS_INSTORE_ONLY = "PLATFORMS_INSTORE_ONLY";
        public static final String PLATFORMS_APP_INSTORE = "PLATFORMS_APP_INSTORE";
        public static final String PLATFORMS_WEB_ONLY = "PLATFORMS_WEB_ONLY";
        public static final String APPLIES_TO_BRANCH_ALL_BRANCHES = "APPLIES_TO_BRANCH_ALL_BRANCHES";
        public static final String APPLIES_TO_BRANCH_SPECIFIC_BRANCH = "APPLIES_TO_BRANCH_SPECIFIC_BRANCH";

    }
    public class CheckoutFrom{
        public static final String SMART_PAYPAL = "SMART_PAYPAL";

    }
    /**
     * The same string as VariationStatus.ACTIVE.
     */
    public class BranchStatus{
        public static final String ACTIVE = "ACTIVE";

    }
    /**
     * Bounds for an int quantity from 1 to 100000, so a quantity of 0 falls below MIN_QUANTITY.
     */
    public class ShoppingCartProductItem{
        public static final int MAX_QUANTITY = 100000;
        public static final int MIN_QUANTITY = 1;
    }
    /**
     * NAME holds PRODUCT_NAME; the other two values equal their field names.
     */
    public class SearchProductBy{
        public static final String SKU = "SKU";
        public static final String BARCODE = "BARCODE";
        public static final String NAME = "PRODUCT_NAME";

    }
    /**
     * Each value is the same string as its field name.
     */
    public class PaymentStatus{
        public static final String PAID = "PAID";
        public static final String UNPAID = "UNPAID";
        public static final String PARTIAL = "PARTIAL";
    }
    /**
     * PENDING and REJECTED also appear in PartnerStatusType.
     */
    public class PartnerOrderApprovalStatus{
        public static final String PENDING = "PENDING";
        public static final String APPROVED = "APPROVED";
        public static final String REJECTED = "REJECTED";
    }
    /**
     * Dotted message keys compared as whole strings. ERROR_CHECKOUT sits under error.order, and
     * the four item errors share the error.item prefix.
     */
    public class CheckoutErrors{
        public static final String ERROR_CHECKOUT = "error.order.checkout";
        public static final String ERROR_CHECKOUT_ITEM_NOT_FOUND = "error.item.notFound";
        public static final String ERROR_CHECKOUT_ITEM_DELETED = "error.item.deleted";
        public static final String ERROR_CHECKOUT_ITEM_OUT_OF_STOCK = "error.item.outOfStock";
        public static final String ERROR_CHECKOUT_ITEM_INSUFFICIENT_STOCK = "error.item.insufficientStock";
    }
    /**
     * A single value, equal to its field name.
     */
    public class InventoryManageType{

        public static final String IMEI_SERIAL_NUMBER = "IMEI_SERIAL_NUMBER";

    }


}
