/*
 * Coroutine body that installs a freshly fetched board into the board view model, reading the
 * board and level number from its parent lambda. It stores the board and rebuilds a BoardState
 * from the board's id, dimension, points and words. It then publishes the level, a zero
 * completed-word count, the word count and a BoardAdapter over that state. Next it logs a
 * level_start analytics event with the board's level and the current UTC time, and clears the
 * first-run flag and the current message. create makes a new instance bound to the same parent for
 * each launch, and the body finishes in one pass without suspending.
 */
package app.board.coroutines;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.priredex.evrovel.models.BoardDimension;
import com.priredex.evrovel.viewModel.BoardViewModel;

import app.adapters.BoardAdapter;
import app.common.CoroutineUtils;
import app.level.model.BoardState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(
   c = "com.priredex.evrovel.viewModel.BoardViewModel$fetchNewBoard$1$1$1",
   f = "BoardViewModel.kt",
   l = {},
   m = "invokeSuspend"
)
public final class FetchNewBoardCoroutine extends SuspendLambda implements Function2 {
   // Set by create from the launch argument; the body does not read it.
   public CoroutineScope scope;
   public final FetchBoardLambda parent;

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      FetchNewBoardCoroutine coroutine = new FetchNewBoardCoroutine(this.parent, completion);
      coroutine.scope = (CoroutineScope) value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      // Builds a fresh copy and runs its body at once, with Unit as the resumed result.
      return ((FetchNewBoardCoroutine) this.create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineUtils.throwOnFailure(result);
      this.parent.outer.viewModel.playableBoard = this.parent.board;
      int m = this.parent.board.getDimension().getM();
      int m1 = this.parent.board.getDimension().getM1();
      int n = this.parent.board.getDimension().getN();
      BoardDimension dimension = new BoardDimension(m, m1, n);
      this.parent.outer.viewModel.boardManager = new BoardState(this.parent.board.getBoardId(), dimension, this.parent.board.getPoints(), this.parent.board.getWords());
      BoardViewModel viewModel = this.parent.outer.viewModel;
      int levelNumber = this.parent.levelNumber;
      // Uses the parent's levelNumber; the board's own getLevel() value goes only into the
      // analytics bundle below.
      viewModel.currentLevel.j(new Integer(levelNumber));
      this.parent.outer.viewModel.completedWords.j(new Integer(0));
      BoardViewModel wordsViewModel = this.parent.outer.viewModel;
      BoardState boardManager = wordsViewModel.boardManager;
      if (boardManager == null) {
         // This Kotlin helper always throws, so the throw null after it never runs; boardManager
         // was assigned at the top of the method.
         Intrinsics.throwUninitializedPropertyAccessException("boardManager");
         throw null;
      }
      // The combo count starts at the board's word total; for example, a board with 6 words posts
      // 6.
      wordsViewModel.comboCount.j(new Integer(boardManager.getWords().size()));
      BoardViewModel stateViewModel = this.parent.outer.viewModel;
      BoardState stateBoardManager = stateViewModel.boardManager;
      if (stateBoardManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("boardManager");
         throw null;
      }
      stateViewModel.boardState.j(new BoardAdapter(stateBoardManager));
      int level = this.parent.board.getLevel();
      Bundle bundle = new Bundle();
      bundle.putInt("level", level);
      Locale locale = Locale.getDefault();
      // The pattern gives second precision with a literal T and no zone suffix; the UTC zone set
      // next keeps the text independent of the device's time zone.
      SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", locale);
      formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
      long currentTimeMillis = System.currentTimeMillis();
      String time = formatter.format(new Date(currentTimeMillis));
      bundle.putString("time", time);
      // lazily create the shared analytics instance
      if (d.e.d.p.b.a.a == null) {
         // Double-checked locking: the inner test stops a second thread that also saw null from
         // creating another instance.
         synchronized (d.e.d.p.b.a.b) {
            if (d.e.d.p.b.a.a == null) {
               d.e.d.d_2 firebaseApp = d.e.d.d_2.c();
               firebaseApp.a();
               d.e.d.p.b.a.a = FirebaseAnalytics.getInstance(firebaseApp.a);
            }
         }
      }
      FirebaseAnalytics analytics = d.e.d.p.b.a.a;
      analytics.a_4.e(null, "level_start", bundle, false, true, null);
      BoardViewModel messageViewModel = this.parent.outer.viewModel;
      messageViewModel.firstRun = false;
      messageViewModel.currentMessage.j("");
      return Unit.INSTANCE;
   }

   public FetchNewBoardCoroutine(FetchBoardLambda parent, Continuation completion) {
      super(2, completion);
      this.parent = parent;
   }
}
