/*
 * Supplies the three hooks that LatestDiscountProductServiceActivity calls: the view setup, the
 * screen title and the page request. The category read from the intent decides both the title and
 * which of two store endpoints requestPage calls. Both endpoints get the same newest-first sort
 * and the user's chosen language. The scan button starts the barcode scanner for a result, and
 * onActivityResult turns the returned product into an item detail launch. Marking the notification
 * read runs in the background and posts UpdateNotificationEvent only when the server answers.
 */
package com.renrato.gosell.ui.general.category_details;

import android.content.Intent;
import android.view.View;

import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.event.UpdateNotificationEvent;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.general.model.TermModel;
import com.renrato.gosell.ui.modules.product.LatestDiscountProductServiceActivity;
import com.renrato.gosell.ui.modules.scanner.BarCodeScannerActivity;
import com.renrato.gosell.ui.modules.scanner.BarCodeScannerFragment;
import com.renrato.gosell.ui.modules.scanner.SearchProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.Constants;
import com.renrato.gosell.utils.StringUtils;

import io.reactivex.Single;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import retrofit2.Response;

/**
 * Products of one category, newest first, opened from a CATEGORY notification. Extras:
 * TERM_MODEL_ITEM_SELECTED (the category, a TermModel; when it is missing, all of the store's
 * items are listed) and NotificationId (marked read on opening). The scan button looks a product
 * up by its barcode and opens its detail.
 */
public class MarketCategoryLevel2Activity extends LatestDiscountProductServiceActivity {
    /**
     * Request code that ties the scanner's reply back to onActivityResult.
     */
    private static final int REQUEST_SCAN_PRODUCT = 1050;
    /**
     * Sort argument passed to both list endpoints: field createdDate, descending.
     */
    private static final String SORT_NEWEST = "createdDate,desc";

    private TermModel term;

    @Override
    protected void initView() {
        // Read before super.initView(), so term is already set if the base setup asks for the
        // title or a first page.
        term = (TermModel) getIntent().getSerializableExtra("TERM_MODEL_ITEM_SELECTED");
        super.initView();
        View btnScan = findViewById(R.id.product_list_btn_scan);
        btnScan.setVisibility(View.VISIBLE);
        btnScan.setOnClickListener(v -> {
            Intent intent = new Intent(this, BarCodeScannerActivity.class);
            intent.putExtra(BarCodeScannerFragment.KEY_PARAM_REASON, BarCodeScannerFragment.SCANNING_FOR_PRODUCT_DETAIL);
            openOtherActivityForResult(intent, REQUEST_SCAN_PRODUCT);
        });

        // When no notification id was passed, nothing is sent; the empty error handler means a
        // failed mark-as-read neither crashes nor shows anything.
        String notificationId = getIntent().getStringExtra(Constants.IntentKey.NotifyId);
        if (!StringUtils.isEmpty(notificationId)) {
            GoSellApi.getMarketService().markOneAsRead(notificationId)
                    .compose(RxFunctions.applyIOSchedulersSingle())
                    .subscribe(response -> EventBus.getDefault().post(new UpdateNotificationEvent("MARK_AS_READ_NOTIFICATION")),
                            e -> { });
        }
    }

    @Override
    protected String getScreenTitle() {
        // Falls back to the generic title when no category was passed or its name is empty.
        return term != null && !StringUtils.isEmpty(term.getName()) ? term.getName() : getString(R.string.category_products);
    }

    @Override
    protected Single<Response<List<GSProductModel>>> requestPage(long storeId, int page, int size) {
        // A null term selects the store-wide list instead of one collection.
        if (term != null) {
            return GoSellApi.getGoSellService().getItemsInsideCollection(storeId, term.getId(), SORT_NEWEST, page, size, AppUtils.getUserChangedLang());
        }
        return GoSellApi.getGoSellService().getItemsInsideMenuAll(storeId, SORT_NEWEST, page, size, AppUtils.getUserChangedLang());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled scan and a result without data.
        if (requestCode != REQUEST_SCAN_PRODUCT || resultCode != RESULT_OK || data == null) return;
        SearchProductModel product = (SearchProductModel) data.getSerializableExtra(BarCodeScannerFragment.SCANNING_FOR_PRODUCT_DETAIL);
        if (product == null) return;
        Intent intent = new Intent(this, ItemDetailsActivity.class);
        intent.putExtra(Constants.IntentKey.Detail_ItemId, product.getProductId());
        // A variation id of zero or below counts as no model, so the detail screen gets only the
        // item id and selects its own default model.
        if (product.getVariationId() > 0) {
            intent.putExtra(Constants.IntentKey.Detail_VariationModeId, product.getVariationId());
        }
        openOtherActivityWithAnimation(intent);
    }
}
