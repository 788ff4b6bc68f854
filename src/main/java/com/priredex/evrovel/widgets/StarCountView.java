/*
 * Horizontal chip that inflates the star_count layout and shows a star count in its child text
 * view, with an optional chip background and a fixed text width. Three attributes are read by
 * index from StyleAttrs.starCountAttrs: 0 for no background, 1 for the count, 2 for the width. The
 * setters only touch the views when the value changes, so the constructor writes the text and
 * background once itself. Child lookups go through findCachedView.
 */
package com.priredex.evrovel.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.priredex.evrovel.R;

import app.common.CoroutineUtils;
import evrovel.ui.StyleAttrs;

import java.util.HashMap;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class StarCountView extends LinearLayout {

    public int starCount;

    public boolean noBackground;

    public StarCountView(final Context context, final AttributeSet attr) {
        super(context, attr, 0);

        Intrinsics.checkNotNullParameter(context, "context");

        // Inflates with this view as parent and attaches it, so the layout's views become children
        // and findViewById can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.star_count, this, true);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(CoroutineUtils.dpToPx(8, context), CoroutineUtils.dpToPx(6, context), CoroutineUtils.dpToPx(8, context), CoroutineUtils.dpToPx(6, context));

        TypedArray a = context.obtainStyledAttributes(attr, StyleAttrs.starCountAttrs);

        // The field starts at 0, so an attribute value of 0 does not change the text here; the
        // explicit write below covers that case.
        setStarCount(a.getInt(1, 0));
        setNoBackground(a.getBoolean(0, false));
        final int width = a.getDimensionPixelSize(2, 0);

        // Every read is done before recycle, as a recycled TypedArray must not be used.
        a.recycle();

        final int starCount = this.starCount;
        AppCompatTextView starCountTxt = (AppCompatTextView) findCachedView(R.id.starCountTxt);
        Intrinsics.checkNotNullExpressionValue(starCountTxt, "starCountTxt");
        // Written unconditionally because setStarCount skips the text when the count equals the
        // field's old value.
        starCountTxt.setText(String.valueOf(starCount));
        {
            final Context context1 = getContext();

            final boolean noBackground = this.noBackground;

            // Likewise, setNoBackground(false) changes nothing while the field is false, so the
            // background is applied here.
            setBackground(noBackground ? null : ContextCompat.getDrawable(context1, R.drawable.chip_backround));
        }

        // A width of 0 means the attribute was not set, and the text keeps its own width.
        if (width != 0) {
            AppCompatTextView starCountTxt2 = (AppCompatTextView) findCachedView(R.id.starCountTxt);
            Intrinsics.checkNotNullExpressionValue(starCountTxt2, "starCountTxt");
            starCountTxt2.setWidth(width);
        }
    }

    /**
     * The background is only replaced when the flag changes: true removes it and false restores
     * the chip drawable.
     */
    private final void setNoBackground(final boolean noBackground) {
        if (this.noBackground != noBackground) {
            setBackground(noBackground ? null : ContextCompat.getDrawable(getContext(),
                    R.drawable.chip_backround));
        }
        this.noBackground = noBackground;
    }

    public final int getStarCount() {
        return this.starCount;
    }

    public final void setStarCount(final int starCount) {

        // Updates the text only on change; the field is stored either way.
        if (this.starCount != starCount) {
            AppCompatTextView starCountTxt = (AppCompatTextView) findCachedView(R.id.starCountTxt);
            Intrinsics.checkNotNullExpressionValue(starCountTxt, "starCountTxt");
            starCountTxt.setText(String.valueOf(starCount));
        }

        this.starCount = starCount;
    }

    /**
     * Colours only the count text, not the whole chip.
     */
    public final void setTextColor(final int color) {
        ((AppCompatTextView) findCachedView(R.id.starCountTxt)).setTextColor(color);
    }

    /**
     * Maps view id to child view; it is created on first lookup.
     */
    public HashMap viewCache;

    /**
     * Searches this view's own children. A null result is stored but still misses, so that id is
     * searched again.
     */
    public View findCachedView(final int n) {
        if (viewCache == null) {
            viewCache = (new HashMap());
        }

        View view = (View) viewCache.get(n);
        if (view == null) {
            view = findViewById(n);
            viewCache.put(n, view);
        }
        return view;
    }
}
