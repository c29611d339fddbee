/*
 * Parses the history file written by PersistHistoryTask with an XML pull parser, making one record
 * per historical-record start tag from its activity, time and weight attributes. The file is read
 * outside the model's lock; only the merge into model.historicalRecords, the trim and the change
 * dispatch run under instanceLock.
 */
package com.mivorio.dev372300.app346723;

import android.content.ComponentName;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the model's history file into its records, ahead of any made since, and ranks the targets
 * again.
 */
final class LoadHistoryTask implements Runnable {
    final ShareTargetModel model;

    LoadHistoryTask(ShareTargetModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        List<HistoricalRecord> records = new ArrayList<HistoricalRecord>();
        try {
            FileInputStream in = model.context.openFileInput(model.historyFileName);
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, "UTF-8");
                // parser.next() advances before the check; only start tags named TAG_RECORD yield
                // records, so the root and any other tags are skipped.
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() == XmlPullParser.START_TAG
                            && parser.getName().equals(PersistHistoryTask.TAG_RECORD)) {
                        // A missing time or weight attribute, or one that does not parse as a
                        // number, throws and ends the load through the generic catch, so no record
                        // from that file is kept.
                        records.add(new HistoricalRecord(
                                ComponentName.unflattenFromString(parser.getAttributeValue(null, "activity")),
                                Long.parseLong(parser.getAttributeValue(null, "time")),
                                Float.parseFloat(parser.getAttributeValue(null, "weight"))));
                    }
                }
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            // no choice has been saved yet
            return;
        } catch (Exception e) {
            Log.e(ShareTargetModel.tag, "Error reading history file " + model.historyFileName, e);
            return;
        }
        synchronized (model.instanceLock) {
            // Inserting at index 0 puts the loaded records before any choice made while loading
            // ran, keeping the list oldest first as HistoryImpl expects.
            model.historicalRecords.addAll(0, records);
            model.trimHistory();
            model.dispatchChanged();
        }
    }
}
