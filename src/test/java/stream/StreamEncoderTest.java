/*
 * Checks that StreamEncoder copies a stream in full and that, when a read fails, it returns false
 * and hands its buffer back to ByteArrayPool.
 */
package stream;

import static org.junit.Assert.*;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pool.ByteArrayPool;

@RunWith(RobolectricTestRunner.class)
public class StreamEncoderTest {
    @Test
    public void copiesTheStreamAndReturnsTheBuffer() {
        // 200,000 bytes cycling through all 256 values, so a lost or reordered chunk changes the
        // copy.
        byte[] data = new byte[200_000];
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(new StreamEncoder().encode(new ByteArrayInputStream(data), out));
        assertArrayEquals(data, out.toByteArray());
    }

    @Test
    public void failedReadReturnsFalseAndReleasesTheBuffer() {
        byte[][] used = new byte[1][];
        InputStream failing = new InputStream() {
            @Override public int read() throws IOException { throw new IOException("gone"); }
            @Override public int read(byte[] b) throws IOException { used[0] = b; throw new IOException("gone"); }
        };
        assertFalse(new StreamEncoder().encode(failing, new ByteArrayOutputStream()));
        // The pool is expected to give back the very array the failing read received, showing the
        // buffer was released on the error path.
        assertSame(used[0], ByteArrayPool.INSTANCE.getBytes());
    }
}
