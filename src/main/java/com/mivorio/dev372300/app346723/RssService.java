package com.mivorio.dev372300.app346723;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches the feed named by the intent and stores its entries. It tells of a failure with a toast
 * and announces its end either way.
 */
public class RssService extends IntentService {

	static final String EXTRA_URL = "com.mivorio.dev372300.app346723.FEED_URL";
	static final String ACTION_DONE = "com.mivorio.dev372300.app346723.FEED_DONE";

	public RssService() {
		super("RssService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String url = intent.getStringExtra(EXTRA_URL);
		try {
			InputStream in = new URL(url).openStream();
			try {
				new FeedParser(getContentResolver(), url, false, false).parse(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			new Handler(Looper.getMainLooper()).post(new ToastRunnable(this, getString(R.string.feed_error)));
		}
		sendBroadcast(new Intent(ACTION_DONE).setPackage(getPackageName()));
	}
}
