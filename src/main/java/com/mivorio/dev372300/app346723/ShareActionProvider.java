package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

/**
 * Share item whose sub-menu lists the apps that take the share intent, ranked by past choices.
 */
public class ShareActionProvider extends ActionProvider {

    /**
     * Name of the history file of past choices.
     */
    static final String DEFAULT_SHARE_HISTORY_FILE_NAME = "share_history.xml";

    final Context context;
    final String name = DEFAULT_SHARE_HISTORY_FILE_NAME;
    ShowCondition showCondition;

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
        ShareTargetModel.getInstance(context, name).setOnChooseListener(new ShareChooseListener(this));
    }

    /**
     * A condition that answers true takes over the choice, and nothing is launched.
     */
    public void setShowCondition(ShowCondition showCondition) {
        this.showCondition = showCondition;
    }

    public void setShareIntent(Intent intent) {
        ShareTargetModel.getInstance(context, name).setIntent(intent);
    }

    @Override
    public View onCreateActionView() {
        return null;
    }

    @Override
    public boolean hasSubMenu() {
        return true;
    }

    /**
     * Item ids are the targets' positions in the model.
     */
    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        subMenu.clear();
        ShareTargetModel model = ShareTargetModel.getInstance(context, name);
        PackageManager packageManager = context.getPackageManager();
        for (int i = 0; i < model.getActivityCount(); i++) {
            ResolveInfo target = model.getActivity(i);
            subMenu.add(0, i, i, target.loadLabel(packageManager))
                    .setIcon(target.loadIcon(packageManager))
                    .setOnMenuItemClickListener(new ShareItemClickListener(this));
        }
    }
}
