/*
 * Text view that shows a gem total as a chip with the gem icon at the start, styled in code. It
 * uses 16 sp bold text, the chip background and padding of 16 dp by 6 dp. The count is kept in the
 * coin field and shown through setCoin, which keeps the field and the text in step.
 */
package com.priredex.evrovel.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.priredex.evrovel.R;

import app.common.CoroutineUtils;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class GemsCountView extends AppCompatTextView {

    /**
     * Mirrors the number shown; it stays in step only when the count is changed through setCoin
     * and not through setText.
     */
    public int coin;

    public GemsCountView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");

        setTextSize(16f);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        setPadding(CoroutineUtils.dpToPx(16, context), CoroutineUtils.dpToPx(6, context), CoroutineUtils.dpToPx(16, context), CoroutineUtils.dpToPx(6, context));
        setBackground(ContextCompat.getDrawable(context, R.drawable.chip_backround));
        setCompoundDrawablePadding(CoroutineUtils.dpToPx(16, context));
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_jems), null, null, null);
        setTextColor(ContextCompat.getColor(context, R.color.coinTxtColor));
    }

    public final int getCoin() {
        return coin;
    }

    public final void setCoin(final int coin) {
        // Stores the value before writing its decimal text, so getCoin always returns what was
        // last passed here.
        this.coin = coin;
        setText(String.valueOf(coin));
    }

}
