/*
 * Empty class with no fields or methods; it carries no data.
 */
package com.renrato.gosell.ui.modules.live.model;

public class LiveStreamInfoModel {
}
