/*
 * Runs a two-step report download as one RxJava Single: an export request to the GoSell service
 * returns a file URL, a second request to the market service fetches that URL, and save streams
 * the body to disk. The static fields are state shared with screens across calls. downloadReportID
 * tells whether a download is running, downloadProgress holds the last whole percent posted, and
 * fileDownloadingDelegate is replaced by each call, so only the latest delegate hears about
 * progress and the outcome. Each call resets the progress to 0 before the export request starts.
 */
package com.renrato.gosell.ui.general.service;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.modules.partner.model.PartnerProfileModel;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.DateHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.ResponseBody;

/**
 * Downloads the partner's order report: asks the backend to export it for the date range, to the
 * end of its last day (null dates leave the range open), then saves the file it names into the
 * app's files/Downloads.
 * Progress and the outcome go to fileDownloadingDelegate on the main thread; a screen reopened
 * while a download runs (downloadReportID is not -1) takes the delegate over.
 */
public final class MediaStoreService {

    /**
     * Format the backend is asked to export; the saved file falls back to the name report.csv when
     * the URL yields no name.
     */
    private static final String REPORT_FILE_TYPE = "CSV";

    /**
     * -1 means no download is running. It holds the partner id from the start of a download until
     * it finishes or fails, and both paths set it back to -1.
     */
    public static final AtomicLong downloadReportID = new AtomicLong(-1);
    /**
     * Last whole percent (0 to 100) handed to the delegate; save compares against it so each
     * percent is posted once.
     */
    public static final AtomicLong downloadProgress = new AtomicLong(0);
    /**
     * Weak, so a closed screen can still be collected; every reader checks get() for null before
     * calling it.
     */
    public static WeakReference<FileDownloadingDelegate> fileDownloadingDelegate;

    private MediaStoreService() {
    }

    public static void downloadReport(Context context, Date fromDate, Date toDate, FileDownloadingDelegate delegate) {
        // Set before the partner check so that notifyFailed below already has a delegate to report
        // to.
        fileDownloadingDelegate = new WeakReference<>(delegate);
        PartnerProfileModel partner = GoSellApplication.getInstance().getPartnerProfile();
        if (partner == null) {
            notifyFailed("No partner profile");
            return;
        }
        downloadReportID.set(partner.getId());
        // Progress starts at 0, so save posts nothing until the first full percent has been
        // written.
        downloadProgress.set(0);
        // Internal files area of the app; save creates the folder when it is missing.
        File dir = new File(context.getApplicationContext().getFilesDir(), "Downloads");
        // The start date is formatted as given and the end date as the end of its day, so the same
        // day for both covers that whole day.
        GoSellApi.getGoSellService().getPartnerReport(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(),
                partner.getId(), REPORT_FILE_TYPE, AppUtils.getUserChangedLang(),
                fromDate == null ? null : DateHelper.formatDateToServerFormatEx(fromDate),
                toDate == null ? null : DateHelper.formatEndOfDayToServerFormatEx(toDate))
                .flatMap(response -> {
                    // An exception thrown inside flatMap ends the Single in the error callback, so
                    // notifyFailed receives a message such as "Report export failed: 500". A
                    // successful reply with an empty file URL also fails and carries its own code,
                    // for example 200.
                    if (!response.isSuccessful() || response.body() == null || TextUtils.isEmpty(response.body().getFileUrl())) {
                        throw new IOException("Report export failed: " + response.code());
                    }
                    String fileUrl = response.body().getFileUrl();
                    // The download runs only after the export has succeeded, and its result
                    // replaces the export reply in the chain.
                    return GoSellApi.getMarketService().downloadFile(fileUrl).map(file -> {
                        if (!file.isSuccessful() || file.body() == null) {
                            throw new IOException("Report download failed: " + file.code());
                        }
                        // For a URL ending in /exports/orders.csv the name is orders.csv. A later
                        // report with the same name overwrites the earlier file, because
                        // FileOutputStream truncates it.
                        String name = Uri.parse(fileUrl).getLastPathSegment();
                        return save(file.body(), new File(dir, TextUtils.isEmpty(name) ? "report.csv" : name));
                    });
                })
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(path -> {
                    // Cleared before the delegate is told, so a screen reacting to the result
                    // already sees that no download is running.
                    downloadReportID.set(-1);
                    FileDownloadingDelegate current = fileDownloadingDelegate.get();
                    if (current != null) {
                        current.downloadFinished(path);
                    }
                }, error -> notifyFailed(error.getMessage()));
    }

    /**
     * Writes the body to the file, reporting each new whole percent when the length is known.
     */
    private static String save(ResponseBody body, File file) throws IOException {
        // The folder is created only when it is missing; if mkdirs fails, the download ends in the
        // error path before anything is written.
        if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
            throw new IOException("Cannot create " + file.getParent());
        }
        // contentLength is -1 when the length is unknown. In that case every percent computes to
        // 0, equals the stored 0, and no progress is posted.
        long total = body.contentLength();
        long written = 0;
        byte[] buffer = new byte[8192];
        // try-with-resources closes both streams whether the loop ends normally or by an
        // IOException.
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                written += read;
                // With a total of 2,000,000 bytes, the first 8192-byte chunk gives 0 and reaching
                // 20,000 bytes gives 1. Only a change from the stored value is posted.
                long percent = total > 0 ? written * 100 / total : 0;
                if (percent != downloadProgress.get()) {
                    downloadProgress.set(percent);
                    // The loop runs on a background thread, so each update is posted to the main
                    // looper. The delegate is looked up again when the update runs, in case it has
                    // changed or been collected in the meantime.
                    new Handler(Looper.getMainLooper()).post(() -> {
                        FileDownloadingDelegate current = fileDownloadingDelegate.get();
                        if (current != null) {
                            current.updateDownloadProgressWith(percent);
                        }
                    });
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Reached from a missing partner profile and from any error in the Rx chain. The message can
     * be null when the throwable carries none.
     */
    private static void notifyFailed(String error) {
        downloadReportID.set(-1);
        FileDownloadingDelegate current = fileDownloadingDelegate.get();
        if (current != null) {
            current.downloadFailed(error);
        }
    }

    /**
     * Receives whole percents from 0 to 100 while a download runs, then either the absolute path
     * of the saved file or an error message.
     */
    public interface FileDownloadingDelegate {
        void updateDownloadProgressWith(long progress);

        void downloadFinished(String localFilePath);

        void downloadFailed(String error);
    }
}
