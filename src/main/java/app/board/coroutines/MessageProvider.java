/*
 * Supplies short on-screen messages, each paired with how long to show it in milliseconds. Fixed
 * lists hold praise, welcome-back, encouragement and ready messages, and a map holds tutorial
 * sequences for levels 1 to 4. getMessages picks one list by a fixed priority. Every result except
 * the random-praise one is a shared static list, so callers should treat the returned lists as
 * read-only.
 */
package app.board.coroutines;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.CoroutineUtils;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;

public final class MessageProvider {
   public static final MessageProvider INSTANCE = new MessageProvider();
   /**
    * Six entries of 1000 ms each; getMessages wraps one randomly chosen entry in a new single-item
    * list.
    */
   public static final ArrayList<MessageProvider.MsgTime> praiseMessages = CollectionsKt.arrayListOf(new MessageProvider.MsgTime("Awesome", 1000L), new MessageProvider.MsgTime("Sweet", 1000L), new MessageProvider.MsgTime("Lovely", 1000L), new MessageProvider.MsgTime("You rock", 1000L), new MessageProvider.MsgTime("Nice", 1000L), new MessageProvider.MsgTime("You're doing good", 1000L));
   public static final ArrayList<MessageProvider.MsgTime> welcomeBackMessages = CollectionsKt.arrayListOf(new MessageProvider.MsgTime("Welcome back", 1000L));
   public static final ArrayList<MessageProvider.MsgTime> encouragementMessages = CollectionsKt.arrayListOf(new MessageProvider.MsgTime("You can do it", 1800L));
   public static final ArrayList<MessageProvider.MsgTime> readyMessages = CollectionsKt.arrayListOf(new MessageProvider.MsgTime("Ready?", 1300L));
   /**
    * Keyed by levels 1 to 4; any other level has no entry, so get returns null for it.
    */
   public static final Map<Integer, ArrayList<MessageProvider.MsgTime>> tutorialMessages;

   static {
      Pair[] pairs = new Pair[4];
      // Level 1 runs an intro and a 3, 2, 1 countdown: 1000 + 3 × 400 = 2200 ms in all.
      pairs[0] = new Pair<>(1, CollectionsKt.arrayListOf(new MessageProvider.MsgTime("Get Started", 1000L), new MessageProvider.MsgTime("3", 400L), new MessageProvider.MsgTime("2", 400L), new MessageProvider.MsgTime("1", 400L)));
      pairs[1] = new Pair<>(2, CollectionsKt.arrayListOf(new MessageProvider.MsgTime("Nice", 1000L), new MessageProvider.MsgTime("Try swiping from top to bottom", 1800L)));
      pairs[2] = new Pair<>(3, CollectionsKt.arrayListOf(new MessageProvider.MsgTime("Sweet!", 1000L), new MessageProvider.MsgTime("Try swiping diagonally", 2000L)));
      pairs[3] = new Pair<>(4, CollectionsKt.arrayListOf(new MessageProvider.MsgTime("You're ready to go", 1600L), new MessageProvider.MsgTime("Crush all words!", 2000L)));
      // Insertion-ordered map, presized by mapCapacity for the four pairs.
      LinkedHashMap map = new LinkedHashMap<>(MapsKt.mapCapacity(pairs.length));
      MapsKt.putAll(map, pairs);
      tutorialMessages = map;
   }

   /**
    * Checks run in the order ready, encourage, level 1, welcomeBack, then the tutorial map. Level
    * 2 with welcomeBack gives Welcome back, and without it the two-step swipe hint. Level 1 gets
    * its tutorial even with welcomeBack, and level 9 gets one random praise message.
    */
   public static List<MessageProvider.MsgTime> getMessages(int level, boolean welcomeBack, boolean encourage, boolean ready) {
      if (ready) {
         return readyMessages;
      }
      if (encourage) {
         return encouragementMessages;
      }
      if (level == 1) {
         ArrayList<MessageProvider.MsgTime> messages = tutorialMessages.get(level);
         // Cannot fail, because the static block always adds the level 1 entry.
         Intrinsics.checkNotNull(messages);
         return messages;
      }
      if (welcomeBack) {
         return welcomeBackMessages;
      }
      ArrayList<MessageProvider.MsgTime> messages = tutorialMessages.get(level);
      // levels without tutorial messages get one random praise message
      return messages == null ? CollectionsKt.arrayListOf(CollectionsKt.random(praiseMessages, Random.Default)) : messages;
   }

   public static final class MsgTime {
      public final String msg;
      public final long timeInMs;

      public MsgTime(String msg, long timeInMs) {
         this.msg = msg;
         this.timeInMs = timeInMs;
      }

      @Override
      public boolean equals(Object other) {
         if (this != other) {
            if (other instanceof MessageProvider.MsgTime) {
               MessageProvider.MsgTime that = (MessageProvider.MsgTime) other;
               // Intrinsics.areEqual compares msg null-safely, so two null texts with equal times
               // count as equal.
               if (Intrinsics.areEqual(this.msg, that.msg) && this.timeInMs == that.timeInMs) {
                  return true;
               }
            }
            return false;
         }
         return true;
      }

      @Override
      public int hashCode() {
         String msg = this.msg;
         // A null msg counts as 0; otherwise a text hash h and time t give h × 31 plus
         // Long.hashCode(t).
         return (msg != null ? msg.hashCode() : 0) * 31 + Long.hashCode(this.timeInMs);
      }

      @Override
      public String toString() {
         return new StringBuilder("MsgTime(msg=").append(this.msg).append(", timeInMs=").append(this.timeInMs).append(")").toString();
      }
   }
}
