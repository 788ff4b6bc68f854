/*
 * Pushes LiveData counts into the level screen's header. The type given at construction picks the
 * target, 0 for the gems view and 1 for the star view, and the view is made visible after its
 * value is set.
 */
package com.priredex.evrovel.activities;

import androidx.lifecycle.Observer;

import com.priredex.evrovel.R;
import com.priredex.evrovel.widgets.GemsCountView;
import com.priredex.evrovel.widgets.StarCountView;

import app.common.CoroutineUtils;

public final class CountObserver<T> implements Observer {
        @Override
        public final void onChanged(Object it) {
            switch(type){
                case 0:
                    Integer coins = (Integer) it;
                    // Both lookups go through the activity's view cache, so the second call
                    // returns the same view without another findViewById.
                    GemsCountView gemsCountView = (GemsCountView) ((AllLevelActivity) activity).getViewById(R.id.totalGemsTxt);
                    gemsCountView.setCoin(coins);
                    GemsCountView gemsCountViewShowable = (GemsCountView) ((AllLevelActivity) activity).getViewById(R.id.totalGemsTxt);
                    CoroutineUtils.show(gemsCountViewShowable);
                    return;

                case 1:
                    Integer starCount = (Integer) it;
                    StarCountView starCountView = (StarCountView) ((AllLevelActivity) activity).getViewById(R.id.starCountView);
                    starCountView.setStarCount(starCount);
                    StarCountView starCountViewShowable = (StarCountView) ((AllLevelActivity) activity).getViewById(R.id.starCountView);
                    CoroutineUtils.show(starCountViewShowable);
                    return;

                default:
                    // Any other type throws NullPointerException, since throwing null raises one.
                    throw null;
            }
        }

        public final int type;
        public final Object activity;

    public CountObserver(int type, Object activity) {
        this.type = type;
        this.activity = activity;
    }
}
