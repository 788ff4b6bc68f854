/*
 * Static Context slot read by the review and remote-config helpers; it stays null until assigned.
 */
package app.common;

import android.content.Context;

public final class AppContextHolder {

   public static Context appContext;
   public static final AppContextHolder INSTANCE = new AppContextHolder();

   public AppContextHolder() {
   }

}
