/*
 * Shows a partner's application status and the store's contact details, and lets a deactivated
 * partner download a report. initView reads the status from the "PARTNER_STATUS" intent extra,
 * then sets up the toolbar, the status text and icon, and the contact rows. The report download
 * runs through MediaStoreService, which keeps the download id, its progress and a weak reference
 * to a delegate in static fields. This activity acts as that delegate and receives progress,
 * finish and failure callbacks. When the activity is built while a download id is still set, it
 * registers itself again so the progress display resumes.
 */
package com.renrato.gosell.ui.modules.partner;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.service.MediaStoreService;
import com.renrato.gosell.ui.modules.tabs.home.model.GSStoreInfoModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.OnOneClickListener;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.LogUtils;
import com.renrato.gosell.utils.StringUtils;

import java.lang.ref.WeakReference;

public class PartnerStatusActivity extends BaseActivity implements MediaStoreService.FileDownloadingDelegate {

    @BindView(R.id.activity_partner_status_action_bar)
    RelativeLayout mActionBar;
    @BindView(R.id.activity_partner_status_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ivStatus)
    ImageView ivStatus;
    @BindView(R.id.tvStatusLabel)
    TextView tvStatusLabel;
    @BindView(R.id.tvStatusValue)
    TextView tvStatusValue;
    @BindView(R.id.tvStoreEmail)
    TextView tvStoreEmail;
    @BindView(R.id.tvStorePhone)
    TextView tvStorePhone;
    @BindView(R.id.btnDownloadReport)
    CardView btnDownloadReport;
    @BindView(R.id.tvDownloadReportTitle)
    FontTextView tvDownloadReportTitle;
    @BindView(R.id.pbRefreshLoading)
    ProgressBar pbDownloading;

    /**
     * Default used when the intent has no PARTNER_STATUS extra. Because it is non-null,
     * status.equals in fillStatus cannot throw.
     */
    private String status = "PENDING";

    @Override
    protected int getContentViewId() {
        return R.layout.activity_partner_status;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // Only a non-null extra replaces the default.
        if (getIntent().getStringExtra("PARTNER_STATUS") != null) {
            status = getIntent().getStringExtra("PARTNER_STATUS");
        }
        initActionBar();
        fillStatus();
        fillStoreInfo();

        // A non-null download id other than -1 marks a report download as under way. The static
        // delegate is pointed at this activity and the last known progress is shown immediately.
        // The WeakReference keeps that static field from holding the activity alive, and get()
        // right after creation returns this activity.
        if (MediaStoreService.downloadReportID != null && MediaStoreService.downloadReportID.get() != -1L) {
            MediaStoreService.fileDownloadingDelegate = new WeakReference<>(this);
            MediaStoreService.fileDownloadingDelegate.get().updateDownloadProgressWith(MediaStoreService.downloadProgress.get());
        }
    }

    private void initActionBar() {
        mActionBar.setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);

        mToolbar.setNavigationIcon(R.mipmap.ic_partner_black_back);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    private void fillStatus() {
        // The button is hidden first so that only the DEACTIVATED branch shows it. Any other
        // status leaves the label, value and icon as the layout defines them, with the button
        // hidden.
        btnDownloadReport.setVisibility(View.GONE);

        if (status.equals("PENDING")) {
            tvStatusLabel.setText(R.string.partner_status_is);
            tvStatusValue.setText(R.string.partner_status_pending);
            tvStatusValue.setTextColor(Color.parseColor("#92CD59"));
            ivStatus.setImageResource(R.mipmap.ic_partner_status_pending);
        } else if (status.equals("REJECTED")) {
            tvStatusLabel.setText(R.string.partner_status_was);
            tvStatusValue.setText(R.string.partner_status_rejected);
            tvStatusValue.setTextColor(Color.parseColor("#FF5D5D"));
            ivStatus.setImageResource(R.mipmap.ic_partner_status_rejected);
        } else if (status.equals("DEACTIVATED")) {
            tvStatusLabel.setText(R.string.partner_status_was);
            tvStatusValue.setText(R.string.partner_status_deactivated);
            tvStatusValue.setTextColor(Color.parseColor("#FFB45D"));
            ivStatus.setImageResource(R.mipmap.ic_partner_status_deactivated);
            btnDownloadReport.setVisibility(View.VISIBLE);
        }
    }

    private void fillStoreInfo() {
        GSStoreInfoModel storeInfoModel = GoSellApplication.getInstance().getStoreInfo();

        if (storeInfoModel != null && !StringUtils.isEmpty(storeInfoModel.getEmail())) {
            tvStoreEmail.setText(getResources().getString(R.string.partner_status_email, storeInfoModel.getEmail()));
            // The listener reads the email from the captured model at click time. createChooser,
            // given an empty title, lets the user pick an app for the mailto URI.
            tvStoreEmail.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    Uri uri = Uri.parse("mailto:" + storeInfoModel.getEmail()).buildUpon()
                            .build();
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    startActivity(Intent.createChooser(intent, ""));
                }
            });
        } else {
            tvStoreEmail.setText("");
        }

        if (storeInfoModel != null && !StringUtils.isEmpty(storeInfoModel.getContactNumber())) {
            tvStorePhone.setText(getResources().getString(R.string.partner_status_phone_number, storeInfoModel.getContactNumber()));
            tvStorePhone.setOnClickListener(new OnOneClickListener() {
                @Override
                public void onOneClick(View v) {
                    // ACTION_DIAL only opens the dialer with the number filled in and does not
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + storeInfoModel.getContactNumber()));
                    startActivity(intent);
                }
            });
        } else {
            tvStorePhone.setText("");
        }

        // The listener is attached whatever the status, but the button can only be reached when
        // fillStatus made it visible. Disabling it on click blocks repeat downloads until
        // downloadFinished or downloadFailed enables it again; this activity is passed both as
        // context and as the delegate.
        btnDownloadReport.setOnClickListener(new OnOneClickListener() {
            @Override
            public void onOneClick(View v) {
                btnDownloadReport.setEnabled(false);
                GoSellToast.shortMessage(R.string.partner_filter_downloading_report);
                MediaStoreService.downloadReport(PartnerStatusActivity.this, null, null, PartnerStatusActivity.this);
            }
        });
    }

    /**
     * Receives a percentage; for progress 45 the title reads "  45%", with two leading spaces. It
     * shows the spinner but leaves the button's enabled state unchanged.
     */
    @Override
    public void updateDownloadProgressWith(long progress) {
        LogUtils.i("downloadReport --> updateDownloadProgressWith -> progress = " + progress);
        pbDownloading.setVisibility(View.VISIBLE);
        tvDownloadReportTitle.setText("  " + progress + "%");
    }

    @Override
    public void downloadFinished(String localFilePath) {
        LogUtils.i("downloadReport --> downloadFinished -> localFilePath = " + localFilePath);
        pbDownloading.setVisibility(View.GONE);
        tvDownloadReportTitle.setText(R.string.partner_filter_download_report);
        btnDownloadReport.setEnabled(true);
        GoSellToast.shortMessage(R.string.partner_filter_download_report_success);
    }

    @Override
    public void downloadFailed(String error) {
        LogUtils.i("downloadReport --> downloadFailed -> error = " + error);
        pbDownloading.setVisibility(View.GONE);
        tvDownloadReportTitle.setText(R.string.partner_filter_download_report);
        btnDownloadReport.setEnabled(true);
        GoSellToast.shortMessage(R.string.partner_filter_download_report_failed);
    }
}
