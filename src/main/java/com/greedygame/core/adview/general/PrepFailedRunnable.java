package com.greedygame.core.adview.general;

import api.AdListener;

import errors.FailureReason;

/** Clears the ad view and reports that the view could not be prepared. */
public final class PrepFailedRunnable implements Runnable {
	public final Object target;

	@Override
	public final void run() {
		GGAdview adview = (GGAdview) target;
		// Any earlier ad is cleared, but visibility is left as it was.
		adview.removeAllViews();
		AdListener listener = adview.listener;
		// With no listener the failure goes unreported.
		if (listener != null) {
			listener.onAdFailed(FailureReason.VIEW_PREP_FAILED);
		}
	}

	public PrepFailedRunnable(Object target) {
		this.target = target;
	}
}
