/*
 * Loads one entry thumbnail off the main thread by decoding the stream the content resolver opens
 * for the entry URI. Back on the main thread, it caches a decoded bitmap in RssEntryAdapter's
 * shared cache. It shows that bitmap, or the default feed image on failure, only if the
 * ImageView's tag still points at this task, so a recycled row never gets another entry's image.
 */
package com.mivorio.dev372300.app346723;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask<Uri, Void, Bitmap> {
	private Uri uri;
	/**
	 * Weak, so a pending load does not keep a discarded row's view alive.
	 */
	private final WeakReference<ImageView> imageViewRef;
	final RssEntryAdapter adapter;

	public ThumbnailLoadTask(final RssEntryAdapter rssEntryAdapter, final ImageView imageView) {
		this.adapter = rssEntryAdapter;
		this.imageViewRef = new WeakReference<ImageView>(imageView);
	}

	private Bitmap loadThumbnail(final Uri... params) {
		this.uri = params[0];
		Bitmap thumbnail = null;
		// Any failure to open or decode ends as a null bitmap, which onPostExecute turns into the
		// default image.
		try {
			final ContentResolver cr = this.adapter.context.getContentResolver();
			final InputStream in = cr.openInputStream(this.uri);
			final int bufferSize = 4096;
			final BufferedInputStream bis = new BufferedInputStream(in, bufferSize);
			try {
				thumbnail = BitmapFactory.decodeStream(bis);
			} finally {
				bis.close();
				in.close();
			}

		} catch (Exception e) {
		}
		return thumbnail;
	}

	@Override
	protected final Bitmap doInBackground(final Uri... params) {
		return loadThumbnail(params);
	}

	@Override
	protected final void onPostExecute(final Bitmap thumbnail) {
		if (thumbnail != null) {
			RssEntryAdapter.thumbnailCache.put(this.uri.toString(), new SoftReference<Bitmap>(thumbnail));
		}

		if (this.imageViewRef != null) {
			final ImageView imageView = this.imageViewRef.get();
			if (imageView != null) {
				final ThumbnailLoadTask task = (ThumbnailLoadTask) imageView.getTag();

				if (this == task) {
					if (thumbnail != null) {
						imageView.setImageBitmap(thumbnail);
					} else {
						imageView.setImageResource(R.drawable.rss_feed_default);
					}
					// A null tag marks the view as having no load pending.
					imageView.setTag(null);
				}
			}
		}
	}
}
