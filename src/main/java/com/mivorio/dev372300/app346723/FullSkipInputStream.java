package com.mivorio.dev372300.app346723;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Keeps skipping until the requested count is reached or the stream ends.
 */
final class FullSkipInputStream extends FilterInputStream {
	public FullSkipInputStream(InputStream in) {
		super(in);
	}

	/**
	 * Like the skip-safe stream, a zero skip triggers a one-byte read. skip(10) with 4 bytes left
	 * returns 4.
	 */
	@Override
	public final long skip(long n) throws IOException {
		long pos = 0L;

		while (pos < n) {
			long skipped = in.skip(n - pos);

			if (skipped == 0L) {
				int val = read();

				if (val < 0) {
					break;
				}

				skipped = 1L;
			}

			pos += skipped;
		}

		return pos;
	}
}
