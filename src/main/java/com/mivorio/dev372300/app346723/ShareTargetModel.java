package com.mivorio.dev372300.app346723;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DataSetObservable;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One model per history file name, shared through a registry. It lists the activities that match
 * the intent and ranks them from weighted choice records. Loads and saves run on one background
 * thread.
 */
class ShareTargetModel extends DataSetObservable {
    /**
     * Simple name of this class.
     */
    static final String tag = ShareTargetModel.class.getSimpleName();
    /**
     * Guards the registry of instances.
     */
    private static final Object registryLock = new Object();
    /**
     * Cache with all of the instances of this class.
     */
    private static final Map<String, ShareTargetModel> modelRegistry = new HashMap<String, ShareTargetModel>();
    /**
     * Executor for this class.
     */
    private static final Executor sExecutor = Executors.newSingleThreadExecutor();
    /**
     * Guards the state of this instance.
     */
    final Object instanceLock = new Object();
    /**
     * List of entries inside of this model.
     */
    private final List<ActivityEntry> activities = new ArrayList<ActivityEntry>();
    /**
     * List of records inside of this model.
     */
    final List<HistoricalRecord> historicalRecords = new ArrayList<HistoricalRecord>();
    /**
     * Intent used to query the activities.
     */
    private Intent historyIntent;
    /**
     * Listener consulted when an activity is chosen.
     */
    private OnChooseListener chooseListener;
    /**
     * Updates the activities from the historical records.
     */
    private HistoryImpl impl = new DefaultHistoryImpl(this);
    /**
     * App's cached context.
     */
    final Context context;
    /**
     * Maximum number of entries allowed in <code>historicalRecords</code> list.
     */
    private int historySize = 50;
    /**
     * Whether the history file should be loaded.
     */
    private boolean canReadHistory = true;
    /**
     * Whether loading the history has been started.
     */
    private boolean readHistoryCalled = false;
    /**
     * Name of the history file.
     */
    final String historyFileName;
    /**
     * Whether the history has unsaved changes.
     */
    boolean needsPersist = true;
    /**
     * Handler for the thread that created this model.
     */
    final Handler handler = new Handler();
    
    /**
     * A name without ".xml" gets it appended. A null or empty name is kept and turns off loading
     * and saving.
     */
    private ShareTargetModel(Context context, String historyFileName) {
        this.context = context.getApplicationContext();
        if (TextUtils.isEmpty(historyFileName) ||
            historyFileName.endsWith(".xml")) {
            this.historyFileName = historyFileName;
        } else {
            this.historyFileName = historyFileName + ".xml";
        }
    }
    /**
     * Returns the shared model for a history file, starting to load its history once.
     * @param context Context.
     * @param name Name of the data file.
     * @return ShareTargetModel instance.
     */
    public static ShareTargetModel getInstance(Context context, String name) {
        // Models are keyed by name only, so a later call with another context returns the first
        // model.
        synchronized (registryLock) {
            ShareTargetModel dataModel = modelRegistry.get(name);
            if (dataModel == null) {
                dataModel = new ShareTargetModel(context, name);
                modelRegistry.put(name, dataModel);
            }
            synchronized (dataModel.instanceLock) {
                // Loading starts only while both flags are set. Clearing canReadHistory stops
                // repeat calls from loading again.
                if (dataModel.canReadHistory && dataModel.needsPersist) {
                    dataModel.canReadHistory = false;
                    dataModel.readHistoryCalled = true;
                    if (!TextUtils.isEmpty(dataModel.historyFileName)) {
                        // The executor has a single thread, so loads and saves run in the order
                        // they were queued.
                        sExecutor.execute(new LoadHistoryTask(dataModel));
                    }
                }
            }
            return dataModel;
        }
    }
    /**
     * Index returned when an activity is not in the list.
     */
    private static final int ERROR = -1;
    /**
     * Adds a record, trims the history and schedules it to be saved.
     */
    private boolean addHistoricalRecord(HistoricalRecord record) {
        // Trims to historySize and queues a save before notifying observers. Models from
        // getInstance always have readHistoryCalled set.
        synchronized (instanceLock) {
            final boolean added = historicalRecords.add(record);
            if (added) {
                needsPersist = true;
                trimHistory();
                // Java monitors are reentrant, so taking instanceLock again here does not block.
                synchronized (instanceLock) {
                    if (!readHistoryCalled) {
                        throw new IllegalStateException("No preceding call to #readHistoricalData");
                    }
                    if (needsPersist) {
                        needsPersist = false;
                        // needsPersist is now false, so getInstance does not reload straight after
                        // this save.
                        canReadHistory = true;
                        if (!TextUtils.isEmpty(historyFileName)) {
                            sExecutor.execute(new PersistHistoryTask(this));
                        }
                    }
                }
                dispatchChanged();
            }
            return added;
        }
    }
    /**
     * Updates the activities from the history and notifies the observers.
     */
    final void dispatchChanged() {
        synchronized (instanceLock) {
            // With no activities, from a null intent or no matches, nothing is updated or
            // notified.
            if (impl != null && !activities.isEmpty()) {
            	impl.update(activities, Collections.unmodifiableList(historicalRecords));
                notifyChanged();
            }
        }
    }
    /**
     * Trims the record history to historySize.
     */
    final void trimHistory() {
        // Call with instanceLock held, as addHistoricalRecord does. Records are appended, so index
        // 0 is the oldest: 53 records with size 50 drops the first three.
        final List<HistoricalRecord> records = historicalRecords;
        final int oldSize = records.size();
        final int remSize = oldSize - historySize;
        if (remSize <= 0) {
            return;
        }
        needsPersist = true;
        for (int i = 0; i < remSize; i++) {
            records.remove(0);
        }
    }
    /**
     * Returns the size of the "activities" list within this model.
     * @return Size of the "activities" list.
     */
    public final int getActivityCount() {
        synchronized (instanceLock) {
            return activities.size();
        }
    }
    /**
     * Returns the index of the <code>ResolveInfo</code> in this model.
     * @param activity ResolveInfo object to use in checking.
     * @return Index of ResolveInfo in list of targets.
     */
    public final int getActivityIndex(ResolveInfo activity) {
        // Matches the same ResolveInfo object by reference, not by equal contents; -1 when absent.
        final List<ActivityEntry> activities = this.activities;
        final int activityCount = activities.size();
        for (int i = 0; i < activityCount; i++) {
            ActivityEntry currentActivity = activities.get(i);
            if (currentActivity.resolveInfo == activity) {
                return i;
            }
        }
        return ERROR;
    }
    /**
     * Returns an activity entry.
     * @param index Index of entry.
     * @return Specified <code>ResolveInfo</code>.
     */
    public final ResolveInfo getActivity(int index) {
        synchronized (instanceLock) {
            // An index outside the list throws IndexOutOfBoundsException.
            return activities.get(index).resolveInfo;
        }
    }
    /**
     * Set the intent for this model.
     * @param intent Intent to set as the default.
     */
    public final void setIntent(Intent intent) {
        synchronized (instanceLock) {
            // Passing the same intent object again does nothing. A new intent clears and
            // re-queries the entries. A null intent leaves the list empty and still notifies
            // observers.
            if (historyIntent != intent) {
                historyIntent = intent;
                activities.clear();
                if (historyIntent != null) {
					List<ResolveInfo> resolveInfos = context.getPackageManager()
					.queryIntentActivities(historyIntent, 0);
					final int resolveInfoCount = resolveInfos.size();
					for (int i = 0; i < resolveInfoCount; i++) {
					    ResolveInfo resolveInfo = resolveInfos.get(i);
					    activities.add(new ActivityEntry(this, resolveInfo));
					}
					dispatchChanged();
				} else {
					notifyChanged();
				}
            }
        }
    }
    /**
     * Sets the on choose listener for this model.
     * @param listener Listener to use.
     */
    public final void setOnChooseListener(OnChooseListener listener) {
        chooseListener = listener;
    }
    /**
     * Choose an activity.
     * @param index Index of activity to use.
     * @return Null if choosing was cancelled, or the intent to use.
     */
    public final Intent chooseActivity(int index) {
        // A record is added only when no listener takes the choice. A taken choice returns null
        // and launches nothing.
        ActivityEntry chosenEntry = activities.get(index);
        ComponentName chosenName = new ComponentName(
        		chosenEntry.resolveInfo.activityInfo.packageName,
    			chosenEntry.resolveInfo.activityInfo.name);
        Intent choiceIntent = new Intent(historyIntent);
        choiceIntent.setComponent(chosenName);
        // The listener may take over the choice.
        if (chooseListener != null) {
            final boolean handled = chooseListener.onChoose();
            if (handled) {
                return null;
            }
        }
        // Add new record.
        addHistoricalRecord(new HistoricalRecord(chosenName,
        		System.currentTimeMillis(), 1.0F));
        return choiceIntent;
    }
    /**
     * Returns the first activity, or null if there is none.
     * @return The first activity.
     */
    public final ResolveInfo getDefaultActivity() {
        synchronized (instanceLock) {
            if (!activities.isEmpty()) {
                return activities.get(0).resolveInfo;
            }
        }
        return null;
    }
    /**
     * Records a choice weighted to rank the activity ahead of the current first one.
     * @param index Index of the chosen activity.
     */
    public final void recordChoice(int index) {
        // Weight ranks the choice past the first entry: first 3, chosen 1 gives 3 - 1 + 5 = 7. An
        // empty list throws here.
        ActivityEntry chosenEntry = activities.get(index);
        ActivityEntry defaultEntry = activities.get(0);
        // Weight relative to the first entry, or a plain weight without one.
        float weight;
        if (defaultEntry != null) {
            weight = defaultEntry.weight - chosenEntry.weight
                    + 5.0F;
        } else {
        	weight = 1.0F;
        }
        ComponentName chosenName = new ComponentName(chosenEntry.resolveInfo.activityInfo.packageName,
                chosenEntry.resolveInfo.activityInfo.name);
        addHistoricalRecord(new HistoricalRecord(chosenName,
        		System.currentTimeMillis(), weight));
    }
}
