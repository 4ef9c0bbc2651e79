/*
 * Base for filter bottom sheets that stack titled, single-choice tag groups in one container and
 * share the reset, close and apply buttons. A subclass supplies reset and applyFilter and calls
 * createSingleSelectHashtagView once per filter group. Each group reports choices through
 * OnItemSelectedListener and is restyled by handleSingleSelect, which paints the chosen tag with
 * selectedColor. setColorTagSelected should be called before the view is created so that the apply
 * button is tinted too.
 */
package com.renrato.gosell.ui.modules.partner.bottom_sheet;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.greenfrvr.hashtagview.HashtagView;
import com.greenfrvr.hashtagview.ItemData;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseBottomSheetDialogFragment;
import com.renrato.gosell.utils.AppUtils;

import java.util.ArrayList;

abstract class BaseFilterBottomSheet extends BaseBottomSheetDialogFragment {

    @BindView(R.id.ll_wrap_filters)
    LinearLayout layoutWrapAllFilters;

    @BindView(R.id.btn_apply)
    Button btnApply;

    /**
     * Fill color for the chosen tag and tint for the apply button; -1 means none was set, which
     * leaves the button untinted.
     */
    private int selectedColor = -1;

    @Override
    public int getLayoutDialog() {
        return R.layout.dialog_bottom_sheet_base_filter;
    }

    @OnClick(R.id.tv_reset)
    void onResetClicked() {
        reset();
    }

    @OnClick(R.id.iv_close)
    void onDialogClose() {
        dismiss();
    }

    @OnClick(R.id.btn_apply)
    void onApplyFilter() {
        applyFilter();
    }


    public void setColorTagSelected(int color) {
        selectedColor = color;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setExpand(true);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tinting happens once here, so a color set after the view exists reaches only tags
        // selected later, not the button.
        if (selectedColor != -1)
            btnApply.setBackgroundTintList(ColorStateList.valueOf(selectedColor));
    }

    /**
     * Builds one filter group, appends it below any groups added earlier and returns its tag view;
     * the order of listData defines the indexes passed to listener.
     */
    protected HashtagView createSingleSelectHashtagView(String title, ArrayList<String> listData,
                                                        OnItemSelectedListener listener, String selectedItem) {
        // Inflated without a parent, so its layout params are set only by the addView below;
        // reading them before that call would give null.
        LinearLayout layoutWrap = (LinearLayout) getLayoutInflater().inflate(R.layout.item_wrap_hashtag, null);
        TextView tvTitle = layoutWrap.findViewById(R.id.tv_title);
        HashtagView htvFilter = layoutWrap.findViewById(R.id.htv_filter);
        // The same item layout is inflated once per group, so fresh ids keep several groups from
        // sharing one id in the view hierarchy.
        tvTitle.setId(View.generateViewId());
        htvFilter.setId(View.generateViewId());
        tvTitle.setText(title);
        htvFilter.setComposeMode(1);
        htvFilter.setData(listData);
        htvFilter.addOnTagSelectListener((item, selected) -> {
            // Deselect events are ignored, so tapping the chosen tag again neither clears the
            // choice nor calls listener.
            if (!selected)
                return;
            String statusSelected = (String) item;
            handleSingleSelect(htvFilter, statusSelected);
            if (listener != null)
                listener.onItemSelected(listData.indexOf((statusSelected)));
        });
        layoutWrapAllFilters.addView(layoutWrap);

        // After addView the parent LinearLayout has supplied LinearLayout.LayoutParams, which
        // makes this cast valid; the 12dp top margin spaces the groups apart.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutWrap.getLayoutParams();
        layoutParams.setMargins(0, AppUtils.dpToPixel(12, getContext()), 0, 0);
        layoutWrap.setLayoutParams(layoutParams);

        // The initial selection is applied after a delay, presumably once the tag views exist;
        // selectedItem must not be null or handleSingleSelect throws. A sheet closed by then is
        // left alone.
        new Handler().postDelayed(() -> {
            if (isAdded()) handleSingleSelect(htvFilter, selectedItem);
        }, 500);
        return htvFilter;
    }

    /**
     * Walks every tag rather than only the tapped one, so the tags equal to itemSelected end up
     * selected and all others are reset to the plain background. An empty or null data list leaves
     * the view untouched.
     */
    protected void handleSingleSelect(HashtagView htv, String itemSelected) {
        if (htv.getMyData() != null && htv.getMyData().size() > 0) {
            for (ItemData itemData : htv.getMyData()) {
                if (itemSelected.equals(itemData.getData())) {
                    itemData.setSelected(true);
                    itemData.getView().setSelected(true);
                    itemData.getView().setBackground(getResources().getDrawable(R.drawable.bg_border_link_preview));
                    // The cast relies on bg_border_link_preview inflating to a shape drawable,
                    // which is then given a 1dp border in the theme's primary color and 4dp
                    // rounded corners.
                    GradientDrawable drawable = (GradientDrawable) itemData.getView().getBackground();
                    drawable.setStroke(AppUtils.dpToPixel(1, getContext()),
                            GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
                    drawable.setCornerRadius(AppUtils.dpToPixel(4, getContext()));
                    drawable.setColor(selectedColor);
                } else {
                    itemData.setSelected(false);
                    itemData.getView().setSelected(false);
                    itemData.getView().setBackground(getResources().getDrawable(R.drawable.bg_variations));
                }
                htv.redecorateItem(itemData);
            }
        }
    }

    abstract void reset();

    abstract void applyFilter();

    interface OnItemSelectedListener {
        void onItemSelected(int index);
    }
}
