/*
 * Holds one IMEI or serial entry of an order item as a Parcelable, so lists of them can travel
 * between screens inside an Intent; only getters are exposed.
 */
package com.renrato.gosell.ui.modules.tabs.me.order_history.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderItemImei implements Parcelable {
	private long id;
	private long orderItemId;
	private String imeiSerial;
	
	/**
	 * Fields are read in exactly the order writeToParcel writes them; changing the order on either
	 * side would swap the two longs or misread the string.
	 */
	protected OrderItemImei(Parcel in) {
		id = in.readLong();
		orderItemId = in.readLong();
		imeiSerial = in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(orderItemId);
		dest.writeString(imeiSerial);
	}
	
	public long getId() {
		return id;
	}
	
	public long getOrderItemId() {
		return orderItemId;
	}
	
	public String getImeiSerial() {
		return imeiSerial;
	}
	
	public static final Creator<OrderItemImei> CREATOR = new Creator<OrderItemImei>() {
		@Override
		public OrderItemImei createFromParcel(Parcel in) {
			return new OrderItemImei(in);
		}
		
		@Override
		public OrderItemImei[] newArray(int size) {
			return new OrderItemImei[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}
}
