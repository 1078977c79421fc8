/* Stand-in for the GD platform's single-item pay page (billing): as the pay page. */
package com.gd.platform.activity;

public class GdSingleGooglePlayActivity extends GdPayActivity {
}
