/*
 * Callback that writes the word captured at construction into the board's current-word text view.
 * It looks the view up through the observer's activity each time it runs. The null check throws if
 * the activity has no such view.
 */
package app.board.observers;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CurrentWordSetter extends Lambda implements Function0 {
  public final CurrentWordObserver observer;
  public final String word;

  public CurrentWordSetter(CurrentWordObserver currentWordObserver, String str) {
    super(0);
    this.observer = currentWordObserver;
    this.word = str;
  }

  @Override
  public Object invoke() {
    TextView textView = (AppCompatTextView) this.observer.activity.findCachedViewById(com.priredex.evrovel.R.id.currentWordTxt);
    Intrinsics.checkNotNullExpressionValue(textView, "currentWordTxt");
    textView.setText(this.word);
    return Unit.INSTANCE;
  }
}
