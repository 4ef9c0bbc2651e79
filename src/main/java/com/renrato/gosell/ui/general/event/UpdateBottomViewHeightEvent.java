/*
 * Immutable event holding a bottom view height as an int, fixed at construction.
 */
package com.renrato.gosell.ui.general.event;

public class UpdateBottomViewHeightEvent {

    private final int bottomViewHeight;

    public UpdateBottomViewHeightEvent(int bottomViewHeight) {
        this.bottomViewHeight = bottomViewHeight;
    }

    public int getBottomViewHeight() {
        return bottomViewHeight;
    }
}
