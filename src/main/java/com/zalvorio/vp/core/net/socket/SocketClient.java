/*
 * Eagerly created singleton that only forwards close to the ChatSocketManager singleton.
 */
package com.zalvorio.vp.core.net.socket;

import com.zalvorio.vp.core.net.codec.ChatSocketManager;

/**
 * IM socket entry used by the settings screen; the connection itself is ChatSocketManager's.
 */
public class SocketClient {

    private static final SocketClient INSTANCE = new SocketClient();

    private SocketClient() {
    }

    public static SocketClient getInstance() {
        return INSTANCE;
    }

    /**
     * Closes ChatSocketManager's shared connection, not one owned by this object.
     */
    public void close() {
        ChatSocketManager.getInstance().close();
    }
}
