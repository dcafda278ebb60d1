/*
 * Copies an InputStream, passed in as an Object, onto an OutputStream through a pooled byte buffer
 * until read returns -1. It returns true on success and false on an IOException.
 */
package stream;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pool.ByteArrayPool;
import encoding.Encoder;

/**
 * Writes an {@link java.io.InputStream} to an output source.
 */
public class StreamEncoder implements Encoder {

    @Override
    public boolean encode(Object data, OutputStream os) {
        InputStream is = (InputStream) data;
        byte[] buffer = ByteArrayPool.INSTANCE.getBytes();
        try {
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
            return false;
        } finally {
            // Runs in finally, so the borrowed buffer goes back to the pool on success and on
            // IOException alike.
            ByteArrayPool.INSTANCE.releaseBytes(buffer);
        }
    }

    @Override
    public String getId() {
        return "";
    }
}
