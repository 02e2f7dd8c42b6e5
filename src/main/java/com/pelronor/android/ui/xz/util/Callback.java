/*
 * Declares one no-argument method, onDone, that implementers must supply.
 */
package com.pelronor.android.ui.xz.util;

public abstract interface Callback {
    public abstract void onDone();
}
