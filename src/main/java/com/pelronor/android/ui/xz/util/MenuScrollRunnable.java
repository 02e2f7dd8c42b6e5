/*
 * Scrolls the given SlidingMenuView horizontally by the current width of its home_left_layout
 * descendant, keeping vertical scroll at zero.
 */
package com.pelronor.android.ui.xz.util;

import com.pelronor.android.ui.xz.R;

class MenuScrollRunnable implements Runnable {
    final SlidingMenuView menuView;

    MenuScrollRunnable(SlidingMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        this.menuView.scrollTo(this.menuView.findViewById(R.id.home_left_layout).getWidth(), 0);
    }
}
