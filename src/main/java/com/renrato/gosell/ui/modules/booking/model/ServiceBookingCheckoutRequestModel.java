package com.renrato.gosell.ui.modules.booking.model;

public class ServiceBookingCheckoutRequestModel {
}
