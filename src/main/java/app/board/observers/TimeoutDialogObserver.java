/*
 * Reacts to the board's timeout flag. When it is true, the round ends, the timeout sound plays,
 * and the timeout widget gets a new non-cancelable dialog whose retry, watch-ad and buy-with-gems
 * controls all use the activity's retry listener. If the widget is not already active, the dialog
 * shows the extra time and its gem cost and hides retry. It then starts a five-second countdown
 * that drives a read-only seek bar. This method sets the widget's view, dialog, active and timer
 * fields directly, in that order.
 */
package app.board.observers;

import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.greedygame.core.adview.GGAdview;
import com.priredex.evrovel.R;
import com.priredex.evrovel.activities.BoardActivity;
import com.priredex.evrovel.viewModel.BoardViewModel;

import app.common.CountdownTimer;
import app.common.CoroutineUtils;
import app.common.NoTouchListener;
import app.widgets.ActionInvoker;
import app.widgets.AdLogListener;
import app.widgets.CreditTimeClickListener;
import app.widgets.SeekBarUpdateAction;
import app.widgets.ShowDialogClickListener;
import app.widgets.ShowTimeoutAction;
import app.widgets.TimeoutWidget;
import app.widgets.WatchAdClickListener;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class TimeoutDialogObserver<T> implements Observer {
  public final BoardActivity activity;

  public TimeoutDialogObserver(BoardActivity boardActivity) {
    this.activity = boardActivity;
  }

  @Override
  public void onChanged(Object obj) {
    Boolean bool = (Boolean) obj;
    BoardActivity boardActivity = this.activity;
    BoardViewModel viewModel = boardActivity.getViewModel();
    // The cost rises with each extra time already used. For example, a base cost of 10 with
    // extraTimeUsed 2 makes this purchase 10 * 3 = 30 gems.
    int extraTimeCost = (viewModel.getPlayableBoard().getExtraTimeCost() * (viewModel.extraTimeUsed + 1));
    Intrinsics.checkNotNullExpressionValue(bool, "it");
    if (bool.booleanValue()) {
      this.activity.onRoundEnded();
      ((MediaPlayer) this.activity.timeoutSound.getValue()).start();
      TimeoutWidget widget = BoardActivity.getTimeoutWidget(this.activity);
      BoardActivity boardActivity2 = this.activity;
      BoardActivity.RetryListener callback = boardActivity2.retryListener;
      Objects.requireNonNull(widget);
      Intrinsics.checkNotNullParameter(callback, "c");
      // The old dialog is dismissed before the widget's view and dialog fields are replaced below.
      widget.dismiss();
      AlertDialog.Builder builder = new AlertDialog.Builder(widget.context);
      widget.view = LayoutInflater.from(widget.context).inflate(R.layout.timeout_popup_dialog_box, null, false);
      View view = widget.view;
      Intrinsics.checkNotNull(view);
      ((AppCompatButton) view.findViewById(R.id.timeout_retry)).setOnClickListener(new ShowDialogClickListener(callback));
      View view2 = widget.view;
      Intrinsics.checkNotNull(view2);
      SeekBar seekBar = (SeekBar) view2.findViewById(R.id.takeCreditBar);
      Intrinsics.checkNotNullExpressionValue(seekBar, "view!!.takeCreditBar");
      Intrinsics.checkNotNullParameter(seekBar, "$this$disableUserTouch");
      // The bar only shows the countdown and ignores touches
      seekBar.setOnTouchListener(NoTouchListener.instance);
      View view3 = widget.view;
      Intrinsics.checkNotNull(view3);
      ((GGAdview) view3.findViewById(R.id.adView)).loadAd(new AdLogListener());
      View view4 = widget.view;
      Intrinsics.checkNotNull(view4);
      ((AppCompatButton) view4.findViewById(R.id.watch_ad_btn)).setOnClickListener(new WatchAdClickListener(widget, callback));
      View view5 = widget.view;
      Intrinsics.checkNotNull(view5);
      ((ConstraintLayout) view5.findViewById(R.id.creditTimeByGems)).setOnClickListener(new CreditTimeClickListener(widget, callback));
      builder.setView(widget.view);
      AlertDialog create = builder.create();
      Window window = create.getWindow();
      if (window != null) {
        // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own background
        // shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
      }
      CoroutineUtils.setCancelable(create, false, new ActionInvoker(callback));
      widget.dialog = create;
      long extraTime = boardActivity2.getViewModel().getPlayableBoard().getExtraTime();
      Integer gems = boardActivity2.getViewModel().getGemCountLive().getValue();
      // A missing gem count is treated as 0, so any positive cost disables the gem option.
      if (gems == null) {
        gems = 0;
      }
      Intrinsics.checkNotNullExpressionValue(gems, "mViewModel.noOfGems.value ?: 0");
      // Buying time with gems is only offered when the player can afford it
      boolean canAffordExtraTime = Intrinsics.compare(extraTimeCost, gems.intValue()) <= 0;
      // When the widget is already marked active, this block is skipped: the new dialog is built
      // and stored but not shown, and no new timer starts.
      if (!widget.active && widget.dialog != null && widget.view != null) {
        View view6 = widget.view;
        Intrinsics.checkNotNull(view6);
        TextView textView = (AppCompatTextView) view6.findViewById(R.id.extratime_text);
        Intrinsics.checkNotNullExpressionValue(textView, "view!!.extratime_text");
        StringBuilder sb = new StringBuilder();
        sb.append("Get +");
        long secondsPerMinute = (long) 60;
        long zero = (long) 0;
        // The text treats extraTime as seconds. For example, 90 gives "Get +1 min 30 sec timer",
        // 60 gives "Get +1 min timer", and 45 gives "Get +45 sec timer".
        long seconds = extraTime % secondsPerMinute;
        long minutes = extraTime / secondsPerMinute;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(minutes > zero ? minutes + " min " : "");
        sb2.append(seconds > zero ? seconds + " sec" : "");
        sb.append(sb2.toString());
        sb.append(" timer");
        textView.setText(sb.toString());
        View view7 = widget.view;
        Intrinsics.checkNotNull(view7);
        TextView textView2 = (AppCompatTextView) view7.findViewById(R.id.extratime_cost);
        Intrinsics.checkNotNullExpressionValue(textView2, "view!!.extratime_cost");
        textView2.setText(String.valueOf(extraTimeCost));
        AlertDialog alertDialog = widget.dialog;
        if (alertDialog != null) {
          alertDialog.show();
        }
        View view8 = widget.view;
        Intrinsics.checkNotNull(view8);
        AppCompatButton appCompatButton = (AppCompatButton) view8.findViewById(R.id.timeout_retry);
        Intrinsics.checkNotNullExpressionValue(appCompatButton, "view!!.timeout_retry");
        CoroutineUtils.hide(appCompatButton, true);
        // The widget is marked active before the timer is built, so another true value skips this
        // block while the widget stays active.
        widget.active = true;
        // The countdown runs 5000 ms with a 16 ms interval; the seek bar's maximum is taken from
        // the timer's totalTicks, and its progress starts at that maximum.
        widget.timer = new CountdownTimer(5000L, 16L, 0L);
        View view9 = widget.view;
        Intrinsics.checkNotNull(view9);
        SeekBar seekBar2 = (SeekBar) view9.findViewById(R.id.takeCreditBar);
        Intrinsics.checkNotNullExpressionValue(seekBar2, "view!!.takeCreditBar");
        CountdownTimer countdownTimer = widget.timer;
        Intrinsics.checkNotNull(countdownTimer);
        seekBar2.setMax((int) countdownTimer.totalTicks);
        View view10 = widget.view;
        Intrinsics.checkNotNull(view10);
        SeekBar seekBar3 = (SeekBar) view10.findViewById(R.id.takeCreditBar);
        Intrinsics.checkNotNullExpressionValue(seekBar3, "view!!.takeCreditBar");
        View view11 = widget.view;
        Intrinsics.checkNotNull(view11);
        SeekBar seekBar4 = (SeekBar) view11.findViewById(R.id.takeCreditBar);
        Intrinsics.checkNotNullExpressionValue(seekBar4, "view!!.takeCreditBar");
        seekBar3.setProgress(seekBar4.getMax());
        View view12 = widget.view;
        if (view12 != null) {
          ConstraintLayout constraintLayout = (ConstraintLayout) view12.findViewById(R.id.creditTimeByGems);
          if (constraintLayout != null) {
            // When the player cannot afford extraTimeCost, the gem option is disabled and drawn at
            // 0.4 alpha.
            constraintLayout.setEnabled(canAffordExtraTime);
            constraintLayout.setAlpha(canAffordExtraTime ? 1.0f : 0.4f);
          }
        }
        CountdownTimer countdownTimer2 = widget.timer;
        Intrinsics.checkNotNull(countdownTimer2);
        SeekBarUpdateAction seekBarUpdateAction = new SeekBarUpdateAction(widget);
        Intrinsics.checkNotNullParameter(seekBarUpdateAction, "onTickFn");
        // Both onTick and onFinish are set before startOrResumeTimer, so the timer starts with
        // SeekBarUpdateAction and ShowTimeoutAction already in place.
        countdownTimer2.onTick = seekBarUpdateAction;
        CountdownTimer countdownTimer3 = widget.timer;
        Intrinsics.checkNotNull(countdownTimer3);
        ShowTimeoutAction showTimeoutAction = new ShowTimeoutAction(widget);
        Intrinsics.checkNotNullParameter(showTimeoutAction, "onUpFn");
        countdownTimer3.onFinish = showTimeoutAction;
        widget.startOrResumeTimer();
      }
      // onResultShown runs for every true value, whether or not the dialog block above ran.
      this.activity.onResultShown();
      return;
    }
    // A false value only dismisses the timeout widget, with no sound and no onRoundEnded call.
    BoardActivity.getTimeoutWidget(this.activity).dismiss();
  }
}
