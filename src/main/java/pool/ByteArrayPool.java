/*
 * Shared pool of 64 KiB (65536-byte) buffers. getBytes reuses a released buffer or allocates a new
 * one, and releaseBytes keeps at most 32 buffers; both methods lock the instance.
 */
package pool;

import java.util.*;

public final class ByteArrayPool {
    public static final ByteArrayPool INSTANCE = new ByteArrayPool();
    private static final int SIZE = 64 * 1024;
    private static final int MAX_POOLED = 32;
    private final Queue<byte[]> pool = new ArrayDeque<>();

    public synchronized byte[] getBytes() {
        byte[] bytes = pool.poll();
        return bytes != null ? bytes : new byte[SIZE];
    }

    public synchronized void releaseBytes(byte[] bytes) {
        // Arrays of any other length, and any buffer beyond the 32th, are dropped. A reused buffer
        // still holds its old contents.
        if (bytes.length == SIZE && pool.size() < MAX_POOLED) {
            pool.offer(bytes);
        }
    }
}
