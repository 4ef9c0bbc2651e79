/*
 * Shows an affiliate partner's dashboard: a sales and commission summary for a chosen date range
 * and order filter, plus actions to download a report, generate a promotion link, view commission
 * rates, edit the profile and open order screens. The partner profile arrives as JSON in the
 * launching intent and is later replaced by whatever the PartnerViewModel returns. Each change of
 * date range or filter, and each resume, asks the view model for fresh order totals, which come
 * back through LiveData observers. Report download progress is pushed back through the
 * MediaStoreService delegate callbacks, which restore the download button when the job ends.
 */
package com.renrato.gosell.ui.modules.partner;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.service.MediaStoreService;
import com.renrato.gosell.ui.modules.partner.bottom_sheet.GeneratePromotionLinkBottomSheet;
import com.renrato.gosell.ui.modules.partner.bottom_sheet.PartnerCommissionRateBottomSheet;
import com.renrato.gosell.ui.modules.partner.bottom_sheet.PartnerFilterOrderBottomSheet;
import com.renrato.gosell.ui.modules.partner.bottom_sheet.SelectDateRangeBottomSheet;
import com.renrato.gosell.ui.modules.partner.create_order.PartnerCreateOrderActivity;
import com.renrato.gosell.ui.modules.partner.model.PartnerOrdersInfoModel;
import com.renrato.gosell.ui.modules.partner.model.PartnerProfileModel;
import com.renrato.gosell.ui.modules.partner.orders.PartnerOrdersActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FilterButtonView;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.BCNumberFormat;
import com.renrato.gosell.utils.DateHelper;
import com.renrato.gosell.utils.DialogFactory;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

public class PartnerInfoActivity extends BaseActivity implements MediaStoreService.FileDownloadingDelegate {
    @BindView(R.id.activity_partner_info_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.activity_partner_info_action_bar)
    RelativeLayout mActionBar;
    @BindView(R.id.activity_partner_info_btn_edit)
    ImageButton btnEdit;
    @BindView(R.id.tvDateRangeValue)
    FontTextView tvDateRangeValue;
    @BindView(R.id.rlDateRangeAllTime)
    RelativeLayout rlDateRangeAllTime;
    @BindView(R.id.tvPartnerCode)
    FontTextView tvPartnerCode;
    @BindView(R.id.tvPartnerRevenue)
    FontTextView tvPartnerRevenue;
    @BindView(R.id.tvPartnerTotalOrders)
    FontTextView tvPartnerTotalOrders;
    @BindView(R.id.tvPartnerTotalCommission)
    FontTextView tvPartnerTotalCommission;
    @BindView(R.id.tvPartnerApprovedCommission)
    FontTextView tvPartnerApprovedCommission;
    @BindView(R.id.tvPartnerPaidCommission)
    FontTextView tvPartnerPaidCommission;
    @BindView(R.id.btnSelectDateRange)
    CardView btnSelectDateRange;
    @BindView(R.id.btnDownloadReport)
    CardView btnDownloadReport;
    @BindView(R.id.btnGeneratePromotionLink)
    CardView btnGeneratePromotionLink;

    @BindView(R.id.btnCommissionRate)
    LinearLayout btnCommissionRate;
    @BindView(R.id.pbRefreshLoading)
    ProgressBar pbDownloading;
    @BindView(R.id.tvDownloadReportTitle)
    FontTextView tvDownloadReportTitle;
    @BindView(R.id.tvAssignmentValue)
    FontTextView tvAssignmentValue;
    @BindView(R.id.activity_partner_info_btn_filter)
    FilterButtonView btnFilter;
    @BindView(R.id.tv_create_order)
    TextView tvCreateOrder;
    @BindView(R.id.tv_view_order)
    TextView tvViewOrder;

    /**
     * Created in initView; every observer and every data request goes through this one instance.
     */
    private PartnerViewModel partnerViewModel;
    /**
     * Stays null when the intent JSON is missing or fails to parse; each action that needs the
     * partner code or id checks for null first and does nothing, or less, without it.
     */
    private PartnerProfileModel mPartnerProfileModel = null;
    /**
     * Both range ends are null together after the user resets the range; they are then sent as
     * null to the order summary, the report download and the orders screen.
     */
    private Date mFromDate = null;
    private Date mToDate = null;
    /**
     * Null until the user applies a filter once, so the first summary requests and the badge
     * update run without filter values.
     */
    private PartnerFilterOrderBottomSheet.PartnerOrderFilterParams filterParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Transparent status bar colouring needs API 21; older devices keep the theme's status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // Keeps the keyboard from opening on its own when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_partner_info;
    }

    @Override
    protected void initView() {
        partnerViewModel = new ViewModelProvider(this).get(PartnerViewModel.class);

        try {
            // A parse failure, or a null extra, is swallowed here so the screen still opens
            // without a profile.
            String strPartnerProfile = getIntent().getStringExtra("PARTNER_PROFILE");
            mPartnerProfileModel = new Gson().fromJson(strPartnerProfile, PartnerProfileModel.class);
        } catch (Exception ed) {
        }

        // Listeners and observers are set before bindData; the summary values themselves are
        // filled in later when an order-info response reaches the observer.
        initActionBar();
        initViewAction();
        initAPI();
        bindData();
        // No effect on first launch, since filterParams is still null.
        updateBtnFilterBadge();

        // default date range data
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23); //anything 0 - 23
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // getTime returns a separate Date, so moving the same calendar to the first of the month
        // below leaves mToDate at the end of today.
        mToDate = calendar.getTime();

        // Default range is the current month so far: if today is the 17th, it runs from the 1st at
        // 00:00:00 to the 17th at 23:59:59. Milliseconds are not reset and keep the value from the
        // current time.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0); //anything 0 - 23
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        mFromDate = calendar.getTime();

        fillDateData();
        // A report download that started on an earlier instance of this screen is still running,
        // so this instance registers itself as the delegate (held weakly so the service does not
        // keep the screen alive) and shows the last known progress at once.
        if (MediaStoreService.downloadReportID != null && MediaStoreService.downloadReportID.get() != -1) {
            MediaStoreService.fileDownloadingDelegate = new WeakReference<>(this);
            MediaStoreService.fileDownloadingDelegate.get().updateDownloadProgressWith(MediaStoreService.downloadProgress.get());
        }

        // Display the 'Create Order' option only if the store is in Vietnam.
        String storeCountryCode = AppUtils.getStoreCountryCode();
        // Only a store country code of exactly "VN" shows the create-order action; an empty or
        // missing code hides it.
        if (!TextUtils.isEmpty(storeCountryCode) && storeCountryCode.equals("VN")) {
            tvCreateOrder.setVisibility(View.VISIBLE);
        } else {
            tvCreateOrder.setVisibility(View.GONE);
        }

    }

    private void initViewAction() {
        btnSelectDateRange.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                showSelectDateRangeBottomSheet();
            }
        });

        btnDownloadReport.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                // Disabled until downloadFinished or downloadFailed re-enables it, so a second
                // report cannot be started while one is running.
                btnDownloadReport.setEnabled(false);
                GoSellToast.shortMessage(R.string.partner_filter_downloading_report);
                // Passes the current range, which can be null on both ends after a reset; this
                // activity is both the context and the progress delegate.
                MediaStoreService.downloadReport(PartnerInfoActivity.this, mFromDate, mToDate, PartnerInfoActivity.this);
            }
        });

        btnCommissionRate.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                showPartnerCommissionRateBottomSheet();
            }
        });

        btnGeneratePromotionLink.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                showGeneratePromotionLinkBottomSheet();
            }
        });

        btnFilter.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                // The sheet opens with the current params; on apply, the new params are stored
                // before the summary is re-requested so the request uses them, then the badge is
                // refreshed.
                PartnerFilterOrderBottomSheet filterOrderBottomSheet = new PartnerFilterOrderBottomSheet(filterParams, filterbyParams -> {
                    filterParams = filterbyParams;
                    getPartnerOrderInfo();
                    updateBtnFilterBadge();
                });
                filterOrderBottomSheet.setColorTagSelected(colorPrimaryConfig);
                filterOrderBottomSheet.show(getSupportFragmentManager(), "FILTER_DIALOG");
            }
        });
    }

    private void updateBtnFilterBadge() {
        if (filterParams != null) {
            // The badge shows the value of getParamsChanged from the applied params.
            btnFilter.setBadge(filterParams.getParamsChanged());
        }
    }

    private void initAPI() {
        // A fresh non-null profile replaces the one parsed from the intent and is used by later
        // summary requests, the edit screen and the bottom sheets; a null result keeps the old
        // one.
        partnerViewModel.getLiveDataPartnerProfile().observe(this, partnerProfileModel -> {
            if (partnerProfileModel != null) {
                mPartnerProfileModel = partnerProfileModel;
            }
        });

        partnerViewModel.getLiveDataPartnerPackage().observe(this, partnerPackageModel -> {
            // A package response without a plan shows a non-cancelable dialog whose only button
            // leaves this screen.
            if (partnerPackageModel != null && !partnerPackageModel.isHasPackagePlan()) {
                showDialogPartnerProgramExpired();
            }
        });

        partnerViewModel.getLiveDataPartnerReport().observe(this, partnerReportModel -> {

        });

        // A null value is passed through and shown as zero totals.
        partnerViewModel.getLiveDataPartnerOrderInfo().observe(this, this::updateUIPartnerOrderSummaryInfo);

        partnerViewModel.getLiveDataLoading().observe(this, aBoolean -> {
            if (aBoolean) {
                showLoadingDialog();
            } else {
                hideLoadingDialog();
            }
        });
    }

    private void initActionBar() {
        mToolbar.setNavigationIcon(R.mipmap.ic_partner_black_back);
        mToolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        btnEdit.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View view) {
                // Sends the current profile as JSON under the same extra key this screen reads, so
                // the registration screen receives the same shape of data.
                if (mPartnerProfileModel != null) {
                    Intent intent = new Intent(PartnerInfoActivity.this, PartnerRegistrationActivity.class);
                    intent.putExtra("PARTNER_PROFILE", new Gson().toJson(mPartnerProfileModel));
                    openOtherActivityWithAnimation(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, so edits made in the registration screen or expiry of
        // the partner program are picked up again.
        partnerViewModel.getPartnerProfile(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), AppUtils.getGoSellUserCache().getId());
        partnerViewModel.checkPartnerPackage(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId());
        getPartnerOrderInfo();
    }

    private void getPartnerOrderInfo() {
        // With no profile there is no partner code, so no summary is requested and the fields keep
        // their current text.
        if (mPartnerProfileModel != null) {
            partnerViewModel.getPartnerOrdersInfo(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                    mPartnerProfileModel.getPartnerCode(), mFromDate, mToDate, filterParams);
        }
    }

    private void bindData() {
        btnDownloadReport.setCardBackgroundColor(colorPrimaryConfig);
        tvViewOrder.setTextColor(colorPrimaryConfig);

        // tint create order background with the primary color
        ((GradientDrawable) tvCreateOrder.getBackground()).setColor(colorPrimaryConfig);

        if (mPartnerProfileModel != null) {
            tvPartnerCode.setText(mPartnerProfileModel.getPartnerCode());
            if (mPartnerProfileModel.getCommissions() != null) {
                // Shows how many commission assignments the profile holds; when the list is null
                // the label keeps its layout text.
                tvAssignmentValue.setText(getResources().getString(R.string.partner_x_assignments, mPartnerProfileModel.getCommissions().size()));
            }
        }
    }

    private void updateUIPartnerOrderSummaryInfo(@Nullable PartnerOrdersInfoModel partnerOrdersInfoModel) {
        // Order count is shown without currency, each money value with the currency symbol; a null
        // model shows "0" and zero amounts so stale figures are not left on screen.
        if (partnerOrdersInfoModel != null) {
            tvPartnerTotalOrders.setText(BCNumberFormat.formatRoundIntegerNumber(false, Long.valueOf(partnerOrdersInfoModel.getTotalOrder())));
            tvPartnerRevenue.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, Double.valueOf(partnerOrdersInfoModel.getTotalRevenue())));
            tvPartnerTotalCommission.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, Double.valueOf(partnerOrdersInfoModel.getTotalCommission())));
            tvPartnerApprovedCommission.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, Double.valueOf(partnerOrdersInfoModel.getApprovedCommission())));
            tvPartnerPaidCommission.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, Double.valueOf(partnerOrdersInfoModel.getPaidAmount())));
        } else {
            tvPartnerTotalOrders.setText("0");
            tvPartnerRevenue.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, 0));
            tvPartnerTotalCommission.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, 0));
            tvPartnerApprovedCommission.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, 0));
            tvPartnerPaidCommission.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, 0));
        }
    }

    private void showGeneratePromotionLinkBottomSheet() {
        GeneratePromotionLinkBottomSheet bottomSheet = new GeneratePromotionLinkBottomSheet();
        if (mPartnerProfileModel != null) {
            bottomSheet.setPartnerCode(mPartnerProfileModel.getPartnerCode());
            bottomSheet.setPartnerId(mPartnerProfileModel.getId());
        }

        bottomSheet.show(getSupportFragmentManager(), "GENERATE_PROMOTION_LINK");
    }

    private void showPartnerCommissionRateBottomSheet() {
        PartnerCommissionRateBottomSheet bottomSheet = new PartnerCommissionRateBottomSheet();
        if (mPartnerProfileModel != null) {
            bottomSheet.setData(mPartnerProfileModel.getCommissions());
        }

        bottomSheet.show(getSupportFragmentManager(), "PartnerCommissionRateBottomSheet");
    }

    private void fillDateData() {
        // Each missing end becomes an empty string, so a range with only one end set still shows
        // the separator next to the date that is present.
        String fromDateStr = "";
        String toDateStr = "";
        if (mFromDate != null) {
            fromDateStr = DateHelper.formatDateFromDate(mFromDate, getString(R.string.general_simple_date_format));
        }
        if (mToDate != null) {
            toDateStr = DateHelper.formatDateFromDate(mToDate, getString(R.string.general_simple_date_format));
        }

        //combine date
        String combineDate = fromDateStr + " - " + toDateStr;
        tvDateRangeValue.setText(fromDateStr + " - " + toDateStr);
        // Both ends null give exactly " - ", which means all time, and the label is hidden instead
        // of showing a lone dash.
        if (" - ".equals(combineDate)) {
            tvDateRangeValue.setVisibility(View.GONE);
        } else {
            tvDateRangeValue.setVisibility(View.VISIBLE);
        }
    }

    private void showSelectDateRangeBottomSheet() {
        SelectDateRangeBottomSheet selectDateRangeBottomSheet = new SelectDateRangeBottomSheet();
        selectDateRangeBottomSheet.setDelegate(new SelectDateRangeBottomSheet.SelectDateRangeDelegate() {
            @Override
            public void onDateRangeSelected(Date fromDate, Date toDate) {
                // The new range is stored before fillDateData and getPartnerOrderInfo, both of
                // which read these fields.
                mFromDate = fromDate;
                mToDate = toDate;

                fillDateData();
                getPartnerOrderInfo();
            }

            @Override
            public void onResetDate() {
                // Reset means no date limits: both ends go null, the label hides and the summary
                // is requested without a range.
                mFromDate = null;
                mToDate = null;

                fillDateData();
                getPartnerOrderInfo();
            }
        });

        selectDateRangeBottomSheet.show(getSupportFragmentManager(), "SelectDateRangeBottomSheet");
    }

    private void showDialogPartnerProgramExpired() {
        GSStoreInfoModel storeInfoModel = GoSellApplication.getInstance().getStoreInfo();
        String merchantEmail = "";
        // Missing or empty store email or phone fall back to empty strings so the message
        // formatting always gets both arguments.
        if (storeInfoModel != null && !StringUtils.isEmpty(storeInfoModel.getEmail())) {
            merchantEmail = storeInfoModel.getEmail();
        }
        String merchantPhone = "";
        if (storeInfoModel != null && !StringUtils.isEmpty(storeInfoModel.getContactNumber())) {
            merchantPhone = storeInfoModel.getContactNumber();
        }
        DialogFactory.newInstance(this)
                .setTitle(AppUtils.getString(R.string.main_tab_notification))
                .setMessage(AppUtils.getString(R.string.partner_profile_partner_program_expired, merchantEmail, merchantPhone))
                .setPositiveButton(AppUtils.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Closes the dialog and leaves this screen, since the program is no longer
                        // active.
                        onBackPressed();
                    }
                }).setCancelable(false)
                .show();
    }

    @OnClick(R.id.tv_create_order)
    void onCreateOrderClicked() {
        // Opens the create-order screen with no extras, so nothing from this dashboard is passed
        // to it.
        Class targetClass = PartnerCreateOrderActivity.class;
        openOtherActivityWithAnimation(this, targetClass);
    }

    @OnClick(R.id.tv_view_order)
    void onViewOrderClicked() {
        // Nothing happens without a profile, because the orders screen needs the partner code.
        if (mPartnerProfileModel != null) {
            Intent intent = new Intent(this, PartnerOrdersActivity.class);
            intent.putExtra("PARTNER_CODE", mPartnerProfileModel.getPartnerCode());

            String fromDate = null;
            String toDate = null;
            if (mFromDate != null) {
                // The start date is moved to 00:00:00 of its day before formatting, so a custom
                // range chosen at any time of day still covers the whole first day.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mFromDate);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.setTimeZone(Calendar.getInstance().getTimeZone());
                fromDate = DateHelper.formatDateToServerFormatEx(calendar.getTime());
            }
            // Put even when null, so the orders screen sees no lower bound when the range was
            // reset.
            intent.putExtra("FROM_DATE", fromDate);
            if (mToDate != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(mToDate);
                // The end date is moved to 23:59:59 of its day so orders from the whole last day
                // are included.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                calendar.setTimeZone(Calendar.getInstance().getTimeZone());
                toDate = DateHelper.formatDateToServerFormatEx(calendar.getTime());
            }
            intent.putExtra("TO_DATE", toDate);
            // Passes the same filter shown on this dashboard, which is null if none was ever
            // applied.
            intent.putExtra("PARTNER_ORDER_FILTER_PARAMS", filterParams);
            openOtherActivityWithAnimation(intent);
        }
    }

    @Override
    public void updateDownloadProgressWith(long progress) {
        LogUtils.i("downloadReport --> updateDownloadProgressWith -> progress = " + progress);
        // Called with a percentage; 42 shows as "  42%" next to the spinner, in place of the
        // button title.
        pbDownloading.setVisibility(View.VISIBLE);
        tvDownloadReportTitle.setText("  " + progress + "%");
    }

    @Override
    public void downloadFinished(String localFilePath) {
        LogUtils.i("downloadReport --> downloadFinished -> localFilePath = " + localFilePath);
        // Ending a download restores the button title and re-enables the button that was disabled
        // when the download started.
        pbDownloading.setVisibility(View.GONE);
        tvDownloadReportTitle.setText(R.string.partner_filter_download_report);
        btnDownloadReport.setEnabled(true);
        GoSellToast.shortMessage(R.string.partner_filter_download_report_success);
    }

    @Override
    public void downloadFailed(String error) {
        LogUtils.i("downloadReport --> downloadFailed -> error = " + error);
        // Same restore steps as on success, only the toast differs, so the user can try the
        // download again.
        pbDownloading.setVisibility(View.GONE);
        tvDownloadReportTitle.setText(R.string.partner_filter_download_report);
        btnDownloadReport.setEnabled(true);
        GoSellToast.shortMessage(R.string.partner_filter_download_report_failed);
    }
}
