/*
 * Shows an ad content view inside a GGAdview. It prepares the target and empties the container,
 * then moves the content view in. After that it runs the attached and displayed hooks and the
 * listener's onAdShown, and finally makes the ad view visible.
 */
package com.greedygame.core.adview.general;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import views.ViewUtils;

import content.AdContentView;

import api.AdViewHost;

import callbacks.AdCallback;

/** Replaces the ad view's children with the ad content view, centered when it has no own layout params. */
public final class AttachAdRunnable implements Runnable {
	public final Object target;
	public final GGAdview container;
	public final AdContentView view;

	public AttachAdRunnable(AdViewHost target, GGAdview container, AdContentView view) {
		this.target = target;
		this.container = container;
		this.view = view;
	}

	@Override
	public final void run() {
		// The target must be a GGAdview at run time, or this cast throws ClassCastException.
		GGAdview adview = (GGAdview) target;
		GGAdview.prepareForAd(adview);
		ViewGroup group = container;
		group.removeAllViews();
		AdContentView contentView = view;
		// The view is detached first because addView throws IllegalStateException for a child that
		// still has a parent.
		ViewUtils.removeFromParent(contentView);
		FrameLayout.LayoutParams viewLayoutParams = contentView.getViewLayoutParams();
		// A view with no params of its own is sized to wrap its content and centered in the
		// container.
		if (viewLayoutParams == null) {
			viewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			viewLayoutParams.gravity = Gravity.CENTER;
		}
		group.addView(contentView, viewLayoutParams);
		GGAdview.onAdAttached(adview);
		GGAdview.onAdDisplayed(adview);
		AdCallback callback = adview.listener;
		if (callback != null) {
			callback.onAdShown();
		}
		adview.setVisibility(View.VISIBLE);
	}
}
