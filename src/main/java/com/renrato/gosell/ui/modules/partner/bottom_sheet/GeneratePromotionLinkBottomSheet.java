/*
 * Bottom sheet where a partner pastes a store link and gets back the same link tagged with their
 * ref code, ready to copy. Every change to edtStoreUrl revalidates the text, showing an error if
 * it is malformed or not on the store's base URL. Pressing generate revalidates, appends the ref
 * parameter and, for product links, also fetches the partner's commission for that product and
 * shows the rate. The caller sets partnerCode and partnerId before the sheet is shown, and any
 * pending commission request is disposed when the view is destroyed.
 */
package com.renrato.gosell.ui.modules.partner.bottom_sheet;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.renrato.gosell.GoSellApplication;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.shared.model.commission.CommissionItemModel;
import com.renrato.gosell.shared.model.commission.ItemCommissionModel;
import com.renrato.gosell.theme_engine.GoSellUrlRedirectCenter;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.base.BaseBottomSheetDialogFragment;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.StringUtils;
import com.renrato.gosell.utils.ValidationUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

import retrofit2.Response;

public class GeneratePromotionLinkBottomSheet extends BaseBottomSheetDialogFragment {

    @BindView(R.id.tvGenerateUrl)
    TextView tvGenerateUrl;
    @BindView(R.id.edtGenratedUrl)
    EditText edtGeneratedUrl;
    @BindView(R.id.tvCopy)
    TextView tvCopy;
    @BindView(R.id.edtStoreUrl)
    EditText edtStoreUrl;
    @BindView(R.id.ivCloseDialog)
    ImageView ivCloseDialog;
    @BindView(R.id.tvErrorUrl)
    TextView tvErrorUrl;
    @BindView(R.id.tvCommissionRate)
    TextView tvCommissionRate;
    private boolean validUrl = false;
    /**
     * Read at the moment generate is pressed, so it must be set before then.
     */
    private String partnerCode = "";
    /**
     * Sent with the commission request so the rate is looked up for this partner.
     */
    private long partnerId;
    /**
     * Holds the latest commission request so onDestroyView can cancel it.
     */
    private Disposable commissionDisposable;

    public void setPartnerCode(String partnerCode) {
        this.partnerCode = partnerCode;
    }

    public void setPartnerId(long partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setDisableFly(true);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected void initView() {
        // dismissAllowingStateLoss lets the close tap work even after the host has saved its
        // state, where plain dismiss would throw.
        ivCloseDialog.setOnClickListener(view -> dismissAllowingStateLoss());


        // The generated field gets no text input type, so the soft keyboard is not used to edit
        // it; its text is written only by the generate button.
        edtGeneratedUrl.setRawInputType(InputType.TYPE_NULL);
        // The hint shows the expected form: the store's base URL followed by a path.
        edtStoreUrl.setHint(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrlBackup() + "/...");
        edtStoreUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Validation runs on each keystroke so the error label tracks the text as it is
                // edited.
                checkValidUrl();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvGenerateUrl.setOnClickListener(view -> {
            // While the link is invalid nothing is generated, and the previous result stays in
            // place.
            if (checkValidUrl()) {
                String url = edtStoreUrl.getText().toString();
                // Only product links carry a product id to price a commission for; for any other
                // page the rate label is hidden.
                if (GoSellUrlRedirectCenter.getInstance((BaseActivity) getActivity()).isProductLink(url)) {
                    String productId = GoSellUrlRedirectCenter.getInstance((BaseActivity) getActivity()).getProductId(url);
                    String varId = GoSellUrlRedirectCenter.getInstance((BaseActivity) getActivity()).getVarId(url);
                    showCommission(GoSellApplication.getInstance().getMobileThemeConfigs().getShopId(), partnerId, productId, varId);
                } else {
                    tvCommissionRate.setVisibility(View.GONE);
                }
                // How the ref parameter joins the link depends on where "?" already appears:
                // ".../item?" becomes ".../item?ref=CODE", ".../item?size=m" becomes
                // ".../item?size=m&ref=CODE", and ".../item" becomes ".../item?ref=CODE".
                String generatedUrl = edtStoreUrl.getText().toString().endsWith("?") ? edtStoreUrl.getText().toString() + "ref=" + partnerCode :
                        edtStoreUrl.getText().toString().contains("?") ? edtStoreUrl.getText().toString() + "&ref=" + partnerCode : edtStoreUrl.getText().toString() + "?ref=" + partnerCode;
                edtGeneratedUrl.setText(generatedUrl);
            }
        });

        tvCopy.setOnClickListener(view -> {
            // Without an attached activity there is no clipboard service to reach, so the tap does
            // nothing.
            if (getActivity() != null) {
                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Promotion Link", edtGeneratedUrl.getText().toString());
                clipboard.setPrimaryClip(clip);
                GoSellToast.shortMessage(getString(R.string.general_copied));
            }
        });
    }

    /**
     * Returns true only when the text is a valid URL that contains the base URL followed by "/" or
     * "?", or ends with the base URL. Each failure shows its own message, and success hides the
     * label.
     */
    private boolean checkValidUrl() {
        if (!ValidationUtils.isValidUrl(edtStoreUrl.getText().toString())) {
            tvErrorUrl.setVisibility(View.VISIBLE);
            tvErrorUrl.setText(getString(R.string.general_invalid_url));
            return false;
        } else if (!edtStoreUrl.getText().toString().contains(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrlBackup() + "/") &&
                !edtStoreUrl.getText().toString().contains(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrlBackup() + "?") &&
                !edtStoreUrl.getText().toString().endsWith(GoSellApplication.getInstance().getMobileThemeConfigs().getNewThemeEngineUrlBackup())) {
            tvErrorUrl.setVisibility(View.VISIBLE);
            tvErrorUrl.setText(getString(R.string.partner_url_error));
            return false;
        } else {
            tvErrorUrl.setVisibility(View.GONE);
            return true;
        }
    }

    @Override
    public int getLayoutDialog() {
        return R.layout.dialog_bottom_sheet_generate_promotion_link;
    }

    @Override
    public void onDestroyView() {
        // Disposing first stops a response that arrives after the view is gone from touching its
        // text view.
        if (commissionDisposable != null) {
            commissionDisposable.dispose();
            commissionDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * Hides the rate label on an HTTP error, an empty body, a request failure or a rate of zero;
     * otherwise shows the rate as a highlighted percentage.
     */
    private void showCommission(long shopId, long partnerId, String productId, String varId) {
        commissionDisposable = GoSellApi.getGoSellService()
                .getItemCommission(shopId, partnerId, productId)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribeWith(new DisposableSingleObserver<Response<List<ItemCommissionModel>>>() {
                    @Override
                    public void onSuccess(Response<List<ItemCommissionModel>> listResponse) {
                        if (listResponse.isSuccessful() && listResponse.body() != null && listResponse.body().size() > 0) {
                            long rate = 0;
                            for (ItemCommissionModel model : listResponse.body()) {
                                // Without a variant id, the highest rate across all entries wins:
                                // rates 5 and 8 give 8.
                                if (StringUtils.isEmpty(varId)) {
                                    if (rate < model.rate) {
                                        rate = model.rate;
                                    }
                                } else {
                                    // With a variant id, an entry counts when one of its items has
                                    // a matching modelId. break leaves only the inner loop, so if
                                    // entries with rates 5 and then 8 both match, 8 is shown.
                                    if (model.items != null && model.items.size() > 0) {
                                        for (CommissionItemModel itemModel : model.items) {
                                            if (String.valueOf(itemModel.modelId).equals(varId)) {
                                                rate = model.rate;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (rate > 0) {
                                tvCommissionRate.setVisibility(View.VISIBLE);
                                String commission = rate + "%";
                                String result = getString(R.string.partner_generate_link_commission_rate, commission);
                                tvCommissionRate.setText(result);
                                // The percentage inside the message is highlighted in red.
                                StringUtils.makeHighlightTextEx(tvCommissionRate, commission, 1, "#FF0000", null);
                            } else {
                                tvCommissionRate.setVisibility(View.GONE);
                            }
                        } else {
                            tvCommissionRate.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvCommissionRate.setVisibility(View.GONE);
                    }
                });
    }
}
