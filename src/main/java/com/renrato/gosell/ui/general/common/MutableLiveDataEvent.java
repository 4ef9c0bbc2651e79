package com.renrato.gosell.ui.general.common;

/**
 * LiveData value that is handled once: getContentIfNotHandled returns the content the first time
 * and null afterwards; peekContent always returns it.
 */
public class MutableLiveDataEvent<T> {

    private final T content;
    private boolean hasBeenHandled = false;

    public MutableLiveDataEvent(T content) {
        this.content = content;
    }

    public boolean isHasBeenHandled() {
        return hasBeenHandled;
    }

    /**
     * The first call marks it handled, so a second observer or a redelivery gets null and must
     * skip. A null content also reads as null.
     */
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }

    public T peekContent() {
        return content;
    }
}
