package com.belratix.android.java_websocket;

/**
 * Stand-in for the analytics SDK's websocket listener type, named by WebSocketFactory; nothing
 * calls it.
 */
public abstract class WebSocketAdapter {
}
