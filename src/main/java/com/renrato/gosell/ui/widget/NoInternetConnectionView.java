package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.renrato.gosell.R;
import com.renrato.gosell.utils.AppUtils;

/**
 * Panel shown in place of a screen's content while there is no connection: a message and a
 * retry button that calls the listener back.
 */
public class NoInternetConnectionView extends LinearLayout {

    public interface NoInternetConnectionViewListener {
        void onNoInternetConnectionViewRetry();
    }

    private NoInternetConnectionViewListener mListener;

    public NoInternetConnectionView(Context context) {
        super(context);
        init();
    }

    public NoInternetConnectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Opaque, so the content behind does not show through.
        setBackgroundColor(Color.WHITE);
        // Consumes touches so the content hidden behind the panel cannot be used.
        setClickable(true);

        // Built in code, so no layout file is needed; the vertical centre gravity stacks and
        // centres the message and the button.
        TextView message = new FontTextView(getContext());
        message.setText(R.string.general_no_internet_connection);
        message.setTextColor(ContextCompat.getColor(getContext(), R.color.colorBlack));
        message.setGravity(Gravity.CENTER);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // A plain Button, so it is not drawn in the app's font.
        Button retry = new Button(getContext());
        retry.setText(R.string.no_internet_connection_retry);
        LayoutParams retryParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParams.topMargin = AppUtils.dpToPixel(16, getContext());
        addView(retry, retryParams);
        // Each tap reports a retry; the panel stays until the caller hides it.
        retry.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNoInternetConnectionViewRetry();
            }
        });
    }

    /**
     * Null stops the retry reports, but the button still takes taps.
     */
    public void setListener(NoInternetConnectionViewListener listener) {
        mListener = listener;
    }
}
