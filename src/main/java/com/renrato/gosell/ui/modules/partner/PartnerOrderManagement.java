/*
 * Keeps one process-wide session for orders placed on a partner's behalf: the cart, branch, note,
 * an enable flag, and which customer the cart belongs to. getInstance creates it lazily and first
 * tries to restore a copy saved in shared preferences under PARTNER_USER_CART.
 * addItemToShoppingCart writes the instance back after each change, and clearData removes the
 * saved copy. When the cart's customer changes, the session raises a change-user flag for callers
 * to read and reset, and asks the server whether that user is wholesale. The answer is cached as
 * IS_WHOLE_SALE for other code to read.
 */
package com.renrato.gosell.ui.modules.partner;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.ui.modules.messenger.model.event.ReloadDataEvent;
import com.renrato.gosell.ui.modules.partner.create_order.model.ProductData;
import com.renrato.gosell.ui.modules.partner.create_order.model.ShoppingCartData;
import com.renrato.gosell.ui.modules.tabs.home.model.WholeSaleUser;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class PartnerOrderManagement {

    /**
     * Shared session: a restored copy replaces it on first access, and clearData resets it to
     * null.
     */
    private static PartnerOrderManagement instance = null;

    private ShoppingCartData shoppingCartData;
    private BranchModel branch;

    private String note;

    private boolean isEnablePartnerOrder = false;

    /**
     * User id of the last cart seen by setShoppingCartData; starting at -1 means the first cart
     * set after creation counts as a user change unless its id is exactly -1.
     */
    private String previousUserId = "-1";
    /**
     * Set when the cart's user changes, and left set until resetChangeUser.
     */
    private boolean isChangeUser = false;

    private PartnerOrderManagement() {

    }

    public static PartnerOrderManagement getInstance() {
        if (instance == null) {
            // A failed or absent restore gives null, and a fresh empty session is made instead.
            PartnerOrderManagement partnerOrderManagement = loadDataFromLocal();
            if (partnerOrderManagement == null) {
                instance = new PartnerOrderManagement();
            } else {
                instance = partnerOrderManagement;
            }
        }
        return instance;
    }

    public void setBranch(BranchModel branch) {
        this.branch = branch;
    }

    public void setShoppingCartData(ShoppingCartData shoppingCartData) {
        this.shoppingCartData = shoppingCartData;
        // Compares user ids, not cart objects, so replacing the cart for the same customer leaves
        // the flag and the wholesale cache alone. Example: previous id 42 and a new cart for
        // customer 57 set the flag, store 57 and check wholesale for user 57.
        if (!getCurrentShoppingUser().equals(previousUserId)) {
            isChangeUser = true;
            previousUserId = getCurrentShoppingUser();
            if (StringUtils.isNumeric(getCurrentShoppingUser())) {
                checkUserIsWholeSale(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), Long.parseLong(getCurrentShoppingUser()));
            } else {
                checkUserIsWholeSale(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), AppUtils.getGoSellUserCache().getId());
            }
        }
    }

    public BranchModel getBranch() {
        return branch;
    }

    public void addItemToShoppingCart(ProductData productData) {
        // With no cart, the item is dropped silently and nothing is saved.
        if (shoppingCartData == null) return;
        shoppingCartData.addShoppingCartItem(productData);
        // Saves the whole session after each add, so a restart restores the cart.
        saveDataToLocal();
    }

    public void clearData() {
        shoppingCartData = null;
        branch = null;
        // Dropping the static reference, together with removing the saved copy below, makes the
        // next getInstance build an empty session; callers still holding this object keep its
        // remaining fields, such as the note.
        instance = null;
        clearDataFromLocal();
        // With no partner customer left, the wholesale flag is refreshed for the signed-in user.
        checkUserIsWholeSale(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), AppUtils.getGoSellUserCache().getId());
        // Posted sticky so that subscribers registering after this call still receive the reload.
        EventBus.getDefault().postSticky(new ReloadDataEvent());
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    public ShoppingCartData getShoppingCartData() {
        return shoppingCartData;
    }

    public boolean isEnablePartnerOrder() {
        return isEnablePartnerOrder;
    }

    public void setEnablePartnerOrder(boolean enablePartnerOrder) {
        isEnablePartnerOrder = enablePartnerOrder;
    }

    public String getCurrentShoppingUser() {
        // Returns an empty string when the cart, its customer or the user id is missing, so
        // callers can compare the result without null checks.
        if (shoppingCartData != null && shoppingCartData.getCustomer() != null && shoppingCartData.getCustomer().getUserId() != null)
            return shoppingCartData.getCustomer().getUserId();
        else return "";
    }

    public boolean isChangeUser() {
        return isChangeUser;
    }

    public void resetChangeUser() {
        // Callers reset the flag after handling a user change; until then isChangeUser keeps
        // returning true.
        isChangeUser = false;
    }

    private void checkUserIsWholeSale(long shopId, long userId) {
        // Runs asynchronously and writes the cache later, so code that reads IS_WHOLE_SALE right
        // after this call may still see the previous value.
        GoSellApi.getGoSellService().checkUserHasWholeSale(shopId, userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new DisposableSingleObserver<Response<WholeSaleUser>>() {
                    @Override
                    public void onSuccess(Response<WholeSaleUser> response) {
                        // A successful response with a body stores "IS_WHOLE_SALE"; failures
                        // and errors remove the cached value.
                        if (response.isSuccessful() && response.body() != null) {
                            GoSellCacheHelper.getGoSellCache().putBoolean("IS_WHOLE_SALE", response.body().isWholeSale());
                        } else {
                            GoSellCacheHelper.getGoSellCache().removeKeyOnPreference("IS_WHOLE_SALE");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        GoSellCacheHelper.getGoSellCache().removeKeyOnPreference("IS_WHOLE_SALE");
                    }
                });
    }

    public void saveDataToLocal() {
        // Stores the shared instance under the same key that loadDataFromLocal reads back.
        GoSellCacheHelper.getGoSellCache().putObjectToSharePreference("PARTNER_USER_CART", instance);
    }

    private static PartnerOrderManagement loadDataFromLocal() {
        try {
            // Any exception while reading or converting the stored object is swallowed and treated
            // as no saved session.
            return (PartnerOrderManagement) GoSellCacheHelper.getGoSellCache().getObjectFromSharePreferenceSync("PARTNER_USER_CART", PartnerOrderManagement.class);
        } catch (Exception e) {

        }
        return null;
    }

    private void clearDataFromLocal() {
        GoSellCacheHelper.getGoSellCache().removeKeyOnPreference("PARTNER_USER_CART");
    }

}
