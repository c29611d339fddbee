package com.mivorio.dev372300.app346723;

import android.content.pm.ResolveInfo;

/**
 * A share target and its weight from past choices; heavier entries sort first.
 */
final class ActivityEntry implements Comparable<ActivityEntry> {
    final ResolveInfo resolveInfo;
    float weight;

    ActivityEntry(ShareTargetModel model, ResolveInfo resolveInfo) {
        this.resolveInfo = resolveInfo;
    }

    @Override
    public final int compareTo(ActivityEntry another) {
        return Float.compare(another.weight, weight);
    }
}
