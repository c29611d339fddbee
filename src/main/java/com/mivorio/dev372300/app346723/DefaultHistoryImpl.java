package com.mivorio.dev372300.app346723;

import android.content.ComponentName;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each target weighs the sum of its records' weights, each newer record counting more than the one
 * before it; targets are sorted heaviest first.
 */
final class DefaultHistoryImpl implements HistoryImpl {

    /**
     * Each older record counts this much of the one after it.
     */
    private static final float DECAY = 0.95f;

    DefaultHistoryImpl(ShareTargetModel model) {
    }

    @Override
    public final void update(List<ActivityEntry> activities, List<HistoricalRecord> historicalRecords) {
        Map<ComponentName, ActivityEntry> entries = new HashMap<ComponentName, ActivityEntry>();
        for (ActivityEntry entry : activities) {
            entry.weight = 0.0f;
            entries.put(new ComponentName(entry.resolveInfo.activityInfo.packageName,
                    entry.resolveInfo.activityInfo.name), entry);
        }
        float factor = 1.0f;
        for (int i = historicalRecords.size() - 1; i >= 0; i--) {
            HistoricalRecord record = historicalRecords.get(i);
            ActivityEntry entry = entries.get(record.activity);
            if (entry != null) {
                entry.weight += record.weight * factor;
            }
            factor *= DECAY;
        }
        Collections.sort(activities);
    }
}
