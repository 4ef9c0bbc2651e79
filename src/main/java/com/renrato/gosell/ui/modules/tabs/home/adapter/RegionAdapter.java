/*
 * Lists regions (ISO3166Model) in a RecyclerView, marks the one whose code matches the selected
 * code with a checkmark, and reports taps through RegionSelectedListener. The adapter hands the
 * selected code, language, in-country flag and optional check icon to every ViewHolder when the
 * holder is created. bindView then shows an optional phone-code prefix with the display name and
 * toggles the checkmark. setData swaps in the caller's list and refreshes all rows.
 */
package com.renrato.gosell.ui.modules.tabs.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renrato.gosell.R;
import com.renrato.gosell.ui.general.base.BaseActivity;
import com.renrato.gosell.ui.general.model.ISO3166Model;
import com.renrato.gosell.ui.general.viewholder.BaseViewHolder;
import com.renrato.gosell.ui.widget.FontTextView;
import com.renrato.gosell.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.ItemViewHolder> {
    private final BaseActivity mContext;
    private final String cityCodeSelected;
    private final boolean isInCountry;
    private String currentLang;
    private List<ISO3166Model> lstRegion = new ArrayList<>();
    private RegionSelectedListener mListener;
    /**
     * Stays 0 with the three-argument constructor, and 0 keeps the layout's own checkmark image.
     */
    private int iconCheckResourceId;

    public RegionAdapter(BaseActivity context, String locationCodeSelected, boolean isInCountry) {
        this.mContext = context;
        this.cityCodeSelected = locationCodeSelected;
        this.isInCountry = isInCountry;
        currentLang = AppUtils.getUserChangedLang();
    }

    public RegionAdapter(BaseActivity context, String locationCodeSelected, boolean isInCountry, int iconCheckResourceId) {
        this.mContext = context;
        this.cityCodeSelected = locationCodeSelected;
        this.isInCountry = isInCountry;
        this.currentLang = AppUtils.getUserChangedLang();
        this.iconCheckResourceId = iconCheckResourceId;
    }

    public void setData(List<ISO3166Model> lstRegion) {
        // Keeps the caller's list object itself. Passing null shows no rows, because getItemCount
        // treats null as empty.
        this.lstRegion = lstRegion;
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewItemList = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_region, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(mContext, viewItemList);
        // These values are fixed for the whole adapter, so they are set once per holder here
        // rather than on every bind.
        itemViewHolder.setLocationCodeSelected(cityCodeSelected);
        itemViewHolder.setCurrentLang(currentLang);
        itemViewHolder.setInCountry(isInCountry);
        itemViewHolder.setIconCheckId(iconCheckResourceId);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder itemViewHolder, int i) {
        itemViewHolder.bindView(lstRegion.get(i));
        // The tag records the bound position, and the click handler reads it back, so a recycled
        // row reports the item it currently shows.
        itemViewHolder.itemView.setTag(i);
        itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // mListener has no default value, so setListener must be called before any row is
                // tapped.
                mListener.onSelected(lstRegion.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return lstRegion == null ? 0 : lstRegion.size();
    }

    public void setListener(RegionSelectedListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Receives the model of the tapped row.
     */
    public interface RegionSelectedListener {
        public void onSelected(ISO3166Model iso3166Model);
    }

    public static class ItemViewHolder extends BaseViewHolder {

        @BindView(R.id.item_list_region_name)
        FontTextView mTxtName;

        @BindView(R.id.item_list_region_img_checked)
        ImageView imgChecked;
        private String locationCodeSelected;
        private String currentLang;
        private boolean isInCountry;
        private int iconCheckId;

        public ItemViewHolder(BaseActivity mContext, View itemView) {
            super(mContext, itemView);
        }

        @Override
        public void bindView(Object obj) {
            ISO3166Model iso3166Model = (ISO3166Model) obj;
            // Example: a phone code of 44 and a display name "Name" give "(+44) Name"; a code of 0
            // or less shows the name alone.
            if (iso3166Model.getPhoneCode() > 0) {
                mTxtName.setText("(+" + iso3166Model.getPhoneCode() + ")" + " " + iso3166Model.getDisplayName());
            } else {
                mTxtName.setText(iso3166Model.getDisplayName());
            }
            // The match ignores case, and a null selected code matches no row.
            boolean isCityCodeSelected = iso3166Model.getCode().equalsIgnoreCase(locationCodeSelected);
            showImgCheck(isCityCodeSelected);
        }

        public void showImgCheck(boolean isVisible) {
            if (isVisible) {
                imgChecked.setVisibility(View.VISIBLE);
                // Only a positive resource id replaces the image; otherwise the image set by the
                // layout stays.
                if (iconCheckId > 0) {
                    imgChecked.setImageResource(iconCheckId);
                }
            } else {
                imgChecked.setVisibility(View.GONE);
            }
        }

        public void setLocationCodeSelected(String cityCodeSelected) {
            this.locationCodeSelected = cityCodeSelected;
        }

        public void setCurrentLang(String currentLang) {
            this.currentLang = currentLang;
        }

        public void setInCountry(boolean inCountry) {
            isInCountry = inCountry;
        }

        public void setIconCheckId(int iconCheckId) {
            this.iconCheckId = iconCheckId;
        }
    }
}
