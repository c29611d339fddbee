/*
 * Backs a grid of dashboard entries whose count and texts come from string arrays read in the
 * constructor, with one thumbnail per position fetched through an AsyncIconLoader. getView reuses
 * rows through a ViewHolder kept in the row's tag and fills the title and subtitle by position.
 * For the thumbnail it either shows a cached icon at once or queues a LoadRequest and makes sure
 * the loader's worker thread is running. The thumbnail's tag holds the position it is waiting for,
 * so ImageViewTarget ignores a late result for a reused row. recycle and refreshResources release
 * and rebuild the icon TypedArray that the loader holds.
 */
package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adapter for showing a dashboard typegrid in a View, uses TextView, ImageView and LinearLayout as base classes.
 */
public final class DashboardGridAdapter extends BaseAdapter {

    private TypedArray iconsArray;

    protected final LayoutInflater inflater;
    private final Context context;
    private String[] titles;
    private String[] subtitles;

    /**
     * Created only when the context yields Resources, together with the title and subtitle arrays.
     */
    private AsyncIconLoader iconLoader = null;

	/**
	 * These layout and child ids start as ID_NULL, and the constructor points them at the grid row
	 * resources.
	 */
	protected int layoutId = Resources.ID_NULL;
    protected int thumbnailId = Resources.ID_NULL;
    protected int titleId = Resources.ID_NULL;
	protected int subtitleId = Resources.ID_NULL;

    private int defaultColor;
	private Bitmap placeholderBitmap = null;

    public DashboardGridAdapter(Context context) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);

        this.layoutId = R.layout.mivorio_dashboard_buttongrid_row;
        this.thumbnailId = R.id.dashboard_thumbnail;
        this.titleId = R.id.dashboard_title;
        this.subtitleId = R.id.dashboard_subtitle;

        Resources res = context.getResources();
        if (res != null) {
            titles = res.getStringArray(R.array.activity_titles);
            subtitles = res.getStringArray(R.array.activity_subtitles);

            iconLoader = new AsyncIconLoader(new LruDrawableCache(context), context);

            // The fixed color is used when the secondary color resource is missing, and also when
            // there are no Resources at all.
            try {
                this.defaultColor = res.getColor(R.color.secondary_color);
            } catch (Resources.NotFoundException e) {
                this.defaultColor = 0xff0084c1;
            }
        } else {
            this.defaultColor = 0xff0084c1;
        }

    }

    /**
     * The loader gets its array again the next time the worker needs one and the context is still
     * reachable, so recycling does not stop later loads.
     */
    public final void recycle() {

        if(this.iconsArray != null) {
            this.iconsArray.recycle();
        }
        if(this.iconLoader != null) {
            this.iconLoader.recycleIcons();
        }
    }

    /**
     * Does nothing when the context, the loader or its Resources are null.
     */
    public final void refreshResources(Context context) {
        Resources res = (context != null && iconLoader != null) ? context.getResources() : null;
        if (res != null) {
            iconLoader.reloadIcons(res);
        }
    }

    @Override
    public final int getCount() {
        // The item count is the number of titles, and subtitles is indexed by the same position,
        // so it needs at least that many entries.
        return titles.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, which hasStableIds reports as stable.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        // Only new rows are inflated and given a ViewHolder; reused rows keep the holder already
        // in their tag.
        if (view == null) {
            // inflate new view
            view = inflater.inflate(this.layoutId, parent, false);
            if(view != null) {
                ViewHolder holder = new ViewHolder();

                holder.title = (TextView) view.findViewById(this.titleId);
				holder.subtitle = (TextView) view.findViewById(this.subtitleId);

                holder.thumbnail = (ImageView) view.findViewById(this.thumbnailId);

                view.setTag(holder);
            }
        }

		if (view != null) {

            ViewHolder holder = (ViewHolder) view.getTag();

            if (holder != null) {

				if (holder.thumbnail != null) {

					ImageViewTarget target = new ImageViewTarget(holder.thumbnail, position);
                    // Tagging the thumbnail with its position lets ImageViewTarget drop a drawable
                    // that arrives after the row was reused for another position.
                    holder.thumbnail.setTag(Integer.valueOf(position));
                    // contains is checked first, so get is only called for indexes the cache
                    // holds. A miss gives null and leads to a load request.
                    Drawable drawable = iconLoader.cache.contains(position) ? iconLoader.cache.get(position) : null;
                    if (drawable == null) {
                        LoadRequest request = new LoadRequest(iconLoader);
                        request.iconIndex = position;
                        request.target = target;

                        iconLoader.queue.add(request);
                        // A Thread can be started only once. A NEW thread is started, a TERMINATED
                        // one is replaced by a fresh Thread on the same worker, and a thread still
                        // running is left to drain the queue.
                        Thread.State state = iconLoader.workerThread.getState();
                        if (state == Thread.State.NEW) {
                            iconLoader.workerThread.start();
                        } else if (state == Thread.State.TERMINATED) {
                            iconLoader.workerThread = new Thread(iconLoader.worker);
                            iconLoader.workerThread.start();
                        }
                    }
                    if (drawable != null) {
                        holder.thumbnail.setImageDrawable(drawable);
                        // Clearing the tag means any pending load for this position no longer
                        // replaces the cached drawable.
                        holder.thumbnail.setTag(null);
                    } else {
                        // Blanks the image until the worker delivers the icon, so a reused row
                        // does not show the icon of its previous position.
                        holder.thumbnail.setImageBitmap(null);
                    }

                }

				if (holder.subtitle != null) {
					String subtitle = this.subtitles[position];
					holder.subtitle.setText(subtitle);
					// An empty subtitle hides the view; GONE, unlike INVISIBLE, also frees its
					// space.
					if (subtitle.equals("")) {
						holder.subtitle.setVisibility(View.GONE);
					} else {
						holder.subtitle.setVisibility(View.VISIBLE);
					}
				}
				if (holder.title != null) {
					holder.title.setText(this.titles[position]);
				}

            }

        }
        return view;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

}
