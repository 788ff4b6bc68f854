/*
 * Runs the word board screen. A lazily resolved BoardViewModel holds the game, and the observers
 * registered in onCreate turn its LiveData into views and dialogs. onCreate picks continuous or
 * specific-level mode from the intent, sets up the banner and rewarded ad, and wires the hint
 * button. onPause and onResume pause and resume the game timer through view model coroutines.
 * Views are found through findViewCached, whose map the helpers and the Message and Progress
 * observers share. finish may wait for an exit ad that remote config enables 1.5 s after creation,
 * and the congratulation and timeout dialogs continue through onNextLevel and RetryListener.
 */
package com.priredex.evrovel.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.priredex.evrovel.R;
import app.common.AdPlacement;
import app.common.AppContextHolder;
import app.common.AuthGuardActivity;
import app.common.CoroutineUtils;
import app.common.CountdownTimer;
import app.common.LoadingState;
import app.common.NoTouchListener;
import app.common.ReviewRequestListener;
import app.common.ReviewPreferences;
import app.common.RewardedAdManager;
import app.board.coroutines.PauseTimerCoroutine;
import com.priredex.evrovel.coroutines.ResumeTimerCoroutine;
import app.widgets.CongratsDialog;
import app.widgets.DialogHolder;
import app.widgets.LoadingDialog;
import app.widgets.TimeoutWidget;
import app.level.model.LevelMode;
import app.level.model.TutorialType;
import app.board.observers.BoardStateObserver;
import app.board.observers.CongoDataObserver;
import app.board.observers.CurrentWordObserver;
import app.board.observers.HintAnimationObserver;
import app.board.observers.SelectionObserver;
import app.board.observers.SwipeTutorialLayoutListener;
import app.board.observers.TimeoutDialogObserver;
import app.board.observers.TimerObserver;
import app.board.touch.WordSelectTouchListener;
import com.priredex.evrovel.utils.LifecycleAwareHandler;
import com.priredex.evrovel.viewModel.BoardViewModel;
import com.priredex.evrovel.widgets.GemsCountView;
import com.priredex.evrovel.widgets.tutorial.SwipeTutorial;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import listeners.HintDialogClickListener;

/**
 * Board screen. Shows the word board and runs the game for a level.
 */
public final class BoardActivity
        extends AuthGuardActivity
        implements CongratsDialog.CongratsCallback {

    /** Keep a handle of congrats dialog */
    public CongratsDialog congratulationDialog;

    /**
     * Banner built in onCreate and added to the banner area. onDestroy sets it to null, which
     * stops onConnectionResumed from loading it again.
     */
    public GGAdview adView;

    /**
     * Rewarded video behind the timeout dialog's watch-ad choice. It is created in onCreate, so it
     * exists before onResume sets its unit id and loads it; onDestroy resets it.
     */
    public RewardedAdManager rewardedAd;

    /** Exit ad enabled toggle */
    public boolean exitAdEnabled;

    /** Running pulse animation of the hint button */
    public AnimatorSet hintPulseAnimator;

    /** Cache of views looked up by id */
    public HashMap viewCache;

    /**
     * Resolved on first getValue through Koin with this activity's ViewModelStore, so every
     * getViewModel call here and in the observer classes reads the same BoardViewModel.
     */
    public final Lazy viewModel;
    /**
     * MediaPlayerFactory builds each player on its first getValue. The alias fields below hold the
     * same Lazy objects, so an alias and its source share one MediaPlayer.
     */
    public final Lazy sparklePlayer;
    public final Lazy clockTickingPlayer;
    public final Lazy winnerPlayer;
    // The same players under the names the observers use
    public final Lazy breakSound;
    public final Lazy timerSound;
    public final Lazy congratsSound;
    public final Lazy notWinnerPlayer;
    /** Same player as notWinnerPlayer */
    public final Lazy timeoutSound;
    public final Lazy timeoutWidget;
    /**
     * Holds a LoadingDialog from DialogHolderFactory. The loadingState observer shows or dismisses
     * it, and onDestroy dismisses it.
     */
    public final Lazy loadingDialog;
    /**
     * Holds the DialogHolder from HintDialogFactory. Each hint button click dismisses the old
     * dialog in it and stores a new view and AlertDialog.
     */
    public final Lazy hintDialogHolder;
    /**
     * Logs banner events only. The same instance goes to every loadAd call.
     */
    public final GgAdListener adListener;
    public final RetryListener retryListener;
    /**
     * scheduleHintPulse posts this after 5 s and cancelHintPulse removes it. Each run stores its
     * new AnimatorSet in hintPulseAnimator.
     */
    public final Runnable hintPulseRunnable;
    /**
     * Delays the exit-ad toggle and the hint pulse through postIfAlive. cancelHintPulse reaches
     * its inner Handler to drop a pending pulse.
     */
    public final LifecycleAwareHandler handler;
    /** Swipe listener of the board on screen, replaced with each new board */
    public WordSelectTouchListener touchListener;
    /** Set once the board views are set up */
    public boolean boardViewsSetUp;
    /** Running fade of the current word */
    public AnimatorSet wordAnimator;

    /**
     * Builds only lazy holders, listeners and the handler. No view, dialog, player or view model
     * exists until something reads a Lazy, which happens from onCreate on.
     */
    public BoardActivity() {
        // Supplies Koin with this activity's ViewModelStore when the view model is first resolved.
        BoardActivity$ViewModelStoreFactory storeFactory = new BoardActivity$ViewModelStoreFactory(this);
        viewModel = LazyKt.lazy(new BoardActivity$ViewModelProvider(this, null, storeFactory, null));
        // MediaPlayerFactory indexes are 0 for sparkle, 1 for clock ticking and 3 for the winner
        // sound. Index 2, the not-winner sound, is created below.
        sparklePlayer = LazyKt.lazy(new BoardActivity$MediaPlayerFactory(0, this));
        clockTickingPlayer = LazyKt.lazy(new BoardActivity$MediaPlayerFactory(1, this));
        winnerPlayer = LazyKt.lazy(new BoardActivity$MediaPlayerFactory(3, this));
        breakSound = sparklePlayer;
        timerSound = clockTickingPlayer;
        congratsSound = winnerPlayer;
        notWinnerPlayer = LazyKt.lazy(new BoardActivity$MediaPlayerFactory(2, this));
        timeoutSound = notWinnerPlayer;
        // Unlike the dialog factories, this one needs the activity as the widget's constructor
        // argument, so it is a local class instead of a shared INSTANCE.
        final class TimeoutWidgetFactory extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return new TimeoutWidget(BoardActivity.this);
            }

            TimeoutWidgetFactory() {
                super(0);
            }
        }
        // Lazily builds the TimeoutWidget that the retry and timeout
        // flow dismisses.
        timeoutWidget = LazyKt.lazy(new TimeoutWidgetFactory());
        // These factories hold no state, so their single INSTANCE objects serve every activity.
        loadingDialog = LazyKt.lazy(BoardActivity$DialogHolderFactory.INSTANCE);
        hintDialogHolder = LazyKt.lazy(BoardActivity$HintDialogFactory.INSTANCE);
        adListener = new GgAdListener();
        retryListener = new RetryListener();
        // Wiggles the hint button to draw the player's attention
        hintPulseRunnable = new Runnable() {
            @Override
            public final void run() {
                AppCompatImageButton button = (AppCompatImageButton) findViewCached(R.id.hint_btn);
                AnimatorSet set = new AnimatorSet();
                // Keyframes: the scale squeezes to 0.8, grows to 1.2 and returns to 1, while the
                // rotation swings between -12 and 12 degrees and returns to 0.
                set.playTogether(ObjectAnimator.ofFloat(button, View.SCALE_X,
                        1.0F, 0.8F, 0.8F, 1.2F, 1.2F, 1.2F, 1.2F, 1.2F, 1.2F, 1.0F),
                        ObjectAnimator.ofFloat(button, View.SCALE_Y,
                        1.0F, 0.8F, 0.8F, 1.2F, 1.2F, 1.2F, 1.2F, 1.2F, 1.2F, 1.0F),
                        ObjectAnimator.ofFloat(button, "rotation",
                        0.0F, -12.0F, -12.0F, 12.0F, -12.0F, 12.0F, -12.0F, 12.0F, -12.0F, 0.0F));
                // AnimatorSet has no repeat count of its own, so each child is repeated instead. A
                // repeat count of 5 gives 6 runs of 700 ms, about 4.2 s of wiggle.
                for (Animator animator : set.getChildAnimations()) {
                    if (animator instanceof ValueAnimator) {
                        ValueAnimator valueAnimator = (ValueAnimator) animator;
                        valueAnimator.setRepeatCount(5);
                        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
                    }
                }
                set.setDuration(700L);
                set.start();
                // Stored so cancelHintPulse can end this run early.
                hintPulseAnimator = set;
            }
        };
        handler = new LifecycleAwareHandler(this);
        boardViewsSetUp = true;
    }

    // ====================================================
    // Lifecycle Callbacks

    /**
     * Set up the board views and ads, and observe the view model.
     */
    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_board);

        // game mode => continuous || specific
        Integer specificLevel = getIntent().getExtras() != null ? getIntent().getExtras().getInt("__boardLevel__") : null;
        Log.d("BoardActivity", "specificBoardLevel: "+specificLevel);
        if(specificLevel == null) {
            BoardViewModel vm = getViewModel();
            vm.specificBoardLevel = null;
            vm.gameMode = LevelMode.Continuous;
        } else {
            BoardViewModel vm = getViewModel();
            vm.specificBoardLevel = specificLevel;
            vm.gameMode = LevelMode.SpecificLevel;
        }
        Log.d("BoardActivity", "gameMode: "+getViewModel().gameMode.name());

        // Set board ads
        String boardAdId = FirebaseRemoteConfig.getInstance().getString("retry_board_video_ad_admob_unit");
        // Created here, before onResume, which sets the unit id again and loads the ad.
        this.rewardedAd = new RewardedAdManager(this, boardAdId);

        // No item animations on the board
        RecyclerView board = (RecyclerView) findViewCached(R.id.playBoard);
        // With no item animator, board updates draw at once, without the default item animations.
        board.setItemAnimator(null);

        // Observe the view model
        getViewModel().boardState
                .observe(this, new BoardStateObserver(this));

        getViewModel().congoData
                .observe(this, new CongoDataObserver<>(this));

        getViewModel().showTimeoutDialog
                .observe(this, new TimeoutDialogObserver<>(this));

        getViewModel().selectedIndex
                .observe(this, new SelectionObserver(this));

        getViewModel().currentWord
                .observe(this, new CurrentWordObserver<>(this));

        getViewModel().hintAnimation
                .observe(this, new HintAnimationObserver(this));

        // Hide board pieces
        hideBoardViews();
        boardViewsSetUp = true;

        // Enable the exit ad after 1.5 sec if remote config allows it
        handler.postIfAlive(new Runnable() {
            @Override
            public final void run() {
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                if (remoteConfig.getBoolean("enable_board_exit_int_ad")) {
                    exitAdEnabled = true;
                }
            }
        }, 1500L);

        // Enable touch immune progress bar
        SeekBar progress = (SeekBar) findViewCached(R.id.progressBar);
        // The bar only displays progress; the listener keeps touches from moving it.
        progress.setOnTouchListener(NoTouchListener.instance);

        // Enable Ads
        FrameLayout adArea = (FrameLayout) findViewCached(R.id.ggBannerBoardAdArea);
        Log.d("BoardActivity", String.valueOf(adArea.getHeight()));

        GGAdview newAdView = new GGAdview(this);
        String adId = FirebaseRemoteConfig.getInstance().getString("gg_board_banner_ad");
        newAdView.setUnitId(adId);
        // Caps the banner at 50 dp, converted to pixels for this screen's density.
        newAdView.setAdsMaxHeight(CoroutineUtils.dpToPx(50, this));
        this.adView = newAdView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        ((FrameLayout) findViewCached(R.id.ggBannerBoardAdArea)).addView(this.adView, params);
        // onConnectionResumed attaches the same listener again.
        this.adView.loadAd(this.adListener);

        // Initiate first fetching
        if(getViewModel().showCachedBoard) {
            loadBoard(false);
        }

        // Observe Hint Button
       AppCompatImageButton hintBtn = (AppCompatImageButton) findViewCached(R.id.hint_btn);
       // Each click logs the event, restarts the idle pulse and builds a fresh hint dialog. The
       // old dialog is dismissed, the layout is inflated again and a new AlertDialog replaces it
       // in the holder.
       hintBtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public final void onClick(View it) {
               // analytics
               AnalyticsKt.getAnalytics(Firebase.INSTANCE)
                       .logEvent("open_hint_menu", null);
               // hint animation
               cancelHintPulse();
               // The pulse is cancelled and rescheduled, so the next one comes 5 s after this
               // click, with none on tutorial levels.
               BoardActivity.scheduleHintPulse(BoardActivity.this);

               // Get hint Cost
               int hintCost = getViewModel()
                       .getPlayableBoard()
                       .getHintCost();
               DialogHolder holder = BoardActivity.getHintDialogHolder(BoardActivity.this);

               // Build the hint dialog
               Context context = BoardActivity.this;
               holder.dismiss();

               LayoutInflater inflater = LayoutInflater.from(context);
               holder.view = inflater.inflate(R.layout.hint_dialouge_box, null, false);

               AlertDialog.Builder dialogue = new AlertDialog.Builder(context);
               dialogue.setView(holder.view);
               AlertDialog dialogueBox = dialogue.create();

               holder.dialog = dialogueBox;
               Window window = dialogueBox.getWindow();
               if(window != null) {
                   // A transparent window background leaves only the inflated layout visible.
                   window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
               }
               Integer maybeGems = getViewModel()
                       .noOfGems
                       .getValue();
               // A missing gem count counts as 0. Example: a hint cost of 20 with 15 gems gives
               // canTakeHint false; with 20 gems it is true.
               int gems = maybeGems == null ? 0 : maybeGems;
               boolean canTakeHint = hintCost <= gems;

               /** Spends gems on a hint, or reports a missing connection */
               final class TakeHintCallback extends Lambda implements Function0 {
                   @Override
                   public Object invoke() {
                       BoardViewModel model = getViewModel();
                       // active is cleared by onNetworkDisconnected. While it is false, no hint is
                       // requested and no gems are spent. The dialog closes in both branches.
                       if (!model.getActive()) {
                           model.postMessage("No Internet. Failed to deduct coins");
                       } else {
                           model.requestHint();
                       }
                       BoardActivity.getHintDialogHolder(BoardActivity.this).dismiss();
                       return Unit.INSTANCE;
                   }

                   TakeHintCallback() {
                       super(0);
                   }
               }
               // Handed to both click listeners below, together with the cost, the holder and the
               // affordability flag.
               TakeHintCallback takeHintCallback = new TakeHintCallback();

               AlertDialog createdDialog = holder.dialog;
               // Needs both the new dialog and its inflated view. The isShowing check keeps a
               // dialog that is already on screen from being shown a second time.
               if (createdDialog != null && holder.view != null && !createdDialog.isShowing()) {
                   // bind ui elements
                   View dialogView = holder.view;
                   if(dialogView != null) {
                       // set price
                       TextView priceText = (AppCompatTextView) dialogView.findViewById(R.id.hintCostTxt);
                       priceText.setText(String.valueOf(hintCost));
                       // take hint listener
                       ((LinearLayout) dialogView.findViewById(R.id.hintCostBtn))
                               .setOnClickListener(new HintDialogClickListener(0, hintCost, holder, takeHintCallback, canTakeHint));
                       // close dialog listener
                       ((Button) dialogView.findViewById(R.id.hintCloseBtn))
                               .setOnClickListener(new HintDialogClickListener(1, hintCost, holder, takeHintCallback, canTakeHint));
                       // clickable
                       dialogView.setEnabled(canTakeHint);

                       AppCompatTextView noGemsText = (AppCompatTextView) dialogView.findViewById(R.id.noGemsText);

                       LinearLayout costButton;

                       // When the hint is affordable, the no-gems text is hidden and the cost
                       // button is fully opaque. Otherwise the text shows and the button is dimmed
                       // to 40%.
                       if(canTakeHint) {
                           CoroutineUtils.hide(noGemsText, true);
                           costButton = (LinearLayout) dialogView.findViewById(R.id.hintCostBtn);
                           costButton.setAlpha(1.0f);
                       } else {
                           CoroutineUtils.show(noGemsText);
                           costButton = (LinearLayout) dialogView.findViewById(R.id.hintCostBtn);
                           costButton.setAlpha(0.4f);
                       }
                   }

                   AlertDialog shownDialog = holder.dialog;
                   shownDialog.show();
               }
           }
       });


        // Observe Show Message
        getViewModel()
                .showMessage
                .observe(this, new BoardActivity$MessageObserver<>(1, this));

        // Observe No Internet Message
        getViewModel()
                .onNoInternet
                .observe(this, new BoardActivity$MessageObserver<>(2, this));

        // Observe Current Level
        getViewModel()
                .currentLevel
                .observe(this, new BoardActivity$ProgressObserver<>(1, this));

        getViewModel()
                .boardSize
                .observe(this, new BoardActivity$ProgressObserver<>(2, this));

        // Vibrate, remember the finished tutorial and hide it
        getViewModel().tutorialDismissed.observe(this,
                new Observer() {
                    @Override
                    public void onChanged(Object value) {
                Context context = BoardActivity.this;
                Object systemService = context.getSystemService("vibrator");
                // Casts only when the service really is a Vibrator; otherwise vibration is
                // skipped.
                Vibrator vibrator = (Vibrator) (!(systemService instanceof Vibrator) ? null : systemService);
                if (vibrator != null && vibrator.hasVibrator()) {
                    // API 26 and later use VibrationEffect with the default amplitude (-1). Older
                    // versions use the plain duration call.
                    if (Build.VERSION.SDK_INT >= 26) {
                        vibrator.vibrate(VibrationEffect.createOneShot(30L, -1));
                    } else {
                        vibrator.vibrate(30L);
                    }
                }

                BoardActivity activity = BoardActivity.this;
                Integer level = activity.getViewModel().currentLevel.getValue();
                // hideSwipeTutorial clears animating, so a dismissal after the tutorial is already
                // hidden does not write preferences again.
                if (level != null && ((SwipeTutorial) activity.findViewCached(R.id.swipeTut)).animating) {
                    TutorialType[] types = TutorialType.values();
                    TutorialType tutorial = null;
                    // Only the first three TutorialType values are checked. A level that matches
                    // none of their indexes records nothing.
                    for (int i = 0; i < 3; i++) {
                        if (types[i].getIndex() == level) {
                            tutorial = types[i];
                            break;
                        }
                    }
                    if (tutorial != null) {
                        // Mode 0 opens private preferences.
                        SharedPreferences preferences = AppContextHolder.appContext.getSharedPreferences("WORD_GAME", 0);
                        Set<String> storedKeys = preferences.getStringSet("BOARD_ONBOARDING", new HashSet<>());
                        HashSet<TutorialType> seenTutorials;
                        if (storedKeys == null) {
                            seenTutorials = null;
                        } else {
                            seenTutorials = new HashSet<>();
                            // Stored labels are mapped back to tutorials. Strings other than these
                            // three are not carried over when the set is written back.
                            for (String key : storedKeys) {
                                if ("One".equals(key)) {
                                    seenTutorials.add(TutorialType.LEFT_TO_RIGHT_TUT);
                                } else if ("Two".equals(key)) {
                                    seenTutorials.add(TutorialType.TOP_TO_DOWN_TUT);
                                } else if ("THREE".equals(key)) {
                                    seenTutorials.add(TutorialType.LEFT_TO_RIGHT_CROSS_TUT);
                                }
                            }
                        }
                        if (seenTutorials == null) {
                            seenTutorials = new HashSet<>();
                        }
                        // Sized for the old entries plus one. Because it is a set, recording a
                        // tutorial that was already seen still leaves one entry.
                        LinkedHashSet<TutorialType> updatedTutorials =
                                new LinkedHashSet<>(MapsKt.mapCapacity(seenTutorials.size() + 1));
                        updatedTutorials.addAll(seenTutorials);
                        updatedTutorials.add(tutorial);

                        SharedPreferences.Editor editor = AppContextHolder.appContext
                                .getSharedPreferences("WORD_GAME", 0).edit();
                        HashSet<String> keys = new HashSet<>();
                        for (TutorialType type : updatedTutorials) {
                            keys.add(type.getLabel());
                        }
                        // apply writes the preferences asynchronously.
                        editor.putStringSet("BOARD_ONBOARDING", !keys.isEmpty() ? keys : null).apply();
                    }
                }
                // Runs even when nothing was recorded, so the tutorial is hidden on every
                // dismissal.
                activity.hideSwipeTutorial();

                    }
                });

        // Observe game progress
        getViewModel()
                .showBoardViewStateWhenAvailable
                .observe(this, new BoardActivity$ProgressObserver<>(3, this));

        //  Observe Loading Dialog
        getViewModel()
                .loadingState
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        LoadingState state = (LoadingState) o;

                        // The same lazily created dialog is shown while loading and dismissed
                        // otherwise, so the activity keeps a single loading dialog.
                        if(state.isLoading) {
                            LoadingDialog dialog = (LoadingDialog) loadingDialog.getValue();
                            dialog.show(BoardActivity.this);
                            dialog.display();
                        } else {
                            ((LoadingDialog) loadingDialog.getValue()).dismiss();
                        }

                    }
                });

        // Observe Gems Updates
        getViewModel()
                .noOfGems
                .observe(this, new BoardActivity$ProgressObserver<>(0, this));

        // Observe Timer Updates
        Drawable warn = ContextCompat.getDrawable(this, R.drawable.timer_warn_bg);
        Drawable ok = ContextCompat.getDrawable(this, R.drawable.timer_ok_bg);
        int textColorWarn = ContextCompat.getColor(this, R.color.timerWarnTxtColor);
        int textColorOk = ContextCompat.getColor(this, R.color.timerOKTxtColor);

        getViewModel()
                .timerState
                .observe(this, new TimerObserver<>(this, warn, ok, textColorWarn, textColorOk));

        // Prepare greeting text
        ((TextSwitcher) findViewCached(R.id.greetingTxt)).setInAnimation(this, R.anim.slide_in_up);
        ((TextSwitcher) findViewCached(R.id.greetingTxt)).setOutAnimation(this, R.anim.slide_out_down);
        getViewModel()
                .welcomeMessage
                .observe(this, new BoardActivity$MessageObserver<>(0, this));
    }

    /**
     * Dismiss dialogs, release the rewarded ad and the banner.
     */
    @Override
    public void onDestroy() {
        ((LoadingDialog) loadingDialog.getValue()).dismiss();
        ((DialogHolder) hintDialogHolder.getValue()).dismiss();
        ((TimeoutWidget) timeoutWidget.getValue()).dismiss();

        // Release board ads
        this.rewardedAd.reset();
        // onConnectionResumed checks for null, so no listener is attached after this point.
        this.adView = null;

        super.onDestroy();
    }

    /** Stop the game timer when activity is paused */
    @Override
    public void onPause() {
        super.onPause();

        BoardViewModel model = getViewModel();
        // The timer lives in the view model, so pausing it runs as a coroutine in the view model's
        // scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PauseTimerCoroutine(model, null));
    }

    /** Reload the rewarded ad and resume the game timer */
    @Override
    public void onResume() {
        super.onResume();

        // Set up rewarded ads
        String boardAdId = FirebaseRemoteConfig.getInstance().getString("retry_board_video_ad_admob_unit");
        // Reads the unit id from remote config on every resume and loads a new ad with no load
        // callback.
        this.rewardedAd.setUnitId(boardAdId);
        this.rewardedAd.loadAd(null);

        // Also runs on the first resume after onCreate.
        startBoardTimer();
    }

    /** Resumes the game timer from where it stopped */
    public final void startBoardTimer() {
        BoardViewModel model = getViewModel();
        // Mirrors onPause: a ResumeTimerCoroutine launched in the view model's scope.
        BuildersKt.launch(ViewModelKt.getViewModelScope(model), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResumeTimerCoroutine(model, null));
    }

    // ====================================================
    // Accessors

    public final BoardViewModel getBoardViewModel() { return getViewModel(); }

    public final BoardViewModel getViewModel() {
        // The first call resolves the view model through Koin; later calls return the same
        // instance.
        return (BoardViewModel) viewModel.getValue();
    }

    public static final DialogHolder getHintDialogHolder(BoardActivity activity) {
        // Static helpers let the local classes and listeners reach the lazy holders.
        return (DialogHolder) activity.hintDialogHolder.getValue();
    }

    public static final TimeoutWidget getTimeoutWidget(BoardActivity activity) {
        return (TimeoutWidget) activity.timeoutWidget.getValue();
    }

    /** Looks a view up by id, caching the result */
    public View findCachedViewById(int id) { return findViewCached(id); }

    public View findViewCached(int id) {
        // Views are cached by id in a map that is created on first use; nothing here empties it. A
        // null result from findViewById is stored, but it reads back as null, so that id is
        // searched again on the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /** Hide board pieces */
    public final void hideBoardViews() {
        CoroutineUtils.hide((RecyclerView) findViewCached(R.id.playBoard), false);
        CoroutineUtils.hide((SeekBar) findViewCached(R.id.progressBar), false);
        CoroutineUtils.hide((TextView) findViewCached(R.id.timerTxt), false);
        CoroutineUtils.hide((GemsCountView) findViewCached(R.id.jems_txt), false);
        CoroutineUtils.hide((AppCompatTextView) findViewCached(R.id.currentWordTxt), false);

        CoroutineUtils.hide((AppCompatImageButton) findViewCached(R.id.hint_btn), false);
        CoroutineUtils.hide((AppCompatTextView) findViewCached(R.id.gameProgressTxt), false);
        CoroutineUtils.hide((AppCompatTextView) findViewCached(R.id.levelTxt), false);

        // Ending with the tutorial also cancels its animation and clears its animating flag.
        hideSwipeTutorial();
    }

    // ====================================================
    // Tutorial and hint helpers

    /**
     * Stop and hide the swipe tutorial
     */
    public final void hideSwipeTutorial() {
        SwipeTutorial tutorial = (SwipeTutorial) findViewCached(R.id.swipeTut);
        // The animation is cancelled before the view is hidden. Clearing animating makes the
        // tutorialDismissed observer skip saving progress afterwards.
        tutorial.cancelAnimator();
        CoroutineUtils.hide(tutorial, true);
        tutorial.animating = false;
    }

    /** Stops the round's tutorial and hint pulse when a result (congratulations or timeout) comes */
    public final void onRoundEnded() {
        hideSwipeTutorial();
        cancelHintPulse();
    }

    /** Called once a result dialog is on screen: no hint pulse over it */
    public final void onResultShown() {
        cancelHintPulse();
    }

    /** Runs once the board is shown or a word has broken away: the tutorial and the idle hint pulse */
    public static final void onBoardSettled(BoardActivity activity) {
        // The tutorial comes first, then the pulse, which stays off on tutorial levels.
        showSwipeTutorialIfNeeded(activity);
        scheduleHintPulse(activity);
    }

    /** Stops the running fade of the current word */
    public static final void clearWordAnimations(BoardActivity activity) {
        // The field stays set; cancelling a set that has already finished does nothing.
        AnimatorSet set = activity.wordAnimator;
        if (set != null) {
            set.cancel();
        }
    }

    /** Dismisses the congratulation dialog if it is currently visible */
    public static final void dismissCongratsDialog(BoardActivity activity) { dismissVisibleCongratulationDialog(activity); }

    public static final void dismissVisibleCongratulationDialog(BoardActivity activity) {
        // When no dialog is held, it is looked up by the fragment tag "congratulation" and cached
        // in the field. A fragment of another type gives null.
        if (activity.congratulationDialog == null) {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("congratulation");
            activity.congratulationDialog = (CongratsDialog) (!(fragment instanceof CongratsDialog) ? null : fragment);
        }
        CongratsDialog dialog = activity.congratulationDialog;
        // Only a visible dialog that is not already being removed is dismissed, so repeated calls
        // do nothing.
        if (dialog != null && dialog.isVisible() && !dialog.isRemoving()) {
            dialog.dismiss();
        }
    }

    /** Shows the swipe tutorial for the first three levels, hides it otherwise */
    public static final void showSwipeTutorialIfNeeded(BoardActivity activity) {
        // A null level does nothing, not even hiding. Example: level 2 matching a TutorialType
        // with index 2 shows that tutorial. Level 5 is hidden either way, since only indexes 1 to
        // 3 show the tutorial.
        Integer level = activity.getViewModel().currentLevel.getValue();
        if (level != null) {
            TutorialType[] types = TutorialType.values();
            TutorialType tutorial = null;
            for (int i = 0; i < 3; i++) {
                if (types[i].getIndex() == level) {
                    tutorial = types[i];
                    break;
                }
            }
            if (tutorial != null) {
                int tutorialLevel = tutorial.getIndex();
                if (1 == tutorialLevel || 2 == tutorialLevel || 3 == tutorialLevel) {
                    SwipeTutorial swipeTutorial = (SwipeTutorial) activity.findViewCached(R.id.swipeTut);
                    // The tutorial is shown now; the layout listener places it once the board
                    // has been laid out.
                    CoroutineUtils.show(swipeTutorial);
                    RecyclerView board = (RecyclerView) activity.findViewCached(R.id.playBoard);
                    // The layout listener places the tutorial once the board is laid out. A new
                    // listener is added on each call.
                    board.getViewTreeObserver().addOnGlobalLayoutListener(new SwipeTutorialLayoutListener(activity, tutorial));
                    return;
                }
            }
            activity.hideSwipeTutorial();
        }
    }

    /** Restarts the hint button pulse after 5 sec, except on tutorial levels */
    public static final void scheduleHintPulse(BoardActivity activity) {
        // Cancelling first clears any pending or running pulse before a new one is planned. A null
        // level schedules nothing, and a level matching tutorial index 1 to 3 gets no pulse. Any
        // other level, for example 5, gets a pulse after 5000 ms.
        activity.cancelHintPulse();
        Integer level = activity.getViewModel().currentLevel.getValue();
        if (level != null) {
            TutorialType[] types = TutorialType.values();
            TutorialType tutorial = null;
            for (int i = 0; i < 3; i++) {
                if (types[i].getIndex() == level) {
                    tutorial = types[i];
                    break;
                }
            }
            if (tutorial != null) {
                int tutorialLevel = tutorial.getIndex();
                if (1 == tutorialLevel || 2 == tutorialLevel || 3 == tutorialLevel) {
                    return;
                }
            }
            activity.handler.postIfAlive(activity.hintPulseRunnable, 5000L);
        }
    }

    /** Removes the pending hint pulse and ends a running one */
    public final void cancelHintPulse() {
        Runnable runnable = hintPulseRunnable;
        Handler mainHandler = handler.handler;
        // The inner handler can be null, in which case no pending pulse is removed.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(runnable);
        }
        AnimatorSet set = hintPulseAnimator;
        if (set != null) {
            // end jumps the animators to their final values, so the button returns to scale 1 and
            // rotation 0 instead of freezing mid-wiggle.
            set.end();
        }
    }

    /**
     * Fetch the board from the view model. On failure, show the error and
     * close the screen.
     */
    public final void loadBoard(final boolean showAd) {
        // Runs in two steps. prepareBoard reports success or failure through the callback, and the
        // board is fetched with showAd only on success.
        BoardViewModel boardVM = getViewModel();
        final class ModelFetchCallback extends Lambda implements Function2 {
            @Override
            public Object invoke(Object success, Object message) {
                boolean isSuccess = (Boolean) success;
                String errorMessage = (String) message;
                // prepareBoard reports (success, message) through this callback.
                if (isSuccess) {
                    BoardViewModel model = getViewModel();
                    model.log("Fetching board");
                    CountdownTimer timer = model.gameTimer;
                    if (timer != null) {
                        // The old countdown is reset before the new board arrives.
                        timer.reset();
                    }
                    // Clears the cached-board flag and posts null as the board before fetching the
                    // new one.
                    model.showCachedBoard = false;
                    model.board.setValue(null);
                    model.fetchBoard(showAd);
                } else {
                    if (!(errorMessage == null || StringsKt.isBlank(errorMessage))) {
                        CoroutineUtils.showToast(errorMessage, BoardActivity.this);
                    }
                    // This is the finish override, so the exit ad may play before the screen
                    // closes.
                    finish();
                }
                return Unit.INSTANCE;
            }

            ModelFetchCallback() {
                super(2);
            }
        }
        ModelFetchCallback callback = new ModelFetchCallback();
        boardVM.log("fetching...");
        boardVM.prepareBoard(callback);
    }

    public static void loadBoard$default(BoardActivity activity, boolean showAd, int mask) {
        // Default-argument bridge: when bit 0 of mask is set, showAd takes its default of false.
        // Example: mask 1 gives loadBoard(false) whatever showAd was, while mask 0 passes showAd
        // on.
        activity.loadBoard((mask & 1) != 0 ? false : showAd);
    }

    /** Should the level change interstitial ad be shown? */
    public final boolean isAdsEnabled() { return shouldShowLevelChangeAd(); }

    public final boolean shouldShowLevelChangeAd() {
        // A missing level counts as -1. The ad shows only when the remote flag is on and the level
        // is 3 or more; for example, level 2 returns false even with the flag on.
        Integer level = getViewModel().currentLevel.getValue();
        if (level == null) {
            level = -1;
        }
        int currentLevel = level;

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        boolean shouldShowLevelUpAd = remoteConfig.getBoolean("enable_board_level_change_int_ad");

        return shouldShowLevelUpAd && (currentLevel >= 3);
    }

    // ====================================================
    // Congratulation dialog callbacks

    /**
     * Dismiss the congratulation dialog and load the next board, after the
     * level change ad if it is enabled.
     */
    @Override
    public void onNextLevel() {
        // Dismisses the held dialog and forgets it, so dismissVisibleCongratulationDialog looks it
        // up by tag next time.
        CongratsDialog dialog = this.congratulationDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        this.congratulationDialog = null;

        if(getViewModel().gameMode == LevelMode.SpecificLevel) {
            // move to the level after the current one
            int level = ((Number) getViewModel().currentLevel.getValue()).intValue();
            BoardViewModel boardViewModel = getViewModel();
            boardViewModel.specificBoardLevel = level + 1;
            boardViewModel.gameMode = LevelMode.SpecificLevel;
        }

        if(shouldShowLevelChangeAd()) {
            // A Ref holder lets the ad callback read the flag set here.
            final Ref.BooleanRef pausedForAd = new Ref.BooleanRef();
            pausedForAd.element = false;
            AdPlacement levelChangeAd = AdPlacement.placementA;
            // A placement with no ad ready marks the loading state while it loads.
            if(!levelChangeAd.isReady()) {
                // The callback undoes setShowingAd(true) only when it was set here.
                getViewModel().setShowingAd(true);
                pausedForAd.element = true;
            }

            // load the next board once the ad is closed
            final class RetryAfterAdCallback extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    // Mask 1 loads the next board without the replay flag once the ad closes.
                    BoardActivity.loadBoard$default(BoardActivity.this, false, 1);
                    if (pausedForAd.element) {
                        BoardActivity.this.getViewModel().setShowingAd(false);
                    }
                    return Unit.INSTANCE;
                }

                RetryAfterAdCallback() {
                    super(0);
                }
            }
            levelChangeAd.show(false, AdPlacement.AdCallbackMode.onAdClosed, new RetryAfterAdCallback());
        } else {
            // no ads, just fetch board
            loadBoard(false);
        }
    }


    /**
     * Close the board. When the exit ad is enabled, the activity finishes
     * after the ad is closed.
     */
    @Override
    public void finish() {
        // With the exit ad disabled, this behaves like Activity.finish.
        if(!this.exitAdEnabled) {
            super.finish();
            return;
        }
        AdPlacement exitAd = AdPlacement.placementD;
        // A placement with no ad ready marks the loading state while it loads.
        if(!exitAd.isReady()) {
            getViewModel().setShowingAd(true);
        }
        final class ExitAdCallback extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                BoardActivity.superFinishCall(BoardActivity.this);
                return Unit.INSTANCE;
            }

            ExitAdCallback() {
                super(0);
            }
        }
        // The activity closes only after the ad is closed, through superFinishCall.
        exitAd.show(false, AdPlacement.AdCallbackMode.onAdClosed, new ExitAdCallback());
    }

    /**
     * Lets the exit ad callback reach Activity's own finish, skipping this class's exit-ad branch.
     * Calling finish() there would show the exit ad again, because exitAdEnabled is still true.
     */
    public static final void superFinishCall(BoardActivity activity) {
        activity.callSuperFinish();
    }

    private void callSuperFinish() {
        super.finish();
    }

    @Override
    public void onBack() {
        // Back goes through finish, so the exit ad rules apply.
        finish();
    }

    @Override
    public void onConnectionResumed() {
        super.onConnectionResumed();
        // active gates the hint purchase in the hint dialog.
        getViewModel().setActive(true);
        GGAdview adview = this.adView;
        // adView is null after onDestroy, so a reconnect after that point loads nothing.
        if(adview != null) {
            adview.loadAd(this.adListener);
        }
    }

    @Override
    public void onNetworkDisconnected() {
       super.onNetworkDisconnected();
       // While the view model is inactive, the hint dialog posts a no-internet message instead of
       // spending gems.
       getViewModel().setActive(false);
    }

    @Override
    public void onAllLevels() {
        // Closes the screen, possibly through the exit ad.
        finish();
    }


    /**
     * Ask for an in-app review once the player reached the remote minimum level.
     */
    @Override
    public void onShown() {
        Integer currentLevel = getViewModel()
                .currentLevel
                .getValue();
        // A null level skips the review request.
        if(currentLevel == null)
            return;

        if (!ReviewPreferences.askForReview) {
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            // Example: with review_min_level set to 5, the request is scheduled at level 5 and
            // above, but not at level 4. The long value is narrowed to int.
            long showRemoteLevelReviewAfter = remoteConfig.getLong("review_min_level");

            if (currentLevel >= (int) showRemoteLevelReviewAfter) {
                // Posted 300 ms later on the main looper, then checked again, because the activity
                // may finish or a review may be asked for in between.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                Runnable task = new Runnable() {
                    @Override
                    public final void run() {
                        BoardActivity activity = BoardActivity.this;
                        // ensure the activity is still alive
                        if (!activity.isFinishing() && !activity.isDestroyed() && !ReviewPreferences.askForReview) {
                            ReviewManager reviewManager = ReviewManagerFactory.create(activity);
                            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
                            AnalyticsKt.getAnalytics(Firebase.INSTANCE)
                                    .logEvent("ask_for_review", null);
                            // The request completes asynchronously. ReviewRequestListener receives
                            // the task, the manager and the activity.
                            request.addOnCompleteListener(new ReviewRequestListener<>(request, null, reviewManager, activity));
                        }
                    }
                };

                mainHandler.postDelayed(task, 300L);
            }
        }
    }

    // ====================================================
    // Inner Classes

    /**
     * Handles the actions of the timeout dialog.
     */
    public final class RetryListener
            implements TimeoutWidget.Callback {

        /** Same activity as getActivity() */
        public final BoardActivity activity = BoardActivity.this;

        public BoardActivity getActivity() {
            // RewardedAdCallback uses this to reach the activity.
            return BoardActivity.this;
        }

        /** User chose to go home, finish activity */
        @Override
        public void onHome() {
            BoardActivity.this.finish();
        }

        /** Reset the board and report the result */
        @Override
        public void onResetBoard(Function1<? super Boolean, Unit> onComplete) {
            // Resets with false as the first argument and forwards the Boolean result through
            // RetryBooleanCallback.
            BoardActivity.this.getViewModel()
                    .resetBoard(false, new RetryBooleanCallback(onComplete));
        }

        /**
         * User clicks on RETRY: log it, fetch a new board and close the dialog.
         */
        @Override
        public void onRetry() {
            int currentLevel = ((Number) BoardActivity.this.getViewModel()
                    .currentLevel
                    .getValue()).intValue();

            Bundle bundle = new Bundle();
            bundle.putInt("level", currentLevel);
            SimpleDateFormat formatter = new SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.getDefault()
            );
            // The UTC zone keeps the logged time independent of the device's time zone.
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timeStamp = formatter.format(new Date(System.currentTimeMillis()));
            bundle.putString("time", timeStamp);

            AnalyticsKt.getAnalytics(Firebase.INSTANCE)
                    .logEvent("took_retry", bundle);

            // Passing true marks a replay, so the intro messages cheer the player on.
            BoardActivity.this.loadBoard(true);

            // The timeout widget closes after the new fetch has been started.
            BoardActivity.getTimeoutWidget(BoardActivity.this).dismiss();
        }

        /** Show the retry ad if one is available */
        @Override
        public void onWatchAd(Function1<? super Boolean, Unit> onComplete) {
            RewardedAdManager rewardedVideoAd = BoardActivity.this.rewardedAd;
            // Availability is checked first; RewardedAdCallback then either shows the ad or
            // reports false.
            rewardedVideoAd.checkAvailability(new RewardedAdCallback(this, onComplete));
        }

    } // RetryListener

    /**
     * Receives the banner's load events and only logs each one under the GGADS tag.
     */
    public final class GgAdListener implements AdLoadCallback {
        @Override
        public void onAdLoadFailed(AdRequestErrors cause) {
            Log.d("GGADS", "Ad Load Failed " + cause);
        }

        @Override
        public void onUiiOpened() {
            Log.d("GGADS", "Uii Opened");
        }

        @Override
        public void onReadyForRefresh() {
            Log.d("GGADS", "Ad ready for refresh");
        }

        @Override
        public void onUiiClosed() {
            Log.d("GGADS", "Uii Closed");
        }

        @Override
        public void onAdLoaded() {
            Log.d("GGADS", "Ad Loaded");
        }
    }

} // BoardActivity
