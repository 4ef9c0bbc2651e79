/*
 * Renders the custom-theme home tab from a JSON theme value fetched for the shop. initView finds
 * the views, sets up the action bar and calls refreshData, which requests the theme and passes the
 * body, or null on error, to showTheme. showTheme clears the section container and walks the
 * sections in order, adding images with title rows through addImage and menu containers through
 * addMenu. addMenu fetches its items in a second request and fills its container later. mSections
 * and mTvEmpty are shared by these paths, so the empty message is set after the synchronous pass.
 */
package com.renrato.gosell.theme.home;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.theme.GoSellActionRedirectCenter;
import com.renrato.gosell.theme.ThemeSchema;
import com.renrato.gosell.theme.schema.ThemeSchemaHeader1;
import com.renrato.gosell.theme.schema.ThemeSchemaImage1;
import com.renrato.gosell.theme.schema.ThemeSchemaMenu;
import com.renrato.gosell.ui.general.base.BaseFragment;
import com.renrato.gosell.ui.modules.tabs.home.model.CollapsibleMenuItem;
import com.renrato.gosell.ui.widget.HomeActionBar;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;

import java.util.List;

import retrofit2.Response;

/**
 * The home tab of a store with a custom app theme (GoSellService.requestTheme, whose reply is a
 * JSON string holding the theme value). The theme value is a JSON array of sections in display
 * order, each {"schema": "header1" | "image1" | "menu",
 * "data": [...]}, whose data the matching theme/schema type parses: header1 shows the shop's
 * action bar, image1 a banner image with its title that opens its link, menu the items of the
 * store menu named by data_menu_1, each opening its collection or link.
 */
public class MainTabHomeWithThemeFragment extends BaseFragment {

    /**
     * Pull-to-refresh wrapper; refreshData turns its spinner on and either callback turns it off.
     */
    private SwipeRefreshLayout mRefreshLayout;
    /**
     * Vertical container that gets every rendered section in theme order; showTheme clears it at
     * the start of each pass.
     */
    private LinearLayout mSections;
    /**
     * Visible only when the theme has a header1 section whose data parses.
     */
    private HomeActionBar mActionBar;
    /**
     * Empty-state text, visible when no section produced a view.
     */
    private TextView mTvEmpty;

    public static MainTabHomeWithThemeFragment newInstance() {
        return new MainTabHomeWithThemeFragment();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_main_tab_home_with_theme;
    }

    @Override
    protected void initView(View rootView) {
        mActionBar = rootView.findViewById(R.id.fragment_main_tab_home_with_theme_action_bar);
        mRefreshLayout = rootView.findViewById(R.id.fragment_main_tab_home_with_theme_refresh_layout);
        mSections = rootView.findViewById(R.id.fragment_main_tab_home_with_theme_sections);
        mTvEmpty = rootView.findViewById(R.id.fragment_main_tab_home_with_theme_tv_empty);
        mActionBar.setActivity(mActivity);
        mActionBar.setupHeightWithStatusBar();
        // Falls back to the app name when the shop name is null.
        mActionBar.setTitle(GoSellApplication.getInstance().getGoSellShopName() != null
                ? GoSellApplication.getInstance().getGoSellShopName() : getString(R.string.app_name));
        mActionBar.applyShopThemeMobileConfigs();
        mActionBar.hideButtonSearch();
        // Pulling reloads through refreshData, and the next call starts the first load as soon as
        // the view exists.
        mRefreshLayout.setOnRefreshListener(this::refreshData);
        refreshData();
    }

    @Override
    public void refreshData() {
        // mSections is set only in initView, so a call made before the view exists does nothing.
        if (mSections == null) return;
        mRefreshLayout.setRefreshing(true);
        GoSellApi.getGoSellService().requestTheme(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<String>>() {
                    @Override
                    public void onData(Response<String> response) {
                        mRefreshLayout.setRefreshing(false);
                        // body() can be null, for example on a non-success HTTP reply; showTheme
                        // treats null like an error and shows the empty state.
                        showTheme(response.body());
                    }

                    @Override
                    public void onError(RestError error) {
                        mRefreshLayout.setRefreshing(false);
                        // Null yields an empty section list, so the page ends up with only the
                        // empty message.
                        showTheme(null);
                    }
                });
    }

    private void showTheme(String themeValue) {
        // Each pass starts from a blank page with the action bar hidden, so repeated refreshes
        // never stack sections and the bar returns only if this theme value has a header1.
        mSections.removeAllViews();
        mActionBar.setVisibility(View.GONE);
        try {
            // A value that is not JSON, or not a top-level array, throws here, and the catch
            // leaves the page empty.
            JsonArray sections = themeValue == null ? new JsonArray() : JsonParser.parseString(themeValue).getAsJsonArray();
            for (JsonElement element : sections) {
                JsonObject section = element.getAsJsonObject();
                // A missing schema or data key makes get return null and the next call throws;
                // data is passed on re-serialized as JSON text of that section's value.
                String schema = section.get("schema").getAsString();
                String data = section.get("data").toString();
                // header1 adds no child view and only decides the action bar's visibility, so a
                // theme with only header1 still shows the empty message.
                if ("header1".equals(schema) && new ThemeSchemaHeader1().parseData(data) != null) {
                    mActionBar.setVisibility(View.VISIBLE);
                } else if ("image1".equals(schema)) {
                    ThemeSchema[] images = new ThemeSchemaImage1().parseData(data);
                    // The cast relies on parseData returning ThemeSchemaImage1 elements; any other
                    // type throws ClassCastException, which the RuntimeException catch handles.
                    if (images != null) for (ThemeSchema image : images) addImage((ThemeSchemaImage1) image);
                } else if ("menu".equals(schema)) {
                    ThemeSchema[] menus = new ThemeSchemaMenu().parseData(data);
                    if (menus != null) for (ThemeSchema menu : menus) addMenu((ThemeSchemaMenu) menu);
                }
            }
        } catch (RuntimeException e) {
            // A failure stops the loop but keeps the sections already added; for sections [image1,
            // broken, menu] the image stays and the menu is never added.
            LogUtils.e("MainTabHomeWithThemeFragment: bad theme value | " + e);
        }
        // A menu container counts as a child as soon as it is added, even before its items load.
        mTvEmpty.setVisibility(mSections.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void addImage(ThemeSchemaImage1 image) {
        ImageView imageView = new ImageView(getContext());
        // adjustViewBounds with full width and wrap_content height lets the height follow the
        // image's aspect ratio.
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(this).load(image.getDataImage1()).placeholder(R.drawable.place_holder_default_image).into(imageView);
        // One listener is shared by the image and its title row, so both open the same destination
        // with the title, link type and link value.
        View.OnClickListener open = v -> GoSellActionRedirectCenter.getInstance(getActivity())
                .clickWithDestination(image.getDataTitle1(), image.getDataLinkTo1(), image.getDataLinkTo1Value());
        imageView.setOnClickListener(open);
        mSections.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // No title row when the title is null; an empty string still gets a row.
        if (image.getDataTitle1() != null) {
            TextView title = addRow(mSections, image.getDataTitle1());
            title.setTypeface(null, Typeface.BOLD);
            title.setOnClickListener(open);
        }
    }

    private void addMenu(ThemeSchemaMenu menu) {
        long menuId;
        try {
            // Long.parseLong throws NumberFormatException for null as well as non-numeric text, so
            // such a menu is skipped and adds no container.
            menuId = Long.parseLong(menu.getDataMenu1());
        } catch (NumberFormatException e) {
            return;
        }
        LinearLayout menuContainer = new LinearLayout(getContext());
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        // The container is added before the request so the menu keeps its place in section order,
        // whatever order the replies arrive in.
        mSections.addView(menuContainer);
        GoSellApi.getGoSellService().getCollapsibleMenuItems(menuId, GoSellApplication.getInstance().getMobileThemeConfigs().getShopId())
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<List<CollapsibleMenuItem>>>() {
                    @Override
                    public void onData(Response<List<CollapsibleMenuItem>> response) {
                        // Nothing is added if the body is null or the fragment is no longer
                        // attached, since getContext() is needed to build the rows.
                        if (response.body() == null || getContext() == null) return;
                        for (CollapsibleMenuItem item : response.body()) {
                            TextView row = addRow(menuContainer, item.getName());
                            row.setOnClickListener(v -> {
                                // A positive collection id opens that collection's products;
                                // otherwise the item opens as a page with its data value.
                                if (item.getCollectionId() > 0) {
                                    GoSellActionRedirectCenter.getInstance(getActivity()).clickWithDestination(item.getName(),
                                            "COLLECTION_PRODUCT", String.valueOf(item.getCollectionId()));
                                } else {
                                    GoSellActionRedirectCenter.getInstance(getActivity()).clickWithDestination(item.getName(), "PAGE", item.getDataValue());
                                }
                            });
                        }
                        mTvEmpty.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(RestError error) {
                    }
                });
    }

    private TextView addRow(LinearLayout parent, String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextSize(16);
        row.setTextColor(0xFF212121);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // The vertical padding is half the side padding; when dpToPixel yields 48, that gives 48
        // px at the sides and 24 px at top and bottom.
        int padding = AppUtils.dpToPixel(16, getContext());
        row.setPadding(padding, padding / 2, padding, padding / 2);
        parent.addView(row);
        return row;
    }

    @Override
    public void scrollToTop() {
        // Scrolls the layout's scroll view rather than mSections; does nothing when the view is
        // gone.
        if (getView() != null) getView().findViewById(R.id.fragment_main_tab_home_with_theme_scroll).scrollTo(0, 0);
    }
}
