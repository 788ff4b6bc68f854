/*
 * Text view for a gem credit line such as the level or time bonus, styled entirely in code. It
 * shows 18 sp bold centred text in the gem text colour, with the gem drawable at the start.
 * Padding is 16 dp horizontally and 6 dp vertically, converted to pixels, and the gap between icon
 * and text is 16 dp.
 */
package com.priredex.evrovel.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.priredex.evrovel.R;

import app.common.CoroutineUtils;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class CongratsCreditGems extends AppCompatTextView {

    public CongratsCreditGems(Context context, AttributeSet attr) {

        // A default style attribute of 0 leaves all styling to the calls below.
        super(context, attr, 0);

        Intrinsics.checkNotNullParameter(context, "context");

        // The float overload takes scaled pixels, so this is 18 sp.
        setTextSize(18f);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        setGravity(Gravity.CENTER);
        setPadding(CoroutineUtils.dpToPx(16, context), CoroutineUtils.dpToPx(6, context), CoroutineUtils.dpToPx(16, context),
                CoroutineUtils.dpToPx(6, context));
        setCompoundDrawablePadding(CoroutineUtils.dpToPx(16, context));
        setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_jems), null, null, null);
        setTextColor(ContextCompat.getColor(context, R.color.coinTxtColor));
    }
}
