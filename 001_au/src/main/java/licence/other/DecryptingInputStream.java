package licence.other;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/** 
 *  Decrypts input from the underlying stream.
 *  Data is read in blocks of 2048 bytes, each block is XORed with
 *  a keystream and its bytes are shuffled by a permutation.
 */

class DecryptingInputStream
	extends FilterInputStream
{
	/**  random number generator used to select the byte cyphering. */
	private ShiftRegister byteKey;
	/**
		random number generator used to shuffle bytes.
	 */
	private ShiftRegister shuffleKey;


	private byte buffer[];
	private byte bufferIn[];
	private int permutation[];
	/** running array index used to get the next buffer. */
	private int bufferPos = -1;
	private int bufferLimit = -1;
	private boolean forward = true;
	private boolean eof = false;

	private final static int BLOCK_SIZE = 2048;


    /**
	 * Create a decrypting stream over the given input, seeded with the decryption key.
	 * When forward is false the permutation is applied to the input instead of the output.
	 */
   	DecryptingInputStream(InputStream in, long decryption, boolean forward)
    {
		super(in);

		this.forward = forward;
		ShiftRegister initKey = new ShiftRegister(decryption);
		// A seed-dependent count, 0 to 99 because next() is never negative, is discarded before
		// each sub-key is taken.
		for (long n = initKey.next() % 100L; n > 0; n--) {
			initKey.next();
		}
		this.byteKey = new ShiftRegister(initKey.next());
		for (long n = initKey.next() % 100L; n > 0; n--) {
			initKey.next();
		}

		this.shuffleKey = new ShiftRegister(initKey.next());

    }

    public boolean markSupported()
	{
    	return false;
    }

    /**
	 * Reads four decrypted bytes combined into an int, high byte first.
	 */
	public int read() throws IOException
	{
		int b = 0;
		for (int shift = 24; shift >= 0; shift -= 8)
			b |= (readByte() << shift);
		return b;
	}

	public int read(byte[] b) throws IOException
	{
    	return read(b, 0, b.length);
	}

	/**
	 * Returns -1 only when nothing was copied. A short final block gives a partial count.
	 */
	public int read(byte[] b, int off, int len) throws IOException
	{
		int count = 0;
		while (len > 0) {
			if (bufferLimit <= bufferPos)
				fillBuffer();
			if (bufferLimit > bufferPos) {
				int size = bufferLimit - bufferPos;
				if (size > len)
					size = len;
				len -= size;
				System.arraycopy(buffer, bufferPos, b, off + count, size);
				count += size;
				bufferPos += size;	
			}
			else {
				if (count == 0)
					return -1;	/* EOF */
				break;
			}
		}
		return count;
	}

	/**
	 * Decrypts and discards byte by byte so both keystreams stay in step. Throws if the data ends
	 * first.
	 */
	public long skip(long len) throws IOException
	{
		long origin = len;
		while (len-- > 0)
			this.readByte();
		return origin;
	}

	private byte readByte() throws IOException
	{
		if (bufferPos >= bufferLimit)
			fillBuffer();
		if (bufferPos >= bufferLimit)
			throw new IOException("EOF Encountered");
		return buffer[bufferPos++];
	}
	
	/**
	 * Decrypts only whole blocks, or the final short block, so the keystream position depends on
	 * block boundaries and not on how callers read.
	 */
	private void fillBuffer() throws IOException
	{	
		if (eof)
		return;
		if (bufferPos < bufferLimit)
		return;
		bufferPos = 0;
		if (buffer == null) {
		bufferIn = new byte[BLOCK_SIZE];
			buffer = new byte[BLOCK_SIZE];
			permutation = new int[BLOCK_SIZE];
			for (int c = 0; c < BLOCK_SIZE; c ++)
			permutation[c] = c;
		}
		int count = 0;
		for (int read = 0; count < BLOCK_SIZE; count += read) {
		try {
			read = super.read(bufferIn, count, BLOCK_SIZE - count);
			}
		catch (IOException x) {
			x.printStackTrace();
			throw x;
			}
		if (read <= 0) {
			eof = true;
			break;
		}
		}
		if (count <= 0)
		return;
		bufferLimit = count;
		// A short final block restarts from the identity, so every index stays below bufferLimit.
		if (bufferLimit < BLOCK_SIZE) {
			for (int s = 0; s < BLOCK_SIZE; s++)
			permutation[s] = s;
		}
		// Full blocks keep the permutation, so each block's shuffle builds on the one before it.
		for (int k = 0; k < bufferLimit; k++) {
		int j = (int) (shuffleKey.next() & (Integer.MAX_VALUE)) % bufferLimit;
		int p = permutation[j];
		permutation[j] = permutation[k];
		permutation[k] = p;
			}
		bufferPos = 0;
		// Forward scatters byte k to permutation[k] and the other mode gathers from there. With
		// the same seed, one mode undoes the other: y[p[k]] = x[k]^b gives y[p[k]]^b = x[k].
		for (int k = 0; k < bufferLimit; k ++) {
			byte b = (byte) (byteKey.next() & 0xff);
			if (forward)
				buffer[permutation[k]] = (byte) (bufferIn[k] ^ b);
			else
				buffer[k] = (byte) (bufferIn[permutation[k]] ^ b);
		}
	}

	/**
	 * Characters go in from last to first. update(int) uses only the low 8 bits of each char.
	 */
	static long combinedHash(String string) {
		Adler32 a32 = new Adler32();
		CRC32 cr32 = new CRC32();
		for (int i = string.length() - 1; i >= 0; i--) {
			a32.update(string.charAt(i));
			cr32.update(string.charAt(i));
		}
		return a32.getValue() ^ cr32.getValue();
	}
}
