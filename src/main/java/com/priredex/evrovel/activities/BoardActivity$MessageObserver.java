/*
 * Routes a String LiveData value to one of three reactions chosen by type: 0 sets the greeting
 * switcher, 1 shows a toast, and 2 shows a toast and closes the screen. BoardActivity registers
 * one instance per type, for welcomeMessage, showMessage and onNoInternet.
 */
package com.priredex.evrovel.activities;

import android.widget.TextSwitcher;

import com.priredex.evrovel.R;
import app.common.CoroutineUtils;

import androidx.lifecycle.Observer;

import kotlin.text.StringsKt;

public final class BoardActivity$MessageObserver<T> implements Observer {
    public final int type;
    public final Object activity;

   @Override
   public final void onChanged(Object o) {
      switch(this.type) {
         case 0:
            String welcomeMessage = (String)o;
            TextSwitcher greeting = (TextSwitcher)((BoardActivity)this.activity).findViewCached(R.id.greetingTxt);
            greeting.setText(welcomeMessage);
            boolean isBlank;
            // A null or blank message still goes to setText but does not make the switcher
            // visible, so its earlier visibility stays as it was.
            if(welcomeMessage != null && !StringsKt.isBlank(welcomeMessage)) {
               isBlank = false;
            } else {
               isBlank = true;
            }

            if(!isBlank) {
               TextSwitcher switcher = (TextSwitcher)((BoardActivity)this.activity).findViewCached(R.id.greetingTxt);
               CoroutineUtils.show(switcher);
            }
            break;
         case 1:
            String message = (String)o;
            CoroutineUtils.showToast(message, (BoardActivity)this.activity);
            break;
         case 2:
            String noInternetMessage = (String)o;
            CoroutineUtils.showToast(noInternetMessage, (BoardActivity)this.activity);
            BoardActivity boardActivity = (BoardActivity)this.activity;
            // This is BoardActivity's finish override, so an enabled exit ad plays before the
            // screen closes.
            boardActivity.finish();
            break;
         default:
            throw null;
      }

   }

   public BoardActivity$MessageObserver(int type, Object activity) {
      this.type = type;
      this.activity = activity;
   }
}
