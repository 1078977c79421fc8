/*
 * Stand-in for the billing service behind the pay pages: it holds the purchases that a test's own
 * call set (their amounts). Nothing else sets one, so the pages answer unpaid.
 */
package com.gd.platform.activity;

import java.util.ArrayList;
import java.util.List;

public class GdPlayBilling {
    private static final List<Integer> purchases = new ArrayList<Integer>();

    /** For a test only: a purchase of this amount that the next pay or check takes. */
    public static synchronized void setPurchase(int amount) {
        purchases.add(amount);
    }

    /** The oldest pending purchase's amount, or 0 when there is none. */
    static synchronized int take() {
        return purchases.isEmpty() ? 0 : purchases.remove(0);
    }
}
