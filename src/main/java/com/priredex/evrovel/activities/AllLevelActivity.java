/*
 * Shows the level-selection screen. It has a four-column grid of levels fed by a lazily created
 * AllLevelViewModel, gem and star counters, and a store button that offers gems for watching a
 * rewarded ad. A daily-reward dialog appears when the launching intent carries a positive
 * DAILY_REWARD value. onCreate wires the views and the LiveData observers, while
 * onConnectionResumed asks the view model for gems, levels and sign-in state, so data reaches the
 * screen only through those observers. Tapping a level opens BoardActivity, and back presses go
 * through an exit-confirmation dialog; either may first show an ad placement when a remote-config
 * flag is set.
 */
package com.priredex.evrovel.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priredex.evrovel.R;

import app.adapters.LevelAdapter;
import app.board.coroutines.AllLevelViewModel;
import app.board.observers.AdAvailabilityCallback;
import app.board.observers.AllLevelCleanupAction;
import app.board.observers.DailyRewardClaimAction;
import app.board.observers.StartActivityAction;
import app.common.AdPlacement;
import app.common.AuthGuardActivity;
import app.common.CoroutineUtils;
import app.common.LoadingState;
import app.common.RewardedAdManager;
import app.common.SpacingItemDecoration;
import app.level.model.LevelRepository;
import app.level.model.Outcome;
import app.widgets.DailyRewardClickListener;
import app.widgets.DialogState;
import app.widgets.DismissClickListener;
import app.widgets.DismissClickListener2;
import app.widgets.ExitDialog;
import app.widgets.LoadingDialog;
import app.widgets.Snackbar;
import app.widgets.TimeoutDialog;
import app.widgets.WatchAdsClickListener;

import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class AllLevelActivity extends AuthGuardActivity {

    public static final int DEFAULT_POSITION = 0;
    /**
     * Created on the first getViewById call and maps a view id to the view found for it.
     */
    public HashMap viewCache;
    /**
     * Resolved on the first getViewModel call; ViewModelStoreFactory reads the activity's
     * ViewModelStore only at that moment, not while the field is initialised.
     */
    public final Lazy viewModel = LazyKt.lazy(new AllLevelViewModelProvider(this, null, new ViewModelStoreFactory(this), null));

    public final LoadingDialog loadingDialog = new LoadingDialog();
    public final LevelSelectListener levelSelectListener = new LevelSelectListener();

    /**
     * One TimeoutDialog holder per activity, created on first use; the store dialog's view, dialog
     * and isShowing flag live in it between clicks.
     */
    public final Lazy gemsAdHelper = LazyKt.lazy(GemsAdHelperFactory.INSTANCE);
    public final ExitDialog exitDialog = new ExitDialog();

    /**
     * Built in the constructor with the ad unit read from remote config at that time;
     * onConnectionResumed later replaces the unit id with a fresh read.
     */
    public final RewardedAdManager rewardedAdManager;
    /**
     * Holds the daily-bonus dialog, its view and its MediaPlayer, created on first use.
     */
    public final Lazy bonusDialog = LazyKt.lazy(BonusDialogFactory.INSTANCE);

    public final AllLevelViewModel getViewModel() {
        return (AllLevelViewModel) viewModel.getValue();
    }

    /**
     * Static accessor so the store button's anonymous listener can reach the lazily created
     * holder.
     */
    public static final TimeoutDialog getGemsAdHelper(AllLevelActivity inst) {
        return (TimeoutDialog) inst.gemsAdHelper.getValue();
    }

    public AllLevelActivity() {
        super();
        // Remote config may not be fetched yet here, so this first unit id can differ from the one
        // set again in onConnectionResumed.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String adUnit = remoteConfig.getString("store_video_ad_admob_unit");
        rewardedAdManager = new RewardedAdManager(this, adUnit);
    }

    @Override
    public void onConnectionResumed() {
        super.onConnectionResumed();

        // Each of these calls only starts work in the view model; the results arrive through the
        // observers registered in onCreate.
        getViewModel().loadTotalGems();

        // load the level list in the view model's scope
        AllLevelViewModel levelViewModel = getViewModel();
        // The loading state set here drives the observer that shows loadingDialog until the view
        // model reports loading has ended.
        levelViewModel.startLoading("loading data");
        levelViewModel.loadLevels();

        getViewModel().updateSignedIn();

        RewardedAdManager adManager = rewardedAdManager;
        // The ad unit is read again on every resume, so a remote-config value that arrived after
        // construction takes effect before the next ad is shown.
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        String adUnit = remoteConfig.getString("store_video_ad_admob_unit");
        adManager.setUnitId(adUnit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled, and its data is read as a Google sign-in result.
        if (requestCode == 101) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                GoogleSignInAccount account = task.getResult(ApiException.class);
                // A Google account is linked to the current Firebase user, so a missing user is
                // treated as a failure and ends in the same toast as a failed sign-in.
                if (getAuth().getCurrentUser() == null) {
                    throw new Exception("Auth is null");
                }
                AllLevelViewModel levelViewModel = getViewModel();
                FirebaseUser user = getAuth().getCurrentUser();
                levelViewModel.linkGoogleAccount(account, user);
                // Returning here is what keeps the failure toast below from showing after a
                // successful link request.
                return;
            } catch (ApiException e) {
                Log.e("AllLevelActivity", "Google sign in failed", e);
            } catch (Exception e) {
                Log.e("AllLevelActivity", "Link error", e);
            }
            // Reached after either caught exception; the toast text is the same for a sign-in
            // error and a link error.
            CoroutineUtils.showToast("Google sign in failed", this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_all_level);

        LinearLayout storeBtnLayout = (LinearLayout) this.getViewById(R.id.storeBtn);

        storeBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                final TimeoutDialog helper = AllLevelActivity.getGemsAdHelper(AllLevelActivity.this);
                AllLevelActivity context = AllLevelActivity.this;
                // The dialog is rebuilt from a fresh layout on every click, so any earlier dialog
                // held by the helper is dismissed first.
                helper.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                View layout = LayoutInflater.from(context).inflate(R.layout.watch_ad_to_add_gems_widget, null, false);
                helper.view = layout;
                ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.watch_Ads_progressbar);
                // The progress bar starts hidden; the watch-ad flow handled by the listeners
                // decides when it appears.
                progressBar.setVisibility(View.INVISIBLE);

                Button watchAdsCloseBtn = (Button) layout.findViewById(R.id.watchAds_CloseBtn);
                watchAdsCloseBtn.setOnClickListener(new DismissClickListener2(helper));
                AlertDialog alertDialog = builder.setView(helper.view).create();
                helper.dialog = alertDialog;
                Window dialogWindow = alertDialog.getWindow();
                if (dialogWindow != null) {
                    // A ColorDrawable with color 0 is fully transparent, so only the inflated
                    // layout's own background is visible around the content.
                    dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                }

                // Runs when the earn-gems button is used through WatchAdsClickListener and asks
                // the rewarded ad manager to show an ad, with AdAvailabilityCallback handling the
                // outcome.
                final class WatchAdRequest extends Lambda<Unit> implements Function0<Unit> {
                    @Override
                    public Unit invoke() {
                        AllLevelActivity activity = AllLevelActivity.this;
                        activity.rewardedAdManager.showAd(new AdAvailabilityCallback(activity));
                        return Unit.INSTANCE;
                    }

                    WatchAdRequest() {
                        super(0);
                    }
                }

                Function0<Unit> watchAdReq = new WatchAdRequest();

                // The dialog is shown only if the helper does not already mark one as showing, and
                // the earn-gems button is wired before show so it is live at once.
                if (!helper.isShowing && helper.dialog != null) {
                    View helperView = helper.view;
                    if (helperView != null) {
                        Button earnGemsBtn = (Button) helperView.findViewById(R.id.watch_Ads_earn_gems);
                        earnGemsBtn.setOnClickListener(new WatchAdsClickListener(helper, watchAdReq));
                        AlertDialog shownDialog = helper.dialog;
                        if (shownDialog != null) {
                            shownDialog.show();
                        }
                        helper.isShowing = true;
                    }
                }
            }
        });

        // Loading true shows and displays the loading dialog over this activity, and loading false
        // dismisses it.
        getViewModel().loadingState.observe(this, new Observer<LoadingState>() {
            @Override
            public void onChanged(LoadingState state) {
                if (!state.isLoading) {
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.show(AllLevelActivity.this);
                    loadingDialog.display();
                }
            }
        });
        // The first argument picks the target view: 0 for the gems counter and 1 for the star
        // counter.
        getViewModel().totalGems.observe(this, new CountObserver<>(0, this));
        getViewModel().totalStars.observe(this, new CountObserver<>(1, this));
        getViewModel().levels.observe(this, new Observer<LevelRepository>() {
            @Override
            public void onChanged(LevelRepository it) {
                RecyclerView levelListView = (RecyclerView) getViewById(R.id.levelListView);
                // Every new repository value replaces the adapter, so the grid is rebuilt from
                // scratch rather than updated in place.
                LevelAdapter adapter = new LevelAdapter(it, levelSelectListener);
                levelListView.setAdapter(adapter);

                RecyclerView listView = (RecyclerView) AllLevelActivity.this.getViewById(R.id.levelListView);
                RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();

                if (layoutManager != null) {
                    // Scrolls to the level after the last one reached, for example nextLevel 5
                    // scrolls to adapter position 4, the fifth cell.
                    layoutManager.scrollToPosition(it.userProgress.nextLevel - 1);
                }
            }
        });
        RecyclerView levelListView = (RecyclerView) this.getViewById(R.id.levelListView);
        // Four cells per row; the spacing decoration is added once here, since adding it again
        // would stack extra spacing.
        levelListView.setLayoutManager(new GridLayoutManager(this, 4));

        ((RecyclerView) this.getViewById(R.id.levelListView)).addItemDecoration(new SpacingItemDecoration(10));
        getViewModel().linked.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean it) {
                // Only a true value gives feedback; false gives no toast.
                if (it) {
                    CoroutineUtils.showToast("Account linked with Google", AllLevelActivity.this);
                }
            }
        });
        Intent intent = this.getIntent();
        Bundle intentExtra = intent.getExtras();
        // The reward dialog needs an extras bundle, a DAILY_REWARD string and a parsable integer,
        // so "25" leads on to 25, while "abc" or a missing key returns here with no dialog.
        if (intentExtra == null) {
            return;
        }
        String hasReward = intentExtra.getString("DAILY_REWARD");
        if (hasReward == null) {
            return;
        }
        Integer parsedReward = StringsKt.toIntOrNull(hasReward);
        if (parsedReward == null) {
            return;
        }
        int reward = parsedReward;
        // Zero or negative amounts show nothing.
        if (reward > 0) {
            Intent dailyRewardIntent = this.getIntent();
            Bundle extras = dailyRewardIntent.getExtras();

            if (extras != null) {
                // The extra is removed from the activity's intent so a later read of these extras
                // no longer finds the reward.
                dailyRewardIntent.removeExtra("DAILY_REWARD");
            }

            // Any earlier bonus dialog is cancelled and its references cleared before a new view
            // and dialog are built into the same DialogState.
            DialogState value = (DialogState) this.bonusDialog.getValue();
            AlertDialog previousDialog = value.dialog;

            if (previousDialog != null) {
                previousDialog.cancel();
            }

            value.dialog = null;
            value.view = null;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View view = LayoutInflater.from(this).inflate(R.layout.bonus_dialog_box, null, false);
            value.view = view;
            AlertDialog alertDialog = builder.setView(value.view).create();
            value.dialog = alertDialog;
            Window dialogWindow = alertDialog.getWindow();

            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            }

            // The sound is kept on the state object, so the click listeners that share that state
            // can reach it.
            value.mediaPlayer = MediaPlayer.create(this, R.raw.game_end_winner);
            DailyRewardClaimAction onClaim = new DailyRewardClaimAction(this, reward);
            AlertDialog bonusAlert = value.dialog;
            // These guards stop the setup when the dialog or view is missing or the dialog is
            // already on screen.
            if (bonusAlert == null || value.view == null) {
                return;
            }

            if (bonusAlert.isShowing()) {
                return;
            }

            View v = value.view;
            if (v != null) {
                ConstraintLayout bonusClaimedView = (ConstraintLayout) v.findViewById(R.id.bonusClaimedView);
                CoroutineUtils.hide(bonusClaimedView, true);

                ConstraintLayout bonusClaimView = (ConstraintLayout) v.findViewById(R.id.bonusClaimView);
                CoroutineUtils.show(bonusClaimView);

                ((LottieAnimationView) v.findViewById(R.id.lottieGiftBoxPlayer)).setAnimation(R.raw.gift_box);
                ((LottieAnimationView) v.findViewById(R.id.lottieGiftBoxPlayer2)).setAnimation(R.raw.gift_box);

                LottieAnimationView giftBoxPlayer = (LottieAnimationView) v.findViewById(R.id.lottieGiftBoxPlayer);
                // Lottie plays only the first 60 percent of the gift-box animation, and the huge
                // repeat count keeps that segment looping while the dialog is open.
                giftBoxPlayer.setMaxProgress(0.6F);
                giftBoxPlayer.setRepeatCount(Integer.MAX_VALUE);
                giftBoxPlayer.playAnimation();

                ((AppCompatButton) v.findViewById(R.id.closeBtn)).setOnClickListener(new DismissClickListener(value, onClaim, reward));

                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                // The event is logged whenever the bonus dialog is set up, before the user claims
                // anything.
                analytics.logEvent("daily_reward", null);

                LinearLayout claimLayout = (LinearLayout) v.findViewById(R.id.claimBtn);
                // The claim button and the close button both get the same claim action and reward
                // amount, so either path can grant the reward through DailyRewardClaimAction.
                claimLayout.setOnClickListener(new DailyRewardClickListener(v, value, onClaim, reward));
            }
            AlertDialog shownDialog = value.dialog;
            shownDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // While the exit dialog is up, further back presses are ignored.
        if (this.exitDialog.isShowing()) {
            return;
        } else {
            final class ExitConfirmCallback extends Lambda<Unit> implements Function1<Boolean, Unit> {
                @Override
                public Unit invoke(Boolean confirmed) {
                    AllLevelActivity.this.exitDialog.dismiss();

                    if (confirmed) {
                        AllLevelActivity.super.onBackPressed();
                    }

                    return Unit.INSTANCE;
                }

                ExitConfirmCallback() {
                    super(1);
                }
            }

            ExitConfirmCallback callback = new ExitConfirmCallback();
            // The strings are the prompt and the positive and negative button labels, with the
            // callback receiving which choice was made.
            ExitDialog.Config config = new ExitDialog.Config("Are you sure to exit?", "Yes", "No", callback);
            // This prepares the exit dialog; its AlertDialog is brought on screen by
            // ShowExitDialogAction, either at once or after the ad flow.
            this.exitDialog.show(this, config);

            final class ShowExitDialogAction extends Lambda<Unit> implements Function0<Unit> {
                @Override
                public Unit invoke() {
                    ExitDialog dialogHelper = AllLevelActivity.this.exitDialog;
                    // Shows the prepared dialog only if it exists and is not already showing, so
                    // being invoked twice does not show it twice.
                    if (dialogHelper.dialog != null && !dialogHelper.isShowing()) {
                        AlertDialog dialog = dialogHelper.dialog;
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                    return Unit.INSTANCE;
                }

                ShowExitDialogAction() {
                    super(0);
                }
            }

            Function0<Unit> showExitDialogBack = new ShowExitDialogAction();
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

            // With the flag on, placementC is asked to show first and the exit dialog follows
            // through the cleanup action; with it off the dialog is shown directly.
            if (remoteConfig.getBoolean("enable_game_exit_int_ad")) {
                Ref.BooleanRef loading = new Ref.BooleanRef();
                loading.element = false;
                AdPlacement placement = AdPlacement.placementC;
                // When the ad is not ready, the loading overlay is started and the flag set, and
                // the flag is handed to the cleanup action along with the show action.
                if (!placement.isReady()) {
                    this.getViewModel().startLoading("loading");
                    loading.element = true;
                }
                AllLevelCleanupAction cleanupAction = new AllLevelCleanupAction(this, loading, showExitDialogBack);
                // The callback mode is onAdOpened here, while level entry uses onAdClosed.
                placement.show(false, AdPlacement.AdCallbackMode.onAdOpened, cleanupAction);
            } else {
                showExitDialogBack.invoke();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the loading dialog from being left attached to a destroyed
        // activity.
        this.loadingDialog.dismiss();
    }

    // cached findViewById lookups
    public View getViewById(int id) {
        // Must be called after setContentView, since the lookup runs against the current content
        // view.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A null lookup is stored but reads back as null, so an id with no view is looked up again
        // on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Receives taps from LevelAdapter; an unlocked level opens the board, and a locked one shows
     * the first line of its failure message.
     */
    public final class LevelSelectListener implements LevelAdapter.LevelClickListener {
        @Override
        public void onLevelTapped(final int level, boolean isCurrentLevel) {
            Log.d("AllLevelActivity", "level: " + level + ", isCurrentLevel: " + isCurrentLevel);
            AllLevelActivity activity = AllLevelActivity.this;
            final Intent intent = new Intent(activity, BoardActivity.class);
            // For the current level no extra is added, so BoardActivity gets no __boardLevel__
            // value; any other level passes its number.
            if (!isCurrentLevel) {
                intent.putExtra("__boardLevel__", level);
            }

            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

            // With the entry-ad flag off the board opens at once; otherwise placementB is shown
            // and StartActivityAction receives the intent, along with the loading flag set when
            // the ad was not ready.
            if (!remoteConfig.getBoolean("enable_game_entry_int_ad")) {
                activity.startActivity(intent);
            } else {
                final Ref.BooleanRef loading = new Ref.BooleanRef();
                loading.element = false;
                AdPlacement placement = AdPlacement.placementB;

                if (!placement.isReady()) {
                    activity.getViewModel().startLoading("loading");
                    loading.element = true;
                }
                StartActivityAction callback = new StartActivityAction(activity, loading, intent);
                placement.show(false, AdPlacement.AdCallbackMode.onAdClosed, callback);
            }
        }

        @Override
        public void onLevelLocked(final int level, final Outcome.Failure failedResult) {
            String[] delimiters = new String[]{"\n"};
            // Only the text before the first newline is used, for example "Locked\nFinish level 3"
            // gives "Locked".
            String message = (String) CollectionsKt.first(StringsKt.split(failedResult.message, delimiters, false, 0));

            // A blank first line shows no snackbar.
            if (!StringsKt.isBlank(message)) {
                FrameLayout rootLayout = (FrameLayout) getViewById(R.id.alLvlsRootLayout);
                // Any snackbar held in the shared static instance is dismissed and cleared first,
                // so rapid taps on locked levels replace the message instead of stacking, then the
                // new one is shown with a duration argument of 1200.
                Snackbar previous = Snackbar.instance;
                if (previous != null) {
                    previous.dismiss();
                }
                Snackbar.instance = null;
                Snackbar.show(rootLayout, message, 1200L);
            }
        }
    }
}
