package com.renrato.gosell.ui.modules.barcode.model;

public class RequestUpdateCustomerProfile {
}
