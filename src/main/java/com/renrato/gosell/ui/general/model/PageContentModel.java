/*
 * Declares no fields or methods, so an instance holds nothing.
 */
package com.renrato.gosell.ui.general.model;

public class PageContentModel {
}
