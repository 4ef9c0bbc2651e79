package com.renrato.gosell.ui.modules.partner.model;

public class PartnerReportModel {
}
