package com.belratix.android.java_websocket;

/**
 * Stand-in for the analytics SDK's websocket type, named by WebSocketFactory; nothing calls it.
 */
public interface WebSocket {
}
