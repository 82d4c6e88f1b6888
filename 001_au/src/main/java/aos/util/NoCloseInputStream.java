package aos.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Wraps a stream so that close() does nothing and the wrapped stream stays open; reads, skip and
 * mark go straight to it.
 */
public class NoCloseInputStream extends InputStream
{
  InputStream in;
  long        length;

  public NoCloseInputStream(InputStream in, long length)
  { this.in     = in;
    this.length = length;
  }

  public int read() throws IOException
  { return in.read();
  }

  public int read(byte b[]) throws IOException
  { return in.read(b);
  }

  public int read(byte b[], int off, int len) throws IOException
  { return in.read(b, off, len);
  }

  public long skip(long n) throws IOException
  { return in.skip(n);
  }

  /**
   * Gives the length passed to the constructor, cast to int; it does not go down as bytes are
   * read.
   */
  public int available() throws IOException
  { return (int) length;
  }

  public void close() { }

  public synchronized void mark(int readlimit)
  { in.mark(readlimit);
  }

  public synchronized void reset() throws IOException
  { in.reset();
  }

  public boolean markSupported()
  { return in.markSupported();
  }
}
