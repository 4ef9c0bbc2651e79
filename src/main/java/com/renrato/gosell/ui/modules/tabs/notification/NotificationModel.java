/*
 * Holds one notification as received from the server, with getters for display and a read flag
 * that the notification tab sets locally after a successful mark-as-read call.
 */
package com.renrato.gosell.ui.modules.tabs.notification;

/**
 * A message the store sent to the user (GET /messageservices/api/messages/user).
 */
public class NotificationModel {
    private String id;
    private String title;
    private String content;
    /**
     * Decides whether the title is bold and whether the unread marker shows.
     */
    private boolean read;
    private String createdDate;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
