/*
 * Drives the board screen under Robolectric against GameServer. Swipes are real touch events sent
 * to cell centres, time passes by advancing the paused main looper's clock, and results are read
 * from BoardViewModel's live data, the shown views and dialogs, and the gem document in Firestore.
 * open() builds the activity and polls until the timer and board have loaded; timeOut() runs the
 * clock past the end to reach the timeout offer. The tests cover word finding and level
 * completion, swipe geometry, the timer and timeout, extra time by ad or gems, hints, pausing, the
 * swipe tutorial and ads between levels.
 */
package com.priredex.evrovel.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.greedygame.core.adview.GGAdview;
import com.priredex.evrovel.R;
import com.priredex.evrovel.viewModel.BoardViewModel;
import com.priredex.evrovel.widgets.StarView;
import com.priredex.evrovel.widgets.tutorial.SwipeTutorial;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.common.AdPlacement;
import app.level.model.BoardBlock;
import app.level.model.BoardState;
import app.widgets.CongratsDialog;
import app.widgets.DialogHolder;
import app.widgets.TimeoutWidget;
import app.widgets.WatchAdClickListener;
import gameserver.GameServer;

/** The board screen on level 1 of the server stand-in: c a t x / d o g c / v j c d / r r d k, words cat, dog; 120 s. */
@RunWith(RobolectricTestRunner.class)
public class BoardActivityTest {
    static {
        // The static block starts the server once, when the class loads, before any test builds
        // the app.
        GameServer.start();
    }

    private ActivityController<BoardActivity> controller;
    private BoardActivity activity;

    @Before
    public void setUp() {
        // Every media source reports a duration of 100 ms and no preparation delay, so the
        // screen's sounds prepare without real files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The sign-in task is not awaited; setGems and the game-play write later read its current
        // user.
        FirebaseAuth.getInstance().signInAnonymously();
    }

    @After
    public void tearDown() {
        // Stopping Koin lets the next test's application start it again.
        GlobalContextExtKt.stopKoin();
    }

    private void open() {
        controller = Robolectric.buildActivity(BoardActivity.class).setup();
        activity = controller.get();
        // A positive time left and bound board cells mean that both the level's board and its
        // timer have arrived.
        waitFor(() -> timeLeft() > 0 && board().getChildCount() > 0);
    }

    private BoardViewModel vm() {
        return activity.getViewModel();
    }

    private RecyclerView board() {
        return activity.findViewById(R.id.playBoard);
    }

    /**
     * Returns -1 when the live data has no value, so waits on timeLeft() > 0 keep polling.
     */
    private long timeLeft() {
        Long left = vm().getTimeLeftLive().getValue();
        return left == null ? -1 : left;
    }

    private int gems() {
        Integer gems = vm().getGemCountLive().getValue();
        return gems == null ? -1 : gems;
    }

    /**
     * Merges the value into users/uid/rewards/gems, so the gem count can be set from outside the
     * screen.
     */
    private static void setGems(int gems) {
        FirebaseFirestore.getInstance().collection("users").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .collection("rewards").document("gems").set(Collections.singletonMap("value", gems), SetOptions.merge());
    }

    private static void advance(long seconds) {
        // Moves the looper clock by whole seconds, running every task that falls due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Runs the main looper in 100 ms steps (the server answers on its own threads) until done. */
    private static void waitFor(BooleanSupplier done) {
        // At most 300 steps of 100 ms of looper time each, which is 30 s of game time; the short
        // real sleep gives server threads a chance to answer.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Checking again after the loop turns a timeout into a plain assertion failure.
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void touch(int action, int position) {
        // findViewByPosition returns null for a position that is not laid out, which then throws
        // here.
        View cell = board().getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        // The coordinates are the cell's centre in the RecyclerView's own frame, since getX and
        // getY are relative to the parent; the down time and event time are equal.
        board().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                cell.getX() + cell.getWidth() / 2f, cell.getY() + cell.getHeight() / 2f, 0));
    }

    /** Presses the first cell, drags over the others and lets go. */
    private void swipe(int... cells) {
        touch(MotionEvent.ACTION_DOWN, cells[0]);
        // Moving over every cell, the first included, traces the path as a finger would.
        for (int cell : cells) touch(MotionEvent.ACTION_MOVE, cell);
        touch(MotionEvent.ACTION_UP, cells[cells.length - 1]);
        // Two seconds let the screen finish handling the released word before the next step.
        advance(2);
    }

    private Set<Integer> selected() {
        BoardState state = vm().getBoardManager();
        Set<Integer> cells = new TreeSet<>();
        // Board positions 0..15 of the 4 x 4 grid are mapped to block indices with toBlockIndex
        // before selected is read.
        for (int i = 0; i < 16; i++) if (state.blocks.get(state.toBlockIndex(i)).selected) cells.add(i);
        return cells;
    }

    private TimeoutWidget timeOut() {
        // One second past the time left makes sure the countdown has reached zero.
        advance(timeLeft() + 1);
        TimeoutWidget widget = BoardActivity.getTimeoutWidget(activity);
        assertTrue(widget.isActive() && widget.dialog.isShowing());
        return widget;
    }

    @Test
    public void levelPlayedBySwipesEndsInCongratulationsAndNextLevel() {
        open();
        assertEquals("Level 1", text(activity.getWindow().getDecorView(), R.id.levelTxt));
        assertEquals("cat", text(activity.getWindow().getDecorView(), R.id.currentWordTxt));
        // Cells 0, 1 and 2 spell cat along the first row, after which progress reads 1 of 2 words.
        swipe(0, 1, 2);
        assertEquals("1 / 2", text(activity.getWindow().getDecorView(), R.id.gameProgressTxt));
        assertEquals("dog", text(activity.getWindow().getDecorView(), R.id.currentWordTxt));
        // about 94 s of 120 used: 1 star (tasks 40/70/100 % of the time), bonus 5 - 1 scaled by 26 of 60 s left
        advance(90);
        // Cells 4, 5 and 6 spell dog on the second row; it is the last word, so the level ends.
        swipe(4, 5, 6);
        // The congratulations appear as a fragment tagged "congratulation".
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("congratulation") != null);
        View dialog = ((CongratsDialog) activity.getSupportFragmentManager().findFragmentByTag("congratulation")).getView();
        assertTrue(text(dialog, R.id.completed_txt).startsWith("You\u2019ve completed level 1 in "));
        assertEquals("+5", text(dialog, R.id.levelCmpGems));
        assertEquals("+2", text(dialog, R.id.timeBonusGemsTxt));
        assertEquals(1, ((StarView) dialog.findViewById(R.id.starsView)).filledStars);
        // The next-level button loads level 2, whose first word is sun.
        dialog.findViewById(R.id.nxt_level_btn).performClick();
        waitFor(() -> Integer.valueOf(2).equals(vm().getCurrentLevelLive().getValue()) && timeLeft() > 0);
        assertEquals("sun", text(activity.getWindow().getDecorView(), R.id.currentWordTxt));
    }

    @Test
    public void swipeSelectsTheStraightRunClosestToTheFinger() {
        open();
        // The index is row * 4 + column: 2 lies along the row, 8 down the column and 10 down the
        // diagonal, each a straight run from 0.
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 2);
        assertEquals(Set.of(0, 1, 2), selected());
        touch(MotionEvent.ACTION_MOVE, 8);
        assertEquals(Set.of(0, 4, 8), selected());
        touch(MotionEvent.ACTION_MOVE, 10);
        assertEquals(Set.of(0, 5, 10), selected());
        // off every run: the row's end is as close as the diagonal's cells and comes first
        touch(MotionEvent.ACTION_MOVE, 6);
        assertEquals(Set.of(0, 1, 2), selected());
        // Letting go on 0, 1, 2 spells cat, so the word counts.
        touch(MotionEvent.ACTION_UP, 6);
        advance(2);
        assertEquals("1 / 2", text(activity.getWindow().getDecorView(), R.id.gameProgressTxt));
        // dragging up from the anchor's row keeps to that row, up to the finger's column
        touch(MotionEvent.ACTION_DOWN, 8);
        touch(MotionEvent.ACTION_MOVE, 6);
        assertEquals(Set.of(8, 9, 10), selected());
        // v j c is not a word, so the selection clears and progress stays at 1.
        touch(MotionEvent.ACTION_UP, 6);
        advance(2);
        assertEquals(Collections.emptySet(), selected());
        assertEquals("1 / 2", text(activity.getWindow().getDecorView(), R.id.gameProgressTxt));
    }

    @Test
    public void timerShowsMinutesAndSecondsThenTimeoutLeavesRetry() {
        open();
        TextView timer = activity.findViewById(R.id.timerTxt);
        // At the start of a 120 s level the timer shows 02:00, or 01:5x after a tick; the pattern
        // allows both.
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("0[12]:[0-5]\\d"));
        // Leaving exactly 10 s makes the text read 00:10 and switches it to the warning colour.
        advance(timeLeft() - 10);
        assertEquals("00:10", timer.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.timerWarnTxtColor), timer.getCurrentTextColor());
        TimeoutWidget widget = timeOut();
        View retry = widget.view.findViewById(R.id.timeout_retry);
        // Retry is hidden at first and appears after 6 s, by which time the watch-ad button is
        // gone.
        assertEquals(View.GONE, retry.getVisibility());
        advance(6);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, widget.view.findViewById(R.id.watch_ad_btn).getVisibility());
        retry.performClick();
        // Retry restarts the level with a full timer of over 100 s and closes the timeout widget.
        waitFor(() -> timeLeft() > 100 && !widget.isActive());
    }

    @Test
    public void failedAdReenablesItAndTheCountdownRunsOnToRetry() {
        open();
        TimeoutWidget widget = timeOut();
        View watchAd = widget.view.findViewById(R.id.watch_ad_btn);
        advance(2);
        // The listener is driven with a callback whose ad fails; the failure is posted, so it
        // arrives on the next looper pass.
        new WatchAdClickListener(widget, new TimeoutWidget.Callback() {
            public void onHome() {}
            public void onResetBoard(Function1<? super Boolean, Unit> onComplete) {}
            public void onRetry() {}
            public void onWatchAd(Function1<? super Boolean, Unit> onComplete) {
                new Handler(Looper.getMainLooper()).post(() -> onComplete.invoke(false));
            }
        }).onClick(watchAd);
        // The button is disabled while the ad is pending and enabled again once idle() delivers
        // the failure.
        assertFalse(watchAd.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(watchAd.isEnabled());
        // At 2 + 4 = 6 s after the timeout, the same delay as in the timer test, retry shows: the
        // failed ad left the countdown running.
        advance(4);
        assertEquals(View.VISIBLE, widget.view.findViewById(R.id.timeout_retry).getVisibility());
    }

    @Test
    public void extraTimeFromAnAdThenFromGemsCostsMoreEachTime() throws InterruptedException {
        // The 12 gems are set before opening, so the screen's gem chip loads 12.
        setGems(12);
        open();
        View offer = timeOut().view;
        assertEquals("Get +30 sec timer", text(offer, R.id.extratime_text));
        assertEquals("5", text(offer, R.id.extratime_cost));
        // the store holds fewer gems than the chip shows: the refusal comes back before the count has seen
        // its pause, and the count goes on; frames stay paused so that the click doesn't move the clock
        setGems(4);
        TimeoutWidget widget = BoardActivity.getTimeoutWidget(activity);
        ShadowChoreographer.setPaused(true);
        offer.findViewById(R.id.creditTimeByGems).performClick();
        ShadowChoreographer.setPaused(false);
        // Waits in real time, up to 20 s, for the gem purchase to finish, pumping the looper
        // without advancing its clock.
        for (long until = System.currentTimeMillis() + 20_000; widget.getLoading() && System.currentTimeMillis() < until; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("Not enough gems", vm().getErrorMessages().getValue());
        SeekBar bar = offer.findViewById(R.id.takeCreditBar);
        // The bar still shrinking one second later shows that the offer's countdown went on after
        // the refusal.
        int progress = bar.getProgress();
        advance(1);
        assertTrue(bar.getProgress() < progress);
        setGems(12);
        // Watching the ad grants 30 s, so the next timeout comes after exactly that.
        offer.findViewById(R.id.watch_ad_btn).performClick();
        waitFor(() -> timeLeft() == 30);
        offer = timeOut().view;
        // The cost has gone from 5 to 10 after the extension granted by the ad.
        assertEquals("10", text(offer, R.id.extratime_cost));
        offer.findViewById(R.id.creditTimeByGems).performClick();
        // Paying 10 of 12 gems leaves 2 and again grants 30 s.
        waitFor(() -> gems() == 2 && timeLeft() == 30);
        offer = timeOut().view;
        assertEquals("15", text(offer, R.id.extratime_cost));
        // At a cost of 15 gems against a balance of 2, the gem button is disabled.
        assertFalse(offer.findViewById(R.id.creditTimeByGems).isEnabled());
    }

    @Test
    public void hintChargesGemsAndFlashesTheWordOrRefunds() {
        setGems(5);
        open();
        // art that says what the button does, not a bare shape
        assertTrue(((ImageView) activity.findViewById(R.id.hint_btn)).getDrawable() instanceof BitmapDrawable);
        // With 5 gems, the hint costs 3; paying leaves 2 and highlights cells 0, 1, 2, the run
        // that spells cat.
        activity.findViewById(R.id.hint_btn).performClick();
        DialogHolder hint = BoardActivity.getHintDialogHolder(activity);
        assertEquals("3", text(hint.view, R.id.hintCostTxt));
        hint.view.findViewById(R.id.hintCostBtn).performClick();
        waitFor(() -> gems() == 2);
        assertArrayEquals(new Integer[]{0, 1, 2}, vm().getHighlightedBlocksLive().getValue());
        activity.findViewById(R.id.hint_btn).performClick();
        // 2 gems are below the cost of 3, so the second click shows the no-gems text instead.
        assertEquals(View.VISIBLE, hint.view.findViewById(R.id.noGemsText).getVisibility());
        // with gems again but no run spelling the word, the charge comes back
        setGems(5);
        BoardState state = vm().getBoardManager();
        // The blocks list is changed in place, so requestHint searches the all-z board.
        for (int i = 0; i < state.blocks.size(); i++) state.blocks.set(i, new BoardBlock("z", false));
        vm().requestHint();
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(activity);
        waitFor(() -> analytics.getLoggedEvents().stream().anyMatch(e -> e.getFirst().equals("failed_hint")));
        // 5 - 3 + 3 = 5: the charge is returned after the failed search.
        waitFor(() -> gems() == 5);
    }

    @Test
    public void pauseKeepsTheRemainingTime() {
        open();
        advance(3);
        long left = timeLeft();
        // While paused, 20 s of looper time must not change the time left; after resume, 5 s take
        // exactly 5 off.
        controller.pause();
        advance(20);
        assertEquals(left, timeLeft());
        controller.resume();
        advance(5);
        assertEquals(left - 5, timeLeft());
    }

    @Test
    public void swipeTutorialShowsOnTheFirstLevelsUntilTheSwipe() {
        open();
        SwipeTutorial tutorial = activity.findViewById(R.id.swipeTut);
        // The tutorial is shown and animating on level 1 before any touch.
        waitFor(() -> tutorial.getVisibility() == View.VISIBLE && tutorial.animating);
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 1);
        assertEquals(View.GONE, tutorial.getVisibility());
        // Only the down and a first move are needed; the tutorial hides without a release.
        assertEquals(Set.of("One"), activity.getSharedPreferences("WORD_GAME", 0).getStringSet("BOARD_ONBOARDING", null));
    }

    /** Level 3 (5 x 5): m a p r i / r n s x n / s e p m k / k h d k d / b u s x m, words map, ink, red, bus. */
    @Test
    public void bannerLoadsAndTheLevelChangeInterstitialShowsBeforeTheNextBoard() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("enable_board_level_change_int_ad", true));
        // Stars for levels 1 and 2 make level 3 the one opened, and the remote default enables the
        // interstitial between levels.
        FirebaseFirestore.getInstance().collection("game-play").document(FirebaseAuth.getInstance().getCurrentUser().getUid())
                .set(Map.of("star_lvl-1", 2L, "star_lvl-2", 2L), SetOptions.merge());
        open();
        assertTrue(((FrameLayout) activity.findViewById(R.id.ggBannerBoardAdArea)).getChildAt(0) instanceof GGAdview);
        assertTrue(ShadowLog.getLogsForTag("GGADS").stream().anyMatch(log -> log.msg.equals("Ad Loaded")));
        // Waits until placementA reports ready, so an ad exists to show at the level change.
        waitFor(AdPlacement.placementA::isReady);
        // On the 5 x 5 board the index is row * 5 + column: map is 0-1-2 across, ink is 4-9-14
        // down the last column, red is 5-11-17 on a diagonal, and bus is 20-21-22 across the
        // bottom.
        swipe(0, 1, 2);
        swipe(4, 9, 14);
        swipe(5, 11, 17);
        swipe(20, 21, 22);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("congratulation") != null);
        ((CongratsDialog) activity.getSupportFragmentManager().findFragmentByTag("congratulation")).getView()
                .findViewById(R.id.nxt_level_btn).performClick();
        waitFor(() -> Integer.valueOf(4).equals(vm().getCurrentLevelLive().getValue()) && timeLeft() > 0);
        // the board is fetched only once the shown ad has closed
        List<String> logs = ShadowLog.getLogs().stream().map(log -> log.msg).collect(Collectors.toList());
        int closed = logs.indexOf("Ad Closed - 1 ");
        // The close log must come before the last fetch log, which shows the next board was
        // fetched after the ad closed.
        assertTrue(closed >= 0 && closed < logs.lastIndexOf("Fetching board"));
    }
}
