/*
 * Carries no data; posting the type alone is the signal.
 */
package com.renrato.gosell.ui.general.event;

public class ChangeCurrencyEvent {
}
