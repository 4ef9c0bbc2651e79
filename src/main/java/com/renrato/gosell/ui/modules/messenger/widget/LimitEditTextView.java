/*
 * Text input wrapped in a floating-label container with a count label beside it, configured from
 * XML attributes for hint, maximum length, input type, password input and whether the count is
 * shown. The inner views are inflated and bound in init; getters expose them, while text, errors
 * and the hint go through the floating label. Showing or masking a password at runtime depends on
 * passwordMode set through its setter, not on the XML password attribute.
 */
package com.renrato.gosell.ui.modules.messenger.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FloatLabeledEditText;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.FontHelper;
import com.renrato.gosell.utils.StringUtils;

public class LimitEditTextView extends FrameLayout {
    public static final String TEXT = "text";
    public static final String NUMBER = "number";

    @BindView(R.id.social_layout_limit_edittext)
    EditText editText;
    @BindView(R.id.social_layout_limit_textview)
    FontTextView textView;
    @BindView(R.id.social_layout_limit_edittext_float_label)
    FloatLabeledEditText floatLabel;

    private String mTextHint;
    private int maxlength;
    private int String;
    private boolean showCount;
    private int countTextColor;
    /**
     * Separate from the XML password attribute; only this flag enables showAsPasswordText and
     * hideAsPasswordText.
     */
    private boolean passwordMode;


    public LimitEditTextView(Context context) {
        super(context);
        // No attribute set is passed, so every styled attribute falls back to its default.
        init(null);
    }

    public LimitEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.social_layout_limit_edittext, this, false);
        ButterKnife.bind(this, layout);
        addView(layout);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.LimitEditText);
        // Styleable indices as read here: 0 hint, 1 input type (defaults to plain text), 2 maximum
        // length (defaults to 1000), 3 password flag, 4 show count (defaults to true).
        boolean isPassword = ta.getBoolean(3, false);
        showCount = ta.getBoolean(4, true);
        mTextHint = ta.getString(0);
        maxlength = ta.getInt(2, 1000);
        int valueType = ta.getInt(1, InputType.TYPE_CLASS_TEXT);

        ((TextView)getFloatLabel().getChildAt(0)).setTextColor(0xFFBEBCBC);
        ((TextView) getFloatLabel().getChildAt(0)).setTypeface(FontHelper.getInstance().getTypeface("regular"));

        textView.setTypeface(FontHelper.getInstance().getTypeface("regular"));

        ((TextView) getFloatLabel().getChildAt(0)).setTypeface(FontHelper.getInstance().getTypeface("regular"));

        // The typeface is captured before changing the input type and restored afterwards, because
        // a password input type makes TextView switch to a monospace face.
        Typeface typeface = editText.getTypeface();
        if(isPassword) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) editText.getLayoutParams();
            // Leaves extra space on the right of the input in password mode.
            marginLayoutParams.rightMargin = (int)getContext().getResources().getDimension(R.dimen.social_padding_right);
            editText.setTypeface(typeface);
        } else {
            editText.setInputType(valueType);
        }


        // INVISIBLE rather than GONE, so the hidden count label still takes its space in the
        // layout.
        if (!showCount) {
            textView.setVisibility(INVISIBLE);
        }
        else {
            textView.setVisibility(VISIBLE);
        }

        // Without a hint attribute the float label keeps its existing hint.
        if(!StringUtils.isEmpty(mTextHint)) {
            floatLabel.setHint(mTextHint);
        }

        // The XML maximum goes to the float label; setMaxlength instead replaces the input's
        // filters directly.
        floatLabel.setMaxLenght(maxlength);

    }

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }



    public FloatLabeledEditText getFloatLabel() {
        return floatLabel;
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getTextView() {
        return textView;
    }

    public boolean isPasswordMode() {
        return passwordMode;
    }

    public void setPasswordMode(boolean passwordMode) {
        this.passwordMode = passwordMode;
    }

    public int getMaxlength() {
        return maxlength;
    }

    public void setMaxlength(int maxlength) {
        this.maxlength = maxlength;
        // Replaces all existing input filters with a single length filter.
        InputFilter[] inputFilters = new InputFilter[] { new InputFilter.LengthFilter(maxlength) };
        editText.setFilters(inputFilters);
    }

    public int getCountTextColor() {
        return countTextColor;
    }

    public void setCountTextColor(int countTextColor) {
        this.countTextColor = countTextColor;
    }

    /**
     * Reads straight from the input, while setText goes through the float label.
     */
    public String getText() { return editText.getText().toString(); }

    public void setText(String value) {
        getFloatLabel().setText(value);
    }

    public void showErrorMessage(String message) {
        getFloatLabel().showErrorMessage(message);
    }

    public void hideErrorMessage() {
        getFloatLabel().hideErrorMessage();
    }

    public void disableField() {
        ((TextView)getFloatLabel().getChildAt(0)).setEnabled(false);
    }

    public void showAsPasswordText() {
        if(isPasswordMode()) {
            // The cursor position is saved and put back around the swap so the cursor stays where
            // it was.
            int start =  getEditText().getSelectionStart();
            // A null transformation shows the characters as typed.
            getEditText().setTransformationMethod(null);
            getEditText().setSelection(start);
        }
    }

    public void hideAsPasswordText() {
        if(isPasswordMode()) {
            int start =  getEditText().getSelectionStart();
            getEditText().setTransformationMethod(new PasswordTransformationMethod());
            getEditText().setSelection(start);
        }
    }
}
