/*
 * Empty event type; its class alone is the signal, and it carries no cart data.
 */
package com.renrato.gosell.ui.modules.tabs.cart.checkout.event;

public class UpdateShoppingCartEvent {
}
