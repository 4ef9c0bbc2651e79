/*
 * Drives a partner's order-creation screen: it holds the shopping cart, the chosen branch and a
 * note, and reports changes to the UI through lazily created LiveData event streams. Cart edits
 * end in refreshListData, which posts a freshly built product list together with an empty-cart
 * flag. Repricing is a chain. With a customer, wholesale pricing is fetched first, and its
 * callbacks then start the VAT check and the membership-discount check; the discount check ends by
 * posting updateOrderData. Without a customer, only VAT is checked. createOrder sends the cart to
 * the server and maps 400 error bodies onto cart item updates, while the cart, branch and note can
 * be saved to and restored from the PartnerOrderManagement singleton.
 */
package com.renrato.gosell.ui.modules.partner.create_order;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.services.GoSellService;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.shared.model.request.CheckVatResponseModel;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.model.CustomerProfileAddressModel;
import com.renrato.gosell.ui.modules.partner.PartnerOrderManagement;
import com.renrato.gosell.ui.modules.partner.create_order.model.CartItemVM;
import com.renrato.gosell.ui.modules.partner.create_order.model.CheckVatPartnerOrderRequest;
import com.renrato.gosell.ui.modules.partner.create_order.model.CheckoutErrorParams;
import com.renrato.gosell.ui.modules.partner.create_order.model.CreateOrderErrorModel;
import com.renrato.gosell.ui.modules.partner.create_order.model.CreatePartnerOrderRequest;
import com.renrato.gosell.ui.modules.partner.create_order.model.CustomerProfileListModel;
import com.renrato.gosell.ui.modules.partner.create_order.model.MembershipDiscountForOrder;
import com.renrato.gosell.ui.modules.partner.create_order.model.ProductData;
import com.renrato.gosell.ui.modules.partner.create_order.model.RequestCheckMembershipDiscountForOrder;
import com.renrato.gosell.ui.modules.partner.create_order.model.ShoppingCartData;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckWholesalePricingRequestModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.CheckWholesalePricingResponseModel;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Every network call is added to the inherited disposable container, and results reach the UI only
 * through postValue, so the callbacks are not required to run on the main thread.
 */
public class PartnerCreateOrderViewModel extends BaseViewModel {

    /**
     * Each stream wraps its payload in MutableLiveDataEvent; the getters create the streams on
     * first access, and all posting in this class goes through those getters rather than the
     * fields, so a field that is still null is never dereferenced.
     */
    private MutableLiveData<MutableLiveDataEvent<ArrayList<ProductData>>> updateListData;
    private MutableLiveData<MutableLiveDataEvent<Boolean>> showListData;
    private MutableLiveData<MutableLiveDataEvent<CustomerProfileListModel>> updateCustomerInfo;
    private MutableLiveData<MutableLiveDataEvent<CheckVatResponseModel>> updateVAT;
    private MutableLiveData<MutableLiveDataEvent<Void>> updateOrderData;
    private MutableLiveData<MutableLiveDataEvent<Boolean>> showLoading;
    private MutableLiveData<MutableLiveDataEvent<Boolean>> createOrderObserver;
    private MutableLiveData<MutableLiveDataEvent<String>> errorServerTranslated;
    /**
     * Holds Void and is posted null, so observers react to the emission itself rather than to a
     * value.
     */
    private MutableLiveData<Void> errorInSufficient;

    private final GoSellService goSellService;
    /**
     * Starts as a new cart, but updateDataFromPartnerOrder replaces it with whatever the manager
     * holds, which is why most methods check it for null.
     */
    private ShoppingCartData shoppingCartData = new ShoppingCartData();
    /**
     * Stays null until a default branch is found, a valid index is chosen or a saved order is
     * restored; createOrder sends -1 as the branch id while it is null.
     */
    private BranchModel selectedBranch;
    private String note;

    public MutableLiveData<MutableLiveDataEvent<ArrayList<ProductData>>> getUpdateListData() {
        if (updateListData == null) {
            updateListData = new MutableLiveData<>();
        }
        return updateListData;
    }

    /**
     * Backed by showListData; a true payload means the cart is empty and false means items are
     * listed.
     */
    public MutableLiveData<MutableLiveDataEvent<Boolean>> getShowEmptyCart() {
        if (showListData == null) {
            showListData = new MutableLiveData<>();
        }
        return showListData;
    }

    public MutableLiveData<MutableLiveDataEvent<CustomerProfileListModel>> getUpdateCustomerInfo() {
        if (updateCustomerInfo == null) {
            updateCustomerInfo = new MutableLiveData<>();
        }
        return updateCustomerInfo;
    }

    public MutableLiveData<MutableLiveDataEvent<CheckVatResponseModel>> getUpdateVAT() {
        if (updateVAT == null) {
            updateVAT = new MutableLiveData<>();
        }
        return updateVAT;
    }

    public MutableLiveData<MutableLiveDataEvent<Void>> getUpdateOrderData() {
        if (updateOrderData == null) {
            updateOrderData = new MutableLiveData<>();
        }
        return updateOrderData;
    }

    public MutableLiveData<MutableLiveDataEvent<Boolean>> getShowLoading() {
        if (showLoading == null) {
            showLoading = new MutableLiveData<>();
        }
        return showLoading;
    }

    public MutableLiveData<MutableLiveDataEvent<Boolean>> getCreateOrderObserver() {
        if (createOrderObserver == null) {
            createOrderObserver = new MutableLiveData<>();
        }
        return createOrderObserver;
    }

    public MutableLiveData<MutableLiveDataEvent<String>> getErrorServerTranslated() {
        if (errorServerTranslated == null) {
            errorServerTranslated = new MutableLiveData<>();
        }

        return errorServerTranslated;
    }

    public MutableLiveData<Void> getErrorInSufficient() {
        if (errorInSufficient == null) {
            errorInSufficient = new MutableLiveData<>();
        }

        return errorInSufficient;
    }

    public PartnerCreateOrderViewModel() {
        goSellService = GoSellApi.getGoSellService();
    }

    public List<BranchModel> getStoreActiveBranches() {
        return AppUtils.getStoreActiveBranches();
    }

    /**
     * Only a branch flagged default is stored into selectedBranch. Without one, the first active
     * branch is returned but not stored, and null comes back when there are no active branches.
     * For example, with three active branches and none flagged default, branch 0 is returned and
     * selectedBranch keeps its old value.
     */
    public BranchModel getStoreDefaultBranch() {
        for (BranchModel branch : AppUtils.getStoreActiveBranches()) {
            if (branch.isDefault) {
                selectedBranch = branch;
                return branch;
            }
        }
        if (AppUtils.getStoreActiveBranches().size() > 0) {
            return AppUtils.getStoreActiveBranches().get(0);
        }
        return null;
    }

    public BranchModel getSelectedBranch() {
        return selectedBranch;
    }

    public ShoppingCartData getShoppingCartData() {
        return shoppingCartData;
    }

    /**
     * An index outside 0..size-1 returns null and keeps the previous selection; for example, index
     * 3 with three active branches changes nothing.
     */
    public BranchModel updateSelectedBranch(int index) {
        BranchModel currentBranch = null;
        if (getStoreActiveBranches() != null && index >= 0 && getStoreActiveBranches().size() > index) {
            currentBranch = getStoreActiveBranches().get(index);
            selectedBranch = currentBranch;
        }
        return currentBranch;
    }

    public void updateCustomerSelected() {
        getUpdateCustomerInfo().postValue(new MutableLiveDataEvent<>(shoppingCartData.getCustomer()));
    }

    /**
     * Builds a new list from each item's clone() on every call. In the non-empty case the empty
     * flag is posted before the list, and in the empty case an empty list is posted first and then
     * the true flag.
     */
    public void refreshListData() {
        if (shoppingCartData != null && shoppingCartData.getListProduct() != null && !shoppingCartData.getListProduct().isEmpty()) {
            getShowEmptyCart().postValue(new MutableLiveDataEvent<>(false));
            ArrayList<ProductData> newList = new ArrayList<>();
            for (ProductData data : shoppingCartData.getListProduct()) {
                newList.add(data.clone());
            }
            getUpdateListData().postValue(new MutableLiveDataEvent<>(newList));
        } else {
            getUpdateListData().postValue(new MutableLiveDataEvent<>(new ArrayList<>()));
            getShowEmptyCart().postValue(new MutableLiveDataEvent<>(true));
        }
    }

    /**
     * Prices are not rechecked here; repricing goes through checkingPriceForShoppingCart.
     */
    public void addProductToCart(ProductData productData) {
        if (shoppingCartData != null) {
            shoppingCartData.addShoppingCartItem(productData);
            refreshListData();
        }
    }

    public void removeProductInCart(ProductData productData) {
        if (shoppingCartData != null) {
            shoppingCartData.removeShoppingCartItem(productData);
            refreshListData();
        }
    }

    /**
     * Unlike add and remove, this stores a clone and does not refresh the posted list.
     */
    public void updateProductInCart(ProductData productData) {
        if (shoppingCartData != null) {
            ProductData clone = productData.clone();
            shoppingCartData.updateShoppingCartItem(clone);
        }
    }

    /**
     * Clears the membership discount and the items but leaves wholesale pricing and the customer
     * in place.
     */
    public void clearShoppingCartItems() {
        shoppingCartData.clearMembershipDiscount();
        shoppingCartData.clearListItems();
        refreshListData();
    }

    /**
     * The customer event is posted even when the cart is null. A null customer also drops
     * wholesale prices, but the membership discount stays until checkMembershipDiscount runs.
     */
    public void addCustomerToCart(CustomerProfileListModel customerData) {
        if (shoppingCartData != null) {
            shoppingCartData.addCustomer(customerData);
            if (customerData == null) {
                //customer is null --> clear wholesale price
                shoppingCartData.clearWholesalePricing();
            }
        }
        getUpdateCustomerInfo().postValue(new MutableLiveDataEvent<>(customerData));
    }

    public CustomerProfileListModel getCustomerData() {
        if (shoppingCartData != null) {
            return shoppingCartData.getCustomer();
        }
        return null;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getNote() {
        return note;
    }

    /**
     * Entry point for repricing. An empty cart does nothing, a cart without a customer gets only a
     * VAT check, and a cart with a customer goes through wholesale pricing, which then runs VAT
     * and membership.
     */
    public void checkingPriceForShoppingCart() {
        if (shoppingCartData == null || shoppingCartData.getListProduct().isEmpty()) {
            return;
        }
        if (shoppingCartData.getCustomer() == null) {
            checkVAT();
        } else {
            checkWholeSalePricing();
        }
    }

    /**
     * VAT is reset to 0 before the request, so a failed or still pending check leaves no earlier
     * VAT in the cart. Request items are built from the cart for selectedBranch.
     */
    public void checkVAT() {
        getShoppingCartData().setVAT(0.0);
        CheckVatPartnerOrderRequest model = new CheckVatPartnerOrderRequest();
        model.storeId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        model.items = shoppingCartData.getCartItemRequestModels(selectedBranch);
        disposable.add(goSellService.checkVATForOrder(model)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<CheckVatResponseModel>>() {
                    @Override
                    public void onSuccess(Response<CheckVatResponseModel> response) {
                        // An unsuccessful or empty response posts a null event, the same signal
                        // onError sends, so observers treat null as a failed check.
                        if (!response.isSuccessful() || response.body() == null) {
                            getUpdateVAT().postValue(new MutableLiveDataEvent<>(null));
                            return;
                        }
                        CheckVatResponseModel checkVATModel = response.body();
                        // A missing total VAT is stored as 0.
                        shoppingCartData.setVAT(checkVATModel.getTotalVATAmount() == null ? 0 : checkVATModel.getTotalVATAmount().doubleValue());
                        getUpdateVAT().postValue(new MutableLiveDataEvent<>(checkVATModel));
                    }

                    @Override
                    public void onError(Throwable e) {
                        getUpdateVAT().postValue(new MutableLiveDataEvent<>(null));
                    }
                }));
    }

    /**
     * Builds one pricing request per cart item with the item's own branch id. Empty item or model
     * ids are sent as null, and the buying quantity is cast to long.
     */
    private void checkWholeSalePricing() {
        if (shoppingCartData == null) {
            return;
        }
        ArrayList<CheckWholesalePricingRequestModel> models = new ArrayList<>();
        long shopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        for (ProductData productData : shoppingCartData.getListProduct()) {
            CheckWholesalePricingRequestModel newModel = new CheckWholesalePricingRequestModel();
            newModel.setBranchId(productData.getBranchId());
            newModel.setItemId(TextUtils.isEmpty(productData.getItemId()) ? null : Long.parseLong(productData.getItemId()));
            newModel.setModelId(TextUtils.isEmpty(productData.getModelId()) ? null : Long.parseLong(productData.getModelId()));
            newModel.setQuantity((long) productData.getBuyingQuantity());
            newModel.setSaleChannel("GOPOS");
            newModel.setStoreId(shopId);
            // The customer is identified by userId when present; otherwise the profile id is sent
            // as customerId.
            if (getCustomerData() != null) {
                if (getCustomerData().getUserId() != null) {
                    newModel.setUserId(getCustomerData().getUserId());
                } else {
                    newModel.setCustomerId((long) getCustomerData().getId());
                }
            }
            models.add(newModel);
        }

        disposable.add(goSellService.checkWholesalePricing(models, true)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<List<CheckWholesalePricingResponseModel>>>() {
                    @Override
                    public void onSuccess(Response<List<CheckWholesalePricingResponseModel>> response) {
                        // Old wholesale prices are cleared before the new ones are applied, so
                        // items missing from the response go back to their base price. Both this
                        // path and onError then refresh the list and start the VAT and membership
                        // checks, so those requests are built after the wholesale result is in the
                        // cart.
                        shoppingCartData.clearWholesalePricing();
                        if (response.isSuccessful() && response.body() != null) {
                            shoppingCartData.applyWholesalePricing(response.body());
                        }
                        refreshListData();
                        checkVAT();
                        checkMembershipDiscount();
                    }

                    @Override
                    public void onError(Throwable e) {
                        shoppingCartData.clearWholesalePricing();
                        refreshListData();
                        checkVAT();
                        checkMembershipDiscount();
                    }
                }));

    }

    /**
     * Without a customer userId, any discount is cleared, and updateOrderData still fires so the
     * screen redraws its totals. A customer known only by profile id therefore never gets a
     * membership discount.
     */
    public void checkMembershipDiscount() {
        if (shoppingCartData.getCustomer() == null || shoppingCartData.getCustomer().getUserId() == null) {
            shoppingCartData.clearMembershipDiscount();
            refreshListData();
            getUpdateOrderData().postValue(new MutableLiveDataEvent<>(null));
            return;
        }

        RequestCheckMembershipDiscountForOrder modelRequest = new RequestCheckMembershipDiscountForOrder(
                shoppingCartData.getCartItemRequestModels(selectedBranch),
                GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                shoppingCartData.getCustomer() != null && shoppingCartData.getCustomer().getUserId() != null
                        ? shoppingCartData.getCustomer().getUserId()
                        : "-1");
        disposable.add(goSellService.checkMembershipDiscountForOrder(modelRequest)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<MembershipDiscountForOrder>>() {
                    @Override
                    public void onSuccess(Response<MembershipDiscountForOrder> response) {
                        // A failed status or an empty body clears the discount rather than keeping
                        // an older one.
                        if (!response.isSuccessful() || response.body() == null) {
                            shoppingCartData.clearMembershipDiscount();
                        } else {
                            shoppingCartData.setMembershipDiscount(response.body());
                        }
                        refreshListData();
                        getUpdateOrderData().postValue(new MutableLiveDataEvent<>(null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        shoppingCartData.clearMembershipDiscount();
                        getUpdateOrderData().postValue(new MutableLiveDataEvent<>(null));
                        refreshListData();
                    }
                }));
    }

    /**
     * buyForUserId is sent only when the customer's userId is numeric. Without a branch the branch
     * id is -1, and without a customer the profile id is -1 and deliveryInfo is null. Each cart
     * item is converted for selectedBranch.
     */
    public void createOrder() {
        CreatePartnerOrderRequest models = new CreatePartnerOrderRequest();
        models.buyForUserId = shoppingCartData.getCustomer() != null && StringUtils.isNumeric(shoppingCartData.getCustomer().getUserId()) ? shoppingCartData.getCustomer().getUserId() : null;
        models.branchId = selectedBranch != null ? selectedBranch.id : -1L;
        models.deliveryInfo = shoppingCartData.getCustomer() != null ? shoppingCartData.getCustomer().getDeliveryInfoModel() : null;
        models.partnerId = GoSellApplication.getInstance().getPartnerProfile().getId();
        models.storeId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();
        models.profileId = shoppingCartData.getCustomer() != null ? shoppingCartData.getCustomer().getId() : -1L;
        models.note = note;
        models.langKey = AppUtils.getGoSellUserCache().getLangKey();

        ArrayList<CartItemVM> items = new ArrayList<>();
        for (ProductData productData : shoppingCartData.getListProduct()) {
            items.add(productData.convertToCartItemVM(selectedBranch));
        }
        models.cartItemVMs = items;

        // Loading is shown before the request and hidden on every outcome: success, error response
        // and thrown error.
        getShowLoading().postValue(new MutableLiveDataEvent<>(true));
        disposable.add(goSellService.createPartnerOrder(models)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<String>>() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getShowLoading().postValue(new MutableLiveDataEvent<>(false));
                        if (response.isSuccessful()) {
                            getCreateOrderObserver().postValue(new MutableLiveDataEvent<>(true));
                        } else if (response.code() == 400 && response.errorBody() != null) {
                            try {
                                Gson gson = new Gson();
                                CreateOrderErrorModel createOrderErrorModel = gson.fromJson(response.errorBody().string(), CreateOrderErrorModel.class);
                                handleErrorCreateOrder(createOrderErrorModel);
                            } catch (Exception ex) {
                                getCreateOrderObserver().postValue(new MutableLiveDataEvent<>(false));
                            }
                        } else {
                            getCreateOrderObserver().postValue(new MutableLiveDataEvent<>(false));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getShowLoading().postValue(new MutableLiveDataEvent<>(false));
                        getCreateOrderObserver().postValue(new MutableLiveDataEvent<>(false));
                    }
                }));

    }

    /**
     * Messages not starting with "error." are treated as text ready for display and posted as is.
     * An "error.order.checkout" message with item errors updates the affected cart items and then
     * refreshes the list, and anything else posts false. For example, one "error.item.outOfStock"
     * entry updates that item's stock and refreshes the list without posting to
     * createOrderObserver.
     */
    private void handleErrorCreateOrder(CreateOrderErrorModel errors) {
        if (errors == null) return;
        if (!TextUtils.isEmpty(errors.message) && !errors.message.startsWith("error.")) {
            getErrorServerTranslated().postValue(new MutableLiveDataEvent<>(errors.message));
        } else if (errors.message.equals("error.order.checkout") && errors.params != null && errors.params.itemErrors != null) {
            for (CheckoutErrorParams.CartItemErrorModel cartItemErrorModel : errors.params.itemErrors) {
                String message = cartItemErrorModel.message;
                // Insufficient stock also signals errorInSufficient. Each item error with an
                // unknown message posts false, so several errors can post false several times
                // within one response.
                switch (message) {
                    case "error.item.notFound":
                    case "error.item.deleted":
                        shoppingCartData.updateItemDeletedOrNotFound(cartItemErrorModel.params);
                        break;
                    case "error.item.insufficientStock":
                        shoppingCartData.updateInSufficientStock(cartItemErrorModel.params);
                        getErrorInSufficient().postValue(null);
                        break;
                    case "error.item.outOfStock":
                        shoppingCartData.updateCartItemStock(cartItemErrorModel.params);
                        break;
                    default:
                        getCreateOrderObserver().postValue(new MutableLiveDataEvent<>(false));
                }
            }
            refreshListData();
        } else {
            getCreateOrderObserver().postValue(new MutableLiveDataEvent<>(false));
        }
    }


    /**
     * Only runs when the cart has a customer; otherwise nothing is stored or posted.
     */
    public void updateCustomerDeliveryInfo(CustomerProfileAddressModel customerAddress, CustomerProfileListModel.CustomerAddressFull customerAddressFull) {
        if (shoppingCartData != null && shoppingCartData.getCustomer() != null) {
            shoppingCartData.getCustomer().setCustomerAddress(customerAddress);
            shoppingCartData.getCustomer().setCustomerAddressFull(customerAddressFull);
            getUpdateCustomerInfo().postValue(new MutableLiveDataEvent<>(shoppingCartData.getCustomer()));
        }
    }

    /**
     * Clears both adjustments and redraws without requesting new prices.
     */
    public void clearWholesaleAndMemberShip(){
        if (shoppingCartData != null) {
            shoppingCartData.clearWholesalePricing();
            shoppingCartData.clearMembershipDiscount();
            refreshListData();
        }
    }

    /**
     * Expects a customer in the cart and returns false when either address object is missing.
     * Addresses outside Vietnam need address or address2, city, zip code and country. Others need
     * address, ward, district, city and country.
     */
    public boolean validateCustomerAddress() {
        CustomerProfileAddressModel profileAddressModel = getCustomerData().getCustomerAddress();
        CustomerProfileListModel.CustomerAddressFull customerAddressFull = getCustomerData().getCustomerAddressFull();
        boolean valid = false;
        if (profileAddressModel != null && customerAddressFull != null) {
            if (profileAddressModel.isOutSideVietnamAddress()) {
                valid = (!TextUtils.isEmpty(profileAddressModel.getAddress()) || !TextUtils.isEmpty(profileAddressModel.getAddress2()))
                        && !TextUtils.isEmpty(customerAddressFull.getCity())
                        && !TextUtils.isEmpty(profileAddressModel.getZipCode())
                        && !TextUtils.isEmpty(customerAddressFull.getCountry());
            } else {
                valid = !TextUtils.isEmpty(profileAddressModel.getAddress()) && !TextUtils.isEmpty(customerAddressFull.getWard())
                        && !TextUtils.isEmpty(customerAddressFull.getDistrict())
                        && !TextUtils.isEmpty(customerAddressFull.getCity())
                        && !TextUtils.isEmpty(customerAddressFull.getCountry());
            }
        }
        return valid;
    }

    /**
     * Uses the selected branch, or the default when none is selected, and hands the manager the
     * cart object itself along with the note before persisting.
     */
    public void savePartnerOrder(String note){
        PartnerOrderManagement manager = PartnerOrderManagement.getInstance();
        manager.setEnablePartnerOrder(true);
        manager.setBranch(getSelectedBranch() == null ? getStoreDefaultBranch() : getSelectedBranch());
        manager.setShoppingCartData(getShoppingCartData());
        manager.setNote(note);
        manager.saveDataToLocal();
    }

    public void clearPartnerOrder(){
        PartnerOrderManagement.getInstance().clearData();
    }

    /**
     * When no saved order is enabled, the current state is saved with an empty note and false is
     * returned. Otherwise the saved branch is kept only if its id matches an active branch. If it
     * does not, the default branch is chosen and the saved items, wholesale prices and discount
     * are cleared. For example, a saved branch id 7 with active ids 3 and 5 selects the default
     * and empties the restored cart.
     */
    public boolean updateDataFromPartnerOrder(){
        if(!PartnerOrderManagement.getInstance().isEnablePartnerOrder()){
            savePartnerOrder("");
            return false;
        }

        if(PartnerOrderManagement.getInstance().getBranch() == null){
            selectedBranch = getStoreDefaultBranch();
            clearSavedBranchAndListProduct();
        }else{
            BranchModel model = PartnerOrderManagement.getInstance().getBranch();
            boolean isExist = false;
            if (AppUtils.getStoreActiveBranches().size() > 0) {
                for (BranchModel branch : AppUtils.getStoreActiveBranches()) {
                    if (branch.id == model.id) {
                        isExist = true;
                        break;
                    }
                }
            }

            if (isExist) {
                selectedBranch = model;
            }else {
                clearSavedBranchAndListProduct();
            }
        }

        // The cart and note are taken from the manager after any clearing above, so a cleared cart
        // is the one adopted.
        shoppingCartData = PartnerOrderManagement.getInstance().getShoppingCartData();
        setNote(PartnerOrderManagement.getInstance().getNote());
        return true;
    }

    /**
     * Clears the manager's saved cart rather than the current one, because that saved cart is what
     * updateDataFromPartnerOrder adopts next.
     */
    private void clearSavedBranchAndListProduct() {
        selectedBranch = getStoreDefaultBranch();
        if (PartnerOrderManagement.getInstance().getShoppingCartData() != null) {
            PartnerOrderManagement.getInstance().getShoppingCartData().clearListItems();
            PartnerOrderManagement.getInstance().getShoppingCartData().clearWholesalePricing();
            PartnerOrderManagement.getInstance().getShoppingCartData().clearMembershipDiscount();
        }
    }
}
