package com.renrato.gosell.shared.model.contact_channel;

/**
 * The store's contact channel widget returned by getContactChannels.
 */
public class ResponseContactChannelsModel {
}
