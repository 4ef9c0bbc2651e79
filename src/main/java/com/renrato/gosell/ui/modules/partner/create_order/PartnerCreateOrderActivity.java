/*
 * Keeps all order state in PartnerCreateOrderViewModel and only mirrors it on screen. initView
 * binds the views and subscribes to the view model's event streams. It then restores or starts the
 * order and pushes a first refresh of the list, customer and prices. Quantity, deletion, customer
 * and branch edits all go through onCartChanged, which saves the order, asks for a price check and
 * redraws the totals. The partner profile is read from GoSellApplication, where PartnerViewModel
 * stores it, and isPartnerOrderClosed stops onStop from saving an order that was just created or
 * abandoned.
 */
package com.renrato.gosell.ui.modules.partner.create_order;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.BranchModel;
import com.renrato.gosell.ui.MainActivity;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.address.AddressUtils;
import com.renrato.gosell.ui.modules.partner.PartnerViewModel;
import com.renrato.gosell.ui.modules.partner.create_order.adapter.CartProductAdapter;
import com.renrato.gosell.ui.modules.partner.create_order.adapter.PopupListSingleSelectionAdapter;
import com.renrato.gosell.ui.modules.partner.create_order.model.CustomerProfileListModel;
import com.renrato.gosell.ui.modules.partner.create_order.model.ProductData;
import com.renrato.gosell.ui.modules.scanner.BarCodeScannerActivity;
import com.renrato.gosell.ui.modules.scanner.BarCodeScannerFragment;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-ship partner's order for a customer. Opening it turns partner order mode on (or restores
 * the saved order): products the partner adds in the shop go into this cart, "Add products" goes
 * back to the shop. The branch is chosen from the store's branches (changing it empties the cart),
 * the customer is scanned by barcode and the order is delivered to the customer's address, which
 * must be complete; prices are checked again after each change, and the state is saved whenever
 * the screen stops. Creating the order or leaving partner mode clears the state.
 */
public class PartnerCreateOrderActivity extends BaseActivity implements CartProductAdapter.CartProductListener {

    /**
     * Request code for the barcode scanner; onActivityResult reads a scanned customer only under
     * this code.
     */
    private static final int REQUEST_SCAN_CUSTOMER = 2101;

    private PartnerCreateOrderViewModel viewModel;
    private CartProductAdapter adapter;
    private TextView tvBranch;
    private TextView tvCustomer;
    private Button btnRemoveCustomer;
    private TextView tvEmptyCart;
    private EditText etNote;
    private TextView tvSubtotal;
    private TextView tvVat;
    private TextView tvDiscount;
    private TextView tvTotal;
    /**
     * Set once the order is created or partner mode is left, so onStop no longer saves it.
     */
    private boolean isPartnerOrderClosed;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_partner_create_order;
    }

    @Override
    protected void initView() {
        viewModel = new ViewModelProvider(this).get(PartnerCreateOrderViewModel.class);

        View rlActionBar = findViewById(R.id.rlActionBar);
        // Top padding equal to the status bar height keeps the action bar's content below the
        // status bar while its colour fills the space behind it.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.actionBar);
        actionBar.setTitle(getString(R.string.partner_create_order));
        actionBar.setBackBtnClicked(v -> onBackPressed());

        tvBranch = findViewById(R.id.tvBranch);
        tvCustomer = findViewById(R.id.tvCustomer);
        btnRemoveCustomer = findViewById(R.id.btnRemoveCustomer);
        tvEmptyCart = findViewById(R.id.tvEmptyCart);
        etNote = findViewById(R.id.etNote);
        tvSubtotal = findViewById(R.id.tvSubtotal);
        tvVat = findViewById(R.id.tvVat);
        tvDiscount = findViewById(R.id.tvDiscount);
        tvTotal = findViewById(R.id.tvTotal);

        adapter = new CartProductAdapter(this);
        RecyclerView rvProducts = findViewById(R.id.rvCartProducts);
        rvProducts.setLayoutManager(new LinearLayoutManager(this));
        rvProducts.setAdapter(adapter);

        // Observers are attached before the calls below that restore and refresh the order, whose
        // results they display.
        observeViewModel();
        // The order is sent under the partner's id, loaded here when no partner screen did yet.
        if (GoSellApplication.getInstance().getPartnerProfile() == null) {
            // Uses a PartnerViewModel scoped to this activity, which stores the profile in
            // GoSellApplication when it arrives. Its result LiveData is not observed here.
            // createOrder later finds the profile in GoSellApplication, or stops with a failure
            // toast if it is still missing.
            new ViewModelProvider(this).get(PartnerViewModel.class).getPartnerProfile(
                    GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), AppUtils.getGoSellUserCache().getId());
        }

        // updateDataFromPartnerOrder reports whether a saved order was restored; a restored order
        // keeps its own branch, and updateSelectedBranch(0) runs only when nothing was restored
        // and no branch is set.
        if (!viewModel.updateDataFromPartnerOrder() && viewModel.getSelectedBranch() == null) {
            // A new order with no branch flagged default starts on the first branch.
            viewModel.updateSelectedBranch(0);
        }
        // The restored note is set before the watcher is attached, so filling the field does not
        // write it straight back to the view model.
        etNote.setText(viewModel.getNote());
        etNote.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each keystroke updates the note in the view model; it reaches the saved order on
                // the next save, such as in onCartChanged or onStop.
                viewModel.setNote(s.toString());
            }
        });

        tvBranch.setOnClickListener(v -> showBranchChooser());
        findViewById(R.id.btnScanCustomer).setOnClickListener(v -> {
            Intent intent = new Intent(this, BarCodeScannerActivity.class);
            intent.putExtra(BarCodeScannerFragment.KEY_PARAM_REASON, BarCodeScannerFragment.SCANNING_FOR_ADD_CUSTOMER_TO_CART);
            // The reason extra tells the scanner this scan adds a customer; the result comes back
            // to onActivityResult with REQUEST_SCAN_CUSTOMER.
            openOtherActivityForResult(intent, REQUEST_SCAN_CUSTOMER);
        });
        btnRemoveCustomer.setOnClickListener(v -> {
            // Removing the customer also calls clearWholesaleAndMemberShip before the cart is
            // saved and repriced.
            viewModel.addCustomerToCart(null);
            viewModel.clearWholesaleAndMemberShip();
            onCartChanged();
        });
        findViewById(R.id.btnAddProduct).setOnClickListener(v -> {
            // Saved at once rather than only in onStop. CLEAR_TOP with SINGLE_TOP returns to an
            // existing MainActivity instead of stacking a new one.
            viewModel.savePartnerOrder(viewModel.getNote());
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        });
        findViewById(R.id.btnCreateOrder).setOnClickListener(v -> createOrder());
        findViewById(R.id.btnExitPartnerOrder).setOnClickListener(v -> {
            // The flag is set first, so the onStop that follows finish does not save again the
            // order that clearPartnerOrder just removed.
            isPartnerOrderClosed = true;
            viewModel.clearPartnerOrder();
            finish();
        });

        // These calls push the restored or initial state into the views and observers, then ask
        // for fresh prices.
        showBranch();
        viewModel.updateCustomerSelected();
        if (viewModel.getCustomerData() != null) {
            loadCustomerAddressNames(viewModel.getCustomerData());
        }
        viewModel.refreshListData();
        viewModel.checkingPriceForShoppingCart();
        showSummary();
    }

    private void observeViewModel() {
        viewModel.getUpdateListData().observe(this, event -> {
            ArrayList<ProductData> list = event.getContentIfNotHandled();
            if (list != null) {
                adapter.submitList(list);
                showSummary();
            }
        });
        viewModel.getShowEmptyCart().observe(this, event -> {
            Boolean empty = event.getContentIfNotHandled();
            if (empty != null) {
                tvEmptyCart.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
        viewModel.getUpdateCustomerInfo().observe(this, event -> {
            if (event.isHasBeenHandled()) return;
            CustomerProfileListModel customer = event.getContentIfNotHandled();
            if (customer == null) {
                tvCustomer.setText(R.string.partner_create_order_no_customer);
                btnRemoveCustomer.setVisibility(View.GONE);
            } else {
                // The phone gets its own line only when present, and the full address follows when
                // the customer has one. For example, name, phone and address take three lines.
                String text = TextUtils.isEmpty(customer.getPhone()) ? customer.getFullName() : customer.getFullName() + "\n" + customer.getPhone();
                if (customer.getCustomerAddress() != null) {
                    text += "\n" + AddressUtils.generateAddressFull(customer.getCustomerAddress(), customer.getCustomerAddressFull());
                }
                tvCustomer.setText(text);
                btnRemoveCustomer.setVisibility(View.VISIBLE);
            }
        });
        // These events only trigger a redraw; their content is ignored and the totals are read
        // from the cart again.
        viewModel.getUpdateVAT().observe(this, event -> showSummary());
        viewModel.getUpdateOrderData().observe(this, event -> showSummary());
        viewModel.getShowLoading().observe(this, event -> {
            Boolean show = event.getContentIfNotHandled();
            // A null value changes nothing; true shows the loading dialog and false hides it.
            if (show != null && show) {
                showLoadingDialog();
            } else if (show != null) {
                hideLoadingDialog();
            }
        });
        viewModel.getCreateOrderObserver().observe(this, event -> {
            Boolean created = event.getContentIfNotHandled();
            if (created == null) return;
            if (created) {
                GoSellToast.shortMessage(R.string.partner_create_order_created);
                // Closed before clearing, so the onStop that follows finish does not save the
                // order again.
                isPartnerOrderClosed = true;
                viewModel.clearPartnerOrder();
                finish();
            } else {
                GoSellToast.shortMessage(R.string.partner_create_order_failed);
            }
        });
        viewModel.getErrorServerTranslated().observe(this, event -> {
            String message = event.getContentIfNotHandled();
            if (message != null) {
                GoSellToast.shortMessage(message);
            }
        });
        // Every insufficient-stock event shows the same toast, whatever its value.
        viewModel.getErrorInSufficient().observe(this, nothing -> GoSellToast.shortMessage(R.string.insufficient_stock));
    }

    private void showBranch() {
        BranchModel branch = viewModel.getSelectedBranch();
        // With no branch selected, the label shows an empty name instead of failing.
        tvBranch.setText(getString(R.string.partner_create_order_branch, branch == null ? "" : branch.name));
    }

    private void showBranchChooser() {
        List<BranchModel> branches = viewModel.getStoreActiveBranches();
        ArrayList<String> names = new ArrayList<>();
        // Stays -1 when the selected branch is not among the active ones, so no row is marked and
        // any tap counts as a change.
        int selected = -1;
        for (int i = 0; i < branches.size(); i++) {
            names.add(branches.get(i).name);
            if (viewModel.getSelectedBranch() != null && branches.get(i).id == viewModel.getSelectedBranch().id) {
                selected = i;
            }
        }
        PopupListSingleSelectionAdapter branchAdapter = new PopupListSingleSelectionAdapter(this,
                R.layout.item_popup_list_single_selection, names, colorPrimaryConfig);
        branchAdapter.setSelectedPosition(selected);
        // A copy of selected, because the lambda below can use only effectively final locals.
        int current = selected;
        new AlertDialog.Builder(this)
                .setTitle(R.string.partner_create_order_choose_branch)
                .setAdapter(branchAdapter, (dialog, which) -> {
                    // Tapping the branch already chosen leaves the cart as it is.
                    if (which == current) return;
                    // Products are priced and stocked per branch, so the cart starts over.
                    viewModel.updateSelectedBranch(which);
                    viewModel.clearShoppingCartItems();
                    showBranch();
                    onCartChanged();
                })
                .show();
    }

    private void createOrder() {
        // Checks run in order and stop at the first failure: empty cart, missing partner profile,
        // out-of-stock products, then an incomplete customer address.
        if (viewModel.getShoppingCartData() == null || viewModel.getShoppingCartData().getListProduct().isEmpty()) {
            GoSellToast.shortMessage(R.string.partner_create_order_cart_empty);
            return;
        }
        if (GoSellApplication.getInstance().getPartnerProfile() == null) {
            GoSellToast.shortMessage(R.string.partner_create_order_failed);
            return;
        }
        if (!viewModel.getShoppingCartData().getOutOfStockProductList().isEmpty()) {
            GoSellToast.shortMessage(R.string.insufficient_stock);
            return;
        }
        // The address is checked only when a customer is set; an order without a customer passes
        // this step.
        if (viewModel.getCustomerData() != null && !viewModel.validateCustomerAddress()) {
            GoSellToast.shortMessage(R.string.error_partner_create_order_customer_address);
            return;
        }
        viewModel.createOrder();
    }

    private void showSummary() {
        // Nothing is shown until the cart exists; later events redraw the totals.
        if (viewModel.getShoppingCartData() == null) return;
        tvSubtotal.setText(getString(R.string.partner_create_order_subtotal, BCNumberFormat.formatPriceWithCurrencySymbol(true, viewModel.getShoppingCartData().getSubtotal())));
        tvVat.setText(getString(R.string.partner_create_order_vat, BCNumberFormat.formatPriceWithCurrencySymbol(true, viewModel.getShoppingCartData().getTotalVATAmount())));
        tvDiscount.setText(getString(R.string.partner_create_order_discount, BCNumberFormat.formatPriceWithCurrencySymbol(true, viewModel.getShoppingCartData().getTotalDiscount())));
        // The total is taken from calculateTotal rather than summed from the three lines above.
        tvTotal.setText(getString(R.string.partner_create_order_total, BCNumberFormat.formatPriceWithCurrencySymbol(true, viewModel.getShoppingCartData().calculateTotal())));
    }

    /**
     * Saves the order and prices it again.
     */
    private void onCartChanged() {
        viewModel.savePartnerOrder(viewModel.getNote());
        viewModel.checkingPriceForShoppingCart();
        showSummary();
    }

    @Override
    public void onItemQuantityChanged(ProductData item) {
        viewModel.updateProductInCart(item);
        onCartChanged();
    }

    @Override
    public void onItemDeleted(ProductData item) {
        // A null item is ignored, so nothing is removed, saved or repriced.
        if (item == null) return;
        viewModel.removeProductInCart(item);
        onCartChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan with data for this request adds a customer; a cancelled scan
        // leaves the cart as it was.
        if (requestCode == REQUEST_SCAN_CUSTOMER && resultCode == RESULT_OK && data != null) {
            CustomerProfileListModel customer = data.getParcelableExtra(BarCodeScannerFragment.CUSTOMER_DATA);
            if (customer != null) {
                viewModel.addCustomerToCart(customer);
                // The cart is saved and repriced with the new customer before the address names
                // arrive; updateCustomerDeliveryInfo fills those in later.
                onCartChanged();
                loadCustomerAddressNames(customer);
            }
        }
    }

    /**
     * A scanned or restored customer carries the codes of its address but not always their names,
     * which the shown address and its check need.
     */
    private void loadCustomerAddressNames(CustomerProfileListModel customer) {
        // Only the two callbacks that return address parts change anything; onSuccess with the
        // joined string and onError leave the customer's address names as they were.
        AddressUtils.loadFullAddress(customer.getCustomerAddress(), new AddressUtils.OnGroupISO3166ModelResponse() {
            @Override
            public void onSuccess(String fullAddressStr) {
            }

            @Override
            public void onSuccessOutsideVietnam(ISO3166Model countryModel, ISO3166Model cityModel) {
                // Outside Vietnam only the country and city names are set; district and ward stay
                // unset.
                CustomerProfileListModel.CustomerAddressFull names = new CustomerProfileListModel.CustomerAddressFull();
                names.setCountry(countryModel.getDisplayName());
                names.setCity(cityModel.getDisplayName());
                viewModel.updateCustomerDeliveryInfo(customer.getCustomerAddress(), names);
            }

            @Override
            public void onSuccessInsideVietnam(ISO3166Model cityModel, ISO3166Model districtModel, ISO3166Model wardModel) {
                CustomerProfileListModel.CustomerAddressFull names = new CustomerProfileListModel.CustomerAddressFull();
                // The country name comes from this app's string resource, since this callback
                // passes no country model.
                names.setCountry(getString(R.string.general_vietnam));
                names.setCity(cityModel.getDisplayName());
                names.setDistrict(districtModel.getDisplayName());
                names.setWard(wardModel.getDisplayName());
                viewModel.updateCustomerDeliveryInfo(customer.getCustomerAddress(), names);
            }

            @Override
            public void onError() {
            }
        });
    }

    @Override
    protected void onStop() {
        // Runs before super.onStop, and so saves the order whenever the screen stops, including
        // when the scanner, the shop or another app comes to the front.
        if (!isPartnerOrderClosed) {
            viewModel.savePartnerOrder(viewModel.getNote());
        }
        super.onStop();
    }
}
