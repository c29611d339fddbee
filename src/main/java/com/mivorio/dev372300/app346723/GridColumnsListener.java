/*
 * Sets the dashboard grid's column count once, on the first global layout in which the grid is
 * found: 3 columns when its width is over 1000 pixels, otherwise 2.
 */
package com.mivorio.dev372300.app346723;

import android.view.ViewTreeObserver;
import android.widget.GridView;

		final class GridColumnsListener implements ViewTreeObserver.OnGlobalLayoutListener {

			final MivorioDashboardActivity activity;

			GridColumnsListener(MivorioDashboardActivity activity) {
				this.activity = activity;
			}

			@Override
			public final void onGlobalLayout() {
				
				GridView grid = (GridView) activity.findViewById(R.id.gridview);
				
				if (grid != null) {
				
					// The listener removes itself first, so later layouts, including the one
					// setNumColumns triggers, do not run it again.
					grid.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					
					if (grid.getWidth() > 1000) {
						
						grid.setNumColumns(3);
					} else {
						
						grid.setNumColumns(2);
					}
				}

			}

		}
