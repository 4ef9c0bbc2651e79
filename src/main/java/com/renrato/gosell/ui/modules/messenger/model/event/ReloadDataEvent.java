/*
 * Field-less event class: its type is the whole message, with no data to read.
 */
package com.renrato.gosell.ui.modules.messenger.model.event;

public class ReloadDataEvent {
}
