/* Stand-in for the anti-cheat client's callback type. */
package com.wellbia.xigncode;

public class XigncodeClientSystem {
    public interface Callback {
        void OnHackDetected(int code, String msg);

        void OnLog(String log);

        int SendPacket(byte[] packet);
    }
}
