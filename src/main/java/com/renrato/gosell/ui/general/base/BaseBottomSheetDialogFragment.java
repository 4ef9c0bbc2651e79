/*
 * Wraps a subclass layout in a Material bottom sheet. onCreateDialog reads the two flags and
 * installs a show listener that adjusts the sheet's behavior. onCreateView inflates and binds the
 * layout, onViewCreated hands over to initView, and onDestroyView releases the bindings.
 */
package com.renrato.gosell.ui.general.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Base for bottom sheets: inflates getLayoutDialog(), binds the ButterKnife fields, then calls
 * initView. setExpand(true) opens the sheet fully expanded; setDisableFly(true) also keeps it
 * expanded, so it cannot be dragged down or swiped away. Both must be set before the dialog is
 * built.
 */
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Both flags default to false, which gives the standard sheet that can collapse and be swiped
     * away.
     */
    private boolean isExpand = false;
    private boolean isDisableFly = false;
    private Unbinder mUnbinder;

    public abstract int getLayoutDialog();

    protected abstract void initView();

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setDisableFly(boolean disableFly) {
        isDisableFly = disableFly;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // The flags are copied when the dialog is created, so setters called later affect only a
        // dialog built afterwards; disableFly implies expand.
        final boolean expand = isExpand || isDisableFly;
        final boolean disableFly = isDisableFly;
        // The behavior changes wait for the show event and run each time the dialog is shown.
        dialog.setOnShowListener(d -> {
            final BottomSheetBehavior<?> behavior = dialog.getBehavior();
            if (expand) {
                // With the collapsed state skipped, a downward drag goes from expanded straight
                // toward hidden instead of stopping halfway.
                behavior.setSkipCollapsed(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
            if (disableFly) {
                // Not hideable, so dragging cannot dismiss the sheet.
                behavior.setHideable(false);
                behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                    @Override
                    public void onStateChanged(@NonNull View bottomSheet, int newState) {
                        // Each drag start snaps the state back to expanded, so the sheet stays in
                        // place while the user drags.
                        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        }
                    }

                    @Override
                    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    }
                });
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutDialog(), container, false);
        // Binding happens before initView runs in onViewCreated, so the bound fields are ready
        // there.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset release the bindings only once, because unbind on a cleared
        // binder throws.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
