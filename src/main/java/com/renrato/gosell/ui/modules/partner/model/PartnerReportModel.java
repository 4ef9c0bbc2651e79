package com.renrato.gosell.ui.modules.partner.model;

/**
 * Where the exported partner report can be downloaded.
 */
public class PartnerReportModel {

    /**
     * Null when the response has no such field.
     */
    private String fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }
}
