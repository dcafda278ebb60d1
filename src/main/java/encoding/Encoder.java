package encoding;

import java.io.OutputStream;

/** Writes data to an output stream, as a disk cache stores it. */
public interface Encoder<T> {
    boolean encode(T data, OutputStream os);

    String getId();
}
