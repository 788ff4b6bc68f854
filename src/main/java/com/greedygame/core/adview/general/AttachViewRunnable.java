/*
 * Puts a given view into a GGAdview's container, runs the attached and displayed hooks, notifies
 * the listener and shows the ad view. Unlike the other two attach runnables, it calls no
 * prepareForAd step.
 */
package com.greedygame.core.adview.general;

import android.view.View;
import android.view.ViewGroup;

import api.AdViewHost;

import callbacks.AdCallback;

/** Replaces the ad view's children with the given view and makes the ad view visible. */
public final class AttachViewRunnable implements Runnable {
	public final Object target;
	public final GGAdview container;
	public final View view;

	public AttachViewRunnable(AdViewHost target, GGAdview container, View view) {
		this.target = target;
		this.container = container;
		this.view = view;
	}

	@Override
	public final void run() {
		GGAdview adview = (GGAdview) target;
		ViewGroup group = container;
		group.removeAllViews();
		// The view is added without being detached, so it must not already have a parent, or
		// addView throws IllegalStateException.
		group.addView(view);
		GGAdview.onAdAttached(adview);
		GGAdview.onAdDisplayed(adview);
		AdCallback callback = adview.listener;
		if (callback != null) {
			callback.onAdShown();
		}
		adview.setVisibility(View.VISIBLE);
	}
}
