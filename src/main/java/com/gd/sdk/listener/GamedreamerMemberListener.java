/*
 * Member screen callback, with a single logout notification.
 */
package com.gd.sdk.listener;

public interface GamedreamerMemberListener {
    void onLogout();
}
