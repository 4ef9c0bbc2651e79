/*
 * Connects ListImeiActivity to its layout: the constructor finds the list, the header and the back
 * button in the given root view and routes back-button clicks to onBackClicked, and unbind undoes
 * all of it once.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrato.gosell.R;

public class ListImeiActivity_ViewBinding implements Unbinder {
  private ListImeiActivity target;

  private View view7f0a06e4;

  public ListImeiActivity_ViewBinding(ListImeiActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ListImeiActivity_ViewBinding(final ListImeiActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_imei_list, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onBackClicked'");
    view7f0a06e4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ListImeiActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.header = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f0a06e4.setOnClickListener(null);
    view7f0a06e4 = null;
  }
}
