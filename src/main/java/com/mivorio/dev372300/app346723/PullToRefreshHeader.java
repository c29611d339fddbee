/*
 * Builds the pull-to-refresh header by inflating its layout into itself, then switches it between
 * visible states. showPullState and showReleaseState change the label and turn the arrow half a
 * turn in opposite directions. showRefreshing swaps the arrow for a spinner, and reset returns to
 * the pull label with the arrow shown and the spinner gone. The label setters only store text,
 * which appears on the next state call.
 */
package com.mivorio.dev372300.app346723;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Displays the header for "Pull to Refresh"
 */
public final class PullToRefreshHeader extends FrameLayout {

	private final TextView headerText;
	private final ImageView arrowImage;
	private final ProgressBar progressBar;

	private String pullLabel;
	private String refreshingLabel;
	private String releaseLabel;

	private final Animation flipAnimation;
	private final Animation reverseFlipAnimation;

	public PullToRefreshHeader(final Context context, final int mode, final String releaseLabel, final String pullLabel, final String refreshingLabel) {
		super(context);

		final ViewGroup headerLayout = (ViewGroup) LayoutInflater
				.from(context).inflate(R.layout.pull_to_refresh_header, this);
		headerText = (TextView) headerLayout
				.findViewById(R.id.pull_to_refresh_text);

		arrowImage = (ImageView) headerLayout
				.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) headerLayout
				.findViewById(R.id.pull_to_refresh_progress);

		final LinearInterpolator linearInterpolator = new LinearInterpolator();
		// Turns the arrow 180 degrees about its center in 150 ms. setFillAfter keeps it turned
		// after the animation ends, so the release state stays pointing the other way.
		flipAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		flipAnimation.setInterpolator(linearInterpolator);
		flipAnimation.setDuration(150);
		flipAnimation.setFillAfter(true);

		// The mirror turn from -180 back to 0 starts where flipAnimation left the arrow.
		reverseFlipAnimation = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		reverseFlipAnimation.setInterpolator(linearInterpolator);
		reverseFlipAnimation.setDuration(150);
		reverseFlipAnimation.setFillAfter(true);

		this.releaseLabel = releaseLabel;
		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;

		// Mode 2 gets the up arrow; any other mode value gets the down arrow.
		switch (mode) {
		case 2:
			arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		default:
			arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		}
	}

	public final void reset() {
		headerText.setText(pullLabel);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public final void showReleaseState() {
		headerText.setText(releaseLabel);
		// clearAnimation drops the rotation that is being held, so the new animation starts from
		// its own from-angle.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipAnimation);
	}

	public final void showRefreshing() {
		headerText.setText(refreshingLabel);
		arrowImage.clearAnimation();
		// INVISIBLE keeps the arrow's layout space while the spinner is shown.
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public final void showPullState() {
		headerText.setText(pullLabel);
		arrowImage.clearAnimation();
		arrowImage.startAnimation(reverseFlipAnimation);
	}

	public final void setPullLabel(final String pullLabel) {
		this.pullLabel = pullLabel;
	}

	public final void setRefreshingLabel(final String refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public final void setReleaseLabel(final String releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	public final void setTextColor(final int color) {
		headerText.setTextColor(color);
	}
}
