/*
 * Contract for writing a value to an output stream, returning whether it succeeded, plus an
 * identifier accessor.
 */
package encoding;

import java.io.OutputStream;

public interface Encoder<T> {
    boolean encode(T data, OutputStream os);

    String getId();
}
