/*
 * Extends ByteChannel with a blocking query and paired checks for pending reads and writes:
 * readMore fills a given buffer and may throw SSLException, and writeMore writes out.
 */
package com.belratix.android.java_websocket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import javax.net.ssl.SSLException;

public interface WrappedByteChannel
  extends ByteChannel
{
  boolean isBlocking();
  
  boolean isNeedRead();
  
  int readMore(ByteBuffer buffer)
    throws SSLException;
  
  boolean isNeedWrite();
  
  void writeMore()
    throws IOException;
}
