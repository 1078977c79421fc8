/*
 * Check-server result callback; GDSDK saves the server before forwarding it.
 */
package com.gd.sdk.listener;

import com.gd.sdk.dto.Server;

public interface GamedreamerCheckServerListener {
    void onCheckServer(Server server);
}
