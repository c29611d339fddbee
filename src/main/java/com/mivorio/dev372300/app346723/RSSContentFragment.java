/*
 * Builds one entry's page from the argument Bundle that newInstance fills; onCreateView reads the
 * same keys back, so a key renamed in one place must be renamed in the other. With
 * OPEN_LINK_IN_APP the WebView fetches the permalink itself. Otherwise the stored content is
 * rendered as HTML with the permalink as base URL, so relative links and images resolve against
 * the entry's page. showProgress and hideProgress use the view found in onCreateView, so they need
 * onCreateView to have run first.
 */
package com.mivorio.dev372300.app346723;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * One entry's page: headline, date and the content, or the entry's link for OPEN_LINK_IN_APP.
 */
public final class RSSContentFragment extends Fragment {

	boolean isLoading = false;
	private View progress;

	public static RSSContentFragment newInstance(String headline, String permalink, String content,
			String niceDate, LinkAction displayOptions) {
		Bundle args = new Bundle();
		args.putString("headline", headline);
		args.putString("permalink", permalink);
		args.putString("content", content);
		args.putString("niceDate", niceDate);
		args.putSerializable("displayOptions", displayOptions);
		RSSContentFragment fragment = new RSSContentFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View view = inflater.inflate(R.layout.rss_content_page, container, false);
		((TextView) view.findViewById(R.id.headline)).setText(args.getString("headline"));
		((TextView) view.findViewById(R.id.date)).setText(args.getString("niceDate"));
		progress = view.findViewById(R.id.progress);

		WebView webView = (WebView) view.findViewById(R.id.content);
		webView.setWebViewClient(new ContentWebViewClient(this));
		String permalink = args.getString("permalink");
		// The identity test holds because an enum has one instance per constant, even after the
		// Bundle has been parcelled.
		if (args.getSerializable("displayOptions") == LinkAction.OPEN_LINK_IN_APP) {
			webView.loadUrl(permalink);
		} else {
			webView.loadDataWithBaseURL(permalink, args.getString("content"), "text/html", "utf-8", null);
		}
		return view;
	}

	final void showProgress() {
		progress.setVisibility(View.VISIBLE);
	}

	final void hideProgress() {
		progress.setVisibility(View.GONE);
	}
}
