package com.mivorio.dev372300.app346723;

import java.util.List;

/**
 * Ranks the share targets from the history of choices.
 */
interface HistoryImpl {

    /**
     * @param activities the targets, reordered in place.
     * @param historicalRecords the choices, oldest first.
     */
    void update(List<ActivityEntry> activities, List<HistoricalRecord> historicalRecords);
}
