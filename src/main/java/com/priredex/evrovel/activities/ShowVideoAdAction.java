/*
 * Zero-argument action that shows MainActivity's single rewarded video ad, with its current unit
 * id. It passes a new VideoAdCallback built around the same activity each time it runs.
 */
package com.priredex.evrovel.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import listeners.VideoAdCallback;

public final class ShowVideoAdAction extends Lambda implements Function0 {
    public final MainActivity activity;

    @Override
    public final Object invoke() {
        MainActivity activity = this.activity;
        activity.getClass();
        VideoAdCallback callback = new VideoAdCallback(activity);
        activity.videoAd.show(callback);

        return Unit.INSTANCE;
    }

    public ShowVideoAdAction(MainActivity activity) {
        super(0);
        this.activity = activity;
    }
}
