/*
 * Builds its controls in code inside collection_filter_list each time the view is created.
 * addSection adds a titled group of checkboxes, and addPriceSection adds two number fields.
 * setFilterConfig, setSelectedFilterConfig and setListener have to be called before the view is
 * created, since onViewCreated reads them once. The checkbox lists and price fields are kept in
 * fields so reset and buildSelectedOptions can read the choices back. Apply turns those choices
 * into JSON and lets Gson build a FilterOptions from it.
 */
package com.renrato.gosell.ui.modules.tabs.home.subs.fragment_collection_new_filter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.collection.CollectionConfigModel;
import com.renrato.gosell.utils.AppUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter for a collection's items. It offers what setFilterConfig gives: values of each
 * variation, branches (when branch filtering is on), units, promotions and a price range (when
 * on), with the choices of setSelectedFilterConfig ticked. Apply hands the ticked choices to the
 * listener as a FilterOptions (a price bound left empty stays -1) and closes; Reset clears them.
 */
public class NewCollectionFilterBottomSheet extends BottomSheetDialogFragment {

    public interface OnFilterAppliedListener {
        void onApplied(CollectionConfigModel.FilterOptions options);
    }

    /**
     * The choices on offer; when null, only the buttons show and Apply sends a FilterOptions with
     * nothing chosen.
     */
    private CollectionConfigModel.FilterOptions filterConfig;
    /**
     * The earlier choice, used to pre-tick boxes and fill the price fields; may be null.
     */
    private CollectionConfigModel.FilterOptions selectedFilterConfig;
    private OnFilterAppliedListener listener;

    /**
     * LinkedHashMap keeps the sections in the order they were added, so the JSON lists variations
     * in the same order.
     */
    private final Map<String, List<CheckBox>> variationBoxes = new LinkedHashMap<>();
    /**
     * Box i matches filterConfig.getBranch() entry i, which buildSelectedOptions relies on to turn
     * a tick back into a branch id.
     */
    private final List<CheckBox> branchBoxes = new ArrayList<>();
    private final List<CheckBox> unitBoxes = new ArrayList<>();
    private final List<CheckBox> promotionBoxes = new ArrayList<>();
    /**
     * Null unless the price section is built; reset and readPrice both allow for that.
     */
    private EditText edtPriceFrom;
    private EditText edtPriceTo;
    private LinearLayout llFilters;

    public void setFilterConfig(CollectionConfigModel.FilterOptions filterConfig) {
        this.filterConfig = filterConfig;
    }

    public void setSelectedFilterConfig(CollectionConfigModel.FilterOptions selectedFilterConfig) {
        this.selectedFilterConfig = selectedFilterConfig;
    }

    public void setListener(OnFilterAppliedListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_bottom_sheet_collection_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llFilters = view.findViewById(R.id.collection_filter_list);
        TextView btnApply = view.findViewById(R.id.collection_filter_btn_apply);
        view.findViewById(R.id.collection_filter_btn_close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.collection_filter_btn_reset).setOnClickListener(v -> reset());
        btnApply.setOnClickListener(v -> {
            if (listener != null) {
                listener.onApplied(buildSelectedOptions());
            }
            dismiss();
        });
        if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            // Tints Apply with the theme's primary colour only when theme configs are loaded;
            // otherwise the layout's tint stays.
            btnApply.setBackgroundTintList(ColorStateList.valueOf(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt()));
        }

        // Cleared because the view can be created again for the same fragment, and Apply would
        // otherwise read boxes left over from the old view.
        variationBoxes.clear();
        branchBoxes.clear();
        unitBoxes.clear();
        promotionBoxes.clear();
        edtPriceFrom = null;
        edtPriceTo = null;
        if (filterConfig == null) return;

        CollectionConfigModel.FilterOptions selected = selectedFilterConfig;
        if (filterConfig.getVariation() != null) {
            for (Map.Entry<String, List<String>> entry : filterConfig.getVariation().entrySet()) {
                // Earlier ticks are matched by variation name, so a variation absent from the
                // earlier choice starts unticked.
                List<String> selectedValues = selected != null && selected.getVariation() != null ? selected.getVariation().get(entry.getKey()) : null;
                variationBoxes.put(entry.getKey(), addSection(entry.getKey(), entry.getValue(), selectedValues));
            }
        }
        if (filterConfig.isFilterBranch() && filterConfig.getBranch() != null && !filterConfig.getBranch().isEmpty()) {
            List<String> labels = new ArrayList<>();
            for (CollectionConfigModel.Branch branch : filterConfig.getBranch()) {
                // Branches show by store branch name, and the selected branches go through the
                // same conversion so ticks match by name.
                labels.add(AppUtils.getStoreBranchName(branch.getId()));
            }
            List<String> selectedLabels = new ArrayList<>();
            if (selected != null && selected.getBranch() != null) {
                for (CollectionConfigModel.Branch branch : selected.getBranch()) {
                    selectedLabels.add(AppUtils.getStoreBranchName(branch.getId()));
                }
            }
            // Added only when the config turns on branch filtering and lists at least one branch.
            branchBoxes.addAll(addSection(getString(R.string.collection_filter_branch), labels, selectedLabels));
        }
        if (filterConfig.getUnit() != null && !filterConfig.getUnit().isEmpty()) {
            unitBoxes.addAll(addSection(getString(R.string.unit), filterConfig.getUnit(), selected != null ? selected.getUnit() : null));
        }
        if (filterConfig.getPromotion() != null && !filterConfig.getPromotion().isEmpty()) {
            promotionBoxes.addAll(addSection(getString(R.string.collection_filter_promotion), filterConfig.getPromotion(), selected != null ? selected.getPromotion() : null));
        }
        // When the config has no price range, both fields stay null and Apply sends -1 for each
        // bound.
        if (filterConfig.isPriceRange()) {
            addPriceSection(selected);
        }
    }

    private List<CheckBox> addSection(String title, List<String> values, List<String> selectedValues) {
        List<CheckBox> boxes = new ArrayList<>();
        // A null or empty value list adds nothing, not even a title, and returns an empty list.
        if (values == null || values.isEmpty()) return boxes;
        llFilters.addView(createTitle(title));
        for (String value : values) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(value);
            // Ticked when the earlier choice holds the exact same string.
            checkBox.setChecked(selectedValues != null && selectedValues.contains(value));
            llFilters.addView(checkBox);
            boxes.add(checkBox);
        }
        return boxes;
    }

    private void addPriceSection(CollectionConfigModel.FilterOptions selected) {
        llFilters.addView(createTitle(getString(R.string.collection_filter_price)));
        LinearLayout llPrice = new LinearLayout(getContext());
        llPrice.setOrientation(LinearLayout.HORIZONTAL);
        edtPriceFrom = createPriceInput(R.string.collection_filter_price_from, selected != null ? selected.getPriceFrom() : -1);
        edtPriceTo = createPriceInput(R.string.collection_filter_price_to, selected != null ? selected.getPriceTo() : -1);
        // Width 0 with weight 1 splits the row evenly between the two fields.
        llPrice.addView(edtPriceFrom, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        llPrice.addView(edtPriceTo, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        llFilters.addView(llPrice);
    }

    private TextView createTitle(String title) {
        TextView tvTitle = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_collection_filter_title, llFilters, false);
        tvTitle.setText(title);
        return tvTitle;
    }

    private EditText createPriceInput(int hint, double value) {
        EditText editText = new EditText(getContext());
        editText.setHint(hint);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // A negative bound leaves the field empty so the hint shows. Whole numbers drop the
        // decimal part: 150000.0 shows as "150000", while 12.5 stays "12.5".
        if (value >= 0) {
            editText.setText(value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value));
        }
        return editText;
    }

    private void reset() {
        for (List<CheckBox> boxes : variationBoxes.values()) {
            uncheck(boxes);
        }
        uncheck(branchBoxes);
        uncheck(unitBoxes);
        uncheck(promotionBoxes);
        // Empty text reads back as -1 in readPrice, so reset also removes both bounds.
        if (edtPriceFrom != null) edtPriceFrom.setText("");
        if (edtPriceTo != null) edtPriceTo.setText("");
    }

    private static void uncheck(List<CheckBox> boxes) {
        for (CheckBox box : boxes) {
            box.setChecked(false);
        }
    }

    /**
     * FilterOptions has no setters, so the picked filter is read from the same JSON form the
     * collection config arrives in.
     */
    private CollectionConfigModel.FilterOptions buildSelectedOptions() {
        JsonObject json = new JsonObject();

        JsonObject variation = new JsonObject();
        for (Map.Entry<String, List<CheckBox>> entry : variationBoxes.entrySet()) {
            JsonArray values = checkedTexts(entry.getValue());
            // Variations with nothing ticked are left out of the map rather than mapped to an
            // empty array.
            if (values.size() > 0) {
                variation.add(entry.getKey(), values);
            }
        }
        json.add("variation", variation);

        JsonArray branches = new JsonArray();
        for (int i = 0; i < branchBoxes.size(); i++) {
            if (branchBoxes.get(i).isChecked()) {
                JsonObject branch = new JsonObject();
                // Looks the id up by box position. branchBoxes is empty when filterConfig is null,
                // so this line never runs in that case.
                branch.addProperty("id", filterConfig.getBranch().get(i).getId());
                branches.add(branch);
            }
        }
        json.add("branch", branches);
        // True only when at least one branch is ticked.
        json.addProperty("filterBranch", branches.size() > 0);
        json.add("unit", checkedTexts(unitBoxes));
        json.add("promotion", checkedTexts(promotionBoxes));

        double priceFrom = readPrice(edtPriceFrom);
        double priceTo = readPrice(edtPriceTo);
        json.addProperty("priceFrom", priceFrom);
        json.addProperty("priceTo", priceTo);
        // True if either bound was entered; for example, only a "from" of 100 gives priceFrom 100,
        // priceTo -1 and priceRange true.
        json.addProperty("priceRange", priceFrom >= 0 || priceTo >= 0);

        // The keys above have to match the names Gson uses for FilterOptions' fields, since Gson
        // ignores a key with no matching field.
        return new Gson().fromJson(json, CollectionConfigModel.FilterOptions.class);
    }

    private static JsonArray checkedTexts(List<CheckBox> boxes) {
        JsonArray values = new JsonArray();
        for (CheckBox box : boxes) {
            if (box.isChecked()) {
                // Collects the shown text, which for units, promotions and variations is the value
                // itself.
                values.add(box.getText().toString());
            }
        }
        return values;
    }

    /**
     * An empty or unreadable field gives -1, meaning no bound.
     */
    private static double readPrice(EditText editText) {
        // Null when the price section was not built.
        if (editText == null) return -1;
        String text = editText.getText().toString().trim();
        if (text.isEmpty()) return -1;
        try {
            // "12.5" parses to 12.5; text that is not a number, such as ".", throws and gives -1.
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
