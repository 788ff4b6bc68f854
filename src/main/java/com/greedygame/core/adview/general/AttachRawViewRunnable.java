/*
 * Shows a raw ad view inside a GGAdview through the same steps: prepare, empty the container,
 * attach the view, run the hooks and notify the listener. It ends by making the ad view visible.
 */
package com.greedygame.core.adview.general;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import views.ViewUtils;

import raw.RawAdView;

import callbacks.AdCallback;

/** Replaces the ad view's children with the raw view, centered and sized by its own layout params. */
public final class AttachRawViewRunnable implements Runnable {
	public final Object target;
	public final GGAdview container;
	public final RawAdView rawView;

	public AttachRawViewRunnable(Object target, GGAdview container, RawAdView rawView) {
		this.target = target;
		this.container = container;
		this.rawView = rawView;
	}

	@Override
	public final void run() {
		GGAdview adview = (GGAdview) target;
		GGAdview.prepareForAd(adview);
		ViewGroup group = container;
		group.removeAllViews();
		View view = rawView;
		// addView rejects a child that already has a parent, so the raw view is detached first.
		ViewUtils.removeFromParent(view);
		// Width and height are copied from the view's current layout params, which must be
		// non-null. Values such as MATCH_PARENT or a fixed pixel size carry over, while gravity is
		// always set to center.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(view.getLayoutParams().width,
				view.getLayoutParams().height);
		params.gravity = Gravity.CENTER;
		group.addView(view, params);
		GGAdview.onAdAttached(adview);
		GGAdview.onAdDisplayed(adview);
		AdCallback callback = adview.listener;
		if (callback != null) {
			callback.onAdShown();
		}
		adview.setVisibility(View.VISIBLE);
	}
}
