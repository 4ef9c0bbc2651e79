package com.renrato.gosell.ui.modules.tabs.cart.checkout.model;

import com.renrato.gosell.shared.model.PartnerRefCodeModel;
import com.renrato.gosell.ui.general.cache.GoSellCacheHelper;
import com.renrato.gosell.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Body that confirms a checkout session: the order group, the delivery of each order, and whether
 * an online payment URL is wanted back, with the partner code of the promotion link the buyer
 * opened last (DeeplinkActivity stores it), so that partner is credited with the order.
 */
public class CheckoutConfirmModel {

    private long bcOrderGroupId;
    private List<CheckoutConfirmDeliverOrderModel> deliverOrders = new ArrayList<>();
    /**
     * True by default, so a payment URL is asked for unless setUrl(false) is called.
     */
    private boolean url = true;
    /**
     * Read once when the body is built; a code stored later is not picked up by an existing
     * instance.
     */
    private final String partnerCode = partnerRefCode();

    /**
     * Reads shared preferences synchronously on the calling thread; null when no code is cached.
     */
    private static String partnerRefCode() {
        PartnerRefCodeModel ref = GoSellCacheHelper.getGoSellCache().getObjectFromSharePreferenceSync(Constants.Cache.PARTNER_REF_CODE, PartnerRefCodeModel.class);
        return ref == null ? null : ref.refCode;
    }

    public void setBcOrderGroupId(long bcOrderGroupId) {
        this.bcOrderGroupId = bcOrderGroupId;
    }

    /**
     * There is no setter; callers add orders to this list, which starts empty.
     */
    public List<CheckoutConfirmDeliverOrderModel> getDeliverOrders() {
        return deliverOrders;
    }

    public void setUrl(boolean url) {
        this.url = url;
    }
}
