/*
 * Serializes a snapshot of the model's records as a historical-records root holding one
 * historical-record element per record, with activity, time and weight attributes that
 * LoadHistoryTask reads back using the same tag constants. The list is copied under instanceLock
 * and written outside it, so choices added during the write are not held up and are not in this
 * file.
 */
package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import org.xmlpull.v1.XmlSerializer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes the model's records to its history file in the app's private storage.
 */
final class PersistHistoryTask implements Runnable {
    static final String TAG_RECORDS = "historical-records";
    static final String TAG_RECORD = "historical-record";

    final ShareTargetModel model;

    PersistHistoryTask(ShareTargetModel model) {
        this.model = model;
    }

    @Override
    public final void run() {
        List<HistoricalRecord> records;
        synchronized (model.instanceLock) {
            records = new ArrayList<HistoricalRecord>(model.historicalRecords);
        }
        try {
            // MODE_PRIVATE replaces any existing file, so each run writes the full list rather
            // than appending to it.
            FileOutputStream out = model.context.openFileOutput(model.historyFileName, Context.MODE_PRIVATE);
            try {
                XmlSerializer serializer = Xml.newSerializer();
                serializer.setOutput(out, "UTF-8");
                serializer.startDocument("UTF-8", true);
                serializer.startTag(null, TAG_RECORDS);
                for (HistoricalRecord record : records) {
                    serializer.startTag(null, TAG_RECORD);
                    // flattenToString gives the package/class form that
                    // ComponentName.unflattenFromString parses on load.
                    serializer.attribute(null, "activity", record.activity.flattenToString());
                    serializer.attribute(null, "time", String.valueOf(record.time));
                    serializer.attribute(null, "weight", String.valueOf(record.weight));
                    serializer.endTag(null, TAG_RECORD);
                }
                serializer.endTag(null, TAG_RECORDS);
                serializer.endDocument();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            // A failure is only logged; the records in memory are left as they were.
            Log.e(ShareTargetModel.tag, "Error writing history file " + model.historyFileName, e);
        }
    }
}
