/*
 * Wraps one AlertDialog.Builder so a caller can set title, message, buttons and cancelability in a
 * single chain; each setter hands its value to the builder and returns the same factory, and
 * show() creates and displays the dialog. Nothing appears on screen before show().
 */
package com.renrato.gosell.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds and shows a plain AlertDialog through a chain of setters ending in show().
 */
public class DialogFactory {

    /**
     * Holds every setting until show(), so the order of setter calls does not matter.
     */
    private final AlertDialog.Builder builder;

    private DialogFactory(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static DialogFactory newInstance(Context context) {
        return new DialogFactory(context);
    }

    public DialogFactory setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public DialogFactory setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public DialogFactory setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    public DialogFactory setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /**
     * Back and a touch outside close the dialog.
     */
    public DialogFactory setCancelable() {
        return setCancelable(true);
    }

    public DialogFactory setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    /**
     * Each call builds and shows a new dialog from the same settings.
     */
    public AlertDialog show() {
        return builder.show();
    }
}
