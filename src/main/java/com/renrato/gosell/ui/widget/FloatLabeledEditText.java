package com.renrato.gosell.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps the EditText placed inside it in the layout: the hint floats above the field as a small
 * label (child 0) once the field has text, and an error message can be shown below the field.
 */
public class FloatLabeledEditText extends LinearLayout {

    private TextView mLabel;
    private TextView mError;
    private EditText mEditText;

    public FloatLabeledEditText(Context context) {
        super(context);
        init();
    }

    public FloatLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);

        mLabel = new FontTextView(getContext());
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mLabel.setVisibility(INVISIBLE);
        addView(mLabel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mError = new FontTextView(getContext());
        mError.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mError.setTextColor(Color.parseColor("#E53935"));
        mError.setVisibility(GONE);
        addView(mError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Only the first EditText becomes the field; any later one is added as an ordinary child
        // at its requested index.
        if (child instanceof EditText && mEditText == null) {
            // The field goes between the label and the error message.
            super.addView(child, 1, params);
            // Index 1 holds only because init adds the label and error first. Their own addView
            // calls pass through here but are text views, so they take the other branch.
            setEditText((EditText) child);
        } else {
            super.addView(child, index, params);
        }
    }

    private void setEditText(EditText editText) {
        mEditText = editText;
        // A hint given through setHint before the field was added wins over the field's own hint.
        if (TextUtils.isEmpty(mLabel.getText()) && editText.getHint() != null) {
            mLabel.setText(editText.getHint());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLabel();
            }
        });
        // Run once when the field is added, so a field inflated with text shows its label at once.
        updateLabel();
    }

    private void updateLabel() {
        // INVISIBLE keeps the label's room, so the field does not jump when it appears.
        mLabel.setVisibility(mEditText != null && mEditText.length() > 0 ? VISIBLE : INVISIBLE);
    }

    public EditText getEditText() {
        return mEditText;
    }

    public void setHint(CharSequence hint) {
        // The label is set even without a field, and is kept when a field is added later.
        mLabel.setText(hint);
        if (mEditText != null) {
            mEditText.setHint(hint);
        }
    }

    public void setMaxLenght(int maxLength) {
        if (mEditText != null) {
            // Replaces all of the field's input filters with this one length limit; does nothing
            // before a field is added.
            mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    public void setText(String text) {
        if (mEditText != null) {
            // Goes through the text watcher, so the label follows the new text.
            mEditText.setText(text);
        }
    }

    public void showErrorMessage(String message) {
        mError.setText(message);
        // The message stays until hideErrorMessage, which hides it but keeps its text.
        mError.setVisibility(VISIBLE);
    }

    public void hideErrorMessage() {
        mError.setVisibility(GONE);
    }
}
