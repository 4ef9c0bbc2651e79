/*
 * Event base carrying a target name set at construction and returned unchanged.
 */
package com.renrato.gosell.ui.general.event;

public class BaseEvent {

    private final String targetName;

    public BaseEvent(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetName() {
        return targetName;
    }
}
