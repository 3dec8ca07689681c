package com.belratix.android.java_websocket;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.ByteChannel;

import javax.net.ssl.SSLException;

/**
 * A ByteChannel that can hold pending data. Callers check isNeedRead and isNeedWrite, then call
 * readMore or writeMore to move it.
 */
public abstract interface WrappedByteChannel
  extends ByteChannel
{
  public abstract boolean isBlocking();
  
  public abstract boolean isNeedRead();
  
  public abstract int readMore(ByteBuffer buffer)
    throws SSLException;
  
  public abstract boolean isNeedWrite();
  
  public abstract void writeMore()
    throws IOException;
}
