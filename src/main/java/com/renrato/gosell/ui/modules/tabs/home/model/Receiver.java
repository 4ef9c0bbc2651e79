package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A chat receiver node returned when a device token is registered (registerDeviceToken).
 */
public class Receiver {
}
