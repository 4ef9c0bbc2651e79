/*
 * Holds the current menu item, the price sort state and its own copy of the menu list; taps on the
 * top bar change this state and report it through EventListener. The menu list below the bar opens
 * and closes by visibility. Callers fill the list with updateMenuItemList or pick an item with
 * setSelectedMenuItem, and both refresh the chooser text and the list's highlight. Each time the
 * list opens, its height is capped from the screen height, the bar's position and the bottom view
 * height given to setMaxHeightForRlvMenus.
 */
package com.renrato.gosell.ui.modules.tabs.home.widget.filter_bar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter bar above the products list: a menu chooser that opens a drop-down list of menu items, a
 * price sort button and grid/list buttons. Choices are reported to the EventListener.
 */
public class HomeProductFilterBar extends LinearLayout {

    /**
     * Calls go out only after setEventListener; with no listener each change still updates the
     * bar.
     */
    public interface EventListener {
        /**
         * A menu item or the price sort changed. priceSortType is "PRICE_ASC", "PRICE_DESC" or null
         * for no price sort.
         */
        void onFilterChanged(CollapsibleMenuItem menuItemSelected, String priceSortType);

        void onButtonGridClicked();

        void onButtonListClicked();

        /**
         * The menu list opened.
         */
        void onFilterShowed();

        /**
         * The menu list closed.
         */
        void onFilterClosed();
    }

    private static final String PRICE_ASC = "PRICE_ASC";
    private static final String PRICE_DESC = "PRICE_DESC";

    private View mTopBar;
    private TextView mTvMenu;
    private TextView mTvPrice;
    private TextView mBtnGrid;
    private TextView mBtnList;
    private RecyclerView mRlvMenus;

    private EventListener mEventListener;
    /**
     * updateMenuItemList clears and refills this list, so later changes to the caller's list do
     * not reach the adapter.
     */
    private final List<CollapsibleMenuItem> mMenuItems = new ArrayList<>();
    private CollapsibleMenuItem mCurMenuItem;
    private String mPriceSortType;
    /**
     * Zero until setMaxHeightForRlvMenus is called, which lets the list reach the screen bottom.
     */
    private int mBottomViewHeight;
    /**
     * The adapter reads mMenuItems and mCurMenuItem directly, so any change to them needs
     * showCurrentMenuItem to rebind.
     */
    private final MenuAdapter mMenuAdapter = new MenuAdapter();

    public HomeProductFilterBar(Context context) {
        super(context);
        init();
    }

    public HomeProductFilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HomeProductFilterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.home_product_filter_bar, this, true);
        mTopBar = findViewById(R.id.home_product_filter_bar_top);
        mTvMenu = findViewById(R.id.home_product_filter_bar_tv_menu);
        mTvPrice = findViewById(R.id.home_product_filter_bar_tv_price);
        mBtnGrid = findViewById(R.id.home_product_filter_bar_btn_grid);
        mBtnList = findViewById(R.id.home_product_filter_bar_btn_list);
        mRlvMenus = findViewById(R.id.home_product_filter_bar_rlv_menus);

        // Selected buttons and the chosen menu item show in the shop's primary colour.
        ColorStateList textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{getPrimaryColor(), ContextCompat.getColor(getContext(), R.color.filter_bar_text)});
        mTvPrice.setTextColor(textColors);
        mBtnGrid.setTextColor(textColors);
        mBtnList.setTextColor(textColors);

        mRlvMenus.setLayoutManager(new LinearLayoutManager(getContext()));
        mRlvMenus.setAdapter(mMenuAdapter);

        // Toggles by the list's visibility, so a second tap closes it through hideFilter and
        // reports onFilterClosed.
        mTvMenu.setOnClickListener(v -> {
            if (mRlvMenus.getVisibility() == VISIBLE) {
                hideFilter();
            } else {
                showFilter();
            }
        });
        mTvPrice.setOnClickListener(v -> changePriceSort());
        mBtnGrid.setOnClickListener(v -> btnGridClicked());
        mBtnList.setOnClickListener(v -> btnListClicked());
        // mPriceSortType starts null, so this sets the no-sort label.
        showPriceSort();
    }

    private int getPrimaryColor() {
        // Read again on each call, so each bind uses the current theme; without the application or
        // its theme config the colorPrimary resource is used.
        if (GoSellApplication.getInstance() != null && GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            return GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt();
        }
        return ContextCompat.getColor(getContext(), R.color.colorPrimary);
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }

    public void showMenuChooserView() {
        mTvMenu.setVisibility(VISIBLE);
    }

    /**
     * The chooser keeps its space, so the other buttons stay where they are.
     */
    public void hideMenuChooserView() {
        // Closing first keeps an open list from staying on screen under a hidden chooser, and
        // reports onFilterClosed if it was open.
        hideFilter();
        mTvMenu.setVisibility(INVISIBLE);
    }

    public void updateMenuItemList(List<CollapsibleMenuItem> menuItems, CollapsibleMenuItem curMenuItem) {
        // A null list leaves the menu empty; curMenuItem is kept even if the new list does not
        // hold it.
        mMenuItems.clear();
        if (menuItems != null) {
            mMenuItems.addAll(menuItems);
        }
        mCurMenuItem = curMenuItem;
        showCurrentMenuItem();
    }

    /**
     * Selects the given item if the menu holds it, directly or as a sub item. Returns the new
     * selection, or null when the item is not in the menu or is already selected.
     */
    public CollapsibleMenuItem setSelectedMenuItem(CollapsibleMenuItem menuItem) {
        if (menuItem == null || menuItem.getId() == null) {
            return null;
        }
        // Compared by id, so a different instance with the same id counts as already selected.
        if (mCurMenuItem != null && menuItem.getId().equals(mCurMenuItem.getId())) {
            return null;
        }
        for (CollapsibleMenuItem item : mMenuItems) {
            // The first menu item whose isContent accepts menuItem wins. On an id match the menu's
            // own instance is stored, so the identity check in onBindViewHolder highlights it;
            // otherwise the passed item is stored.
            if (item.isContent(menuItem)) {
                mCurMenuItem = menuItem.getId().equals(item.getId()) ? item : menuItem;
                showCurrentMenuItem();
                // No listener call is made here; the caller learns of the change from the return
                // value.
                return mCurMenuItem;
            }
        }
        return null;
    }

    /**
     * Unlike btnListClicked it is public; it reports onButtonGridClicked even when grid was
     * already selected.
     */
    public void btnGridClicked() {
        mBtnGrid.setSelected(true);
        mBtnList.setSelected(false);
        if (mEventListener != null) {
            mEventListener.onButtonGridClicked();
        }
    }

    private void btnListClicked() {
        mBtnGrid.setSelected(false);
        mBtnList.setSelected(true);
        if (mEventListener != null) {
            mEventListener.onButtonListClicked();
        }
    }

    /**
     * Closes the menu list; the listener hears of it only if the list was open.
     */
    public void hideFilter() {
        if (mRlvMenus.getVisibility() != VISIBLE) {
            return;
        }
        mRlvMenus.setVisibility(GONE);
        if (mEventListener != null) {
            mEventListener.onFilterClosed();
        }
    }

    private void showFilter() {
        // The cap is worked out before the list shows, from where the bar sits on screen now.
        applyMenusMaxHeight();
        mRlvMenus.setVisibility(VISIBLE);
        if (mEventListener != null) {
            mEventListener.onFilterShowed();
        }
    }

    /**
     * The menu list opens below the bar and must stop above a bottom view of this height.
     */
    public void setMaxHeightForRlvMenus(int bottomViewHeight) {
        mBottomViewHeight = bottomViewHeight;
        if (mRlvMenus.getVisibility() == VISIBLE) {
            applyMenusMaxHeight();
        }
    }

    /**
     * Caps the list at the space between the bar and the bottom view; a shorter list keeps its own
     * height.
     */
    private void applyMenusMaxHeight() {
        ViewGroup.LayoutParams params = mRlvMenus.getLayoutParams();
        // Reset first so a cap from an earlier open does not limit this measurement.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int[] location = new int[2];
        mTopBar.getLocationOnScreen(location);
        // Example: a 1920 px screen, bar top at 300, bar 120 tall and bottom view 150 give 1920 -
        // 300 - 120 - 150 = 1350.
        int maxHeight = getResources().getDisplayMetrics().heightPixels - location[1] - mTopBar.getHeight() - mBottomViewHeight;
        // With no room left, or before this view has a width, the list stays wrap_content.
        if (maxHeight > 0 && getWidth() > 0) {
            // Measured at this view's width and at most maxHeight, a height reaching the cap means
            // the content is at least that tall, so the list is pinned to maxHeight.
            mRlvMenus.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
            if (mRlvMenus.getMeasuredHeight() >= maxHeight) {
                params.height = maxHeight;
            }
        }
        mRlvMenus.setLayoutParams(params);
    }

    /**
     * Price sort goes none, low to high, high to low, then none again.
     */
    private void changePriceSort() {
        // Any value other than null or PRICE_ASC goes to null, so the cycle always comes back to
        // no sort.
        if (mPriceSortType == null) {
            mPriceSortType = PRICE_ASC;
        } else if (PRICE_ASC.equals(mPriceSortType)) {
            mPriceSortType = PRICE_DESC;
        } else {
            mPriceSortType = null;
        }
        showPriceSort();
        if (mEventListener != null) {
            // Sends the current menu item with the new sort, so the listener gets the whole filter
            // each time.
            mEventListener.onFilterChanged(mCurMenuItem, mPriceSortType);
        }
    }

    private void showPriceSort() {
        if (PRICE_ASC.equals(mPriceSortType)) {
            mTvPrice.setText(R.string.price_sort_asc);
        } else if (PRICE_DESC.equals(mPriceSortType)) {
            mTvPrice.setText(R.string.price_sort_desc);
        } else {
            mTvPrice.setText(R.string.price_sort_none);
        }
        // Selected only while a sort is active, which gives the label the primary colour.
        mTvPrice.setSelected(mPriceSortType != null);
    }

    private void showCurrentMenuItem() {
        mTvMenu.setText(mCurMenuItem != null ? mCurMenuItem.getName() : null);
        mMenuAdapter.notifyDataSetChanged();
    }

    private void onMenuItemClicked(CollapsibleMenuItem item) {
        // Rows are the top-level items, so a tap replaces any sub item chosen through
        // setSelectedMenuItem.
        mCurMenuItem = item;
        showCurrentMenuItem();
        hideFilter();
        if (mEventListener != null) {
            mEventListener.onFilterChanged(item, mPriceSortType);
        }
    }

    private class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.MenuViewHolder> {

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_product_filter_bar_menu_item, parent, false);
            return new MenuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            CollapsibleMenuItem item = mMenuItems.get(position);
            holder.tvName.setText(item.getName());
            // The chosen item, or the item holding a chosen sub item, is highlighted.
            boolean selected = item == mCurMenuItem || item.isContent(mCurMenuItem);
            // Set on every bind, since a recycled row keeps the colour of its previous item.
            holder.tvName.setTextColor(selected ? getPrimaryColor()
                    : ContextCompat.getColor(getContext(), R.color.filter_bar_text));
            // Set anew on each bind so a recycled row reports the item it now shows.
            holder.itemView.setOnClickListener(v -> onMenuItemClicked(item));
        }

        @Override
        public int getItemCount() {
            return mMenuItems.size();
        }

        class MenuViewHolder extends RecyclerView.ViewHolder {
            final TextView tvName;

            MenuViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.home_product_filter_bar_menu_item_name);
            }
        }
    }
}
