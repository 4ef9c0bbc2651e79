/*
 * Binds each annotated view field of the scanner fragment to the view with the matching id in the
 * inflated layout, then sets them all back to null on unbind. The constructor does every lookup at
 * once, so a missing id or a wrong view type fails while binding rather than later in the
 * fragment. After unbind, the fragment must not touch those fields until a new binding is made.
 */
package com.renrato.gosell.ui.modules.scanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.BarcodeView;
import com.renrato.gosell.R;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.ui.widget.ImageCardView;

/**
 * Keeps the fragment only until unbind, and the null value after unbind marks the binding as
 * spent.
 */
public class BarCodeScannerFragment_ViewBinding implements Unbinder {
  private BarCodeScannerFragment target;

  /**
   * Each lookup names its field, so a missing or mistyped view reports which field failed;
   * vLaserLine and clearRect are bound as plain View with no type cast.
   */
  public BarCodeScannerFragment_ViewBinding(BarCodeScannerFragment target, View source) {
    this.target = target;

    target.vBarcodeScanner = Utils.findRequiredViewAsType(source, R.id.vBarcodeScanner, "field 'vBarcodeScanner'", BarcodeView.class);
    target.vLoading = Utils.findRequiredViewAsType(source, R.id.vLoading, "field 'vLoading'", ProgressBar.class);
    target.vLaserLine = Utils.findRequiredView(source, R.id.vLaserLine, "field 'vLaserLine'");
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'btnBack'", ImageView.class);
    target.btnSwitchCamera = Utils.findRequiredViewAsType(source, R.id.btnSwitchCamera, "field 'btnSwitchCamera'", ImageView.class);
    target.tvScanGuide = Utils.findRequiredViewAsType(source, R.id.tvScanGuide, "field 'tvScanGuide'", FontTextView.class);
    target.layoutProductItem = Utils.findRequiredViewAsType(source, R.id.layoutProductItem, "field 'layoutProductItem'", LinearLayout.class);
    target.clearRect = Utils.findRequiredView(source, R.id.clearRect, "field 'clearRect'");
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageCardView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", FontTextView.class);
    target.tvProductVariations = Utils.findRequiredViewAsType(source, R.id.tvProductVariations, "field 'tvProductVariations'", FontTextView.class);
    target.tvProductOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tvProductOriginalPrice, "field 'tvProductOriginalPrice'", FontTextView.class);
    target.tvDiscount = Utils.findRequiredViewAsType(source, R.id.tvDiscount, "field 'tvDiscount'", FontTextView.class);
    target.tvProductPrice = Utils.findRequiredViewAsType(source, R.id.tvProductPrice, "field 'tvProductPrice'", FontTextView.class);
    target.tvScanResult = Utils.findRequiredViewAsType(source, R.id.tvScanResult, "field 'tvScanResult'", FontTextView.class);
  }

  @Override
  public void unbind() {
    BarCodeScannerFragment target = this.target;
    // A second unbind throws instead of silently clearing fields that a newer binding may have
    // set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.vBarcodeScanner = null;
    target.vLoading = null;
    target.vLaserLine = null;
    target.btnBack = null;
    target.btnSwitchCamera = null;
    target.tvScanGuide = null;
    target.layoutProductItem = null;
    target.clearRect = null;
    target.ivProductImage = null;
    target.tvProductName = null;
    target.tvProductVariations = null;
    target.tvProductOriginalPrice = null;
    target.tvDiscount = null;
    target.tvProductPrice = null;
    target.tvScanResult = null;
  }
}
