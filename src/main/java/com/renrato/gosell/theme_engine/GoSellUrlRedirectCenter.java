/*
 * Turns a URL into in-app navigation. redirectUrlToScreen runs a fixed sequence of regex-based
 * is...Link tests, and the first that matches decides the target: product, service, collection,
 * page, article, blog and flash-sale links hand a destination type plus an ID or rewritten URL to
 * GoSellActionRedirectCenter. Search and the fixed listing links start activities, and a bare
 * /product or /service path switches MainActivity's tab. The get...Id helpers rerun the same
 * patterns to pull IDs out of the match. One shared instance keeps the activity from the latest
 * getInstance call for every redirect, and unmatched URLs go to an external browser unless
 * suppressed.
 */
package com.renrato.gosell.theme_engine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.product.LatestDiscountProductServiceActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.MobileConfigLanguageModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoSellUrlRedirectCenter {

    private Context context;
    /**
     * Used for every Intent, navigation call and tab switch. Only getInstance sets it, so it is
     * always the activity passed to the most recent getInstance call.
     */
    private BaseActivity mBaseActivity;
    private static GoSellUrlRedirectCenter instance;

    /**
     * Slug form such as /product/dress-long-vai-p465. At least one character must come before -p,
     * and the greedy .+ makes the last -p<digits> the one captured. It is unanchored, so a query
     * after the ID does not stop a match on the full URL.
     */
    private final String regrexProductFull_1 = "/product/.+-p([\\d]+)";
    /**
     * Same as regrexProductFull_1 except the slug may be empty, so /product/-p465 matches too. It
     * is only used on the URL with its query removed.
     */
    private final String regrexProductFull_3 = "/product/.*-p([\\d]+)";
    private final String regrexServiceFull_1 = "/service/.+-p([\\d]+)";
    private final String regrexServiceFull_3 = "/service/.*-p([\\d]+)";

    //contains product/service
    //    /product/dress-long-vai-p465?varId=1
    //    /product/dress-long-vai-p465
    //    /product/dress-long-vai-p465/

    private final String regrexPId_1 = "(((?!(p[\\d]+\\?))p[\\d]+)$)|((?=(p[\\d]+\\?))p[\\d]+)(?!$)";
    /**
     * Only a varId at the very end of the URL counts: ...?varId=12 gives varId=12, but
     * ...?varId=12&x=1 matches nothing. getVarId drops the six characters of varId= from the
     * match.
     */
    private final String regrexVarId = "varId=[\\d]+$";

    /**
     * Anchored with $, so callers test it against getURLWithoutQuery. /product/465 matches, while
     * /product/465/ does not.
     */
    private final String regrexProductFull_2 = "/product/[\\d]+$"; //contains only product ID
    private final String regrexServiceFull_2 = "/service/[\\d]+$";
    /**
     * Takes the trailing digits of a numeric-only or empty-slug match, e.g. 465 from /product/465
     * or 77 from /product/-p77.
     */
    private final String regrexPId_2 = "[\\d]+$";

    /**
     * Matches /collection/<anything>-c<digits>. Whether it is a product or a service collection is
     * decided separately by a plain substring test.
     */
    private final String regrexCollectionFull = "/collection/.*-c([\\d]+)";
    /**
     * Picks c<digits> at the end of a regrexCollectionFull match. In
     * /collection/product/shirts-c12 the c of collection is passed over because no digit follows
     * it, leaving c12.
     */
    private final String regrexCollectionId = "(((?!(c[\\d]+\\?))c[\\d]+)$)|((?=(c[\\d]+\\?))c[\\d]+)(?!$)";
    private final String regrexSearch = "/search";
    /**
     * Listing paths with no ID, tested after the query is removed. Service paths lead to the
     * product tab as well.
     */
    private final String regrexProductTab = "/product/$|/product$|/service/$|/service$";
    private final String regrexPage = "/page/";
    private final String regrexArticle = "/article/";
    private final String regrexBlog = "/blog/|/blog$";
    /**
     * The date must follow ?date= directly in yyyy-MM-dd form; a date given as a later query
     * parameter does not match.
     */
    private final String regrexFlashSaleFull = "/flash-sale\\?date=[\\d]{4}-[\\d]{2}-[\\d]{2}";
    private final String regrexFlashSaleDate = "[\\d]{4}-[\\d]{2}-[\\d]{2}"; //ex: 2018-12-29
    /**
     * None of these three paths contains -c<digits>, so they fail the collection checks and reach
     * their own branches further down.
     */
    private final String regrexLatestProducts = "/collection/product/latest-products";
    private final String regrexDiscountProducts = "/collection/product/discount-products";
    private final String regrexLatestServices = "/collection/service/latest-services";


    public GoSellUrlRedirectCenter() {

    }

    /**
     * Creates the shared instance on first use and swaps in the given activity on every call.
     * Callers must therefore come through here before redirecting, or the previous activity is
     * used.
     */
    public static GoSellUrlRedirectCenter getInstance(BaseActivity baseActivity) {
        if(instance == null) {
            instance = new GoSellUrlRedirectCenter();
        }
        instance.mBaseActivity = baseActivity;

        return instance;
    }

    /**
     * Returns the part before the first ?, e.g. /product/465?varId=1 gives /product/465, and an
     * empty input gives an empty string. Several patterns end in $, and a query would stop them
     * from matching.
     */
    private String getURLWithoutQuery(String detailUrl) {
        if(StringUtils.isEmpty(detailUrl)) {
            return "";
        } else {
            if(detailUrl.contains("?")) {
                return detailUrl.split("\\?")[0];
            } else {
                return detailUrl;
            }
        }
    }

    public void redirectUrlToScreen(String urlLink) {
        redirectUrlToScreen(urlLink, false);
    }

    /**
     * Only the first matching branch acts, so a URL fitting two kinds goes to the earlier test:
     * /blog/search-tips contains /search and opens search, not the blog. When viewEeliveryLink is
     * true, a URL matching nothing is ignored instead of opened in a browser.
     */
    public void redirectUrlToScreen(String urlLink, boolean viewEeliveryLink) {

        if(isProductLink(urlLink)) {
            // For /product/dress-p465?varId=7 this gives productId 465 and varId 7, sent on as
            // 465-7. Without a varId, only 465 is sent.
            String vardId = getVarId(urlLink);
            String productId = getProductId(urlLink);
            String prdAndReferId = StringUtils.isEmpty(vardId) ? productId : productId + "-" + vardId;
            GoSellActionRedirectCenter.getInstance(mBaseActivity).clickWithDestination("", "PRODUCT", prdAndReferId);

        } else if(isServiceLink(urlLink)) {
            String serviceId = getServiceId(urlLink);
            GoSellActionRedirectCenter.getInstance(mBaseActivity).clickWithDestination("", "SERVICE", serviceId);

        } else if(isCollectionProductLink(urlLink)) {
            String collectionId = getCollectionId(urlLink);
            GoSellActionRedirectCenter.getInstance(mBaseActivity).clickWithDestination("", "COLLECTION_PRODUCT", collectionId);

        } else if(isCollectionServiceLink(urlLink)) {
            String collectionId = getCollectionId(urlLink);
            GoSellActionRedirectCenter.getInstance(mBaseActivity).clickWithDestination("", "COLLECTION_SERVICE", collectionId);

        } else if(isSearchLink(urlLink)) {
            Uri url = Uri.parse(urlLink);
            // The keyword is null when the URL has no q parameter, and it is passed on as it is.
            String keyword = url.getQueryParameter("q");
            Intent intent = new Intent(mBaseActivity, CombineSearchActivity.class);
            intent.putExtra("Search_Keyword", keyword);
            mBaseActivity.openOtherActivityWithAnimation(intent);

        } else if(isPageLink(urlLink) || isArticleLink(urlLink) || isBlogLink(urlLink)) {
            String preferLang = AppUtils.getUserChangedLang();

            LogUtils.d("loadRequest 11: ==> " + urlLink);

            //remove lang code
            MobileConfigLanguageModel[] supportLanguages = GoSellApplication.getInstance().getAppSupportLanguages();
            // Each supported code removes at most its first /<code>/ occurrence, so with en
            // supported, /en/page/about becomes /page/about. replaceFirst treats each code as
            // regex text.
            for (MobileConfigLanguageModel lang: supportLanguages) {
                urlLink = urlLink.replaceFirst("/"+lang.getLangCode()+"/", "/");
            }

            LogUtils.d("loadRequest 22: ==> " + urlLink);

            // The preferred code then goes back in front of the segment: with preference fr the
            // example becomes /fr/page/about before it is sent as a PAGE destination.
            if(urlLink.contains("/page/")) {
                urlLink = urlLink.replaceFirst("/page/", "/"+preferLang+"/page/");
                GoSellActionRedirectCenter.getInstance(mBaseActivity).clickWithDestination("", "PAGE", urlLink);
            }
            if(urlLink.contains("/article/")) {
                urlLink = urlLink.replaceFirst("/article/", "/"+preferLang+"/article/");
                GoSellActionRedirectCenter.getInstance(mBaseActivity).clickWithDestination("", "ARTICLE", urlLink);
            }
            // A URL ending in "/blog" with no slash after it is accepted here as well, in line
            // with isBlogLink.
            if(urlLink.contains("/blog/") || urlLink.endsWith("/blog")) {
                // $1 keeps whatever followed blog. For preference fr, /blog/news becomes
                // /fr/blog/news and a bare /blog becomes /fr/blog.
                urlLink = urlLink.replaceFirst("/blog(/|$)", "/"+preferLang+"/blog$1");
                GoSellActionRedirectCenter.getInstance(mBaseActivity).clickWithDestination("", "BLOG", urlLink);
            }

            LogUtils.d("loadRequest 33: ==> " + urlLink);

        } else if(isProductTabLink(urlLink)) {
            // Nothing happens when the current activity is not a MainActivity.
            if (mBaseActivity instanceof MainActivity) {
                ((MainActivity) mBaseActivity).moveToTab(MainActivity.TAB_PRODUCT_INDEX);
            }

        } else if(isFlashSaleLink(urlLink)) {
            String date = getFlashSaleDate(urlLink);
            // As with the tab link, this is sent only from a MainActivity. The date is an empty
            // string when no yyyy-MM-dd text is found.
            if (mBaseActivity instanceof MainActivity) {
                GoSellActionRedirectCenter.getInstance(mBaseActivity).clickWithDestination("", "FLASH_SALE", date);
            }

        } else if(isLatestProductsLink(urlLink)) {
            // The three fixed listing links open the same activity and differ only in the
            // PRODUCT_SERVICE_VIEW_TYPE extra.
            Intent intent = new Intent(mBaseActivity, LatestDiscountProductServiceActivity.class);
            intent.putExtra("PRODUCT_SERVICE_VIEW_TYPE", "LATEST_PRODUCTS");
            mBaseActivity.openOtherActivityWithAnimation(intent);

        } else if(isDiscountProductsLink(urlLink)) {
            Intent intent = new Intent(mBaseActivity, LatestDiscountProductServiceActivity.class);
            intent.putExtra("PRODUCT_SERVICE_VIEW_TYPE", "DISCOUNT_PRODUCTS");
            mBaseActivity.openOtherActivityWithAnimation(intent);


        } else if(isLatestServicesLink(urlLink)) {
            Intent intent = new Intent(mBaseActivity, LatestDiscountProductServiceActivity.class);
            intent.putExtra("PRODUCT_SERVICE_VIEW_TYPE", "LATEST_SERVICES");
            mBaseActivity.openOtherActivityWithAnimation(intent);

        } else {
            if(!viewEeliveryLink) {
                openUrlWithExternalBrowser(urlLink);
            }
        }
    }

    /**
     * True when any of three patterns matches: the slug form on the full URL, or the numeric-only
     * or empty-slug form on the URL without its query. /product/465?varId=1 fails the first test
     * and passes the second.
     */
    public boolean isProductLink(String urlLink) {
        if(StringUtils.isEmpty(urlLink)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexProductFull_1, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(urlLink);
            if(matcher.find()) {
                return true;
            }


            Pattern pattern2 = Pattern.compile(regrexProductFull_2, Pattern.CASE_INSENSITIVE);
            Matcher matcher2 = pattern2.matcher(getURLWithoutQuery(urlLink));
            if(matcher2.find()) {
                return true;
            }

            Pattern pattern3 = Pattern.compile(regrexProductFull_3, Pattern.CASE_INSENSITIVE);
            Matcher matcher3 = pattern3.matcher(getURLWithoutQuery(urlLink));
            if(matcher3.find()) {
                return true;
            }

            return false;
        }
    }


    /**
     * Runs the same three-step test as isProductLink with the /service/ patterns. The product test
     * runs first in redirectUrlToScreen, so it takes precedence.
     */
    private boolean isServiceLink(String urlLink) {
        if(StringUtils.isEmpty(urlLink)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexServiceFull_1, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(urlLink);
            if(matcher.find()) {
                return true;
            }


            Pattern pattern2 = Pattern.compile(regrexServiceFull_2, Pattern.CASE_INSENSITIVE);
            Matcher matcher2 = pattern2.matcher(getURLWithoutQuery(urlLink));
            if(matcher2.find()) {
                return true;
            }

            Pattern pattern3 = Pattern.compile(regrexServiceFull_3, Pattern.CASE_INSENSITIVE);
            Matcher matcher3 = pattern3.matcher(getURLWithoutQuery(urlLink));
            if(matcher3.find()) {
                return true;
            }

            return false;
        }
    }



    /**
     * /search anywhere in the URL counts, in any case and even inside a longer segment such as
     * /search-tips.
     */
    private boolean isSearchLink(String url) {
        if(StringUtils.isEmpty(url)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexSearch, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return matcher.find() ? true : false;
        }
    }

    /**
     * /page/ anywhere in the URL counts, in any case, including inside the query.
     */
    private boolean isPageLink(String url) {
        if(StringUtils.isEmpty(url)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexPage, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return matcher.find() ? true : false;
        }
    }
    public boolean isArticleLink(String url) {
        if(StringUtils.isEmpty(url)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexArticle, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return matcher.find() ? true : false;
        }
    }

    /**
     * Matches /blog/ anywhere, or /blog at the very end of the full URL, so /blog?x=1 does not
     * match.
     */
    public boolean isBlogLink(String url) {
        if(StringUtils.isEmpty(url)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexBlog, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return matcher.find() ? true : false;
        }
    }

    /**
     * Needs both the -c<digits> pattern, matched in any case, and the literal lowercase
     * collection/product/. /Collection/Product/x-c3 passes the first test but fails the second.
     */
    private boolean isCollectionProductLink(String url) {
        if(StringUtils.isEmpty(url)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexCollectionFull, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return (matcher.find() && url.contains("collection/product/")) ? true : false;
        }
    }

    private boolean isCollectionServiceLink(String url) {
        if(StringUtils.isEmpty(url)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexCollectionFull, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return (matcher.find() && url.contains("collection/service/")) ? true : false;
        }
    }
    /**
     * Tested on the URL without its query, so /product?sort=new also counts.
     */
    private boolean isProductTabLink(String url) {
        if(StringUtils.isEmpty(url)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexProductTab, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(getURLWithoutQuery(url));
            return matcher.find() ? true : false;
        }
    }

    /**
     * The fixed path can appear anywhere in the URL, in any case.
     */
    private boolean isLatestProductsLink(String url) {
        if(StringUtils.isEmpty(url)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexLatestProducts, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return matcher.find() ? true : false;
        }
    }

    private boolean isDiscountProductsLink(String url) {
        if(StringUtils.isEmpty(url)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexDiscountProducts, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return matcher.find() ? true : false;
        }
    }

    private boolean isLatestServicesLink(String url) {
        if(StringUtils.isEmpty(url)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexLatestServices, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return matcher.find() ? true : false;
        }
    }

    private boolean isFlashSaleLink(String url) {
        if(StringUtils.isEmpty(url)) {
            return false;

        } else {
            Pattern pattern = Pattern.compile(regrexFlashSaleFull, Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(url);
            return matcher.find() ? true : false;
        }
    }


    /**
     * Tries the same three patterns as isProductLink, in the same order, and returns the ID from
     * the first that matches, or an empty string. A slug match such as
     * /product/dress-long-vai-p465 is searched with regrexPId_1, which finds p465 at its end (the
     * p of product is skipped because no digit follows it). Cutting the leading p gives 465.
     */
    public String getProductId(String url) {
        Pattern pPId = Pattern.compile(regrexProductFull_1, Pattern.CASE_INSENSITIVE);
        Matcher mPId = pPId.matcher(url);

        if (mPId.find()) {
            Pattern pPId2 = Pattern.compile(regrexPId_1, Pattern.CASE_INSENSITIVE);
            Matcher mPId2 = pPId2.matcher(mPId.group());

            if(mPId2.find()) {
                String productId = mPId2.group();
                return productId.substring(1);
            }
        }

        // Numeric-only form: /product/465 yields 465 through regrexPId_2.
        Pattern pPId3 = Pattern.compile(regrexProductFull_2, Pattern.CASE_INSENSITIVE);
        Matcher mPId3 = pPId3.matcher(getURLWithoutQuery(url));

        if (mPId3.find()) {
            Pattern pPId4 = Pattern.compile(regrexPId_2, Pattern.CASE_INSENSITIVE);
            Matcher mPId4 = pPId4.matcher(mPId3.group());

            if(mPId4.find()) {
                return mPId4.group();
            }
        }

        // Empty-slug form: /product/-p77 yields 77, the trailing digits of the match.
        Pattern pPId5 = Pattern.compile(regrexProductFull_3, Pattern.CASE_INSENSITIVE);
        Matcher mPId5 = pPId5.matcher(getURLWithoutQuery(url));

        if (mPId5.find()) {
            Pattern pPId6 = Pattern.compile(regrexPId_2, Pattern.CASE_INSENSITIVE);
            Matcher mPId6 = pPId6.matcher(mPId5.group());

            if(mPId6.find()) {
                return mPId6.group();
            }
        }

        return "";
    }

    /**
     * Reads varId only when the URL matches the slug or numeric-only pattern. A URL matched only
     * by the empty-slug form, such as /product/-p77?varId=2, returns an empty string. The varId is
     * searched in the whole URL, not in the product match.
     */
    public String getVarId(String url) {
        Pattern pPId = Pattern.compile(regrexProductFull_1, Pattern.CASE_INSENSITIVE);
        Matcher mPId = pPId.matcher(url);

        if (mPId.find()) {
            Pattern pPId2 = Pattern.compile(regrexVarId, Pattern.CASE_INSENSITIVE);
            Matcher mPId2 = pPId2.matcher(url);

            if(mPId2.find()) {
                String productId = mPId2.group();
                return productId.substring(6);
            }
        }

        Pattern pPId3 = Pattern.compile(regrexProductFull_2, Pattern.CASE_INSENSITIVE);
        Matcher mPId3 = pPId3.matcher(getURLWithoutQuery(url));

        if (mPId3.find()) {
            Pattern pPId4 = Pattern.compile(regrexVarId, Pattern.CASE_INSENSITIVE);
            Matcher mPId4 = pPId4.matcher(url);

            if(mPId4.find()) {
                String productId = mPId4.group();
                return productId.substring(6);
            }
        }

        return "";
    }


    /**
     * Mirrors getProductId with the service patterns. It reuses regrexPId_1, so
     * /service/haircut-p12 gives 12.
     */
    private String getServiceId(String url) {
        Pattern pPId = Pattern.compile(regrexServiceFull_1, Pattern.CASE_INSENSITIVE);
        Matcher mPId = pPId.matcher(url);

        if (mPId.find()) {
            Pattern pPId2 = Pattern.compile(regrexPId_1, Pattern.CASE_INSENSITIVE);
            Matcher mPId2 = pPId2.matcher(mPId.group());

            if(mPId2.find()) {
                String productId = mPId2.group();
                return productId.substring(1);
            }
        }

        Pattern pPId3 = Pattern.compile(regrexServiceFull_2, Pattern.CASE_INSENSITIVE);
        Matcher mPId3 = pPId3.matcher(getURLWithoutQuery(url));

        if (mPId3.find()) {
            Pattern pPId4 = Pattern.compile(regrexPId_2, Pattern.CASE_INSENSITIVE);
            Matcher mPId4 = pPId4.matcher(mPId3.group());

            if(mPId4.find()) {
                return mPId4.group();
            }
        }

        Pattern pPId5 = Pattern.compile(regrexServiceFull_3, Pattern.CASE_INSENSITIVE);
        Matcher mPId5 = pPId5.matcher(getURLWithoutQuery(url));

        if (mPId5.find()) {
            Pattern pPId6 = Pattern.compile(regrexPId_2, Pattern.CASE_INSENSITIVE);
            Matcher mPId6 = pPId6.matcher(mPId5.group());

            if(mPId6.find()) {
                return mPId6.group();
            }
        }

        return "";
    }

    /**
     * Any exception, such as a null URL reaching Pattern.matcher, is caught and gives an empty
     * string, the same result as a URL without -c<digits>.
     */
    private String getCollectionId(String url) {
        try {
            Pattern pPId = Pattern.compile(regrexCollectionFull, Pattern.CASE_INSENSITIVE);
            Matcher mPId = pPId.matcher(url);

            if (mPId.find()) {
                Pattern pPId2 = Pattern.compile(regrexCollectionId, Pattern.CASE_INSENSITIVE);
                Matcher mPId2 = pPId2.matcher(mPId.group());

                if(mPId2.find()) {
                    String productId = mPId2.group();
                    return productId.substring(1);
                }
            }

            return "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Pulls the yyyy-MM-dd text out of the ?date= match, or returns an empty string when the URL
     * has no such match.
     */
    private String getFlashSaleDate(String url) {
        Pattern pDate = Pattern.compile(regrexFlashSaleFull, Pattern.CASE_INSENSITIVE);
        Matcher mDate = pDate.matcher(url);

        if (mDate.find()) {
            Pattern pDate2 = Pattern.compile(regrexFlashSaleDate, Pattern.CASE_INSENSITIVE);
            Matcher mDate2 = pDate2.matcher(mDate.group());

            if(mDate2.find()) {
                return mDate2.group();
            }
        }

        return "";

    }


    private void openUrlWithExternalBrowser(String url) {
        if(url != null && !url.isEmpty()) {

            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }

            try {
                Intent intentExternalBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                mBaseActivity.startActivity(intentExternalBrowser);

            } catch (Exception e) { }
        }
    }

}
