/*
 * Shows a loading row among search results. After the base holder binds its views, the wrapper is
 * narrowed to screen width minus 8dp when the host is CombineSearchActivity, and fillData sets the
 * bar to indeterminate.
 */
package com.renrato.gosell.ui.general.viewholder.search_v2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.modules.tabs.home.model.search_v2.BaseSearchModel;
import com.renrato.gosell.ui.modules.tabs.home.subs.search.CombineSearchActivity;
import com.renrato.gosell.utils.AppUtils;

public class ProgressBarSearchViewHolder extends BaseSearchViewHolder {

    @BindView(R.id.ln_progress_bar) LinearLayout lnWrapper;
    @BindView(R.id.progress_bar) ProgressBar progressBar;

    public ProgressBarSearchViewHolder(BaseActivity context, View itemView) {

        super(context, itemView);

        if (mContext instanceof CombineSearchActivity) {

            // Changing the existing layout params has no visible effect until requestLayout runs.
            lnWrapper.getLayoutParams().width = BaseActivity.SCREEN_WIDTH - AppUtils.dpToPixel(8f, mContext);
            lnWrapper.requestLayout();
        }
    }

    @Override
    public void fillData(BaseSearchModel model) {

        super.fillData(model);

        // Nothing is read from the model for the bar, so it spins without a progress value.
        progressBar.setIndeterminate(true);
    }
}
