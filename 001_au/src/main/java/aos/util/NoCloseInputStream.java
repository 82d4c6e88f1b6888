/*
 * Wraps another input stream, passing reads, skips and mark/reset through to it while counting the
 * bytes consumed, so that available() can report how much of a declared length is left. close()
 * does nothing, so whoever created the wrapped stream keeps control of it, and closing this
 * wrapper leaves the underlying source open.
 */
package aos.util;

import java.io.IOException;
import java.io.InputStream;

public class NoCloseInputStream extends InputStream
{
  InputStream in;
  long        length;
  /**
   * Bytes read or skipped so far; end-of-stream results (-1) and zero-length reads are not
   * counted.
   */
  long        consumed;
  long        markedConsumed;

  public NoCloseInputStream(InputStream in, long length)
  { this.in     = in;
    this.length = length;
  }

  public int read() throws IOException
  { int c = in.read();
    if (c >= 0) consumed++;
    return c;
  }

  public int read(byte b[]) throws IOException
  { int n = in.read(b);
    if (n > 0) consumed += n;
    return n;
  }

  public int read(byte b[], int off, int len) throws IOException
  { int n = in.read(b, off, len);
    if (n > 0) consumed += n;
    return n;
  }

  public long skip(long n) throws IOException
  { long s = in.skip(n);
    if (s > 0) consumed += s;
    return s;
  }

  /**
   * Gives the length passed to the constructor less the bytes read or skipped so far, cast to
   * int.
   */
  public int available() throws IOException
  { return (int) Math.max(0, length - consumed);
  }

  /**
   * Intentionally empty, so the wrapped stream stays open.
   */
  public void close() { }

  public synchronized void mark(int readlimit)
  { in.mark(readlimit);
    markedConsumed = consumed;
  }

  public synchronized void reset() throws IOException
  { in.reset();
    // Restores the count saved by mark, so available() again matches the rewound position.
    consumed = markedConsumed;
  }

  public boolean markSupported()
  { return in.markSupported();
  }
}
