package com.renrato.gosell.ui.modules.product;

import android.view.View;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.modules.tabs.home.subs.fragment_tab_home_products.TabModulesProductsFragment;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.utils.AppUtils;

/**
 * The products of one menu collection, shown by TabModulesProductsFragment without its menu
 * chooser. Extras: COLLECTION_ID and COLLECTION_NAME (the title; when it is empty the fragment
 * loads the collection's name and sets it through updateActionBarTitle).
 */
public class MenuCollectionProductActivity extends BaseActivity {

    private ActionBarBasic actionBar;
    private TabModulesProductsFragment productsFragment;
    /**
     * Guards the first refreshData: it runs on the first onResume only, so coming back to this
     * screen later keeps the list as it is.
     */
    private boolean loaded;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_menu_collection_product;
    }

    @Override
    protected void initView() {
        View actionBarContainer = findViewById(R.id.menu_collection_action_bar_container);
        // Status-bar-height top padding keeps the action bar below the status bar, while the
        // container's color fills the space behind it.
        actionBarContainer.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        actionBarContainer.setBackgroundColor(colorPrimaryConfig);
        actionBar = findViewById(R.id.menu_collection_action_bar);
        actionBar.setBackBtnClicked(v -> onBackPressed());

        CollapsibleMenuItem menuItem = new CollapsibleMenuItem();
        menuItem.setName(getIntent().getStringExtra("COLLECTION_NAME"));
        // Without a COLLECTION_ID extra the collection id is 0.
        menuItem.setCollectionId(getIntent().getLongExtra("COLLECTION_ID", 0));
        updateActionBarTitle(menuItem.getName());

        productsFragment = TabModulesProductsFragment.newInstance(menuItem);
        productsFragment.setHideFilterMenu(true);
        // commitNow adds the fragment at once, so it is attached before onResume calls refreshData
        // on it.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.menu_collection_container, productsFragment)
                .commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fragment skips the load its own start makes inside this screen; this is the first one.
        if (!loaded) {
            loaded = true;
            productsFragment.refreshData();
        }
    }

    public void updateActionBarTitle(String title) {
        actionBar.setTitle(title);
    }
}
