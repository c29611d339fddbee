/*
 * Wraps an input stream so callers get a complete skip rather than a partial one.
 */
package com.mivorio.dev372300.app346723;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps skipping until the requested count is reached or the stream ends.
 */
final class SkipSafeInputStream extends FilterInputStream {
    public SkipSafeInputStream(InputStream in) {
        super(in);
    }

    @Override
    public final long skip(long n) throws IOException {
        long pos = 0L;

        // If n is zero or negative, the loop never runs and 0 is returned.
        while (pos < n) {
            long skipped = in.skip(n - pos);
            // When the wrapped skip moves nothing, one byte is read to tell a stall from end of
            // stream; asking for 10 with 4 left returns 4.
            if (skipped == 0L) {
                int val = read();
                if (val < 0) {
                    return pos;
                }

                skipped = 1L;
            }

            pos += skipped;
        }

        return pos;
    }
}
