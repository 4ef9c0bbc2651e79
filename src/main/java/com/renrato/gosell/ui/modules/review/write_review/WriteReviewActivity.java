/*
 * Shows the ordered item from the start Intent and checks that at least one star is set. It then
 * builds a ProductReviewModel from the item's ids, the whole-star rating and the trimmed comment,
 * and posts it on an IO scheduler with a loading dialog shown until the answer. A failure only
 * shows a toast and keeps the screen open for another try.
 */
package com.renrato.gosell.ui.modules.review.write_review;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renrato.gosell.R;
import com.renrato.gosell.rest.GoSellApi;
import com.renrato.gosell.rest.response.BeeCowResponse;
import com.renrato.gosell.rest.response.RestError;
import com.renrato.gosell.rx.RxFunctions;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.ProductReviewModel;
import com.renrato.gosell.ui.modules.tabs.home.model.order_history.ProdOrderHistoryModel;
import com.renrato.gosell.ui.modules.tabs.home.widget.ActionBarBasic;
import com.renrato.gosell.ui.widget.GoSellToast;
import com.renrato.gosell.utils.AppUtils;
import com.renrato.gosell.utils.StringUtils;

import retrofit2.Response;

/**
 * Review of one ordered item (extra OrderInfo, a ProdOrderHistoryModel): a 1 to 5 star rating and
 * an optional comment, sent with submitReview. A sent review closes the screen with RESULT_OK.
 */
public class WriteReviewActivity extends BaseActivity {

    private ProdOrderHistoryModel orderItem;
    private RatingBar ratingBar;
    private EditText edtComment;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_write_review;
    }

    @Override
    protected void initView() {
        // Top padding equal to the status bar height keeps the action bar's content below the
        // status bar, and the container takes the store's primary color.
        findViewById(R.id.write_review_action_bar_container).setPadding(0, AppUtils.getStatusBarHeightInPixel(this), 0, 0);
        findViewById(R.id.write_review_action_bar_container).setBackgroundColor(colorPrimaryConfig);
        ActionBarBasic actionBar = findViewById(R.id.write_review_action_bar);
        actionBar.setTitle(getString(R.string.write_review));
        actionBar.setBackBtnClicked(v -> onBackPressed());

        orderItem = getIntent().getParcelableExtra("OrderInfo");
        ratingBar = findViewById(R.id.write_review_rating);
        edtComment = findViewById(R.id.write_review_edt_comment);
        TextView btnSubmit = findViewById(R.id.write_review_btn_submit);
        btnSubmit.setBackgroundColor(colorPrimaryConfig);
        btnSubmit.setOnClickListener(v -> submit());
        // Without an OrderInfo extra the item views stay empty and submit returns at once, so
        // nothing can be sent.
        if (orderItem == null) return;
        ((TextView) findViewById(R.id.write_review_tv_name)).setText(orderItem.getName());
        ((TextView) findViewById(R.id.write_review_tv_variation)).setText(orderItem.getVariation());
        Glide.with(this).load(orderItem.getAvatarUrl()).placeholder(R.drawable.place_holder_default_image)
                .into((ImageView) findViewById(R.id.write_review_iv_image));
    }

    private void submit() {
        if (orderItem == null) return;
        // The cast drops the fraction, so a rating of 3.5 becomes 3; anything under 1 stops here
        // with a toast.
        int rate = (int) ratingBar.getRating();
        if (rate < 1) {
            GoSellToast.shortMessage(R.string.write_review_rate_required);
            return;
        }
        ProductReviewModel review = new ProductReviewModel();
        // Long.parseLong throws NumberFormatException if the item id is null or not a number. The
        // order id is parsed only when present; otherwise the review goes without one.
        review.setItemId(Long.parseLong(orderItem.getItemId()));
        if (!StringUtils.isEmpty(orderItem.getOrderId())) {
            review.setOrderId(Long.parseLong(orderItem.getOrderId()));
        }
        review.setRate(rate);
        review.setDescription(edtComment.getText().toString().trim());
        // The dialog is hidden on both the success path and the error path.
        showLoadingDialog();
        GoSellApi.getGoSellService().submitReview(review)
                .compose(RxFunctions.applyIOSchedulersSingle())
                .subscribe(new BeeCowResponse<Response<ProductReviewModel>>() {
                    @Override
                    public void onData(Response<ProductReviewModel> response) {
                        hideLoadingDialog();
                        GoSellToast.shortMessage(R.string.write_review_sent);
                        // RESULT_OK tells the screen that started this one that the review was
                        // sent.
                        setResult(RESULT_OK);
                        finishActivityWithAnimation();
                    }

                    @Override
                    public void onError(RestError error) {
                        hideLoadingDialog();
                        GoSellToast.shortMessage(R.string.error_toast_something_went_wrong);
                    }
                });
    }
}
