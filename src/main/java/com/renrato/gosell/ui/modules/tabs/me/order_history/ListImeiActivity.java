/*
 * Shows the IMEI/serial strings of an order's items in a list. The items arrive as a parcelable
 * extra under LIST_IMEI, are reduced to strings and are handed to the adapter. Both the back key
 * and the back button close the screen through onBackPressed.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.me.order_history.model.OrderItemImei;
import com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_list.adapter.ListSelectedImeiAdapter;

import java.util.ArrayList;

public class ListImeiActivity extends BaseActivity {
    /**
     * Intent extra key under which a caller passes the ArrayList of OrderItemImei.
     */
    public static final String LIST_IMEI = "LIST_IMEI";

    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.rcv_imei_list)
    RecyclerView recyclerView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_imei_selected_list;
    }

    @Override
    protected void initView() {
        header.setBackgroundColor(colorPrimaryConfig);

        ArrayList<OrderItemImei> imeiSerialList = getIntent().getParcelableArrayListExtra(LIST_IMEI);
        // A missing extra becomes an empty list rather than null, so the loop below runs zero
        // times and the adapter gets an empty list.
        if (imeiSerialList == null){
            imeiSerialList = new ArrayList<>();
        }

        ArrayList<String> imeiList = new ArrayList<>();
        for (OrderItemImei orderItemImei: imeiSerialList) {
            imeiList.add(orderItemImei.getImeiSerial());
        }
        ListSelectedImeiAdapter listSelectedImeiAdapter = new ListSelectedImeiAdapter(imeiList);
        recyclerView.setAdapter(listSelectedImeiAdapter);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivityWithAnimation();
    }

    @OnClick(R.id.ib_back)
    void onBackClicked(){
        onBackPressed();
    }
}
