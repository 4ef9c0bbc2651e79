/*
 * Lets the user pick a bank from a list read from a JSON resource, with a search bar that filters
 * by name. onViewCreated parses the list once into lstBanks, wires a BankAdapter that marks the
 * given bank id and passes picks to the outside listener, and sets the search bar up hidden.
 * filterBanks then rebuilds the shown list from lstBanks on each keystroke, submit or cancel, and
 * toggles the no-result text. Views are bound in onCreateView and unbound in onDestroyView, so
 * they are valid only between the two.
 */
package com.renrato.gosell.ui.modules.partner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.modules.partner.model.BankModel;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellSearchBar;
import com.renrato.gosell.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Full-screen list of the bundled banks (res/raw/bank_data) with a search by name. The bank whose
 * id was given is checked; the pick goes to the listener, which dismisses the dialog.
 */
public class SelectBankDialogFragment extends DialogFragment {

    @BindView(R.id.fragment_select_bank_recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.fragment_select_bank_search_group)
    GoSellSearchBar mSearchBar;
    @BindView(R.id.fragment_select_bank_action_bar_group)
    RelativeLayout mActionBar;
    @BindView(R.id.fragment_select_bank_no_result)
    FontTextView mTxtNoResult;
    @BindView(R.id.fragment_select_bank_title)
    FontTextView mTitle;

    /**
     * Id of the bank the adapter marks; it stays 0 when the no-argument constructor is used.
     */
    private long selectedBankId;
    private BankAdapter.BankSelectedListener listener;
    /**
     * The full parsed list; filterBanks only picks from it and never changes it.
     */
    private final List<BankModel> lstBanks = new ArrayList<>();
    private BankAdapter mAdapter;
    private Unbinder unbinder;

    /**
     * Fragments are recreated through the public no-argument constructor, and in that case
     * selectedBankId keeps 0.
     */
    public SelectBankDialogFragment() {
    }

    public SelectBankDialogFragment(long selectedBankId) {
        this.selectedBankId = selectedBankId;
    }

    /**
     * The field is read at the moment a bank is picked, so the latest listener set is the one that
     * receives it.
     */
    public void setListener(BankAdapter.BankSelectedListener listener) {
        this.listener = listener;
    }

    public void showDialog(FragmentManager fragmentManager) {
        show(fragmentManager, "SelectBankDialogFragment");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the dialog window the app's main theme.
        setStyle(STYLE_NORMAL, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_bank, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Theme colours are optional; without them the action bar and search bar keep their layout
        // colours.
        if (GoSellApplication.getInstance().getMobileThemeConfigs() != null) {
            int colorPrimary = GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt();
            mActionBar.setBackgroundColor(colorPrimary);
            mSearchBar.changeSearchBarBackgroundColor(colorPrimary);
        }
        mTitle.setText(R.string.select_bank_title);

        String bankListData = AppUtils.loadDataLocal(requireContext(), R.raw.bank_data);
        // Gson can return null, for example for an empty resource, and the check below turns that
        // into an empty list.
        List<BankModel> banks = new Gson().fromJson(bankListData, new TypeToken<List<BankModel>>() {
        }.getType());
        lstBanks.clear();
        if (banks != null) {
            lstBanks.addAll(banks);
        }

        mAdapter = new BankAdapter(selectedBankId);
        // The outer listener field is read when a bank is picked, not captured here, so a listener
        // set after the view exists still receives the pick.
        mAdapter.setListener(bank -> {
            if (listener != null) {
                listener.onSelected(bank);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);

        mSearchBar.setHint(R.string.select_bank_search_hint);
        mSearchBar.setBtnCancelVisible(true);
        mSearchBar.getBackButton().setVisibility(View.GONE);
        mSearchBar.setListener(new GoSellSearchBar.OnBeecowSearchBarListener() {
            @Override
            public void onCancelSearch() {
                closeSearch();
            }

            @Override
            public void onSearchInTyping(String newText) {
                filterBanks(newText);
            }

            @Override
            public void onSubmit(String keyword) {
                filterBanks(keyword);
                mSearchBar.hideKeyboard();
            }

            @Override
            public void onClick() {
            }
        });
        // The search bar starts hidden with the action bar showing; btnSearchClicked swaps the
        // two.
        mSearchBar.setVisibility(View.GONE);
        filterBanks(null);
    }

    /**
     * Shows the banks whose name contains the keyword, ignoring case; an empty keyword shows all.
     */
    private void filterBanks(String keyword) {
        List<BankModel> result = new ArrayList<>();
        // The keyword is trimmed and lower-cased with the device locale. For example, "  AB "
        // becomes "ab" and matches any bank name containing "ab" in any case.
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.getDefault());
        for (BankModel bank : lstBanks) {
            // A bank with a null name is shown only when the keyword is empty.
            if (key.isEmpty() || (bank.getBankName() != null && bank.getBankName().toLowerCase(Locale.getDefault()).contains(key))) {
                result.add(bank);
            }
        }
        mAdapter.setData(result);
        // The no-result text also shows when the bundled list itself is empty.
        mTxtNoResult.setVisibility(result.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void closeSearch() {
        mSearchBar.hideKeyboard();
        // Clearing the text and filtering with null restores the full list.
        mSearchBar.setText("");
        mSearchBar.setVisibility(View.GONE);
        mActionBar.setVisibility(View.VISIBLE);
        filterBanks(null);
    }

    void btnSearchClicked() {
        mActionBar.setVisibility(View.GONE);
        mSearchBar.setVisibility(View.VISIBLE);
        // Focus moves into the search field so typing can start at once.
        mSearchBar.requestFocusSearch();
    }

    void btnCloseClicked() {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if the view was never created, and it is reset here so a later call
        // does not unbind twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
