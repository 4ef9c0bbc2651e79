/*
 * Dialog for picking a region from a list. onViewCreated sets the title from selectType and
 * isInCountry, then builds a RegionAdapter with the selected code and forwards each pick to the
 * listener. loadRegions then picks the AddressUtils list call for the type and fills the adapter,
 * or shows a no-result or failure text. setInCountry has to be called before the view is created,
 * because both the title and the adapter read it there. The listener is read only when a row is
 * picked.
 */
package com.renrato.gosell.ui.modules.address;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.modules.tabs.home.adapter.RegionAdapter;

import java.util.List;

/**
 * Full-screen list for picking a country, state, city, district or ward. parentCode is the code
 * the list is loaded under (country for states and cities, city for districts, district for
 * wards; unused for countries); selectedCode is checked in the list. The pick goes to the
 * listener, which dismisses the dialog when it accepts it.
 */
public class SelectRegionDialogFragment extends DialogFragment {

    /**
     * The value chooses both the title and the AddressUtils call. SELECT_COUNTRY is the default
     * branch of both switches.
     */
    public enum SelectType {
        SELECT_COUNTRY,
        SELECT_STATE,
        SELECT_CITY,
        SELECT_DISTRICT,
        SELECT_WARD
    }

    private String parentCode;
    private String selectedCode;
    /**
     * Country is the default, which the no-argument constructor keeps.
     */
    private SelectType selectType = SelectType.SELECT_COUNTRY;
    private boolean isInCountry;
    private RegionAdapter.RegionSelectedListener listener;

    private RegionAdapter adapter;
    private ProgressBar pbLoading;
    private TextView tvNoResult;

    /**
     * The system uses this constructor when it recreates the fragment. Codes are then null and the
     * type is country, which is why onCreate closes such a dialog.
     */
    public SelectRegionDialogFragment() {
    }

    public SelectRegionDialogFragment(String parentCode, String selectedCode, SelectType selectType) {
        this.parentCode = parentCode;
        this.selectedCode = selectedCode;
        this.selectType = selectType;
    }

    public void setInCountry(boolean inCountry) {
        isInCountry = inCountry;
    }

    public void setListener(RegionAdapter.RegionSelectedListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager fragmentManager) {
        // The fixed tag is the name the fragment manager files this dialog under.
        show(fragmentManager, "SelectRegionDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog that the system recreated has lost its host's listener and its codes, so a pick
        // would go nowhere: it closes, and the host's form opens it again.
        if (savedInstanceState != null && listener == null) dismiss();
        // setStyle must run here, before the dialog is built, for the full-screen app theme to
        // apply.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_select_region, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View actionBar = view.findViewById(R.id.dialog_select_region_action_bar);
        TextView tvTitle = view.findViewById(R.id.dialog_select_region_title);
        pbLoading = view.findViewById(R.id.dialog_select_region_loading);
        tvNoResult = view.findViewById(R.id.dialog_select_region_no_result);
        RecyclerView recyclerView = view.findViewById(R.id.dialog_select_region_recycler_view);

        // Without theme configs, the action bar keeps the layout's own background.
        if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            actionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        }
        tvTitle.setText(getTitle());
        view.findViewById(R.id.dialog_select_region_btn_close).setOnClickListener(v -> dismiss());

        // The cast requires the host activity to be a BaseActivity; any other host throws
        // ClassCastException.
        adapter = new RegionAdapter((BaseActivity) requireActivity(), selectedCode, isInCountry);
        // The wrapper reads the listener field when a row is tapped, so a null listener simply
        // ignores picks.
        adapter.setListener(region -> {
            if (listener != null) {
                listener.onSelected(region);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        loadRegions();
    }

    private int getTitle() {
        switch (selectType) {
            case SELECT_STATE:
                return R.string.select_region_title_state;
            case SELECT_CITY:
                // Only the city title depends on isInCountry, choosing the city-or-province
                // wording.
                return isInCountry ? R.string.select_region_title_city_province : R.string.select_region_title_city;
            case SELECT_DISTRICT:
                return R.string.select_region_title_district;
            case SELECT_WARD:
                return R.string.select_region_title_ward;
            default:
                return R.string.select_region_title_country;
        }
    }

    private void loadRegions() {
        // The loading state is set before the request, so the empty text from an earlier state
        // never shows during loading.
        pbLoading.setVisibility(View.VISIBLE);
        tvNoResult.setVisibility(View.GONE);
        AddressUtils.OnListISO3166ModelResponse response = new AddressUtils.OnListISO3166ModelResponse() {
            @Override
            public void onSuccess(List<ISO3166Model> lstData) {
                // The response may arrive after the view is destroyed. Once getView() returns
                // null, the callback returns without touching views.
                if (getView() == null) return;
                pbLoading.setVisibility(View.GONE);
                adapter.setData(lstData);
                // The same view carries both the empty and the failure message, so each callback
                // sets its own text before showing it.
                tvNoResult.setText(R.string.select_region_no_result);
                // A null or empty list shows the no-result text; otherwise the text stays hidden.
                tvNoResult.setVisibility(lstData == null || lstData.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError() {
                if (getView() == null) return;
                pbLoading.setVisibility(View.GONE);
                tvNoResult.setText(R.string.select_region_load_failed);
                tvNoResult.setVisibility(View.VISIBLE);
            }
        };
        // Every type except country passes parentCode. For example, SELECT_WARD with a district
        // code asks for that district's wards.
        switch (selectType) {
            case SELECT_STATE:
                AddressUtils.getListState(parentCode, response);
                break;
            case SELECT_CITY:
                AddressUtils.getListCity(parentCode, response);
                break;
            case SELECT_DISTRICT:
                AddressUtils.getListDistrict(parentCode, response);
                break;
            case SELECT_WARD:
                AddressUtils.getListWard(parentCode, response);
                break;
            default:
                AddressUtils.getListCountries(response);
                break;
        }
    }
}
