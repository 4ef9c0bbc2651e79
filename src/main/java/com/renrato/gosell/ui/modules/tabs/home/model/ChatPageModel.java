package com.renrato.gosell.ui.modules.tabs.home.model;

/**
 * A store's chat page settings (getChatPage), handed to the item detail screen.
 */
public class ChatPageModel {
}
