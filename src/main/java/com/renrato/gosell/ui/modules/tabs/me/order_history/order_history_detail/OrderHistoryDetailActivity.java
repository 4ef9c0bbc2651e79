/*
 * Shows one order's details in a swipe-to-refresh list: it reads the order id from the launching
 * intent, asks the presenter for the order rows and feeds them to OrderHistoryAdapter through the
 * shared mData list. Two view models add side data. The customer's debt is reapplied after every
 * order load and again whenever it arrives, so its timing does not matter. The PayPal transaction
 * is requested only after the loaded rows contain a PayPal payment. The isLoading flag keeps swipe
 * and cancel from starting overlapping loads, and a successful cancel is broadcast on EventBus
 * when the screen stops.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.order_history_detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.shared.model.PayPalTransactionModel;
import com.renrato.gosell.shared.model.debt.CustomerOrderSummaryModel;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.dialog.ConfirmationDialog;
import com.renrato.gosell.ui.general.event.BaseEvent;
import com.renrato.gosell.ui.general.event.UpdateNotificationEvent;
import com.renrato.gosell.ui.general.item_details.ItemDetailsActivity;
import com.renrato.gosell.ui.general.viewholder.order_history.CancelButtonOrderHistoryViewHolder;
import com.renrato.gosell.ui.general.viewholder.order_history.ProductOrderHistoryViewHolder;
import com.renrato.gosell.ui.modules.booking.service_history.service_history_detail.ServiceBookingHistoryDetailViewModel;
import com.renrato.gosell.ui.modules.review.write_review.WriteReviewActivity;
import com.renrato.gosell.ui.modules.tabs.cart.product.ProductShoppingCartViewModel;
import com.renrato.gosell.ui.modules.tabs.home.adapter.OrderHistoryAdapter;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.BaseOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.PaymentOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.modules.tabs.me.order_history.ListImeiActivity;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class OrderHistoryDetailActivity extends BaseActivity implements
        OrderHistoryDetailView,
        CancelButtonOrderHistoryViewHolder.OnCancelOrderListener {
    @BindView(R.id.rlActionBar)
    RelativeLayout rlActionBar;

    @BindView(R.id.action_bar_order_detail)
    ActionBarBasic mActionBar;

    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.rv_order_detail)
    RecyclerView mRecyclerView;

    private OrderHistoryAdapter mAdapter;
    /**
     * Shared backing list: the adapter is built over it, and the PayPal observer edits its payment
     * rows in place before pushing it back with switchData.
     */
    private List<BaseOrderHistoryModel> mData = new ArrayList<>();

    private OrderHistoryDetailPresenterImp mPresenter;
    private ServiceBookingHistoryDetailViewModel viewModel;

    private long mOrderId;

    /**
     * True from loadOrderData until handleAfterLoaded runs on success or error; swipe refresh and
     * cancel success skip reloading while it is set.
     */
    private boolean isLoading;

    /**
     * Last debt from the customer order summary, kept so onLoadOrderDataSuccess can reapply it to
     * a freshly filled adapter; null before any summary arrives or when the summary is null.
     */
    private Double debtAmount = null;

    /**
     * Set once a cancel succeeds and never reset, so every later onStop posts CANCEL_ORDER again.
     */
    private boolean mCancelOrderSuccessfully = false;

    ProductShoppingCartViewModel productShoppingCartViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_history_detail;
    }

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
	}

	@Override
    protected void initView() {
        // Everything loadDataIntent needs is created first: it may call loadOrderData at once,
        // which uses the presenter and productShoppingCartViewModel, and results land in the
        // adapter built by setupList.
        productShoppingCartViewModel = new ViewModelProvider(this).get(ProductShoppingCartViewModel.class);
        viewModel = new ViewModelProvider(this).get(ServiceBookingHistoryDetailViewModel.class);
        mPresenter = new OrderHistoryDetailPresenterImp(new OrderHistoryDetailInteractorImp(this));
        mPresenter.attachView(this);
        setupList();
        initActionBar();
        loadDataIntent();

        // Already handled events are skipped, so a redelivered LiveData value is not applied
        // twice; the result goes only to the first payment row whose method equals PAYPAL ignoring
        // case, and a null result clears that row's transaction id and data.
        viewModel.liveDataPayPalTransaction.observe(this, event -> {
            if (!event.isHasBeenHandled()) {
                PayPalTransactionModel data = event.getContentIfNotHandled();
                for (BaseOrderHistoryModel baseOrderHistoryModel : mData) {
                    if (baseOrderHistoryModel instanceof PaymentOrderHistoryModel) {
                        PaymentOrderHistoryModel paymentOrderHistoryModel = (PaymentOrderHistoryModel) baseOrderHistoryModel;
                        if ("PAYPAL".equalsIgnoreCase(paymentOrderHistoryModel.getPaymentMethod())) {
                            if (data != null) {
                                paymentOrderHistoryModel.setTransactionId(data.getTransactionId());
                                paymentOrderHistoryModel.setPayPalTransaction(data);
                            } else {
                                paymentOrderHistoryModel.setTransactionId(null);
                                paymentOrderHistoryModel.setPayPalTransaction(null);
                            }
                            break;
                        }
                    }
                }
                if (mAdapter != null) {
                    // The row was changed in place, so the whole list is rebound and redrawn
                    // rather than a single item.
                    mAdapter.switchData(mData);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // debtAmount is reset before reading, so a null summary clears an earlier debt instead of
        // leaving it shown.
        productShoppingCartViewModel.liveDataCustomerOrderSummary.observe(this, data -> {
            if (!data.isHasBeenHandled()) {
                CustomerOrderSummaryModel customerOrderSummaryModel = data.getContentIfNotHandled();
                debtAmount = null;
                if (customerOrderSummaryModel != null) {
                    debtAmount = customerOrderSummaryModel.debtAmount;
                }
                if (mAdapter != null) {
                    mAdapter.loadDebt(debtAmount);
                }
            }
        });
    }

    private View.OnClickListener btnBackClicked = v -> finishActivityWithAnimation();

    @Override
    public void onShowLoading( boolean isShowLoading ) {
        if ( isShowLoading ) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    @Override
    public void onCancelOrderError() {

    }

    @Override
    public void onCancelOrderSuccess() {
        // A cancel that lands while a load is running records the flag but starts no second load.
        mCancelOrderSuccessfully = true;
        if (!isLoading) {
            refreshData();
        }
    }

    /**
     * Both the list and the adapter are emptied first, because onLoadOrderDataSuccess appends
     * through addMoreData and would otherwise stack new rows after the old ones.
     */
    private void refreshData() {
        mData.clear();
        mAdapter.clearData();
        loadOrderData();
    }

    @Override
    public void onLoadOrderDataSuccess( List<BaseOrderHistoryModel> data ) {
        // A null result adds no rows but still falls through to handleAfterLoaded, so the spinner
        // stops and isLoading is cleared.
        if ( data != null ) {
            mData.clear();
            mData.addAll( data );
            mAdapter.addMoreData( mData );
            mAdapter.loadDebt(debtAmount);
            // Only the first PayPal payment row triggers the request, keyed by the order id as a
            // string (for example 123 becomes "123"); the answer arrives through the
            // liveDataPayPalTransaction observer.
            for (BaseOrderHistoryModel baseOrderHistoryModel : mData) {
                if (baseOrderHistoryModel instanceof PaymentOrderHistoryModel) {
                    PaymentOrderHistoryModel paymentOrderHistoryModel = (PaymentOrderHistoryModel) baseOrderHistoryModel;
                    if ("PAYPAL".equalsIgnoreCase(paymentOrderHistoryModel.getPaymentMethod())) {
                        viewModel.getPayPalTransaction(String.valueOf(mOrderId));
                        break;
                    }
                }
            }
        }
        handleAfterLoaded();
    }

    @Override
    public void onLoadOrderDataError() {
        handleAfterLoaded();
    }

    @Override
    public void onReadResponse(boolean isSuccess) {
        // The isSuccess value is not consulted; the mark-as-read event is posted after every read
        // response.
        UpdateNotificationEvent updateNotificationEvent = new UpdateNotificationEvent("MARK_AS_READ_NOTIFICATION");
        EventBus.getDefault().post(updateNotificationEvent);
    }

    private void handleAfterLoaded() {
        // Runs after both success and error, so the spinner always stops and later refreshes are
        // allowed again.
        if ( mSwipeRefreshLayout.isRefreshing() ) {
            mSwipeRefreshLayout.setRefreshing( false );
        }
        isLoading = false;
    }

    private void initActionBar() {
        // Top padding equal to the status bar height keeps the bar's content clear of the status
        // bar area.
        rlActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        rlActionBar.setBackgroundColor(GoSellApplication.getInstance().getMobileThemeConfigs().getColorPrimaryInt());
        mActionBar.setTitle( AppUtils.getString( R.string.title_order_details ) );
        mActionBar.setVisibleBackBtn(View.VISIBLE);
        mActionBar.setBackBtnClicked( btnBackClicked );
    }

    private void loadDataIntent() {
        // Reads "OrderId", a numeric string, from the Bundle under "OrderInfo", else from the extras
        // themselves (an order push opened through MainActivity); without it nothing loads and
        // mOrderId stays 0.
        Bundle bundle = getIntent().getParcelableExtra( "OrderInfo" );
        if ( bundle == null ) bundle = getIntent().getExtras();

        if ( bundle == null || bundle.getString( "OrderId" ) == null ) {
            return;
        }

        Object orderId = bundle.getString( "OrderId" );
        Objects.requireNonNull( orderId );
        // Long.valueOf throws NumberFormatException for a non-numeric id; "123" gives 123.
        mOrderId = Long.valueOf( (String) orderId );
        loadOrderData();
        // The notification is marked read only when a non-empty NotificationId came with the
        // intent; the reply comes back in onReadResponse.
        String notificationId = bundle.getString( "NotificationId", "" );
        if ( !StringUtils.isEmpty( notificationId ) ) {
            mPresenter.readOrder( notificationId );
        }
    }

    private void loadOrderData() {
        isLoading = true;
        mPresenter.loadOrderData( mOrderId );
        // The debt summary is fetched only for a logged-in user; otherwise debtAmount keeps
        // whatever value it already had.
        if(AppUtils.getGoSellUserCache().isLogged()) {
            productShoppingCartViewModel.getCustomerOrderSummary(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),String.valueOf(AppUtils.getGoSellUserCache().getId()));
        }
    }

    private void setupList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false );
        mRecyclerView.setLayoutManager( layoutManager );
        mAdapter = new OrderHistoryAdapter( this, mData );
        mAdapter.setOnCancelOrderListener( this );
        mAdapter.setOnItemClickListener(new ProductOrderHistoryViewHolder.OnItemClickListener() {
            @Override
            public void onItemClickLister(ProdOrderHistoryModel data) {
                //to product detail
                if (OrderHistoryDetailActivity.this != null) {
                    Intent intent = new Intent(OrderHistoryDetailActivity.this, ItemDetailsActivity.class);
                    // Item and variation ids come as strings and are parsed to long; a non-numeric
                    // value throws NumberFormatException.
                    intent.putExtra("Detail_ItemId", Long.parseLong(data.getItemId()));
                    intent.putExtra("Detail_VariationModeId", Long.parseLong(data.getVariationId()));
                    intent.putExtra("From", OrderHistoryDetailActivity.class.toString());
                    openOtherActivityWithAnimation(intent);
                }
            }

            @Override
            public void onWriteReviewClick(ProdOrderHistoryModel data) {
                Intent intent = new Intent(OrderHistoryDetailActivity.this, WriteReviewActivity.class);
                //write review of product
                intent.putExtra("OrderInfo",data);
                // Request code 1040 is matched in onActivityResult so the order reloads after a
                // review is written.
                openOtherActivityForResult(intent,1040);
            }

            @Override
            public void onSelectedImeiClick(ProdOrderHistoryModel data) {
                Intent intent = new Intent(OrderHistoryDetailActivity.this, ListImeiActivity.class);
                // The item's IMEI list is passed as a parcelable ArrayList under the key
                // LIST_IMEI.
                intent.putParcelableArrayListExtra("LIST_IMEI",data.getOrderItemImeis());
                openOtherActivityWithAnimation(intent);
            }
        });
        mAdapter.setRecyclerView(new WeakReference<>(mRecyclerView));
        mRecyclerView.setAdapter( mAdapter );
        // A pull while a load is running is ignored; that load's handleAfterLoaded stops the
        // spinner.
        mSwipeRefreshLayout.setOnRefreshListener( () -> {
            if ( isLoading ) {
                return;
            }

            refreshData();
        } );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful review result reloads, and this path does not check isLoading.
        if (requestCode == 1040 && resultCode == RESULT_OK){
            refreshData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if(mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Other screens learn of the cancel through a CANCEL_ORDER BaseEvent posted when this
        // screen stops, not at the moment of cancelling.
        if (mCancelOrderSuccessfully) {
            EventBus.getDefault().post(new BaseEvent("CANCEL_ORDER"));
        }
        super.onStop();
    }

    @Override
    protected void applyShopThemeMobileConfigs() {
        super.applyShopThemeMobileConfigs();
        // Recolors the action bar with the shop's primary color after the base class has applied
        // the theme.
        mActionBar.setBackgroundColor(colorPrimaryConfig);
    }

    @Override
    public void onCancelOrder() {
        showCancelOrderConfirmDialog();
    }

    private void showCancelOrderConfirmDialog() {
        // "No" only dismisses; "Yes" asks the presenter to cancel mOrderId, and a successful
        // cancel is reported back through onCancelOrderSuccess.
        final ConfirmationDialog dialog = ConfirmationDialog.getInstance( getString( R.string.market_text_confirmation ), getString( R.string.market_text_are_you_sure_cancel_order ),
                getString( R.string.cancel_order_dialog_text_no ), getString( R.string.cancel_order_dialog_text_yes ) );
        dialog.setListener( new ConfirmationDialog.ConfirmationDialogListener() {
            @Override
            public void onSingleActionClick() {

            }

            @Override
            public void onNegativeClick() {
                if ( dialog != null ) {
                    // dismissAllowingStateLoss avoids the exception a plain dismiss throws if the
                    // click lands after the activity state was saved.
                    dialog.dismissAllowingStateLoss();
                }
            }

            @Override
            public void onPositiveClick() {
                mPresenter.cancelOrder( mOrderId );
                if ( dialog != null ) {
                    dialog.dismissAllowingStateLoss();
                }
            }
        } );
        dialog.show( getSupportFragmentManager(), "confirmation_dialog" );
    }
}
