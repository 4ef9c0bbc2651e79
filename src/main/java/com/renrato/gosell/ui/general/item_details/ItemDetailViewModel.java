/*
 * Every public request first posts a loading event of true, and posts false before it posts its
 * result. The screen can therefore open one dialog around each call and close it before reacting.
 * Each value is wrapped in MutableLiveDataEvent so that an observer consumes it once. Product and
 * service adds both end in postAddedToCart, so the screen handles both kinds of success alike.
 * Requests are added to the inherited disposable container. branchStocks is static and
 * package-visible, so the detail screen can work out branch choices from a product it already
 * holds, without a request.
 */
package com.renrato.gosell.ui.general.item_details;

import androidx.lifecycle.MutableLiveData;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.conversion_unit.ConversionUnitModel;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.model.AddToCartSuccessModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button.ShoppingCartInteractorImp;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.AddToCartError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.event.UpdateShoppingCartEvent;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.MyShoppingCartModel;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ServiceBookingRequestModel;
import com.renrato.gosell.ui.modules.tabs.home.model.BranchStockModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.VariationModel;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Loads what an add to cart or buy now from a product list needs, and adds to the cart.
 * getItemDetail posts a map with "ITEM_DETAIL" (GSProductModel), "BRANCHES" (the branches that
 * hold the product, ArrayList of BranchStockModel) and "UNITS" (its conversion units, when it has
 * any); when the product can't be loaded, an AddToCartError goes to liveDataAddToCartResult instead.
 * A successful add also posts UpdateShoppingCartEvent, so an open cart reloads.
 */
public class ItemDetailViewModel extends BaseViewModel {

    /**
     * Loading events: true when a request starts, false when it ends, whether it succeeded or
     * failed.
     */
    public final MutableLiveData<MutableLiveDataEvent<Boolean>> liveDataLoading = new MutableLiveData<>();
    public final MutableLiveData<MutableLiveDataEvent<Map<String, Object>>> liveDataItemDetail = new MutableLiveData<>();
    /**
     * An AddToCartSuccessModel, or the AddToCartError of a failed add.
     */
    public final MutableLiveData<MutableLiveDataEvent<Object>> liveDataAddToCartResult = new MutableLiveData<>();

    /**
     * Both requests are subscribed by zip, and the combiner runs only when both have answered.
     */
    public void getItemDetail(long itemId) {
        liveDataLoading.setValue(new MutableLiveDataEvent<>(true));
        // If either Single errors the whole chain errors and the error branch reports a load
        // failure; the units call turns unsuccessful responses into an empty list, so only a
        // transport error there fails the zip.
        disposable.add(Single.zip(
                GoSellApi.getGoSellService().getItemDetails(itemId, true, AppUtils.getUserChangedLang()),
                // A product without conversion units answers an error or an empty list.
                GoSellApi.getGoSellService().getConversionUnitItems(itemId)
                        .map(response -> response.isSuccessful() && response.body() != null ? response.body() : Collections.<ConversionUnitModel>emptyList()),
                (detail, units) -> {
                    // The map stays empty when the detail response failed or had no body, and the
                    // subscriber reads an empty map as a load failure.
                    Map<String, Object> map = new HashMap<>();
                    if (detail.isSuccessful() && detail.body() != null) {
                        map.put("ITEM_DETAIL", detail.body());
                        map.put("BRANCHES", branchStocks(detail.body()));
                        // An empty units list leaves the key out, so the mere presence of UNITS
                        // tells the screen whether the product has units to offer.
                        if (!units.isEmpty()) {
                            map.put("UNITS", units);
                        }
                    }
                    return map;
                })
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(map -> {
                    liveDataLoading.setValue(new MutableLiveDataEvent<>(false));
                    // ITEM_DETAIL is put only when the detail loaded, so its absence means
                    // failure.
                    if (map.containsKey("ITEM_DETAIL")) {
                        liveDataItemDetail.setValue(new MutableLiveDataEvent<>(map));
                    } else {
                        postLoadError();
                    }
                }, e -> {
                    liveDataLoading.setValue(new MutableLiveDataEvent<>(false));
                    postLoadError();
                }));
    }

    /**
     * On error the throwable itself is posted as the result object, after loading has been turned
     * off.
     */
    public void addToCart(long itemId, long modelId, int quantity, long branchId) {
        liveDataLoading.setValue(new MutableLiveDataEvent<>(true));
        disposable.add(ShoppingCartInteractorImp.getInstance().addToCart(itemId, modelId, quantity, branchId)
                .subscribe(info -> postAddedToCart(itemId, modelId, branchId), e -> {
                    liveDataLoading.setValue(new MutableLiveDataEvent<>(false));
                    liveDataAddToCartResult.setValue(new MutableLiveDataEvent<>(e));
                }));
    }

    /**
     * Turns loading off before posting the result, so the dialog is gone when the screen reacts.
     * The ids posted are the ones this add used, so a buy-now flow can open the cart for that same
     * line.
     */
    private void postAddedToCart(long itemId, long modelId, long branchId) {
        liveDataLoading.setValue(new MutableLiveDataEvent<>(false));
        AddToCartSuccessModel success = new AddToCartSuccessModel();
        success.itemId = itemId;
        success.modelId = modelId;
        success.branchId = branchId;
        liveDataAddToCartResult.setValue(new MutableLiveDataEvent<>(success));
        EventBus.getDefault().post(new UpdateShoppingCartEvent());
    }

    /**
     * Adds a service to the booking cart (the cart tab's service page); the result goes to
     * liveDataAddToCartResult as for a product.
     */
    public void addServiceToCart(long itemId, long modelId, int quantity, long branchId) {
        ServiceBookingRequestModel request = new ServiceBookingRequestModel();
        request.setItemId(itemId);
        // Ids of zero or below mean nothing was chosen and are sent as null; e.g. modelId -1 from
        // a product without models becomes null, while 42 is sent as 42.
        request.setModelId(modelId > 0 ? modelId : null);
        request.setBranchId(branchId > 0 ? branchId : null);
        request.setQuantity(quantity);
        liveDataLoading.setValue(new MutableLiveDataEvent<>(true));
        disposable.add(GoSellApi.getGoSellService().addServiceToCart(request)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new BeeCowResponse<Response<MyShoppingCartModel>>() {
                    @Override
                    public void onData(Response<MyShoppingCartModel> response) {
                        postAddedToCart(itemId, modelId, branchId);
                    }

                    @Override
                    public void onError(RestError error) {
                        liveDataLoading.setValue(new MutableLiveDataEvent<>(false));
                        // Only a 403 keeps the server's message, because the screen treats 403 as
                        // a login requirement; any other error is replaced with the generic text.
                        if (error.getCode() != 403) {
                            error.setMessage(AppUtils.getString(R.string.error_toast_something_went_wrong));
                        }
                        AddToCartError addToCartError = new AddToCartError();
                        addToCartError.setRestError(error);
                        liveDataAddToCartResult.setValue(new MutableLiveDataEvent<>(addToCartError));
                    }
                }));
    }

    /**
     * Reports a detail that could not be loaded on the add result channel, as a generic
     * AddToCartError, so the screen shows it the same way as a failed add.
     */
    private void postLoadError() {
        RestError restError = new RestError();
        restError.setMessage(AppUtils.getString(R.string.error_toast_something_went_wrong));
        AddToCartError error = new AddToCartError();
        error.setRestError(restError);
        liveDataAddToCartResult.setValue(new MutableLiveDataEvent<>(error));
    }

    /**
     * Stock by branch: the product's own stock, or the sum over its models. Branches holding none
     * are left out, so an empty list means out of stock everywhere.
     */
    static ArrayList<BranchStockModel> branchStocks(GSProductModel product) {
        // TreeMap keeps branch ids in ascending order, so the returned list is sorted by branch
        // id.
        Map<Long, Long> totals = new TreeMap<>();
        // When models exist the product-level stock is not read; e.g. two models holding 3 and 4
        // in branch 5 give branch 5 a total of 7.
        if (product.getLstVariations() != null && !product.getLstVariations().isEmpty()) {
            for (VariationModel model : product.getLstVariations()) {
                addStock(totals, model.getStock());
            }
        } else {
            addStock(totals, product.getStock());
        }
        ArrayList<BranchStockModel> branches = new ArrayList<>();
        for (Map.Entry<Long, Long> entry : totals.entrySet()) {
            // Branches whose total is zero or below are dropped.
            if (entry.getValue() > 0) {
                branches.add(new BranchStockModel(entry.getKey(), entry.getValue()));
            }
        }
        return branches;
    }

    private static void addStock(Map<Long, Long> totals, Map<String, Long> stock) {
        if (stock == null) return;
        for (Map.Entry<String, Long> entry : stock.entrySet()) {
            // Stock keys are branch ids written as decimal strings; a non-numeric key throws
            // NumberFormatException and ends the calculation. Null counts add zero, so {"12": 2}
            // followed by {"12": null} leaves branch 12 at 2.
            long branchId = Long.parseLong(entry.getKey());
            Long old = totals.get(branchId);
            totals.put(branchId, (old == null ? 0 : old) + (entry.getValue() == null ? 0 : entry.getValue()));
        }
    }
}
