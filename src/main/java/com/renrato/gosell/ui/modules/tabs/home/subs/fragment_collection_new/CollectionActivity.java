/*
 * Shows a product collection as a two-column grid with a title, an optional menu, sort and filter
 * controls and an item count, and lets the user add products to a cart or buy them at once.
 * initView creates three view models and registers observers first; loading the user segment then
 * triggers loading of the collection config and items, and the config in turn updates the adapter,
 * the menu and the filter button. The buy and add buttons fetch item detail first, and the detail
 * observer either opens an option picker when there is a real choice or calls addToCart with the
 * only available choices. addToCart checks branch, status and stock, then adds through the view
 * model, asks the user to log in while holding the pending ids, or builds a partner order line.
 * The shared actionType field decides whether a successful add also navigates onward.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.conversion_unit.ConversionUnitModel;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.common.MutableLiveDataEvent;
import com.renrato.gosell.ui.general.enums.NetworkState;
import com.renrato.gosell.ui.general.item_details.ItemDetailViewModel;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.general.model.AddToCartSuccessModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.partner.PartnerOrderManagement;
import com.renrato.gosell.ui.modules.partner.create_order.PartnerCreateOrderActivity;
import com.renrato.gosell.ui.modules.partner.create_order.model.ProductData;
import com.renrato.gosell.ui.modules.profile.account.login.AskForLoginOrCreateNewAccountDialogFragment;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.ui.modules.tabs.cart.ShoppingCartListingActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.AddToCartError;
import com.renrato.gosell.ui.modules.tabs.home.adapter.CollectionItemsAdapter;
import com.renrato.gosell.ui.modules.tabs.home.model.BranchStockModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.VariationModel;
import com.renrato.gosell.ui.modules.tabs.home.model.collection.CollectionConfigModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new_filter.NewCollectionFilterBottomSheet;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_select_item_options.CollectionSelectItemOptionsBottomSheet;
import com.renrato.gosell.ui.modules.tabs.home.subs.segment.UserSegmentViewModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.ui.widget.GridSpacingItemDecoration;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CollectionActivity extends BaseActivity {
    /**
     * Pending add-to-cart ids, saved by addToCart just before the login prompt and replayed by
     * onActivityResult once login succeeds.
     */
    long itemId;
    long variationModelId;
    long branchId;
    @BindView(R.id.rl_header)
    ViewGroup rlHeader;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_list_products)
    RecyclerView rvListItems;
    @BindView(R.id.tv_items_count)
    FontTextView tvItemsCount;
    @BindView(R.id.group_menu)
    Group groupMenu;
    @BindView(R.id.tv_menu_name)
    FontTextView tvMenuName;
    @BindView(R.id.tv_empty)
    FontTextView tvEmpty;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvFilterNumber)
    TextView tvFilterNumber;
    private CollectionViewModel viewModel;
    @BindView(R.id.pb_loading_more)
    ProgressBar pbLoadingMore;
    @BindView(R.id.iv_contain_sort_options)
    ImageView ivContainSortOptions;
    @BindView(R.id.wrap_btn_sort)
    ViewGroup btnSort;
    @BindView(R.id.flFilterContainer)
    FrameLayout flFilterContainer;

    private CollectionItemsAdapter collectionItemsAdapter;
    private CollectionMenuBottomSheet menuBtmSheet;
    private SortOptionsBottomSheet sortDialog;
    private ItemDetailViewModel itemDetailViewModel;
    private UserSegmentViewModel userSegmentViewModel;
    /**
     * Set by the adapter's buy-now and add-to-cart callbacks before the item detail is fetched. It
     * is read again when the detail arrives and when the add result arrives, so the last button
     * tapped decides whether the user is sent on to a cart. It stays empty until the first tap.
     */
    private String actionType = "";
    private static String ACTION_BUY_NOW = "BUY_NOW";
    private static String ACTION_ADD_TO_CART = "ADD_TO_CART";

    @OnClick(R.id.img_back)
    void onBackClicked() {
        onBackPressed();
    }

    @OnClick({R.id.tv_menu_name, R.id.iv_menu_icon})
    void openMenu() {
        // Each link of the chain is checked because the config event, its content, the menu and
        // its items can all be null. peekContent reads the value without marking it handled, so
        // the config observer is not affected.
        if (viewModel.getLiveDataCollectionConfig().getValue() != null
                && viewModel.getLiveDataCollectionConfig().getValue().peekContent() != null
                && viewModel.getLiveDataCollectionConfig().getValue().peekContent().getMenu() != null
                && viewModel.getLiveDataCollectionConfig().getValue().peekContent().getMenu().getMenuItems() != null) {
            // The sheet is built once, from the config present on the first tap; a later config
            // does not rebuild it.
            if (menuBtmSheet == null) {
                CollectionConfigModel.Menu menu = viewModel.getLiveDataCollectionConfig().getValue().peekContent().getMenu();
                menuBtmSheet = new CollectionMenuBottomSheet(menu.getMenuItems(), menu.getName(), colorPrimaryConfig);
            }
            // Returning while the dialog is already showing keeps a second copy of the same
            // fragment from being shown.
            if (menuBtmSheet.getDialog() != null && menuBtmSheet.getDialog().isShowing()) return;

            menuBtmSheet.show(getSupportFragmentManager(), "Menu_dialog");
        }
    }

    @OnClick(R.id.wrap_btn_sort)
    void openSortDialog() {
        // Created once, so the labels come from the sort options present on the first tap. Picking
        // an option just hands it to the view model, which is expected to reload the list.
        if (sortDialog == null) {
            sortDialog = new SortOptionsBottomSheet(generateListSortString(), colorPrimaryConfig, option -> {
                viewModel.setSelectedSortOption(option);
            });
        }
        sortDialog.show(getSupportFragmentManager(), "Sort_Dialog");
    }

    /**
     * Maps each sort code to its localized label, in the order of viewModel.sortOptions. Codes
     * with no matching case are skipped, so for {"PRICE_ASC", "X", "NAME_DESC"} only two labels
     * come back, and positions after a skipped code no longer line up with sortOptions.
     */
    private ArrayList<String> generateListSortString() {
        ArrayList<String> listHint = new ArrayList<>();
        for (int i = 0; i < viewModel.sortOptions.length; i++) {
            switch (viewModel.sortOptions[i]) {
                case "CREATE_DATE_DESC":
                    listHint.add(getString(R.string.sort_create_date_desc));
                    break;

                case "CREATE_DATE_ASC":
                    listHint.add(getString(R.string.sort_create_date_asc));
                    break;

                case "PRICE_DESC":
                    listHint.add(getString(R.string.sort_price_desc));
                    break;

                case "PRICE_ASC":
                    listHint.add(getString(R.string.sort_price_asc));
                    break;

                case "BEST_SELLING":
                    listHint.add(getString(R.string.sort_best_selling));
                    break;

                case "NAME_DESC":
                    listHint.add(getString(R.string.sort_name_desc));
                    break;

                case "NAME_ASC":
                    listHint.add(getString(R.string.sort_name_asc));
                    break;

                case "RATING_DESC":
                    listHint.add(getString(R.string.sort_rating_desc));
                    break;

                case "RATING_ASC":
                    listHint.add(getString(R.string.sort_rating_asc));
                    break;
            }
        }
        return listHint;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_new_collection_detail;
    }

    @Override
    protected void initView() {
        // View models are obtained before anything else, because the observers and the list
        // callbacks registered next all refer to them.
        itemDetailViewModel = ViewModelProviders.of(this).get(ItemDetailViewModel.class);
        viewModel = ViewModelProviders.of(this).get(CollectionViewModel.class);
        userSegmentViewModel = new ViewModelProvider(this).get(UserSegmentViewModel.class);
        rlHeader.setBackgroundColor(colorPrimaryConfig);
        // When the intent carries no COLLECTION_ID, -1 is passed on.
        viewModel.setCollectionId(getIntent().getLongExtra("COLLECTION_ID", -1));
        // Observers are registered before the title and segment loads start, so their results
        // reach the views.
        initObserver();
        viewModel.getCollectionTitle();
        pbLoadingMore.setProgressTintList(ColorStateList.valueOf(colorPrimaryConfig));
        initListItems();
        swipeRefreshLayout.setOnRefreshListener(this::reloadUserSegment);
        // The swipe spinner stays on until the refresh state reports SUCCESS or FAILED.
        showLoading();
        reloadUserSegment();
    }

    /**
     * Both branches end in the segment observer, which is what loads the config and items. A guest
     * posts an event holding null, so the collection loads with no segment list, while a logged-in
     * user first fetches segments for the configured shop. Because of this, pull-to-refresh
     * reloads everything.
     */
    private void reloadUserSegment() {
        if (userSegmentViewModel.getActiveUserId() == null) {
            userSegmentViewModel.liveDataSegment.postValue(new MutableLiveDataEvent<>(null));
        } else {
            userSegmentViewModel.getUserSegments(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        }
    }

    private void initListItems() {
        // Both cart buttons only fetch the item detail. The actual add happens later, in the
        // liveDataItemDetail observer.
        collectionItemsAdapter = new CollectionItemsAdapter(colorPrimaryConfig, new CollectionItemsAdapter.OnCollectionItemListener() {
            @Override
            public void onBuyNowBtnClicked(GSProductModel item) {
                actionType = ACTION_BUY_NOW;
                itemDetailViewModel.getItemDetail(item.getId());
            }

            @Override
            public void onAddToCartBtnClicked(GSProductModel item) {
                actionType = ACTION_ADD_TO_CART;
                itemDetailViewModel.getItemDetail(item.getId());
            }

            @Override
            public void onItemClicked(GSProductModel item) {
                // Open activity detail product
                Intent intent = new Intent(CollectionActivity.this, ItemDetailsActivity.class);
                intent.putExtra("Detail_ItemId", item.getId());
                // BRANCH_ID is passed only when the filter selects exactly one branch. With two
                // selected branches, or none, the detail screen gets no branch.
                if (viewModel.getFilterConfig() != null && viewModel.getFilterConfig().getBranch() != null && viewModel.getFilterConfig().getBranch().size() == 1) {
                    intent.putExtra("BRANCH_ID", viewModel.getFilterConfig().getBranch().get(0).getId());
                }
                openOtherActivityWithAnimation(intent);
            }
        });
        // Two columns with 8dp spacing. The final argument to GridSpacingItemDecoration is passed
        // as true.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        rvListItems.setLayoutManager(gridLayoutManager);
        rvListItems.setHasFixedSize(true);
        rvListItems.addItemDecoration(new GridSpacingItemDecoration(2, AppUtils.dpToPixel(8f, this), true));
        rvListItems.setAdapter(collectionItemsAdapter);
    }

    private void initObserver() {
        viewModel.getLiveDataCollectionTitle().observe(this, title -> {
            // The event wrapper lets the title be applied only once per emission.
            if (!title.isHasBeenHandled()) {
                tvTitle.setText(title.getContentIfNotHandled());
            }
        });
        viewModel.getLiveDataErrorUnHandle().observe(this, aBoolean -> GoSellToast.shortMessage(R.string.error_toast_something_went_wrong));
        viewModel.getLiveDataCollectionConfig().observe(this, config -> {
            if (!config.isHasBeenHandled()) {
                CollectionConfigModel result = config.getContentIfNotHandled();
                // The adapter gets the config even when its content is null, but the menu and
                // filter are updated only for a non-null config.
                collectionItemsAdapter.updateConfig(result);
                if (result != null) {
                    updateMenu(result.getMenu());
                    updateFilter(result.getFilterOptions());
                }
            }
        });
        viewModel.getLiveDataCollectionItems().observe(this, gsProductModels -> {
            if (collectionItemsAdapter != null) {
                collectionItemsAdapter.submitList(gsProductModels);
            }
        });
        viewModel.getNetworkState().observe(this, networkState -> {
            // This is the paging state. SUCCESS or FAILED hides the bottom progress bar after a
            // delay, and any other status shows it.
            if (networkState.getStatus() == NetworkState.Status.SUCCESS || networkState.getStatus() == NetworkState.Status.FAILED) {
                hideLoadingMorePrecessBar();
            } else {
                showLoadingMoreProcessBar();
            }
        });
        // This is the full refresh state. FAILED swaps the list for the empty text, SUCCESS shows
        // the list, and any other status leaves the spinner running.
        viewModel.getRefreshState().observe(this, networkState -> {
            if (networkState.getStatus() == NetworkState.Status.FAILED) {
                hideLoading();
                tvEmpty.setVisibility(View.VISIBLE);
                rvListItems.setVisibility(View.GONE);
            } else if (networkState.getStatus() == NetworkState.Status.SUCCESS) {
                hideLoading();
                tvEmpty.setVisibility(View.GONE);
                rvListItems.setVisibility(View.VISIBLE);
            }
        });
        viewModel.getTotalItemsCount().observe(this, total -> {
            // Formats the total as a rounded integer into the quantity string, then colours the
            // highlight substring.
            String format = getString(R.string.cart_item_quantity, BCNumberFormat.formatRoundIntegerNumber(false, total));
            tvItemsCount.setText(format);
            StringUtils.makeHighlightTextEx(tvItemsCount, getString(R.string.cart_item_quantity_highlight), 0, "#FE5979", null);
        });
        userSegmentViewModel.liveDataSegment.observe(this, segments -> {
            // The content is null for a guest, or when the event has already been handled; either
            // way null is passed on as the segment list. Each emission reloads both config and
            // items.
            List<Long> list = segments.getContentIfNotHandled();
            viewModel.setListSegment(list);
            viewModel.getCollectionConfigAndItems();
        });
        viewModel.getShowHideSortLiveData().observe(this, aBoolean -> btnSort.setVisibility(aBoolean ? View.VISIBLE : View.GONE));
        viewModel.getShowHideSortSelectedLiveData().observe(this, aBoolean -> ivContainSortOptions.setVisibility(aBoolean ? View.VISIBLE : View.GONE));
        // Any change to the selected filters recounts the badge.
        viewModel.getLiveDataFilterConfig().observe(this, this::countFilterNumber);
        itemDetailViewModel.liveDataItemDetail.observe(this, detailMapEvent -> {
            if (!detailMapEvent.isHasBeenHandled()) {
                Map<String, Object> map = detailMapEvent.getContentIfNotHandled();
                if (map != null) {
                    // Each key is read only if present; a missing key leaves that value null.
                    GSProductModel product = map.containsKey("ITEM_DETAIL") ? (GSProductModel) map.get("ITEM_DETAIL") : null;
                    List<BranchStockModel> branches = map.containsKey("BRANCHES") ? (ArrayList<BranchStockModel>) map.get("BRANCHES") : null;
                    List<ConversionUnitModel> units = map.containsKey("UNITS") ? (List<ConversionUnitModel>) map.get("UNITS") : null;
                    // The picker opens when there is a real choice: more than one branch, more
                    // than one unit, a single unit whose non-empty name differs from the product's
                    // own unit name, or more than one variation. For example, a product unit "box"
                    // with a single unit "pack" opens the picker. One branch, one matching unit
                    // and one variation go straight to addToCart.
                    if ((branches != null && branches.size() > 1) ||
                            (units != null && (units.size() > 1 || (units.size() == 1 && product != null && !StringUtils.isEmpty(units.get(0).conversionUnitName) && !units.get(0).conversionUnitName.equals(product.getConversionUnitName())))) ||
                            (product != null && product.getLstVariations() != null && product.getLstVariations().size() > 1)) {

                        showPopupSelectItemOptions(product, branches, units);
                    } else {
                        // The first branch, the first variation and the first unit are used, or
                        // null when a list is missing or empty.
                        BranchStockModel selectedBranch = branches != null && !branches.isEmpty() ? branches.get(0) : null;
                        addToCart(
                                product,
                                product != null && product.getLstVariations() != null && !product.getLstVariations().isEmpty() ? product.getLstVariations().get(0) : null,
                                units != null && !units.isEmpty() ? units.get(0) : null, selectedBranch);
                    }

                } else {
                    // A null detail map only produces a generic error toast.
                    GoSellToast.shortMessage(getString(R.string.error_toast_something_went_wrong));
                }
            }
        });
        itemDetailViewModel.liveDataLoading.observe(this, booleanEvent -> {
            if (!booleanEvent.isHasBeenHandled()) {
                // Shows or hides the blocking dialog while item detail or add-to-cart calls run.
                if (booleanEvent.getContentIfNotHandled()) {
                    showLoadingDialog();
                } else {
                    hideLoadingDialog();
                }
            }
        });
        itemDetailViewModel.liveDataAddToCartResult.observe(this, result -> {
            if (!result.isHasBeenHandled()) {
                Object data = result.getContentIfNotHandled();
                // Every success shows a toast. Only buy-now also opens the cart listing, using the
                // ids the success model carries.
                if (data instanceof AddToCartSuccessModel) {
                    if (ACTION_BUY_NOW.equals(actionType)) {
                        AddToCartSuccessModel dat = (AddToCartSuccessModel) data;
                        openShoppingCartListing(dat.itemId, dat.modelId, dat.branchId);
                    }
                    GoSellToast.shortMessage(R.string.add_to_cart_success);
                } else if (data instanceof AddToCartError) {
                    AddToCartError error = (AddToCartError) data;
                    // A 403 turns off guest checkout in the cached store info, so the next
                    // addToCart takes the login path. No toast is shown for this case.
                    if (error.getRestError() != null && error.getRestError().getCode() == 403) {
                        GSStoreInfoModel info = GoSellApplication.getInstance().getStoreInfo();
                        if (info != null) {
                            info.setAllowCheckoutWithoutAccount(false);
                            GoSellApplication.getInstance().setGStoreInfoModel(info);
                        }
                    } else if ("error.shopCartItem.quantity.invalid".equals(error.getType())) {

                        // A toast appears if any of the three tests holds. With max 10 and min 1:
                        // quantity 5 passes the first test; quantity 11 gives total 10+1-11=0, so
                        // it shows. With min 2, max 10 and quantity 11, total is 1 and nothing is
                        // shown.
                        Long total = error.getMaxQuantity() + error.getMinQuantity() - error.getQuantity();
                        if (error.getQuantity() <= error.getMaxQuantity()
                                || error.getMinQuantity() >= error.getMaxQuantity()
                                || total <= 0) {
                            GoSellToast.shortMessage(error.getRestError().getMessage());
                        }
                    } else if ("error.item.outOfStock".equals(error.getType())) {
                        // Shows the remaining quantity formatted with up to two decimals in the
                        // out-of-stock message.
                        String message = getString(R.string.message_out_of_stock_2, BCNumberFormat.rootFormatRoundNumber(true, error.getRemainingQuantity(), 0, 2));
                        GoSellToast.shortMessage(message);
                    } else if ("error.item.deleted".equals(error.getType())) {
                        GoSellToast.shortMessage(getString(R.string.shopping_cart_checkout_item_error_deleted));
                    } else if ("error.item.notFound".equals(error.getType())) {
                        GoSellToast.shortMessage(getString(R.string.shopping_cart_checkout_item_error_deleted));
                    } else {
                        GoSellToast.shortMessage(error.getRestError().getMessage());
                    }
                }
            }
        });
    }

    private void updateMenu(CollectionConfigModel.Menu menu) {
        // With no menu the group keeps whatever visibility it already has; with a menu it is shown
        // and labelled.
        if (menu == null) return;

        groupMenu.setVisibility(View.VISIBLE);
        tvMenuName.setText(menu.getName());
    }

    private void updateFilter(CollectionConfigModel.FilterOptions filterOptions) {
        if (filterOptions == null) {
            flFilterContainer.setVisibility(View.GONE);
            return;
        }
        // The filter button is hidden only when nothing can be filtered: no variations, branch
        // filtering off or no branches, no units, no promotions, and no price range. Any single
        // option, such as branch filtering on with two branches, makes it visible.
        if ((filterOptions.getVariation() == null || filterOptions.getVariation().isEmpty())
                && (!filterOptions.isFilterBranch() || (filterOptions.getBranch() == null || filterOptions.getBranch().isEmpty()))
                && (filterOptions.getUnit() == null || filterOptions.getUnit().isEmpty())
                && (filterOptions.getPromotion() == null || filterOptions.getPromotion().isEmpty())
                && !filterOptions.isPriceRange()) {

            flFilterContainer.setVisibility(View.GONE);
            return;
        }
        flFilterContainer.setVisibility(View.VISIBLE);
        ivFilter.setImageResource(R.drawable.ic_filter);
        // Each click builds a new sheet seeded with the current selection and the available
        // options. Applying it stores the selection, then reloads the items with the peeked
        // current config.
        flFilterContainer.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                NewCollectionFilterBottomSheet bottomSheet = new NewCollectionFilterBottomSheet();
                bottomSheet.setSelectedFilterConfig(viewModel.getFilterConfig());
                bottomSheet.setListener(options -> {
                    viewModel.setFilterConfig(options);
                    if (collectionItemsAdapter != null) {
                        // Passes null as the config when none has been emitted yet.
                        viewModel.getCollectionItems(viewModel.getLiveDataCollectionConfig().getValue() != null ? viewModel.getLiveDataCollectionConfig().getValue().peekContent() : null, options);
                    }
                });
                bottomSheet.setFilterConfig(filterOptions);
                bottomSheet.show(getSupportFragmentManager(), "FILTER");
            }
        });
    }

    /**
     * The badge sums the selected units, branches and promotions, adds 1 when either price bound
     * is zero or more, and adds each selected value under every variation key. For example, 2
     * units, 1 branch, price -1 to 500 and variations {color: [red, blue], size: [M]} give 2+1+1+3
     * = 7. Totals above 99 show "99+", and zero hides the badge.
     */
    private void countFilterNumber(CollectionConfigModel.FilterOptions filterOptions) {

        int size = 0;

        if (filterOptions != null) {

            if (filterOptions.getUnit() != null && filterOptions.getUnit().size() > 0) {
                size += filterOptions.getUnit().size();
            }

            if (filterOptions.getBranch() != null && filterOptions.getBranch().size() > 0) {
                size += filterOptions.getBranch().size();
            }

            if (filterOptions.getPromotion() != null && filterOptions.getPromotion().size() > 0) {
                size += filterOptions.getPromotion().size();
            }

            if (filterOptions.getPriceFrom() >= 0 || filterOptions.getPriceTo() >= 0) {
                size += 1;
            }

            if (filterOptions.getVariation() != null && filterOptions.getVariation().size() > 0) {
                for (String key : filterOptions.getVariation().keySet()) {
                    List<String> values = filterOptions.getVariation().get(key);
                    if (values != null) {
                        size += values.size();
                    }
                }
            }
        }

        if (size > 0) {

            tvFilterNumber.setVisibility(View.VISIBLE);

            if (size > 99) {
                tvFilterNumber.setText("99+");
            } else {
                tvFilterNumber.setText(String.valueOf(size));
            }

        } else {
            tvFilterNumber.setVisibility(View.GONE);
        }

    }

    /**
     * Checks are applied in order: partner branch, item status, variation status, stock. The first
     * failure shows a toast and stops.
     */
    private void addToCart(GSProductModel item, VariationModel variation, ConversionUnitModel conversionUnit, BranchStockModel selectedBranch) {

        // In partner-order mode, a branch other than the partner's own branch is refused, and the
        // toast names the partner branch.
        if (PartnerOrderManagement.getInstance().isEnablePartnerOrder()
                && selectedBranch != null
                && PartnerOrderManagement.getInstance().getBranch().id != selectedBranch.getBranchId()) {
            GoSellToast.shortMessage(getString(R.string.error_partner_create_order_wrong_branch, PartnerOrderManagement.getInstance().getBranch().name));
            return;
        }
        // Check status: Item, Variation
        if (item != null && ("DEACTIVE".equals(item.getStatus())
                || "INACTIVE".equals(item.getStatus()))) {
            GoSellToast.shortMessage(getString(R.string.product_is_not_available));
            return;
        }
        if (variation != null && ("DEACTIVE".equals(variation.getStatus()) || "INACTIVE".equals(variation.getStatus()))) {
            GoSellToast.shortMessage(getString(R.string.product_is_not_available));
            return;
        }

        // Stock is counted in the chosen unit. A branch total of 5 with a unit quantity of 12
        // gives 0.4, which shows the fractional message; 0 gives out of stock. With no branch,
        // remaining is 0, so such an add always ends as out of stock.
        double remaining = selectedBranch != null ? selectedBranch.getTotalItem() : 0;
        // Checking for a zero unit quantity keeps the division from producing Infinity or NaN.
        if (conversionUnit != null && conversionUnit.quantity != 0) {
            remaining = remaining / conversionUnit.quantity;
        }
        if (remaining <= 0) {
            GoSellToast.shortMessage(getString(R.string.product_is_out_of_stock));
            return;
        } else if (remaining < 1) {
            String message = getString(R.string.message_out_of_stock_2, BCNumberFormat.rootFormatRoundNumber(true, remaining, 0, 2));
            GoSellToast.shortMessage(message);
            return;
        }

        // A conversion unit replaces the item id with its own conversion item id. It replaces the
        // model id only when its conversion model id is positive; otherwise the variation id is
        // kept, or -1 when there is no variation.
        long modelId = variation != null ? variation.getId() : -1;
        long itemId;
        if (conversionUnit != null) {
            itemId = conversionUnit.conversionItemId;
            if (conversionUnit.conversionModelId > 0) {
                modelId = conversionUnit.conversionModelId;
            }
        } else {
            itemId = item != null ? item.getId() : -1;
        }
        long branchId = selectedBranch != null ? selectedBranch.getBranchId() : -1;
        if (!PartnerOrderManagement.getInstance().isEnablePartnerOrder()) {
            GoSellUser activeUser = AppUtils.getGoSellUserCache();

            // The add goes straight to the view model with quantity 1 when the user is logged in
            // or the store allows guest checkout.
            if ((activeUser != null && activeUser.isLogged())
                    || (GoSellApplication.getInstance().getStoreInfo() != null && GoSellApplication.getInstance().getStoreInfo().isAllowCheckoutWithoutAccount())) {
                itemDetailViewModel.addToCart(itemId, modelId, 1, branchId);
            } else {
                // Remember the pending item so it can be added after login
                int requestCode = ACTION_BUY_NOW.equals(actionType) ? 1009 : 1008;

                this.itemId = itemId;
                this.variationModelId = modelId;
                this.branchId = branchId;
                showDialogAskToLogin(requestCode);
            }
        } else {
            // In partner mode the price follows a precedence: the conversion unit price overrides
            // the variation price, which overrides the item price.
            String itemName = null;
            double itemPrice = 0;
            String modelName = "";
            if (item != null) {
                itemName = item.getName();
                itemPrice = item.getNewPrice();
            }
            if (variation != null) {
                itemPrice = variation.getNewPrice();
                modelName = variation.getName();
            }
            if (conversionUnit != null) {
                itemPrice = conversionUnit.conversionNewPrice;
            }
            ProductData productData = new ProductData();
            productData.setId(String.valueOf(itemId));
            productData.setItemId(String.valueOf(itemId));
            productData.setModelId(modelId);
            productData.setBuyingQuantity(1);
            productData.setItemName(itemName);
            productData.setModelName(modelName);
            productData.setPrice(itemPrice);
            productData.setBranchId(branchId);
            if (item != null) {
                // Uses the main image when present, otherwise the first image in the list.
                if (item.getItemImage() != null) {
                    productData.setItemImage(item.getItemImage().getFullUrl());
                } else if (item.getLstImages().size() > 0) {
                    productData.setItemImage(item.getLstImages().get(0).getFullUrl());
                }
            }
            // Stock in the chosen unit is cut to an int for both item and model stock; for
            // example, 25 / 12 = 2.08 gives 2.
            double quantity = selectedBranch != null ? selectedBranch.getTotalItem() : 0;
            if (conversionUnit != null && conversionUnit.quantity != 0) {
                quantity = quantity / conversionUnit.quantity;
                productData.setHasConversionUnit(true);
                productData.setConversionUnitName(conversionUnit.conversionUnitName);
                productData.setParentItemId(conversionUnit.itemId);
                productData.setParentModelId(conversionUnit.modelId);
                // The parent id is the item id and model id joined with "_" when a conversion model
                // id exists, otherwise the bare item id.
                productData.setParentId(conversionUnit.conversionModelId > 0 ? conversionUnit.conversionItemId + "_" + conversionUnit.conversionModelId : conversionUnit.conversionItemId + "");
            }
            productData.setItemStock((int) quantity);
            productData.setModelStock((int) quantity);

            // The line goes into the partner cart. Buy-now then opens the partner order screen,
            // while add-to-cart only shows the toast.
            PartnerOrderManagement.getInstance().addItemToShoppingCart(productData);
            GoSellToast.shortMessage(R.string.add_to_cart_success);
            if (ACTION_BUY_NOW.equals(actionType)) {
                openOtherActivityWithAnimation(this, PartnerCreateOrderActivity.class);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivityWithAnimation();
    }

    private void showLoadingMoreProcessBar() {
        pbLoadingMore.setVisibility(View.VISIBLE);
    }

    private void hideLoadingMorePrecessBar() {
        // The 500 ms delay keeps the bar visible briefly, even when a page loads quickly.
        new Handler().postDelayed(() -> pbLoadingMore.setVisibility(View.GONE), 500);
    }

    private void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    private void hideLoading() {
        // The same 500 ms delay applies to the swipe spinner.
        new Handler().postDelayed(() -> swipeRefreshLayout.setRefreshing(false), 500);
    }

    private void showPopupSelectItemOptions(GSProductModel product, List<BranchStockModel> branches, List<ConversionUnitModel> units) {
        // The buyNow flag only configures the sheet. Both callbacks go through the same addToCart,
        // and actionType still decides what happens after the add.
        boolean buyNow = ACTION_BUY_NOW.equals(actionType);
        CollectionSelectItemOptionsBottomSheet bottomSheet = new CollectionSelectItemOptionsBottomSheet();
        bottomSheet.setBuyNow(buyNow);
        bottomSheet.setData(product, branches, units);
        bottomSheet.setListener(new CollectionSelectItemOptionsBottomSheet.CallBackListener() {
            @Override
            public void onBuyNow(GSProductModel item, VariationModel selectedModel, ConversionUnitModel selectedConversionUnit, BranchStockModel selectedBranch) {
                addToCart(item, selectedModel, selectedConversionUnit, selectedBranch);
            }

            @Override
            public void onAddToCart(GSProductModel item, VariationModel selectedModel, ConversionUnitModel selectedConversionUnit, BranchStockModel selectedBranch) {
                addToCart(item, selectedModel, selectedConversionUnit, selectedBranch);
            }
        });

        bottomSheet.show(getSupportFragmentManager(), "SELECT_OPTIONS");
    }

    /**
     * Passes the added item, model and branch ids to the cart listing as buy-now extras.
     */
    private void openShoppingCartListing(long itemId, long modelId, long branchId) {
        Intent intent = new Intent(this, ShoppingCartListingActivity.class);
        intent.putExtra("BUY_NOW_BRANCH_ID", branchId);
        intent.putExtra("BUY_NOW_ITEM_ID", itemId);
        intent.putExtra("BUY_NOW_VARIATION_MODEL_ID", modelId);
        openOtherActivityWithAnimation(intent);
    }

    private void showDialogAskToLogin(int requestCode) {
        // Login and create-account both open the same screen for a result with the caller's
        // request code. screen_type 0 is used for login and 1 for create account.
        // Continue-without-account and cancel do nothing, so the pending add is simply never
        // replayed.
        AskForLoginOrCreateNewAccountDialogFragment.newInstance(
                AppUtils.getString(R.string.market_text_please_login_to_continue),
                new AskForLoginOrCreateNewAccountDialogFragment.AskForLoginOrCreateNewAccountDialogListener() {
                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnLoginClicked() {
                        Intent intent = new Intent(CollectionActivity.this, LoginOrCreateAccountActivity.class);
                        intent.putExtra("screen_type", 0);
                        intent.putExtra("default_tab", 0);
                        openOtherActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnCreateNewAccountClicked() {

                        Intent intent = new Intent(CollectionActivity.this, LoginOrCreateAccountActivity.class);
                        intent.putExtra("screen_type", 1);
                        intent.putExtra("default_tab", 0);
                        openOtherActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnContinueWithoutAccount(boolean buyNow) {

                    }

                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnCancelClicked() {

                    }
                })
                .show(getSupportFragmentManager(), "LOGIN");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login leaves the stored pending ids unused.
        if (resultCode != RESULT_OK) return;

        if (requestCode == 1009
                || requestCode == 1008) {
            // Replays the pending add with quantity 1. Its result reaches the add-to-cart
            // observer, which reads actionType as it stands at that time.
            itemDetailViewModel.addToCart(itemId, variationModelId, 1, branchId);
        }
    }
}
