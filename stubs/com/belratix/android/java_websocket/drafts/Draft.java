package com.belratix.android.java_websocket.drafts;

/**
 * Stand-in for the analytics SDK's websocket draft type, named by WebSocketFactory; nothing calls
 * it.
 */
public abstract class Draft {
}
