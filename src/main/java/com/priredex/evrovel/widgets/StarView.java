/*
 * Row of star images in which the first filledStars are filled and the rest blank, out of
 * totalStars of size starSize. The constructor reads total, filled and size from
 * StyleAttrs.starViewAttrs by index, with size defaulting to 15 dp. The static update sets new
 * values, and rebuildStars throws away and recreates every image after any change.
 */
package com.priredex.evrovel.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priredex.evrovel.R;

import app.common.CoroutineUtils;
import evrovel.ui.StyleAttrs;

import kotlin.jvm.internal.Intrinsics;

public final class StarView extends LinearLayout {

    public int starSize;

    public int filledStars;

    public int totalStars;

    public StarView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");

        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);

        TypedArray a = context.obtainStyledAttributes(attrs, StyleAttrs.starViewAttrs);

        this.totalStars = a.getInt(0, 0);
        this.filledStars = a.getInt(1, 0);
        this.starSize = a.getDimensionPixelSize(2, CoroutineUtils.dpToPx(15, context));

        a.recycle();

        rebuildStars();
    }

    // Bits 2 and 4 of mask keep the current total stars and star size.
    public static void update(StarView starView, int filledStars, int totalStars, int starSize, int mask) {
        if ((mask & 2) != 0) {
            totalStars = starView.totalStars;
        }

        if ((mask & 4) != 0) {
            starSize = starView.starSize;
        }

        starView.filledStars = filledStars;
        starView.totalStars = totalStars;
        starView.starSize = starSize;
        starView.rebuildStars();
    }

    public final void rebuildStars() {
        // Clears the old images first so repeated rebuilds do not pile up stars.
        this.removeAllViews();

        int i = 0;

        // A total of 0 or less creates no images.
        for (int count = this.totalStars; i < count; ++i) {
            ImageView imgView = new ImageView(this.getContext());
            LinearLayout.LayoutParams params = (new LinearLayout.LayoutParams(this.starSize, this.starSize));
            // These margins are raw pixels, not dp.
            params.setMarginStart(4);
            params.setMarginEnd(4);

            imgView.setLayoutParams(params);
            // With filled 2 and total 3, stars at i = 0 and 1 are filled and i = 2 is blank; a
            // filled count above the total fills every star.
            imgView.setImageResource((this.filledStars > i) ? R.drawable.ic_star_filled : R.drawable.ic_star_blank);
            this.addView((View) imgView);
        }

        this.requestLayout();
    }
}
