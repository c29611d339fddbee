/*
 * Binds RSS entry rows from a cursor into list rows with a title, summary, relative date and
 * optional thumbnail. newView inflates a row and stores its subviews in an RssViewHolder tag, and
 * bindView fills them. Thumbnails come from a static soft-reference cache, or from a
 * ThumbnailLoadTask that fills that cache. onContentChanged notes the entry at the top before the
 * cursor refresh and scrolls back to it afterwards. Column indexes are looked up once from the
 * first cursor, so later cursors need the same column layout.
 */
package com.mivorio.dev372300.app346723;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RssEntryAdapter extends CursorAdapter {
	/**
	 * Shared by all instances; it turns every img tag in a title into the transparent placeholder.
	 */
	static Html.ImageGetter		imageGetter				= new HtmlImageGetter();
	protected static ColorDrawable placeholderDrawable = new ColorDrawable( Color.TRANSPARENT );
	protected Context context;
	protected int titleColumn;
	protected int linkColumn;
	protected int idColumn;
	protected int contentColumn;
	protected int summaryColumn;
	protected int pubDateColumn;
	protected int layoutId;
	protected int titleViewId;
	protected int descriptionViewId;
	protected int dateViewId;
	protected int thumbColumn;
	protected int mediaLinkColumn;
	/**
	 * Neither constructor sets this, so the thumb column is read unless other code in the package
	 * sets it.
	 */
	protected boolean useMediaLink		= false;
	protected boolean showThumbnails	= false;
	protected int thumbnailViewId;
	/**
	 * A zero in either dimension leaves thumbnail sizing to the row layout.
	 */
	protected int thumbWidth			= 0;
	protected int thumbHeight			= 0;
	protected int thumbGravity			= Gravity.CENTER;
	protected ListView	listView;
	protected boolean hasHeader;
	protected final LayoutInflater inflater;
	/**
	 * Static, so all adapters share it. Keys are entry content URI strings, and values are soft
	 * references the garbage collector may clear, after which bindView drops the key.
	 */
	protected final static ConcurrentHashMap<String, SoftReference<Bitmap>> thumbnailCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);

	/**
	 * The byte argument only selects this constructor, which turns thumbnails on; the other
	 * constructor leaves showThumbnails false.
	 */
	public RssEntryAdapter(final Context context, final Cursor c, final ListView listView, final int layoutId, byte dummy) {
		super(context, c, true);
		this.context = context;

		inflater = LayoutInflater.from(this.context);

		this.layoutId	= layoutId;
		idColumn		= c.getColumnIndexOrThrow("_id");

		titleColumn		= c.getColumnIndexOrThrow("title");
		summaryColumn	= c.getColumnIndexOrThrow("summary");
		linkColumn		= c.getColumnIndexOrThrow("link");
		contentColumn	= c.getColumnIndexOrThrow("content");
		pubDateColumn	= c.getColumnIndexOrThrow("pubdate");
		thumbColumn		= c.getColumnIndexOrThrow("thumb");
		mediaLinkColumn	= c.getColumnIndexOrThrow("media_link");

		titleViewId			= R.id.entry_title;
		descriptionViewId	= R.id.entry_description;
		dateViewId			= R.id.entry_date;
		thumbnailViewId		= R.id.thumbnail;
		showThumbnails		= true;

		this.listView		= listView;
		this.hasHeader		= false;
	}

	public RssEntryAdapter(final Context context, final Cursor c, final ListView listView, final int layoutId) {
		super(context, c, true);
		this.context = context;

		inflater = LayoutInflater.from(this.context);

		this.layoutId	= layoutId;
		idColumn		= c.getColumnIndexOrThrow("_id");

		titleColumn		= c.getColumnIndexOrThrow("title");
		summaryColumn	= c.getColumnIndexOrThrow("summary");
		linkColumn		= c.getColumnIndexOrThrow("link");
		contentColumn	= c.getColumnIndexOrThrow("content");
		pubDateColumn	= c.getColumnIndexOrThrow("pubdate");
		thumbColumn		= c.getColumnIndexOrThrow("thumb");
		mediaLinkColumn	= c.getColumnIndexOrThrow("media_link");

		titleViewId			= R.id.entry_title;
		descriptionViewId	= R.id.entry_description;
		dateViewId			= R.id.entry_date;

		this.listView	= listView;
		this.hasHeader	= false;
	}

	@Override
	public final void bindView(final View view, final Context context, final Cursor cursor) {
		if (view == null || cursor == null) {
			return;
		}

		final RssViewHolder holder = (RssViewHolder) view.getTag();

		if (holder != null) {
			holder.entryId = cursor.getInt(idColumn);

			if (showThumbnails && holder.thumbnailView != null) {
				final ImageView thumbnailView = holder.thumbnailView;

				if (thumbnailView != null && cursor != null) {
					// Clearing the tag cuts off any load still running for a recycled row, because
					// ThumbnailLoadTask writes only while the tag still points at itself.
					thumbnailView.setTag(null);
					try {
						final Uri entryUri = ContentUris.withAppendedId(
								RssContentProvider.CONTENT_URI, cursor.getInt(idColumn));
						if (entryUri != null) {
							final String cacheId = entryUri.toString();
							final SoftReference<Bitmap> cachedRef = RssEntryAdapter.thumbnailCache
									.get(cacheId);

							Bitmap thumbnail = null;
							if (cachedRef != null) {
								thumbnail = cachedRef.get();
								if (thumbnail == null) {
									RssEntryAdapter.thumbnailCache
											.remove(cacheId);
								}
							}

							if (thumbnail != null) {
								thumbnailView.setImageBitmap(thumbnail);
								thumbnailView.setTag(null);
							} else {
								String url = null;

								// The URL only decides whether a thumbnail exists; the task itself
								// reads the image from the entry URI through the content resolver.
								if (this.useMediaLink) {
									url = cursor.getString(this.mediaLinkColumn);
								}

								if (url == null || url.equals("")) {
									url = cursor.getString(this.thumbColumn);
								}
								if (url == null || url.equals("")) {
									thumbnailView.setImageResource(R.drawable.rss_feed_default);
								} else {
									// Blanking the view first keeps a recycled row from showing
									// the previous entry's image while the load runs.
									thumbnailView.setImageBitmap(null);
									final ThumbnailLoadTask task = new ThumbnailLoadTask(this, thumbnailView);
									thumbnailView.setTag(task);
									task.execute(new Uri[] { entryUri });
								}
							}
						}
					} catch (Exception e) {
					}
				}
			}

			if (holder.titleView != null) {
				final String title = cursor.getString(this.titleColumn);
				if (title != null) {
					holder.titleView.setText(Html.fromHtml(title,
							RssEntryAdapter.imageGetter, null));
				} else {
					holder.titleView.setText("");
				}
			}
			if (holder.descriptionView != null) {
				final String description = cursor
						.getString(this.summaryColumn);
				if (description != null) {
					final String headline = cursor
							.getString(this.titleColumn);
					// A summary that is empty or equal to the title is hidden.
					if (description.equals(headline) || description.equals("")) {
						holder.descriptionView.setVisibility(View.GONE);
					} else {
						// Strips leading whitespace only, so "  \n Text " becomes "Text ".
						final String s = description.replaceAll("^\\s+", "");
						holder.descriptionView.setText(s);

						// The view is only re-shown when a recycled row had hidden it.
						if (holder.descriptionView.getVisibility() != View.VISIBLE) {
							holder.descriptionView.setVisibility(View.VISIBLE);
						}
					}
				} else {
					holder.descriptionView.setVisibility(View.GONE);
				}
			}
			if (holder.dateView != null) {
				String stringDate = cursor.getString(this.pubDateColumn);
				if (stringDate != null && !stringDate.equals("")) {
					final Date publishDate = DateUtils.parse(stringDate);
					final Date currentDate = new Date();

					if (publishDate != null) {
						final String niceDate = DateUtils.formatRelative(publishDate, currentDate);
						holder.dateView.setText(niceDate);
						holder.dateView.setVisibility(View.VISIBLE);
					} else {
						// On an unparsable date the text is cleared, but the visibility is left as
						// the recycled view had it.
						holder.dateView.setText("");
					}
				} else {
					holder.dateView.setText("");
				}
			}
		}
	}

	@Override
	public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		View view = this.inflater.inflate(this.layoutId, parent, false);

		if (view != null) {
			final RssViewHolder holder = new RssViewHolder();
			holder.titleView = (TextView) view.findViewById(this.titleViewId);
			holder.descriptionView = ((TextView) view
					.findViewById(this.descriptionViewId));
			holder.dateView = ((TextView) view.findViewById(this.dateViewId));

			if (showThumbnails) {
				holder.thumbnailView = ((ImageView) view.findViewById(this.thumbnailViewId));
			} else {
				holder.thumbnailView = null;
			}
			// Resizing needs both dimensions nonzero. The selector overlay gets the same size so
			// it matches the thumbnail.
			if (this.thumbWidth != 0 && this.thumbHeight != 0
					&& holder.thumbnailView != null) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						this.thumbWidth, this.thumbHeight, Gravity.CENTER);
				holder.thumbnailView.setLayoutParams(params);

				final ImageView thumbnailViewTop = (ImageView) view
						.findViewById(R.id.thumbnail_selector);
				if (thumbnailViewTop != null) {
					FrameLayout.LayoutParams paramsTop = new FrameLayout.LayoutParams(
							this.thumbWidth, this.thumbHeight, Gravity.CENTER);
					thumbnailViewTop.setLayoutParams(paramsTop);
				}
			}

			view.setTag(holder);
		}
		return view;
	}

	@Override
	protected final void onContentChanged() {
		final int noId = -1;
		int prevPosition = 0;
		int firstVisibleId = noId;

		// remember the entry at the top of the list so the scroll position survives the refresh
		if (this.listView != null) {
			prevPosition = this.listView.getFirstVisiblePosition();
			// The header takes list position 0, so the cursor row is the list position minus 1. A
			// header at the top gives -1, and then nothing is remembered.
			if (this.hasHeader) {
				prevPosition--;
			}
			if (prevPosition >= 0) {
				final View v = this.listView.getChildAt(0);
				if (v != null) {
					final RssViewHolder holder = (RssViewHolder) v.getTag();
					if (holder != null) {
						firstVisibleId = holder.entryId;
					}
				}
			}
		}

		// The top entry must be captured before this call, because it requeries the cursor and
		// rows may move.
		super.onContentChanged();

		if (firstVisibleId != noId) {
			if (this.listView != null) {
				final Cursor cursor = this.getCursor();
				if (cursor != null) {
					if (!cursor.isClosed()) {
						if (cursor.moveToFirst()) {
							int position = 0;
							do {
								final int id = cursor.getInt(this.idColumn);
								if (id == firstVisibleId) {
									if (position != prevPosition) {
										// Example with no header: row 5 is at the top and holds
										// entry 42, and three new entries arrive above it. Entry
										// 42 is found at position 8, so the list jumps to 8 - 5 +
										// 5 = 8 at the same pixel offset. With a header, first
										// visible 6 means row 5, and a match at row 8 gives 8 - 5
										// + 6 = 9.
										int newPosition = position - prevPosition + this.listView.getFirstVisiblePosition();

										int top = 0;
										final View v = this.listView.getChildAt(0);
										if (v != null) {
											top = v.getTop();
										}
										this.listView.setSelectionFromTop(newPosition, top);
									}
									// The scan stops at the first match. If the entry has not
									// moved, or is no longer in the cursor, the scroll is left
									// untouched.
									return;
								}
								position++;
							} while (cursor.moveToNext());
						}
					}
				}
			}
		}
	}
}
