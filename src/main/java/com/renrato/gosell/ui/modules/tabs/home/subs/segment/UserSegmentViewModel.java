package com.renrato.gosell.ui.modules.tabs.home.subs.segment;

import androidx.lifecycle.MutableLiveData;

import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseViewModel;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.BaseSearchModel;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.PADSearchModel;
import com.renrato.gosell.utils.AppUtils;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * The customer segments of the logged-in user in the store, and the prices they give: a wholesale
 * tier that is open to one of the user's segments (or to every buyer) and starts from the first
 * item is the price this user pays, so a product listed above it is shown at that price. A guest
 * has no segments.
 */
public class UserSegmentViewModel extends BaseViewModel {

    /**
     * The segment ids, posted after every getUserSegments (an empty list for a guest or a failed
     * request).
     */
    public MutableLiveData<MutableLiveDataEvent<List<Long>>> liveDataSegment = new MutableLiveData<>();

    /**
     * Replaced, never changed in place, by each getUserSegments. The update methods read whichever
     * list is current, so pricing done before the reply uses the previous list (empty at first).
     */
    private List<Long> segmentList = new ArrayList<>();

    /**
     * The logged-in user's id; null for a guest.
     */
    public Long getActiveUserId() {
        GoSellUser user = AppUtils.getGoSellUserCache();
        return user != null && user.isLogged() ? user.getId() : null;
    }

    public List<Long> getSegmentList() {
        return segmentList;
    }

    /**
     * Every call ends in exactly one post, so observers can wait on liveDataSegment. A guest gets
     * an empty list at once and no request is sent.
     */
    public void getUserSegments(long shopId) {
        Long userId = getActiveUserId();
        if (userId == null) {
            segmentList = new ArrayList<>();
            liveDataSegment.postValue(new MutableLiveDataEvent<>(segmentList));
            return;
        }
        disposable.add(GoSellApi.getGoSellService().getUserSegments(shopId, userId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<List<Long>>>() {
                    @Override
                    public void onSuccess(Response<List<Long>> response) {
                        // A non-2xx reply or an empty body counts as no segments, the same as
                        // onError below.
                        segmentList = response.isSuccessful() && response.body() != null ? response.body() : new ArrayList<>();
                        liveDataSegment.postValue(new MutableLiveDataEvent<>(segmentList));
                    }

                    @Override
                    public void onError(Throwable e) {
                        segmentList = new ArrayList<>();
                        liveDataSegment.postValue(new MutableLiveDataEvent<>(segmentList));
                    }
                }));
    }

    public void updateWholeSalePriceAndDiscount(List<GSProductModel> products) {
        if (products == null) return;
        for (GSProductModel product : products) {
            updateWholeSalePriceAndDiscountForProductData(product, segmentList);
        }
    }

    public void updateWholeSalePriceAndDiscountForSearching(List<BaseSearchModel> items) {
        if (items == null) return;
        for (BaseSearchModel item : items) {
            if (item instanceof PADSearchModel) {
                updateWholeSalePriceAndDiscountForProductData(((PADSearchModel) item).getProductModel(), segmentList);
            }
        }
    }

    /**
     * Lowers the product's price to the cheapest first-item tier open to these segments, and never
     * raises it. Example: unit price 100, newPrice 0, tiers 90 (open to all) and 80 (segment 5),
     * segments [3]: the price becomes 90.
     */
    public void updateWholeSalePriceAndDiscountForProductData(GSProductModel product, List<Long> segmentIds) {
        if (product == null || product.getWholesales() == null) return;
        List<Long> userSegments = segmentIds != null ? segmentIds : Collections.emptyList();
        for (GSWholeSale tier : product.getWholesales()) {
            // A tier with no segment ids is open to every buyer; otherwise it needs at least one
            // id in common. An empty segment list matches open tiers only.
            boolean forUser = tier.getSegmentIds() == null || tier.getSegmentIds().isEmpty()
                    || !Collections.disjoint(tier.getSegmentIds(), userSegments);
            // A newPrice of 0 or less means no sale price, so the unit price is compared. This is
            // read again each pass, so a later tier must beat the price an earlier tier set.
            double current = product.getNewPrice() > 0 ? product.getNewPrice() : product.getUnitPrice();
            // Tiers needing more than one item stay out of the listed price. A zero or negative
            // tier price is skipped.
            if (forUser && tier.getMinQuantity() <= 1 && tier.getPrice() > 0 && tier.getPrice() < current) {
                product.setNewPrice(tier.getPrice());
            }
        }
    }
}
