/*
 * Keeps the current picks in three fields that every radio-group callback updates and that
 * updatePriceAndStock and the confirm button read. setData must run before the view is created,
 * and selectVariation after setData, because onViewCreated only draws what those calls stored.
 * Changing the variation rebuilds the unit group from the refiltered list, so the unit pick is
 * reset there rather than kept by position. Price and stock text are recomputed after every pick
 * change and once at the end of onViewCreated.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_select_item_options;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.conversion_unit.ConversionUnitModel;
import com.renrato.gosell.ui.modules.tabs.home.model.BranchStockModel;
import com.renrato.gosell.ui.modules.tabs.home.model.GSProductModel;
import com.renrato.gosell.ui.modules.tabs.home.model.VariationModel;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the shopper pick a product's variation, unit and branch before buy-now or add-to-cart. The
 * first entry of each list starts picked, unless selectVariation names the variation; units tied
 * to another variation than the picked one are not offered. The confirm button (buy now or add to
 * cart, per setBuyNow) hands the picks to the listener and closes the sheet.
 */
public class CollectionSelectItemOptionsBottomSheet extends BottomSheetDialogFragment {

    public interface CallBackListener {
        void onBuyNow(GSProductModel item, VariationModel selectedModel, ConversionUnitModel selectedConversionUnit, BranchStockModel selectedBranch);

        void onAddToCart(GSProductModel item, VariationModel selectedModel, ConversionUnitModel selectedConversionUnit, BranchStockModel selectedBranch);
    }

    /**
     * Set before showing; it decides both the confirm button's label and which listener method
     * confirm calls.
     */
    private boolean buyNow;
    private GSProductModel product;
    /**
     * These lists are never null after setData, because null inputs are replaced by empty lists,
     * so the loops and indexOf calls below need no null checks.
     */
    private List<VariationModel> variations = new ArrayList<>();
    private List<BranchStockModel> branches = new ArrayList<>();
    private List<ConversionUnitModel> units = new ArrayList<>();
    private CallBackListener listener;

    /**
     * Current picks. Each is null when its list is empty, and the unit stays null when no unit
     * matches the picked variation.
     */
    private VariationModel selectedVariation;
    private ConversionUnitModel selectedUnit;
    private BranchStockModel selectedBranch;

    /**
     * Kept as fields because updatePriceAndStock and showUnits run again from radio callbacks
     * after onViewCreated has returned.
     */
    private TextView tvPrice;
    private TextView tvStock;
    private TextView tvUnitTitle;
    private RadioGroup rgUnits;

    public void setBuyNow(boolean buyNow) {
        this.buyNow = buyNow;
    }

    public void setData(GSProductModel product, List<BranchStockModel> branches, List<ConversionUnitModel> units) {
        this.product = product;
        this.variations = product != null && product.getLstVariations() != null ? product.getLstVariations() : new ArrayList<>();
        this.branches = branches != null ? branches : new ArrayList<>();
        this.units = units != null ? units : new ArrayList<>();
        // The default unit is taken from the filtered list, so it depends on the variation picked
        // just before it.
        selectedVariation = variations.isEmpty() ? null : variations.get(0);
        selectedBranch = this.branches.isEmpty() ? null : this.branches.get(0);
        List<ConversionUnitModel> offeredUnits = getUnitsOfSelectedVariation();
        selectedUnit = offeredUnits.isEmpty() ? null : offeredUnits.get(0);
    }

    /**
     * Starts on the variation with this model id (the one picked on the product detail) instead of
     * the first; call after setData.
     */
    public void selectVariation(long modelId) {
        // There is no break, so if several variations share the id the last one wins; an id that
        // matches none leaves the previous pick in place.
        for (VariationModel variation : variations) {
            if (variation.getId() == modelId) selectedVariation = variation;
        }
        // The unit pick is reset because the old one may belong to a different variation.
        List<ConversionUnitModel> offeredUnits = getUnitsOfSelectedVariation();
        selectedUnit = offeredUnits.isEmpty() ? null : offeredUnits.get(0);
    }

    public void setListener(CallBackListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_sheet_select_item_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView ivImage = view.findViewById(R.id.select_item_options_image);
        TextView tvName = view.findViewById(R.id.select_item_options_name);
        tvPrice = view.findViewById(R.id.select_item_options_price);
        tvStock = view.findViewById(R.id.select_item_options_stock);
        TextView tvVariationTitle = view.findViewById(R.id.select_item_options_variation_title);
        RadioGroup rgVariations = view.findViewById(R.id.select_item_options_variations);
        tvUnitTitle = view.findViewById(R.id.select_item_options_unit_title);
        rgUnits = view.findViewById(R.id.select_item_options_units);
        TextView tvBranchTitle = view.findViewById(R.id.select_item_options_branch_title);
        RadioGroup rgBranches = view.findViewById(R.id.select_item_options_branches);
        Button btnConfirm = view.findViewById(R.id.select_item_options_btn_confirm);
        // Closing this way dismisses without calling the listener.
        view.findViewById(R.id.select_item_options_btn_close).setOnClickListener(v -> dismiss());

        // With no product, the name and image stay as the layout has them.
        if (product != null) {
            tvName.setText(product.getName());
            // itemImage wins over the image list. When neither exists the URL stays null and only
            // the placeholder shows.
            String imageUrl = null;
            if (product.getItemImage() != null) {
                imageUrl = product.getItemImage().getFullUrl();
            } else if (product.getLstImages() != null && !product.getLstImages().isEmpty()) {
                imageUrl = product.getLstImages().get(0).getFullUrl();
            }
            Glide.with(this).load(imageUrl).placeholder(R.drawable.place_holder_default_image).into(ivImage);
        }

        List<String> variationNames = new ArrayList<>();
        for (VariationModel variation : variations) {
            variationNames.add(variation.getName());
        }
        // indexOf gives -1 when no variation is picked, which leaves every button unchecked. The
        // callback's position indexes variations directly because the labels were added in the
        // same order.
        fillGroup(rgVariations, tvVariationTitle, variationNames, variations.indexOf(selectedVariation), position -> {
            selectedVariation = variations.get(position);
            List<ConversionUnitModel> offeredUnits = getUnitsOfSelectedVariation();
            selectedUnit = offeredUnits.isEmpty() ? null : offeredUnits.get(0);
            showUnits();
            updatePriceAndStock();
        });

        // Units are drawn through showUnits rather than inline so that the variation callback can
        // redraw them the same way.
        showUnits();

        List<String> branchNames = new ArrayList<>();
        for (BranchStockModel branch : branches) {
            branchNames.add(AppUtils.getStoreBranchName(branch.getBranchId()));
        }
        // Branch labels come from AppUtils by branch id, in list order, so a position maps
        // straight back into branches.
        fillGroup(rgBranches, tvBranchTitle, branchNames, branches.indexOf(selectedBranch), position -> {
            selectedBranch = branches.get(position);
            updatePriceAndStock();
        });

        btnConfirm.setText(buyNow ? R.string.select_item_options_buy_now : R.string.select_item_options_add_to_cart);
        // The button is tinted with the theme colour only when theme configs are loaded; otherwise
        // the layout's own background stays.
        if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            btnConfirm.setBackgroundTintList(ColorStateList.valueOf(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt()));
        }
        btnConfirm.setOnClickListener(v -> {
            // With no listener the picks are dropped, but the sheet still closes.
            if (listener != null) {
                if (buyNow) {
                    listener.onBuyNow(product, selectedVariation, selectedUnit, selectedBranch);
                } else {
                    listener.onAddToCart(product, selectedVariation, selectedUnit, selectedBranch);
                }
            }
            dismiss();
        });

        // This is the first fill of price and stock, once all picks are set. The setChecked calls
        // inside fillGroup did not trigger it, because each group's listener is attached only
        // after its buttons.
        updatePriceAndStock();
    }

    /**
     * Units with no model, or with the picked variation's model; all units when there is no
     * variation.
     */
    private List<ConversionUnitModel> getUnitsOfSelectedVariation() {
        // With no picked variation every unit is offered. Example: units with modelId null, 7 and
        // 9 and a picked variation with id 7 give the first two.
        List<ConversionUnitModel> offered = new ArrayList<>();
        for (ConversionUnitModel unit : units) {
            if (selectedVariation == null || unit.modelId == null || unit.modelId == selectedVariation.getId()) {
                offered.add(unit);
            }
        }
        return offered;
    }

    private void showUnits() {
        // The list is recomputed here so it always matches selectedVariation. The lambda captures
        // this filtered list, so a position maps into the offered units and not into units.
        List<ConversionUnitModel> offeredUnits = getUnitsOfSelectedVariation();
        List<String> unitNames = new ArrayList<>();
        for (ConversionUnitModel unit : offeredUnits) {
            unitNames.add(unit.conversionUnitName);
        }
        fillGroup(rgUnits, tvUnitTitle, unitNames, offeredUnits.indexOf(selectedUnit), position -> {
            selectedUnit = offeredUnits.get(position);
            updatePriceAndStock();
        });
    }

    /**
     * Price of the picked unit, else of the picked variation, else of the product; stock of the
     * picked variation (or the product) at the picked branch, counted in the picked unit.
     */
    private void updatePriceAndStock() {
        // Each later step overrides the one before. For a product at 100, a variation at 120 and a
        // unit at 600, the shown price is 600.
        double price = product != null ? product.getNewPrice() : 0;
        if (selectedVariation != null) {
            price = selectedVariation.getNewPrice();
        }
        if (selectedUnit != null) {
            price = selectedUnit.conversionNewPrice;
        }
        tvPrice.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, price));

        if (selectedBranch != null) {
            // Without a variation stock map, the branch's total count is used.
            double stock = selectedBranch.getTotalItem();
            if (selectedVariation != null && selectedVariation.getStock() != null) {
                // The map is keyed by the branch id as a string. A branch missing from the map
                // counts as 0 stock, not as the branch total.
                Long modelStock = selectedVariation.getStock().get(String.valueOf(selectedBranch.getBranchId()));
                stock = modelStock != null ? modelStock : 0;
            }
            // This converts base items into the picked unit: 25 items with a unit quantity of 12
            // show as about 2.08. A zero quantity leaves the count undivided.
            if (selectedUnit != null && selectedUnit.quantity != 0) {
                stock = stock / selectedUnit.quantity;
            }
            tvStock.setText(getString(R.string.select_item_options_stock, BCNumberFormat.rootFormatRoundNumber(true, stock, 0, 2)));
            tvStock.setVisibility(View.VISIBLE);
        } else {
            tvStock.setVisibility(View.GONE);
        }
    }

    /**
     * Lets fillGroup report a picked index without knowing what the list holds.
     */
    private interface OnPositionPicked {
        void onPicked(int position);
    }

    /**
     * One radio button a label; the group and its title hide when there is nothing to pick.
     */
    private void fillGroup(RadioGroup group, TextView title, List<String> labels, int checkedPosition, OnPositionPicked onPicked) {
        // The listener is detached first so that removing and re-checking buttons during the
        // rebuild cannot fire the old callback with stale positions.
        group.setOnCheckedChangeListener(null);
        group.removeAllViews();
        int visibility = labels.isEmpty() ? View.GONE : View.VISIBLE;
        group.setVisibility(visibility);
        title.setVisibility(visibility);
        for (int i = 0; i < labels.size(); i++) {
            RadioButton radioButton = new RadioButton(getContext());
            // Generated ids are unique but are not positions, so the index is carried in the tag
            // and read back in the listener.
            radioButton.setId(View.generateViewId());
            radioButton.setTag(i);
            radioButton.setText(labels.get(i));
            group.addView(radioButton);
            // The listener is still detached at this point, so this check notifies nobody.
            if (i == checkedPosition) {
                radioButton.setChecked(true);
            }
        }
        group.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            View checked = radioGroup.findViewById(checkedId);
            // The tag test skips any checked view that was not built by this loop.
            if (checked != null && checked.getTag() instanceof Integer) {
                onPicked.onPicked((Integer) checked.getTag());
            }
        });
    }
}
