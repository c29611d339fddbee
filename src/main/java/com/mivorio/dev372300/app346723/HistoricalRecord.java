/*
 * One share-target choice, read and written by LoadHistoryTask and PersistHistoryTask and weighed
 * by DefaultHistoryImpl.
 */
package com.mivorio.dev372300.app346723;

import android.content.ComponentName;

/**
 * One choice of a share target.
 */
final class HistoricalRecord {
    final ComponentName activity;
    final long time;
    /**
     * Scaled by the record's recency factor when targets are weighed.
     */
    final float weight;

    HistoricalRecord(ComponentName activity, long time, float weight) {
        this.activity = activity;
        this.time = time;
        this.weight = weight;
    }
}
