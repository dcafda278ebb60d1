package com.belrito.base.util;

/** CompletionCallback under the name the collection services use. */
public interface CompletionListener extends CompletionCallback {
}
