/*
 * Runs a full-screen numeric keypad dialog where the user builds a whole point count digit by
 * digit, capped at maxUsePoint, and sees it converted to a price through exchangeAmount. Callers
 * set the listener, limit, rate, starting count and available count before the dialog is shown.
 * onCreateView binds the views and slides the panel in, then onActivityCreated fills the texts
 * through initView. Each key press edits the formatted text in tvUsePoint, and the usePoint field
 * mirrors it. Confirm parses that text and hands the number to CallBackListener before the
 * animated dismiss.
 */
package com.renrato.gosell.ui.modules.tabs.cart.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.BCNumberFormat;

public class AddUsePointDialog extends DialogFragment {


    @BindView(R.id.llAddUsePointContainer)
    LinearLayout llAddUsePointContainer;
    @BindView(R.id.vBackground)
    View vBackground;
    @BindView(R.id.ivCloseDialog)
    ImageView ivCloseDialog;
    @BindView(R.id.tvUsePoint)
    TextView tvUsePoint;
    @BindView(R.id.tvAvailablePoints)
    TextView tvAvailablePoints;
    @BindView(R.id.tvUsePointAmount)
    TextView tvUsePointAmount;
    @BindView(R.id.tvSymbolCurrency)
    TextView tvSymbolCurrency;

    private CallBackListener listener;
    /**
     * Shown for reference only; it is never checked against the entered count.
     */
    private long availablePoints = 0;
    private long usePoint; // Tổng số điểm đang sử dụng (người dùng nhập)
    /**
     * Currency value of one point; calculatePointAmount multiplies the entered count by it.
     */
    private double exchangeAmount = 0;
    /**
     * Upper bound checked on every key press; if it is left at 0, every nonzero entry is refused
     * with a toast.
     */
    private long maxUsePoint = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_use_point, container, false);
        // Binding must come before showWithAnimation, which starts animations on the bound views.
        ButterKnife.bind(this, view);
        // Animation show dialog
        showWithAnimation();
        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        RelativeLayout rlLayout = new RelativeLayout(getActivity());

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rlLayout.setLayoutParams(params);

        // Back press is routed to the animated exit, so the dialog closes only when the slide-out
        // ends, the same way as tapping the background or the close icon.
        Dialog dialog = new Dialog(requireActivity()) {
            @Override
            public void onBackPressed() {
                dismissDialogWithAnimation();
            }
        };

        // An empty RelativeLayout plus a transparent, MATCH_PARENT window lets the inflated
        // layout's own vBackground cover the whole screen.
        dialog.setContentView(rlLayout);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, so values passed to the setters before
        // showing appear here.
        initView();
    }

    protected void initView() {
        tvSymbolCurrency.setVisibility(View.GONE);
        // The starting count from setUsePoint is shown first, and the amount on the next line is
        // computed from this text.
        tvUsePoint.setText(BCNumberFormat.formatRoundIntegerNumber(false, usePoint));
        calculatePointAmount();
        tvAvailablePoints.setText(BCNumberFormat.formatRoundIntegerNumber(false, availablePoints));

        vBackground.setOnClickListener(view -> dismissDialogWithAnimation());
        ivCloseDialog.setOnClickListener(view -> dismissDialogWithAnimation());

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick(R.id.tvConfirm)
    public void onConfirmClick() {
        if (listener != null) {
            // The shown text is parsed rather than usePoint, with separators stripped so "1,500"
            // becomes 1500. Without a listener nothing is sent and the dialog stays open.
            String strUsePoint = tvUsePoint.getText().toString().replace(",", "").replace(".", "");
            listener.addUsePoint(Long.parseLong(strUsePoint));
            dismissDialogWithAnimation();
        }
    }

    @OnClick(R.id.tvOne)
    public void onOneClick() {
        addNumber("1");
    }

    @OnClick(R.id.tvTwo)
    public void onTwoClick() {
        addNumber("2");
    }

    @OnClick(R.id.tvThree)
    public void onThreeClick() {
        addNumber("3");
    }

    @OnClick(R.id.tvFour)
    public void onFourClick() {
        addNumber("4");
    }

    @OnClick(R.id.tvFive)
    public void onFiveClick() {
        addNumber("5");
    }

    @OnClick(R.id.tvSix)
    public void onSixClick() {
        addNumber("6");
    }

    @OnClick(R.id.tvSeven)
    public void onSevenClick() {
        addNumber("7");
    }

    @OnClick(R.id.tvEight)
    public void onEightClick() {
        addNumber("8");
    }

    @OnClick(R.id.tvNine)
    public void onNineClick() {
        addNumber("9");
    }

    @OnClick(R.id.tvZero)
    public void onZeroClick() {
        addNumber("0");
    }

    @OnClick(R.id.tvTripleZero)
    public void onTripleZeroClick() {
        addNumber("000");
    }

    @OnClick(R.id.rlDeleteNumber)
    public void onDeleteNumber() {
        deleteNumber();
    }

    @OnClick(R.id.ivClearUsePoint)
    public void onClearUsePoint() {
        // The null check covers clicks arriving after unbind has cleared the views.
        usePoint = 0;
        if (tvUsePoint != null) {
            tvUsePoint.setText("0");
            calculatePointAmount();
        }
    }

    public void setListener(CallBackListener listener) {
        this.listener = listener;
    }

    private void addNumber(String number) {
        // Keeps the display as a single "0" instead of "00" or "0000".
        if (("0".equals(number) || "000".equals(number)) && "0".equals(tvUsePoint.getText().toString())) {
            usePoint = 0;
            tvUsePoint.setText("0");
            calculatePointAmount();
        } else {
            String strNewUsePoint = tvUsePoint.getText().toString().replace(",", "").replace(".", "");
            // Input stops once 12 or more digits are shown. The check runs before appending, so
            // "000" pressed on 11 digits gives 14.
            if (strNewUsePoint.length() >= 12) return;
            // With "0" shown, pressing "5" gives "05", which parses to 5 and drops the leading
            // zero.
            strNewUsePoint += number;
            long newUsePoint = Long.parseLong(strNewUsePoint);

            // Example: "9,000" is shown, maxUsePoint is 10000, and "5" is pressed, giving 90005 >
            // 10000. The toast shows the formatted limit and the value stays 9000.
            if (newUsePoint > maxUsePoint) {
                GoSellToast.shortMessage(getString(R.string.shopping_cart_error_maximum_point_to_use, BCNumberFormat.formatRoundIntegerNumber(false, maxUsePoint)));
                return;
            }
            usePoint = newUsePoint;
            tvUsePoint.setText(BCNumberFormat.formatRoundIntegerNumber(false, newUsePoint));

            // Update price amount
            calculatePointAmount();
        }

    }

    private void deleteNumber() {
        // A lone "0" cannot shrink further, so it is only re-shown and re-priced.
        if ("0".equals(tvUsePoint.getText().toString())) {
            usePoint = 0;
            tvUsePoint.setText("0");
            calculatePointAmount();
            return;
        }
        String strNewUsePoint = tvUsePoint.getText().toString().replace(",", "").replace(".", "");
        // Drops the last raw digit, e.g. "1,234" becomes "123". A single digit such as "7" leaves
        // an empty string, handled below.
        strNewUsePoint = strNewUsePoint.substring(0, strNewUsePoint.length() - 1);

        if (strNewUsePoint.length() == 0) {
            usePoint = 0;
            tvUsePoint.setText("0");
        } else {
            long newUsePoint = Long.parseLong(strNewUsePoint);
            tvUsePoint.setText(BCNumberFormat.formatRoundIntegerNumber(false, newUsePoint));
            usePoint = newUsePoint;
        }
        // Update price amount
        calculatePointAmount();
    }

    private void calculatePointAmount() {
        // update exchange amount
        String strNewUsePoint = tvUsePoint.getText().toString().replace(",", "").replace(".", "");
        long newUsePoint = Long.parseLong(strNewUsePoint);
        // Example: 200 points at an exchangeAmount of 1000.0 gives 200000.0. A zero count gives
        // 0.0 without multiplying.
        double totalAmount = newUsePoint > 0 ? newUsePoint * exchangeAmount : 0.0;
        tvUsePointAmount.setText(BCNumberFormat.formatPriceWithCurrencySymbol(true, totalAmount));
    }

    /**
     * Works before or after the view exists. Before, the value is stored and initView shows it
     * later.
     */
    public void bindAvailablePoints(long availablePoints) {
        this.availablePoints = availablePoints;
        if (tvAvailablePoints != null) {
            tvAvailablePoints.setText(BCNumberFormat.formatRoundIntegerNumber(false, availablePoints));
        }
    }

    public void setMaxUsePoint(long maxUsePoint) {
        this.maxUsePoint = maxUsePoint;
    }

    public void setExchangeAmount(double exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    /**
     * Only stores the value and does not touch the text, so it takes effect only when called
     * before initView runs.
     */
    public void setUsePoint(long usePoint) {
        this.usePoint = usePoint;
    }

    public void showWithAnimation() {
        // animation background
        Animation fadeInAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        vBackground.startAnimation(fadeInAnim);
        // animation popup
        Animation slideFromTop = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        slideFromTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        llAddUsePointContainer.startAnimation(slideFromTop);
    }

    /**
     * The fade and the slide-out start together. dismiss waits for the slide-out's end, so the
     * panel stays visible while it animates away.
     */
    public void dismissDialogWithAnimation() {
        Animation fadeOutAnim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        vBackground.startAnimation(fadeOutAnim);
        Animation slideFromTopAnim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_down_to_bottom);
        slideFromTopAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        llAddUsePointContainer.startAnimation(slideFromTopAnim);
    }


    /**
     * Receives the confirmed whole point count once, just before the dialog starts closing.
     */
    public interface CallBackListener {
        void addUsePoint(long usePoint);
    }
}
