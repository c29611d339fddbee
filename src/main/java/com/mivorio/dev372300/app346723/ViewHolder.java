/*
 * Holds a grid row's child views in the row's tag, so getView can skip findViewById when the row
 * is reused.
 */
package com.mivorio.dev372300.app346723;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

        TextView title = null;
		TextView subtitle = null;
        ImageView thumbnail = null;

        int position = 0;

    }
