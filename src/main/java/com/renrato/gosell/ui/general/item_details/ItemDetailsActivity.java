/*
 * Two channels drive the screen. The presenter loads the product, wholesale tiers, reviews,
 * similar items and the cart count, and answers through the ItemDetailsView methods. The view
 * model runs the cart adds and posts the loading and result events that initObserver handles.
 * onLoadMainContentResponse stores the product, rebuilds the model radios and only then asks for
 * tiers, reviews and similar items, so those requests are made only once a product exists. The
 * product, the selected model and the buyNow flag are shared state that showPrice, addToCart, the
 * partner path and the result observer all read.
 */
package com.renrato.gosell.ui.general.item_details;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.shared.model.conversion_unit.ConversionUnitModel;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.AddToCartSuccessModel;
import com.renrato.gosell.ui.general.model.AmazonImageModel;
import com.renrato.gosell.ui.modules.messenger.model.GoSellUser;
import com.renrato.gosell.ui.modules.partner.PartnerOrderManagement;
import com.renrato.gosell.ui.modules.partner.create_order.PartnerCreateOrderActivity;
import com.renrato.gosell.ui.modules.partner.create_order.model.ProductData;
import com.renrato.gosell.ui.modules.profile.account.login.AskForLoginOrCreateNewAccountDialogFragment;
import com.renrato.gosell.ui.modules.profile.account.login.LoginOrCreateAccountActivity;
import com.renrato.gosell.ui.modules.tabs.cart.ShoppingCartListingActivity;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.cart_button.ShoppingCartButton;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.error.AddToCartError;
import com.renrato.gosell.ui.modules.tabs.cart.checkout.model.ShoppingCartInfoModel;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.CartListingActivity;
import com.renrato.gosell.ui.modules.tabs.cart.main_tab_cart.MainTabCartFragment;
import com.renrato.gosell.ui.modules.tabs.home.adapter.DealProductAdapter;
import com.renrato.gosell.ui.modules.tabs.home.adapter.ProductDetailImagePagerAdapter;
import com.renrato.gosell.ui.modules.tabs.home.model.BannerFlatModel;
import com.renrato.gosell.ui.modules.tabs.home.model.BranchStockModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ChatPageModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSWholeSale;
import com.renrato.gosell.ui.modules.tabs.home.model.OrderModel;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.ui.modules.tabs.home.model.VariationModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_select_item_options.CollectionSelectItemOptionsBottomSheet;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Product (or service) detail: images (a tap opens the photo viewer), name, sale price over the
 * struck-out unit price, wholesale tiers, models to choose, quantity, the latest reviews and
 * similar items, with add to cart and buy now. Loading goes through ItemDetailsPresenterImp; the
 * cart through ItemDetailViewModel, or the partner order cart in partner mode.
 * Extras: Detail_ItemId (required), Detail_VariationModeId (model to preselect), BRANCH_ID (branch
 * to buy from; when absent, the options sheet offers the branches if more than one holds stock,
 * else the store's default is used). After an add the result is RESULT_OK with
 * NEED_TO_REFRESH, so the cart list that opened it reloads.
 */
public class ItemDetailsActivity extends BaseActivity implements ItemDetailsView {
    /**
     * Separate request codes record which button started the login, so onActivityResult can resume
     * add to cart or buy now.
     */
    private static final int REQUEST_LOGIN_ADD_TO_CART = 1008;
    private static final int REQUEST_LOGIN_BUY_NOW = 1009;

    private ItemDetailsPresenterImp presenter;
    private ItemDetailViewModel viewModel;
    private ProductDetailImagePagerAdapter imageAdapter;
    private DealProductAdapter similarAdapter;
    private ShoppingCartButton cartButton;
    private ProgressBar pbLoading;
    private View vContent;
    private TextView tvError, tvName, tvPrice, tvOriginalPrice, tvWholesale, tvModelsTitle, tvQuantity, tvReviewsTitle, tvSimilarTitle;
    private RadioGroup rgModels;
    private LinearLayout llReviews;
    private RecyclerView rvSimilar;

    /**
     * -1 when the intent has no item id.
     */
    private long itemId;
    /**
     * -1 means no branch was given; addToCart then asks for one only when more than one branch
     * holds stock.
     */
    private long branchId;
    private long shopId;
    private GSProductModel product;
    /**
     * Null for products without models; prices and partner stock then come from the product
     * itself.
     */
    private VariationModel selectedModel;
    /**
     * Starts empty so showPrice works before the wholesale reply arrives.
     */
    private List<GSWholeSale> wholesales = new ArrayList<>();
    /**
     * Never below 1, because setQuantity clamps it.
     */
    private int quantity = 1;
    /**
     * Set when an add starts and read later, when the asynchronous add result or the login result
     * arrives.
     */
    private boolean buyNow;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_item_details;
    }

    @Override
    protected void initView() {
        itemId = getIntent().getLongExtra(Constants.IntentKey.Detail_ItemId, -1);
        branchId = getIntent().getLongExtra("BRANCH_ID", -1);
        shopId = GoSellApplication.getInstance().getMobileThemeConfigs().getShopId();

        View header = findViewById(R.id.item_details_header);
        // Top padding equal to the status bar height keeps the header's controls out from under
        // the status bar.
        header.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        header.setBackgroundColor(colorPrimaryConfig);
        findViewById(R.id.item_details_btn_back).setOnClickListener(v -> onBackPressed());
        cartButton = findViewById(R.id.item_details_cart_button);
        cartButton.setOnClickListener(v -> openOtherActivityWithAnimation(this, ShoppingCartListingActivity.class));

        pbLoading = findViewById(R.id.item_details_pb_loading);
        vContent = findViewById(R.id.item_details_content);
        tvError = findViewById(R.id.item_details_tv_error);
        // The error text also serves as the retry button; onLoadProductNotFound disables it, so a
        // missing product is not retried.
        tvError.setOnClickListener(v -> presenter.loadProductDetail());
        tvName = findViewById(R.id.item_details_tv_name);
        tvPrice = findViewById(R.id.item_details_tv_price);
        tvOriginalPrice = findViewById(R.id.item_details_tv_original_price);
        // The strike-through flag is set once here; showPrice only changes the text and the
        // visibility.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tvWholesale = findViewById(R.id.item_details_tv_wholesale);
        tvModelsTitle = findViewById(R.id.item_details_tv_models_title);
        rgModels = findViewById(R.id.item_details_rg_models);
        tvQuantity = findViewById(R.id.item_details_tv_quantity);
        tvReviewsTitle = findViewById(R.id.item_details_tv_reviews_title);
        llReviews = findViewById(R.id.item_details_ll_reviews);
        tvSimilarTitle = findViewById(R.id.item_details_tv_similar_title);

        ViewPager pager = findViewById(R.id.item_details_pager);
        // The pager is made as tall as the screen is wide.
        pager.getLayoutParams().height = AppUtils.getScreenWidth(this);
        imageAdapter = new ProductDetailImagePagerAdapter(this);
        pager.setAdapter(imageAdapter);

        rvSimilar = findViewById(R.id.item_details_rv_similar);
        rvSimilar.setLayoutManager(new GridLayoutManager(this, 2));
        rvSimilar.setNestedScrollingEnabled(false);
        similarAdapter = new DealProductAdapter();
        rvSimilar.setAdapter(similarAdapter);

        // At quantity 1 the minus button calls setQuantity(0), which clamps back to 1.
        findViewById(R.id.item_details_btn_minus).setOnClickListener(v -> setQuantity(quantity - 1));
        findViewById(R.id.item_details_btn_plus).setOnClickListener(v -> setQuantity(quantity + 1));
        View btnAddToCart = findViewById(R.id.item_details_btn_add_to_cart);
        View btnBuyNow = findViewById(R.id.item_details_btn_buy_now);
        btnBuyNow.setBackgroundColor(colorPrimaryConfig);
        btnAddToCart.setOnClickListener(v -> addToCart(false));
        btnBuyNow.setOnClickListener(v -> addToCart(true));

        // The observers are set up before the presenter starts, so no loading or result event can
        // arrive unobserved.
        viewModel = new ViewModelProvider(this).get(ItemDetailViewModel.class);
        initObserver();

        // The view is attached before the first load so that the presenter's callbacks reach this
        // screen.
        presenter = new ItemDetailsPresenterImp(new ItemDetailInteractorImp(itemId));
        presenter.attachView(this);
        presenter.loadProductDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart badge is refreshed each time the screen comes back to the front, e.g. after the
        // cart was changed in another screen.
        presenter.getCartItemCount(shopId);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }

    private void initObserver() {
        viewModel.liveDataLoading.observe(this, event -> {
            // getContentIfNotHandled gives null for an event already consumed, such as the last
            // value LiveData hands again to a new observer after a rotation, so the dialog is not
            // toggled twice.
            Boolean show = event.getContentIfNotHandled();
            if (show == null) return;
            if (show) {
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        });
        viewModel.liveDataAddToCartResult.observe(this, event -> {
            // Consumed once, so a recreated activity does not repeat a toast or reopen the cart.
            Object result = event.getContentIfNotHandled();
            if (result instanceof AddToCartSuccessModel) {
                // Set on every success, so whatever opened this screen for a result sees the
                // change even if the user then backs out.
                setResult(RESULT_OK, new Intent().putExtra(ShoppingCartListingActivity.NEED_TO_REFRESH, true));
                presenter.getCartItemCount(shopId);
                AddToCartSuccessModel added = (AddToCartSuccessModel) result;
                // For a service, buy now opens the cart listing on its service tab; for a product
                // it opens the product cart with the item, model and branch ids of the line just
                // added.
                if (buyNow && isService()) {
                    openOtherActivityWithAnimation(new Intent(this, CartListingActivity.class).putExtra("From", MainTabCartFragment.TAB_SERVICE));
                } else if (buyNow) {
                    Intent intent = new Intent(this, ShoppingCartListingActivity.class);
                    intent.putExtra(ShoppingCartListingActivity.BUY_NOW_ITEM_ID, added.itemId);
                    intent.putExtra(ShoppingCartListingActivity.BUY_NOW_VARIATION_MODEL_ID, added.modelId);
                    intent.putExtra(ShoppingCartListingActivity.BUY_NOW_BRANCH_ID, added.branchId);
                    openOtherActivityWithAnimation(intent);
                } else {
                    GoSellToast.shortMessage(R.string.add_to_cart_success);
                }
            } else if (result instanceof AddToCartError) {
                RestError error = ((AddToCartError) result).getRestError();
                // The cached store info is changed before asking to log in, so the next addToCart
                // check needs a login instead of calling the server again.
                if (error != null && error.getCode() == 403) {
                    // Checkout without an account has been turned off: remember it and ask to log in.
                    GSStoreInfoModel info = GoSellApplication.getInstance().getStoreInfo();
                    if (info != null) {
                        info.setAllowCheckoutWithoutAccount(false);
                        GoSellApplication.getInstance().setGStoreInfoModel(info);
                    }
                    showDialogAskToLogin();
                } else if (error != null) {
                    GoSellToast.shortMessage(error.getMessage());
                }
            }
        });
    }

    private void setQuantity(int newQuantity) {
        // Clamps to at least 1; no upper limit is applied here.
        quantity = Math.max(1, newQuantity);
        tvQuantity.setText(String.valueOf(quantity));
        showPrice();
    }

    private void showPrice() {
        if (product == null) return;
        // The selected model's sale price takes precedence over the product's. The struck-out
        // price is always the product's unit price and shows only when it is higher, e.g. unit 100
        // with sale 80 shows both, while sale 100 hides it.
        double price = selectedModel != null ? selectedModel.getNewPrice() : product.getNewPrice();
        tvPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(false, price));
        tvOriginalPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(false, product.getUnitPrice()));
        tvOriginalPrice.setVisibility(product.getUnitPrice() > price ? View.VISIBLE : View.GONE);

        // Tiers of the chosen model, or of the whole product, from the smallest quantity up.
        StringBuilder tiers = new StringBuilder();
        for (GSWholeSale tier : wholesales) {
            // A null model id marks a product-wide tier shown for any model; e.g. with model 7
            // selected, tiers for model 7 and for null are listed and those for model 8 are
            // skipped.
            if (tier.getModelId() == null || (selectedModel != null && tier.getModelId() == selectedModel.getId())) {
                tiers.append('\n').append(getString(R.string.wholesale_tier, tier.getMinQuantity(),
                        BCNumberFormat.formatPriceWithCurrencySymbol(false, tier.getPrice())));
            }
        }
        tvWholesale.setText(getString(R.string.wholesale_prices) + tiers);
        // Visibility follows the tier lines only, so the heading never shows on its own.
        tvWholesale.setVisibility(tiers.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void addToCart(boolean buyNow) {
        // Does nothing until the product has loaded.
        if (product == null) return;
        this.buyNow = buyNow;
        // Partner mode skips the login and branch checks entirely.
        if (PartnerOrderManagement.getInstance().isEnablePartnerOrder()) {
            addToPartnerCart();
            return;
        }
        GoSellUser user = AppUtils.getGoSellUserCache();
        GSStoreInfoModel info = GoSellApplication.getInstance().getStoreInfo();
        // A logged-in user, or any shopper in a store that allows guest checkout, may add;
        // otherwise the login dialog opens and onActivityResult resumes the add after a successful
        // login.
        if ((user != null && user.isLogged()) || (info != null && info.isAllowCheckoutWithoutAccount())) {
            List<BranchStockModel> branches = ItemDetailViewModel.branchStocks(product);
            // E.g. with no BRANCH_ID and stock in branches 3 and 5, the options sheet opens; with
            // stock in one branch or none, the add goes straight out with branchId -1, which the
            // service path sends as null.
            if (branchId <= 0 && branches.size() > 1) {
                showPopupSelectItemOptions(branches);
            } else {
                addToStoreCart(selectedModelId(), branchId);
            }
        } else {
            showDialogAskToLogin();
        }
    }

    /** A service goes to the booking cart (the cart tab's service page), a product to the product cart. */
    private void addToStoreCart(long modelId, long branch) {
        // isService reads the product, which addToCart has already checked is loaded.
        if (isService()) {
            viewModel.addServiceToCart(itemId, modelId, quantity, branch);
        } else {
            viewModel.addToCart(itemId, modelId, quantity, branch);
        }
    }

    private boolean isService() {
        // Exact, case-sensitive match on the item type string.
        return "SERVICE".equals(product.getItemType());
    }

    /**
     * No branch was given and more than one holds stock: the shopper picks the model and branch,
     * as the collection does, starting on the model picked here.
     */
    private void showPopupSelectItemOptions(List<BranchStockModel> branches) {
        CollectionSelectItemOptionsBottomSheet bottomSheet = new CollectionSelectItemOptionsBottomSheet();
        // Both of the sheet's callbacks do the same add; whether it then continues as buy now is
        // decided by the buyNow field when the result arrives.
        bottomSheet.setBuyNow(buyNow);
        bottomSheet.setData(product, branches, null);
        bottomSheet.selectVariation(selectedModelId());
        bottomSheet.setListener(new CollectionSelectItemOptionsBottomSheet.CallBackListener() {
            @Override
            public void onBuyNow(GSProductModel item, VariationModel selectedModel, ConversionUnitModel selectedConversionUnit, BranchStockModel selectedBranch) {
                onAddToCart(item, selectedModel, selectedConversionUnit, selectedBranch);
            }

            @Override
            public void onAddToCart(GSProductModel item, VariationModel selectedModel, ConversionUnitModel selectedConversionUnit, BranchStockModel selectedBranch) {
                // A model picked in the sheet is used for this add only; selectedModel on this
                // screen stays as it was.
                addToStoreCart(selectedModel != null ? selectedModel.getId() : -1, selectedBranch.getBranchId());
            }
        });
        bottomSheet.show(getSupportFragmentManager(), "SELECT_OPTIONS");
    }

    private long selectedModelId() {
        return selectedModel != null ? selectedModel.getId() : -1;
    }

    /**
     * Partner mode: the item goes to the partner order cart, from the partner order's branch.
     */
    private void addToPartnerCart() {
        BranchModel branch = PartnerOrderManagement.getInstance().getBranch();
        // Falls back to the intent's branch, possibly -1, when the partner order has no branch.
        long partnerBranchId = branch != null ? branch.id : branchId;
        // Only the stock of that one branch counts, and a missing entry counts as out of stock;
        // e.g. stock {"4": 2} allows the add from branch 4 but shows out of stock for branch 6.
        Map<String, Long> stock = selectedModel != null ? selectedModel.getStock() : product.getStock();
        Long left = stock != null ? stock.get(String.valueOf(partnerBranchId)) : null;
        if (left == null || left <= 0) {
            GoSellToast.shortMessage(R.string.product_is_out_of_stock);
            return;
        }
        ProductData productData = new ProductData();
        // Both the id and the item id are the item id as a string.
        productData.setId(String.valueOf(itemId));
        productData.setItemId(String.valueOf(itemId));
        productData.setModelId(selectedModelId());
        productData.setBuyingQuantity(quantity);
        productData.setItemName(product.getName());
        productData.setModelName(selectedModel != null ? selectedModel.getName() : "");
        productData.setPrice(selectedModel != null ? selectedModel.getNewPrice() : product.getNewPrice());
        productData.setBranchId(partnerBranchId);
        if (product.getItemImage() != null) {
            productData.setItemImage(product.getItemImage().getFullUrl());
        }
        // The same branch stock is given as both item stock and model stock.
        productData.setItemStock(left.intValue());
        productData.setModelStock(left.intValue());
        PartnerOrderManagement.getInstance().addItemToShoppingCart(productData);
        GoSellToast.shortMessage(R.string.add_to_cart_success);
        presenter.getCartItemCount(shopId);
        if (buyNow) {
            openOtherActivityWithAnimation(this, PartnerCreateOrderActivity.class);
        }
    }

    private void showDialogAskToLogin() {
        // The request code chosen here records which flow to resume after login.
        int requestCode = buyNow ? REQUEST_LOGIN_BUY_NOW : REQUEST_LOGIN_ADD_TO_CART;
        AskForLoginOrCreateNewAccountDialogFragment.newInstance(
                AppUtils.getString(R.string.market_text_please_login_to_continue),
                new AskForLoginOrCreateNewAccountDialogFragment.AskForLoginOrCreateNewAccountDialogListener() {
                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnLoginClicked() {
                        openLogin(0, requestCode);
                    }

                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnCreateNewAccountClicked() {
                        openLogin(1, requestCode);
                    }

                    // Continue without account and cancel do nothing here, so the pending add is
                    // dropped.
                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnContinueWithoutAccount(boolean isBuyNow) {
                    }

                    @Override
                    public void onAskForLoginOrCreateNewAccountDialogBtnCancelClicked() {
                    }
                })
                .show(getSupportFragmentManager(), "LOGIN");
    }

    private void openLogin(int screenType, int requestCode) {
        Intent intent = new Intent(this, LoginOrCreateAccountActivity.class);
        // screenType is 0 from the login button and 1 from the create account button.
        intent.putExtra("screen_type", screenType);
        intent.putExtra("default_tab", 0);
        openOtherActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login restarts the add, in the flow of the same button.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_LOGIN_ADD_TO_CART || requestCode == REQUEST_LOGIN_BUY_NOW)) {
            addToCart(requestCode == REQUEST_LOGIN_BUY_NOW);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // ItemDetailsView
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onShowLoadingProgress() {
        pbLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideLoadingProgress() {
        pbLoading.setVisibility(View.GONE);
    }

    /**
     * Every load reports here; the retry text only matters while no product is shown.
     */
    @Override
    public void onShowDisconnection() {
        if (product == null) tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onHideDisconnection() {
        tvError.setVisibility(View.GONE);
    }

    @Override
    public void onLoadMainContentResponse(Object response) {
        // The presenter's reply is cast to GSProductModel.
        product = (GSProductModel) response;
        vContent.setVisibility(View.VISIBLE);
        tvName.setText(product.getName());

        // Uses the gallery when there is one, else the single main image, else leaves the pager
        // empty.
        List<AmazonImageModel> images = new ArrayList<>();
        if (product.getLstImages() != null && !product.getLstImages().isEmpty()) {
            images.addAll(product.getLstImages());
        } else if (product.getItemImage() != null) {
            images.add(product.getItemImage());
        }
        imageAdapter.setDatas(images);

        // When no model id is passed, or none matches, the first model stays selected.
        long preselectedModelId = getIntent().getLongExtra(Constants.IntentKey.Detail_VariationModeId, -1);
        List<VariationModel> models = product.getLstVariations() != null ? product.getLstVariations() : new ArrayList<>();
        // The listener is removed before the rebuild, so removing the views and the check() call
        // below do not fire it halfway through.
        rgModels.setOnCheckedChangeListener(null);
        rgModels.removeAllViews();
        selectedModel = models.isEmpty() ? null : models.get(0);
        for (VariationModel model : models) {
            RadioButton rbModel = new RadioButton(this);
            // Generated ids let check() and the listener's findViewById find each button.
            rbModel.setId(View.generateViewId());
            rbModel.setText(model.getName());
            rbModel.setTag(model);
            rgModels.addView(rbModel);
            if (model.getId() == preselectedModelId) selectedModel = model;
        }
        tvModelsTitle.setVisibility(models.isEmpty() ? View.GONE : View.VISIBLE);
        if (selectedModel != null) {
            // The button index equals the model index because the buttons are added in list order.
            rgModels.check(rgModels.getChildAt(models.indexOf(selectedModel)).getId());
        }
        rgModels.setOnCheckedChangeListener((group, checkedId) -> {
            selectedModel = (VariationModel) group.findViewById(checkedId).getTag();
            showPrice();
        });
        // Applying the current quantity again redraws the price and the tiers for the chosen
        // model.
        setQuantity(quantity);

        GoSellUser user = AppUtils.getGoSellUserCache();
        // Guests are sent as user id 0.
        presenter.checkProductWholesaleWithBranch(shopId, user != null && user.isLogged() ? user.getId() : 0, itemId, branchId);
        presenter.getReviewList(itemId);
        presenter.loadSimilarItems(shopId, itemId);
    }

    @Override
    public void onLoadMainContentError() {
        tvError.setText(R.string.load_failed_retry);
        // Enabled again because onLoadProductNotFound may have disabled it.
        tvError.setEnabled(true);
    }

    @Override
    public void onLoadProductNotFound() {
        tvError.setText(R.string.product_not_found);
        tvError.setEnabled(false);
    }

    @Override
    public void onShoppingCartInfoResponse(ShoppingCartInfoModel addToCartModel) {
        // A null response leaves the badge as it was.
        if (addToCartModel != null) cartButton.updateItemCount(addToCartModel.getItemCount());
    }

    @Override
    public void onShoppingCartInfoError() {
    }

    @Override
    public void onLoadCartItemCount(int cartItemCount) {
        cartButton.updateItemCount(cartItemCount);
    }

    @Override
    public void onLoadProductWholeSaleSuccess(List<GSWholeSale> gsProductWholeSaleList) {
        wholesales = gsProductWholeSaleList;
        showPrice();
    }

    @Override
    public void onLoadProductWholeSaleError() {
        wholesales = new ArrayList<>();
        showPrice();
    }

    @Override
    public void onLoadReviewListSuccess(List<ProductReviewModel> reviewList) {
        llReviews.removeAllViews();
        if (reviewList != null) {
            for (ProductReviewModel review : reviewList) {
                TextView tvReview = (TextView) getLayoutInflater().inflate(R.layout.item_item_details_review, llReviews, false);
                tvReview.setText(getString(R.string.review_item, review.getUserName(), review.getRate(),
                        review.getDescription() != null ? review.getDescription() : ""));
                llReviews.addView(tvReview);
            }
        }
        // The title follows the number of rows added, so an empty or null list hides it.
        tvReviewsTitle.setVisibility(llReviews.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadReviewListError() {
        // A null list clears the rows and hides the title.
        onLoadReviewListSuccess(null);
    }

    @Override
    public void onLoadSimilarItemsSuccess(List<GSProductModel> items) {
        similarAdapter.setData(items);
        // The count is read from the adapter after setData, so null or empty data hide both the
        // title and the grid.
        int visibility = similarAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE;
        tvSimilarTitle.setVisibility(visibility);
        rvSimilar.setVisibility(visibility);
    }

    @Override
    public void onLoadSimilarItemsError() {
        onLoadSimilarItemsSuccess(null);
    }

    @Override
    public void onLoadSameStoreItemsSuccess(List<GSProductModel> items) {
        // Items from the same store fill the same grid as similar items.
        onLoadSimilarItemsSuccess(items);
    }

    @Override
    public void onLoadSameStoreItemsError() {
        onLoadSimilarItemsError();
    }

    // This screen sells through the cart: it places no deal orders, and has no banner slot or
    // Facebook chat button, so these replies have nothing to show.
    @Override
    public void onCreateOrderSuccess(OrderModel orderModel) {
    }

    @Override
    public void onCreateOrderError() {
        // A failed order still shows the generic toast.
        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
    }

    @Override
    public void onLoadBannerSameShopSuccess(BannerFlatModel bannerFlatModel) {
    }

    @Override
    public void onLoadBannerSameShopError() {
    }

    @Override
    public void onLoadBannerSimilarSuccess(BannerFlatModel bannerFlatModel) {
    }

    @Override
    public void onLoadBannerSimilarError() {
    }

    @Override
    public void onLoadChatPageSuccess(ChatPageModel chatPage) {
    }

    @Override
    public void onLoadFacebookChatError() {
    }
}
