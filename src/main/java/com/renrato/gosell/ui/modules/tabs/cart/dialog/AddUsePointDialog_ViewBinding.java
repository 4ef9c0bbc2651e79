/*
 * Connects AddUsePointDialog to its inflated layout by assigning views found by id to the dialog's
 * fields and attaching click listeners that forward to its keypad, delete, clear and confirm
 * handlers. ButterKnife.bind in the dialog creates it with the dialog and the inflated view.
 * unbind reverses all of it: it nulls the dialog's view fields and detaches every listener it set,
 * using the view references kept in its own fields.
 */
package com.renrato.gosell.ui.modules.tabs.cart.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class AddUsePointDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null marks the binding as already released.
   */
  private AddUsePointDialog target;

  /**
   * Clickable views are kept only so that unbind can detach their listeners.
   */
  private View tvConfirmView;
  private View tvOneView;
  private View tvTwoView;
  private View tvThreeView;
  private View tvFourView;
  private View tvFiveView;
  private View tvSixView;
  private View tvSevenView;
  private View tvEightView;
  private View tvNineView;
  private View tvZeroView;
  private View tvTripleZeroView;
  private View rlDeleteNumberView;
  private View ivClearUsePointView;

  @UiThread
  public AddUsePointDialog_ViewBinding(final AddUsePointDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw with the given description when an id is
    // missing or has the wrong type, so a layout lacking one of these ids fails at bind time.
    target.llAddUsePointContainer = Utils.findRequiredViewAsType(source, R.id.llAddUsePointContainer, "field 'llAddUsePointContainer'", LinearLayout.class);
    // vBackground is used as a plain View, so no type check is needed.
    target.vBackground = Utils.findRequiredView(source, R.id.vBackground, "field 'vBackground'");
    target.ivCloseDialog = Utils.findRequiredViewAsType(source, R.id.ivCloseDialog, "field 'ivCloseDialog'", ImageView.class);
    target.tvUsePoint = Utils.findRequiredViewAsType(source, R.id.tvUsePoint, "field 'tvUsePoint'", TextView.class);
    target.tvAvailablePoints = Utils.findRequiredViewAsType(source, R.id.tvAvailablePoints, "field 'tvAvailablePoints'", TextView.class);
    target.tvUsePointAmount = Utils.findRequiredViewAsType(source, R.id.tvUsePointAmount, "field 'tvUsePointAmount'", TextView.class);
    target.tvSymbolCurrency = Utils.findRequiredViewAsType(source, R.id.tvSymbolCurrency, "field 'tvSymbolCurrency'", TextView.class);
    // One local is reused for each clickable view, and each view is also kept in its own field for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onConfirmClick'");
    tvConfirmView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the main thread
    // re-enables it after the first one, so a quick double tap on Confirm calls onConfirmClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvOne, "method 'onOneClick'");
    tvOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTwo, "method 'onTwoClick'");
    tvTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTwoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvThree, "method 'onThreeClick'");
    tvThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThreeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFour, "method 'onFourClick'");
    tvFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFourClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvFive, "method 'onFiveClick'");
    tvFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFiveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSix, "method 'onSixClick'");
    tvSixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSixClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSeven, "method 'onSevenClick'");
    tvSevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSevenClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvEight, "method 'onEightClick'");
    tvEightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEightClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNine, "method 'onNineClick'");
    tvNineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNineClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvZero, "method 'onZeroClick'");
    tvZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onZeroClick();
      }
    });
    // This key routes to onTripleZeroClick, which appends three zeros at once.
    view = Utils.findRequiredView(source, R.id.tvTripleZero, "method 'onTripleZeroClick'");
    tvTripleZeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTripleZeroClick();
      }
    });
    // The delete key is a layout container rather than a text view, so it is found as a plain
    // View.
    view = Utils.findRequiredView(source, R.id.rlDeleteNumber, "method 'onDeleteNumber'");
    rlDeleteNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteNumber();
      }
    });
    // The clear icon resets the entry to zero without closing the dialog.
    view = Utils.findRequiredView(source, R.id.ivClearUsePoint, "method 'onClearUsePoint'");
    ivClearUsePointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearUsePoint();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddUsePointDialog target = this.target;
    // A second unbind throws instead of silently succeeding. target is cleared first so the
    // binding counts as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these fields are nulled, dialog code that still runs, such as onClearUsePoint, sees a
    // null tvUsePoint, which that method checks for.
    target.llAddUsePointContainer = null;
    target.vBackground = null;
    target.ivCloseDialog = null;
    target.tvUsePoint = null;
    target.tvAvailablePoints = null;
    target.tvUsePointAmount = null;
    target.tvSymbolCurrency = null;

    // Detaching each listener stops these views from calling into the dialog after unbind and
    // drops the listeners' hold on target.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvOneView.setOnClickListener(null);
    tvOneView = null;
    tvTwoView.setOnClickListener(null);
    tvTwoView = null;
    tvThreeView.setOnClickListener(null);
    tvThreeView = null;
    tvFourView.setOnClickListener(null);
    tvFourView = null;
    tvFiveView.setOnClickListener(null);
    tvFiveView = null;
    tvSixView.setOnClickListener(null);
    tvSixView = null;
    tvSevenView.setOnClickListener(null);
    tvSevenView = null;
    tvEightView.setOnClickListener(null);
    tvEightView = null;
    tvNineView.setOnClickListener(null);
    tvNineView = null;
    tvZeroView.setOnClickListener(null);
    tvZeroView = null;
    tvTripleZeroView.setOnClickListener(null);
    tvTripleZeroView = null;
    rlDeleteNumberView.setOnClickListener(null);
    rlDeleteNumberView = null;
    ivClearUsePointView.setOnClickListener(null);
    ivClearUsePointView = null;
  }
}
