/*
 * Launches the share target picked from the menu by using the item id as an index into the
 * provider's shared ShareTargetModel, which records the choice and builds the intent.
 */
package com.mivorio.dev372300.app346723;

import android.content.Intent;

import com.actionbarsherlock.view.MenuItem;

final class ShareItemClickListener implements MenuItem.OnMenuItemClickListener
{
    /**
     * Refers to outer class ShareActionProvider.
     */
    final ShareActionProvider provider;

    ShareItemClickListener(ShareActionProvider provider) {
        this.provider = provider;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ShareTargetModel dataModel = ShareTargetModel.getInstance(this.provider.context, this.provider.name);
        Intent launchIntent = dataModel.chooseActivity(item.getItemId());
        // A null intent means the choose listener handled the choice, so nothing starts; the click
        // is reported as consumed either way.
        if (launchIntent != null) {
            this.provider.context.startActivity(launchIntent);
        }
        return true;
    }
}
