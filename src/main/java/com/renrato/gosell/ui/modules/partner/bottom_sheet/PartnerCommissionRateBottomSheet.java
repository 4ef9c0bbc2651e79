/*
 * Bottom sheet that lists partner commissions in a vertical list under three column headers. The
 * caller passes rows with setData before the sheet is shown. initView then splits each header
 * label onto two lines and hands the collected rows to a new PartnerCommissionAdapter.
 */
package com.renrato.gosell.ui.modules.partner.bottom_sheet;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseBottomSheetDialogFragment;
import com.renrato.gosell.ui.modules.partner.PartnerCommissionAdapter;
import com.renrato.gosell.ui.modules.partner.model.PartnerCommission;

import java.util.ArrayList;
import java.util.List;

public class PartnerCommissionRateBottomSheet extends BaseBottomSheetDialogFragment {

    @BindView(R.id.rcPartnerCommission)
    RecyclerView rcPartnerCommission;
    @BindView(R.id.tvCommissionName)
    TextView tvCommissionName;
    @BindView(R.id.tvCommissionType)
    TextView tvCommissionType;
    @BindView(R.id.tvCommissionRate)
    TextView tvCommissionRate;

    /**
     * Collects rows from setData until the adapter is created; it starts empty so setData can
     * append before the view exists.
     */
    private ArrayList<PartnerCommission> commissions = new ArrayList<>();
    private PartnerCommissionAdapter mAdapter;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setDisableFly(true);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Only the first space becomes a line break, so "Commission rate" shows as "Commission"
        // over "rate", and a one-word label stays unchanged.
        tvCommissionName.setText(getResources().getString(R.string.partner_commission_name).replaceFirst(" ", "\n"));
        tvCommissionType.setText(getResources().getString(R.string.partner_commission_type).replaceFirst(" ", "\n"));
        tvCommissionRate.setText(getResources().getString(R.string.partner_commission_rate).replaceFirst(" ", "\n"));
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The adapter needs a BaseActivity, so under any other host no adapter is set and the list
        // stays empty.
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            LinearLayoutManager llManager = new LinearLayoutManager(getContext());
            mAdapter = new PartnerCommissionAdapter((BaseActivity) getActivity());
            rcPartnerCommission.setLayoutManager(llManager);
            rcPartnerCommission.setAdapter(mAdapter);
            mAdapter.setData(commissions);
        }
    }

    /**
     * Appends rather than replaces, and does not notify the adapter, so rows should be supplied
     * before the view is created.
     */
    public void setData(List<PartnerCommission> commissions) {
        this.commissions.addAll(commissions);
    }

    @Override
    public int getLayoutDialog() {
        return R.layout.dialog_bottom_sheet_partner_commission_rate;
    }
}
