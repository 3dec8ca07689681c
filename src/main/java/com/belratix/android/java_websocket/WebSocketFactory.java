/*
 * Creates a WebSocket for a given Socket from an adapter and either a single Draft or a list of
 * Drafts.
 */
package com.belratix.android.java_websocket;

import com.belratix.android.java_websocket.drafts.Draft;

import java.net.Socket;
import java.util.List;

public interface WebSocketFactory
{
  WebSocket createWebSocket(WebSocketAdapter webSocketAdapter, Draft draft, Socket socket);
  
  WebSocket createWebSocket(WebSocketAdapter webSocketAdapter, List<Draft> drafts, Socket socket);
}
