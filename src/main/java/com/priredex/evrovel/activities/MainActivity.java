/*
 * Home screen activity. onCreate builds the view binding, attaches click listeners and subscribes
 * to eight HomeViewModel LiveData streams, whose callbacks update the play button, the gem and
 * star counters, the link button and toasts. Every callback reaches the view model through
 * getViewModel() and the views through the binding field, so each depends on onCreate having
 * assigned binding first. Google account linking comes back through onActivityResult and is handed
 * to the view model. refreshData pushes Firebase user state and the remote-config ad unit into the
 * view model and the video ad. Back presses go through an exit dialog before the default behaviour
 * runs, and onDestroy tears down the interstitial placement and the dialog.
 */
package com.priredex.evrovel.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.priredex.evrovel.R;
import com.priredex.evrovel.widgets.GemsCountView;
import com.priredex.evrovel.widgets.StarCountView;

import app.board.coroutines.HomeTasks;
import app.board.coroutines.HomeViewModel;
import app.common.AdPlacement;
import app.common.AppContextHolder;
import app.common.AuthGuardActivity;
import app.common.CoroutineUtils;
import app.common.RewardedAdManager;
import app.widgets.ExitDialog;
import app.widgets.Snackbar;
import app.widgets.TimeoutDialog;

import common.UserState;

import databinding.ActivityMainBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import listeners.MainClickListener;
import listeners.MainNavigationClickListener;

public final class MainActivity extends AuthGuardActivity {

    /**
     * Assigned once in onCreate. Every later reader checks it and throws
     * UninitializedPropertyAccessException while it is still null.
     */
    public ActivityMainBinding binding;
    /**
     * Uses LazyThreadSafetyMode.NONE, so the first getValue is not synchronized and the view model
     * must be first requested from a single thread; MainViewModelFactory runs only on that first
     * request.
     */
    public final Lazy viewModelLazy;
    /**
     * Holds the static AdPlacement.placementB object itself, so destroy, init and load called here
     * act on the same object that any other holder of placementB sees.
     */
    public final AdPlacement interstitialHelper;
    public final Lazy storeLazy;
    /**
     * Built in the constructor with the ad unit that remote config returns at that moment;
     * refreshData later replaces the unit id with a fresh read of the same key.
     */
    public final RewardedAdManager videoAd;
    /**
     * One dialog per activity, reused for every back press; setup is called again before each
     * show.
     */
    public final ExitDialog backPressHelper;

    /**
     * Lets BackPressCallback reach the superclass's onBackPressed. Calling
     * activity.onBackPressed() instead would run this class's override, find the dialog already
     * dismissed and show it again.
     */
    public static final void superOnBackPressed(MainActivity activity) {
        activity.callSuperOnBackPressed();
    }

    /**
     * Returns storeLazy.getValue(). storeLazy is built in the constructor from GemsAdHelperFactory,
     * whose invoke() creates a new TimeoutDialog.
     */
    public final TimeoutDialog getStore() {
        return (TimeoutDialog) storeLazy.getValue();
    }

    /**
     * Hands HomeTasks.firstPlay a two-argument callback and returns at once. Inside this class,
     * only LevelCallback calls this method, on the first play when the level is 1.
     */
    public final void collectUiEvents() {
        HomeViewModel viewModel = getViewModel();
        final class UiEventCallback extends Lambda implements Function2 {
            @Override
            public final Object invoke(Object o1, Object o2) {
                // Unboxing o1 throws if it is null. The Boolean and the text are handled
                // independently, so one call can both open BoardActivity and show a popup.
                boolean aBoolean = (Boolean) o1;
                String string = (String) o2;
                MainActivity activity = MainActivity.this;
                if (aBoolean) {
                    // BoardActivity opens on top of this one; nothing here finishes MainActivity.
                    Intent intent = new Intent(activity, BoardActivity.class);
                    activity.startActivity(intent);
                }
                // Null, empty or whitespace-only text shows nothing; a string such as "   " is
                // skipped, and any other text is shown for 800L.
                if (string != null && !StringsKt.isBlank(string)) {
                    ActivityMainBinding binding = activity.binding;
                    if (binding != null) {
                        FrameLayout mainRootLayout = (FrameLayout)binding.mainRootLayout;
                        Intrinsics.checkNotNullExpressionValue(mainRootLayout, "binding.mainRootLayout");
                        // Snackbar.instance is static, so it spans activity instances.
                        // Dismissing and clearing it first keeps at most one popup on screen, and
                        // the new popup is recorded right after it is shown.
                        Snackbar current = Snackbar.instance;
                        if (current != null) { current.dismiss(); }
                        Snackbar.instance = null;
                        Snackbar.show(mainRootLayout, string, 800L);
                    } else {
                        // binding is null only before onCreate assigns it, so this branch is
                        // reached only if the callback fires before onCreate has set binding.
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }

            UiEventCallback() {
                super(2);
            }
        }
        UiEventCallback uiEventCallback = new UiEventCallback();
        viewModel.getClass();

        HomeTasks.firstPlay(viewModel, uiEventCallback);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled, and any other result just goes to super. A successful
        // link returns early, and every failure path ends at the single toast below.
        if (requestCode == 101) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            Intrinsics.checkNotNullExpressionValue(task, "getSignedInAccountFromIntent(data)");

            try {
                // getResult rethrows a failed sign-in as ApiException, which the first handler
                // catches. A null account fails checkNotNull with a NullPointerException and lands
                // in the generic handler.
                GoogleSignInAccount result = (GoogleSignInAccount)task.getResult(ApiException.class);
                Intrinsics.checkNotNull(result);
                // Linking needs the current user. When it is null, a plain Exception is thrown so the
                // generic catch logs "Link error" and the shared failure message follows.
                FirebaseUser iAuth = getFirebaseAuth().getCurrentUser();
                if (iAuth != null) {
                    HomeViewModel viewModel = getViewModel();
                    FirebaseUser iAuth1 = getFirebaseAuth().getCurrentUser();
                    Intrinsics.checkNotNull(iAuth1);

                    // The outcome of the link is not awaited here; returning skips the failure
                    // toast.
                    viewModel.linkWithGoogle(result, iAuth1);
                    return;
                }
                throw new Exception("Auth is null");
            } catch (ApiException e) {
                Log.e("SignInActivity", "Google sign in failed", e);

            } catch (Exception ex) {
                Log.e("SignInActivity", "Link error", ex);

            }
            // Reached after either catch. Sign-in and link failures show the same text, and only
            // the log message tells them apart.
            CoroutineUtils.showToast("Google sign in failed", this);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false. The root is later cast to FrameLayout,
        // so the layout's top element must be a FrameLayout or the cast throws ClassCastException.
        View view = this.getLayoutInflater().inflate(R.layout.activity_main, null, false);

        // Each result of findViewById is null-checked in order. id is set before each call, so on a null
        // result id already names that view, and control falls through to the NullPointerException
        // at the end. The else branches reassign the same id and change nothing.
        int id = R.id.allLvlBtn;
        AppCompatButton allLvlBtn = (AppCompatButton)view.findViewById(id);
        if (allLvlBtn != null) {
            id = R.id.leaderboardIconBtn;
            AppCompatImageView leaderboardIconBtn = (AppCompatImageView)view.findViewById(id);
            if (leaderboardIconBtn != null) {
                id = R.id.linkUserWithGoogleBtn;
                AppCompatTextView linkUserWithGoogleBtn = (AppCompatTextView)view.findViewById(id);

                if (linkUserWithGoogleBtn != null) {
                    FrameLayout linearLayout = (FrameLayout)view;
                    id = R.id.playBtn;
                    AppCompatButton btn = (AppCompatButton)view.findViewById(id);
                    if (btn != null) {
                        id = R.id.starCountView;
                        StarCountView starCountView = (StarCountView)view.findViewById(id);
                        if (starCountView != null) {
                            id = R.id.storeBtn;
                            LinearLayout linearLayout1 = (LinearLayout)view.findViewById(id);
                            if (linearLayout1 != null) {
                                id = R.id.totalGemsTxt;
                                GemsCountView gemsCountView = (GemsCountView)view.findViewById(id);
                                if (gemsCountView != null) {
                                    id = R.id.evrovelTxt;
                                    AppCompatImageView titleImage = (AppCompatImageView)view.findViewById(id);

                                    if (titleImage != null) {
                                        // The root is passed twice, as the binding's root and as
                                        // mainRootLayout, so Snackbar popups in collectUiEvents
                                        // attach to the same view that setContentView installs.
                                        this.binding = new ActivityMainBinding(linearLayout, allLvlBtn, leaderboardIconBtn, linkUserWithGoogleBtn, linearLayout, btn, starCountView, linearLayout1, gemsCountView, titleImage);
                                        this.setContentView((View)linearLayout);

                                        ActivityMainBinding binding = this.binding;
                                        if (binding != null) {
                                            // allLvlBtn is reused as a scratch variable and now
                                            // holds playBtn, so this listener goes on the play
                                            // button, not the all-levels button; the next lines
                                            // reuse the other locals the same way.
                                            allLvlBtn = (AppCompatButton)binding.playBtn;
                                            // MainClickListener gets indexes 0, 1 and 2 for
                                            // playBtn, linkUserWithGoogleBtn and storeBtn.
                                            // MainNavigationClickListener gets 0 and 1 for
                                            // allLvlBtn and leaderboardIconBtn.
                                            allLvlBtn.setOnClickListener(new MainClickListener(this, 0));
                                            binding = this.binding;
                                            if (binding != null) {
                                                allLvlBtn = (AppCompatButton)binding.allLvlBtn;
                                                allLvlBtn.setOnClickListener(new MainNavigationClickListener(this, 0));
                                                binding = this.binding;
                                                if (binding != null) {
                                                    linkUserWithGoogleBtn = (AppCompatTextView)binding.linkUserWithGoogleBtn;
                                                    linkUserWithGoogleBtn.setOnClickListener(new MainClickListener(this, 1));
                                                    binding = this.binding;
                                                    if (binding != null) {
                                                        leaderboardIconBtn = (AppCompatImageView)binding.leaderboardIconBtn;
                                                        leaderboardIconBtn.setOnClickListener(new MainNavigationClickListener(this, 1));
                                                        binding = this.binding;
                                                        if (binding != null) {
                                                            linearLayout1 = (LinearLayout)binding.storeBtn;
                                                            linearLayout1.setOnClickListener(new MainClickListener(this, 2));
                                                            // Each observer is registered with this activity as
                                                            // lifecycle owner. It receives values only while the
                                                            // activity is at least started and is removed when
                                                            // the activity is destroyed, and a stream that
                                                            // already holds a value delivers it on start.
                                                            LiveData data = this.getViewModel().userState;
                                                            final class AuthStateCallback extends Lambda implements Function1 {
                                                                @Override
                                                                public final Object invoke(Object o1) {
                                                                    // A null UserState throws NullPointerException on
                                                                    // the field read. Each true emission runs init and
                                                                    // load again, and each false one destroys the shared
                                                                    // placement.
                                                                    boolean isLinked = ((UserState)o1).linked;
                                                                    MainActivity activity = MainActivity.this;
                                                                    if (!isLinked) {
                                                                        activity.interstitialHelper.destroy();

                                                                    } else {
                                                                        AdPlacement interstitialHelper = activity.interstitialHelper;

                                                                        // init receives this activity as its Context before
                                                                        // load is called.
                                                                        interstitialHelper.init((Context)activity);
                                                                        interstitialHelper.load();
                                                                    }
                                                                    return Unit.INSTANCE;
                                                                }

                                                                AuthStateCallback() {
                                                                    super(1);
                                                                }
                                                            }
                                                            final AuthStateCallback authStateCallback = new AuthStateCallback();
                                                            data.observe(this, new LiveDataObserver((Function1)authStateCallback));
                                                            data = this.getViewModel().levelsComingSoon;
                                                            final class ComingSoonCallback extends Lambda implements Function1 {

                                                                @Override
                                                                public final Object invoke(Object value) {
                                                                    // A null value fails the check with a
                                                                    // NullPointerException. false does nothing, so the
                                                                    // button keeps whatever state LevelCallback last
                                                                    // set.
                                                                    Boolean allLevelsLocked = (Boolean)value;
                                                                    Intrinsics.checkNotNullExpressionValue(allLevelsLocked, "it");
                                                                    if (allLevelsLocked) {
                                                                        MainActivity activity = MainActivity.this;
                                                                        // This callback and LevelCallback both write
                                                                        // playBtn's enabled state and text, and whichever
                                                                        // stream emits last wins. For example, a later level
                                                                        // emission re-enables the button and replaces the
                                                                        // coming-soon text.
                                                                        ActivityMainBinding binding = activity.binding;
                                                                        if (binding != null) {
                                                                            ((AppCompatButton)binding.playBtn).setEnabled(false);
                                                                            ActivityMainBinding binding1 = activity.binding;
                                                                            if (binding1 != null) {
                                                                                ((AppCompatButton)binding1.playBtn).setText((CharSequence)"New levels are coming soon..");
                                                                                return Unit.INSTANCE;
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    } else {
                                                                        return Unit.INSTANCE;
                                                                    }
                                                                }

                                                                ComingSoonCallback() {
                                                                    super(1);
                                                                }
                                                            }

                                                            ComingSoonCallback comingSoonCallback = new ComingSoonCallback();
                                                            data.observe(this, new LiveDataObserver((Function1)comingSoonCallback));
                                                            data = this.getViewModel().currentLevel;
                                                            final class LevelCallback extends Lambda implements Function1 {

                                                                @Override
                                                                public final Object invoke(Object value) {
                                                                    // level is not checked for null here. A null level
                                                                    // fails the level == 1 test and is concatenated
                                                                    // as-is into the button text.
                                                                    Integer level = (Integer)value;
                                                                    // AppContextHolder.appContext must be set before the first
                                                                    // level emission; otherwise this throws
                                                                    // UninitializedPropertyAccessException.
                                                                    Context context = AppContextHolder.appContext;
                                                                    if (context == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("context");
                                                                        throw null;
                                                                    }
                                                                    // Mode 0 is Context.MODE_PRIVATE. FIRST_PLAY
                                                                    // defaults to true, so on a fresh install the first
                                                                    // level emission takes the first-play branch.
                                                                    SharedPreferences sharedPref = context.getSharedPreferences("WORD_GAME", 0);
                                                                    Intrinsics.checkNotNullExpressionValue(sharedPref, "context.getSharedPrefere\u2026patActivity.MODE_PRIVATE)");
                                                                    boolean firstPlay = sharedPref.getBoolean("FIRST_PLAY", true);
                                                                    MainActivity activity = MainActivity.this;
                                                                    if (firstPlay) {
                                                                        Context context1 = AppContextHolder.appContext;
                                                                        if (context1 == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("context");
                                                                            throw null;
                                                                        }
                                                                        SharedPreferences prefs = context1.getSharedPreferences("WORD_GAME", 0);
                                                                        Intrinsics.checkNotNullExpressionValue(prefs, "context.getSharedPrefere\u2026patActivity.MODE_PRIVATE)");
                                                                        // The flag is cleared before the level test, so the
                                                                        // first-play flow gets one chance. If the first
                                                                        // observed level is 2, collectUiEvents never runs,
                                                                        // not even on a later level 1. apply writes
                                                                        // asynchronously.
                                                                        prefs.edit().putBoolean("FIRST_PLAY", false).apply();
                                                                        if (level != null && level == 1) {
                                                                            activity.collectUiEvents();
                                                                        }
                                                                    }

                                                                    ActivityMainBinding binding = activity.binding;
                                                                    AppCompatButton binding1;
                                                                    if (binding != null) {
                                                                        binding1 = (AppCompatButton)binding.playBtn;
                                                                        // Example: level 3 gives the text "Level 3", and the
                                                                        // button is enabled again even if ComingSoonCallback
                                                                        // disabled it earlier.
                                                                        binding1.setText((CharSequence)("Level " + level));
                                                                        ActivityMainBinding binding2 = activity.binding;
                                                                        if (binding2 != null) {
                                                                            ((AppCompatButton)binding2.playBtn).setEnabled(true);
                                                                            return Unit.INSTANCE;
                                                                        }

                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }

                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }

                                                                LevelCallback() {
                                                                    super(1);
                                                                }
                                                            }

                                                            LevelCallback levelCallback = new LevelCallback();
                                                            data.observe(this, new LiveDataObserver((Function1)levelCallback));
                                                            data = this.getViewModel().gems;
                                                            final class GemsCallback extends Lambda implements Function1 {

                                                                @Override
                                                                public final Object invoke(Object value) {
                                                                    Integer count = (Integer)value;
                                                                    // Null counts are skipped and leave the counter and
                                                                    // store button as they were. The store button is
                                                                    // shown on the first non-null count, and nothing in
                                                                    // this class hides it again.
                                                                    if (count != null) {
                                                                        MainActivity activity = MainActivity.this;
                                                                        ActivityMainBinding binding = activity.binding;
                                                                        if (binding != null) {
                                                                            ((GemsCountView)binding.totalGemsTxt).setCoin(count);
                                                                            ActivityMainBinding binding1 = activity.binding;
                                                                            if (binding1 != null) {
                                                                                LinearLayout storeBtn = (LinearLayout)binding1.storeBtn;
                                                                                Intrinsics.checkNotNullExpressionValue(storeBtn, "binding.storeBtn");
                                                                                CoroutineUtils.show((View)storeBtn);
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    }

                                                                    return Unit.INSTANCE;
                                                                }

                                                                GemsCallback() {
                                                                    super(1);
                                                                }
                                                            }

                                                            GemsCallback gemsCallback = new GemsCallback();
                                                            data.observe(this, new LiveDataObserver((Function1)gemsCallback));
                                                            data = this.getViewModel().stars;
                                                            final class StarsCallback extends Lambda implements Function1 {

                                                                @Override
                                                                public final Object invoke(Object value) {
                                                                    Integer count = (Integer)value;
                                                                    // Null counts are skipped. On every non-null
                                                                    // emission the view is made visible before its count
                                                                    // is set.
                                                                    if (count != null) {
                                                                        MainActivity activity = MainActivity.this;
                                                                        ActivityMainBinding binding = activity.binding;
                                                                        if (binding != null) {
                                                                            StarCountView starCountView = (StarCountView)binding.starCountView;
                                                                            Intrinsics.checkNotNullExpressionValue(starCountView, "binding.starCountView");
                                                                            CoroutineUtils.show((View)starCountView);
                                                                            ActivityMainBinding binding1 = activity.binding;
                                                                            if (binding1 != null) {
                                                                                ((StarCountView)binding1.starCountView).setStarCount(count);
                                                                            } else {
                                                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                                throw null;
                                                                            }
                                                                        } else {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                    }

                                                                    return Unit.INSTANCE;
                                                                }

                                                                StarsCallback() {
                                                                    super(1);
                                                                }
                                                            }

                                                            StarsCallback starsCallback = new StarsCallback();
                                                            data.observe(this, new LiveDataObserver((Function1)starsCallback));
                                                            data = this.getViewModel().showLinkButton;
                                                            // This toggles
                                                            // linkUserWithGoogleBtn from showLinkButton and
                                                            // leaves the store button untouched. A null value
                                                            // throws.
                                                            final class LinkButtonVisibilityCallback extends Lambda implements Function1 {

                                                                @Override
                                                                public final Object invoke(Object value) {
                                                                    Boolean showButton = (Boolean)value;
                                                                    ActivityMainBinding binding = MainActivity.this.binding;
                                                                    if (binding == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    View linkButton = (AppCompatTextView)binding.linkUserWithGoogleBtn;
                                                                    Intrinsics.checkNotNullExpressionValue(showButton, "it");
                                                                    // 0 is View.VISIBLE and 4 is View.INVISIBLE, so a
                                                                    // hidden link button still takes up its space in the
                                                                    // layout.
                                                                    linkButton.setVisibility(showButton ? 0 : 4);
                                                                    return Unit.INSTANCE;
                                                                }

                                                                LinkButtonVisibilityCallback() {
                                                                    super(1);
                                                                }
                                                            }

                                                            LinkButtonVisibilityCallback visibilityCallback = new LinkButtonVisibilityCallback();
                                                            data.observe(this, new LiveDataObserver((Function1)visibilityCallback));
                                                            data = this.getViewModel().accountLinked;
                                                            final class GoogleLinkedCallback extends Lambda implements Function1 {

                                                                @Override
                                                                public final Object invoke(Object value) {
                                                                    Boolean isLinked = (Boolean)value;
                                                                    // A null emission throws. false does nothing; only
                                                                    // true shows the confirmation text in a toast.
                                                                    Intrinsics.checkNotNullExpressionValue(isLinked, "it");
                                                                    if (isLinked) {
                                                                        CoroutineUtils.showToast("Account linked with Google", MainActivity.this);
                                                                    }

                                                                    return Unit.INSTANCE;
                                                                }

                                                                GoogleLinkedCallback() {
                                                                    super(1);
                                                                }
                                                            }

                                                            GoogleLinkedCallback googleLinkedCallback = new GoogleLinkedCallback();
                                                            data.observe(this, new LiveDataObserver((Function1)googleLinkedCallback));
                                                            data = this.getViewModel().message;
                                                            final class ToastCallback extends Lambda implements Function1 {

                                                                @Override
                                                                public final Object invoke(Object value) {
                                                                    // Every non-null emission becomes a toast, including
                                                                    // an empty string; a null message throws
                                                                    // NullPointerException.
                                                                    String message = (String)value;
                                                                    Intrinsics.checkNotNullExpressionValue(message, "it");
                                                                    CoroutineUtils.showToast(message, MainActivity.this);
                                                                    return Unit.INSTANCE;
                                                                }

                                                                ToastCallback() {
                                                                    super(1);
                                                                }
                                                            }

                                                            ToastCallback toastCallback = new ToastCallback();
                                                            data.observe(this, new LiveDataObserver((Function1)toastCallback));
                                                            return;
                                                        }

                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }

                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }

                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }

                                    id = R.id.evrovelTxt;
                                } else {
                                    id = R.id.totalGemsTxt;
                                }
                            } else {
                                id = R.id.storeBtn;
                            }
                        } else {
                            id = R.id.starCountView;
                        }
                    } else {
                        id = R.id.playBtn;
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void refreshData() {
        // The superclass's refreshData runs first. The anonymity flag and the ad unit are then
        // updated before the two HomeTasks calls.
        super.refreshData();
        Log.d("MainActivity", "refresh data");
        // setValue must run on the main thread, so refreshData must be called there too.
        MutableLiveData<Boolean> userAnonymous = this.getViewModel().userAnonymous;
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        // false without a current user; otherwise the value comes from isAnonymous() on that
        // object.
        userAnonymous.setValue(currentUser != null ? Boolean.valueOf(currentUser.isAnonymous()) : Boolean.FALSE);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance()");
        // Read again on each refresh, so a remote-config value that arrives after construction
        // reaches videoAd. It uses the same key as the constructor.
        String adMobId = remoteConfig.getString("store_video_ad_admob_unit");
        RewardedAdManager videoAd = this.videoAd;
        videoAd.setUnitId(adMobId);
        HomeViewModel viewModel = this.getViewModel();
        viewModel.getClass();
        // refreshData is called before refreshUser. Both receive the same view model, because
        // getViewModel returns the cached lazy value.
        HomeTasks.refreshData(viewModel);
        viewModel = this.getViewModel();
        viewModel.getClass();
        HomeTasks.refreshUser(viewModel);
    }

    public final HomeViewModel getViewModel() {
        // The first call resolves the view model through MainViewModelFactory, and later calls
        // return the cached instance.
        return (HomeViewModel)viewModelLazy.getValue();
    }

    @Override
    public final void onBackPressed() {
        ExitDialog dialog = backPressHelper;
        // While the dialog is showing, further back presses are ignored, so at most one exit
        // prompt is open.
        if (dialog.isShowing()) {
            return;
        }

        final class BackPressCallback extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object o1) {
                // A null answer throws on unboxing before the dialog is dismissed. true dismisses
                // the dialog and runs the default back behaviour, while false only dismisses it
                // and keeps the activity open.
                boolean aBoolean = (Boolean) o1;
                MainActivity activity = MainActivity.this;
                activity.backPressHelper.dismiss();
                if(aBoolean){
                    MainActivity.superOnBackPressed(activity);
                }
                return Unit.INSTANCE;
            }

            BackPressCallback() {
                super(1);
            }
        }

        ExitDialog backPressHelper = this.backPressHelper;

        // A new listener, wrapping a fresh BackPressCallback, is set before every show.
        backPressHelper.setup(this, new ExitDialog.Listener(new BackPressCallback()));
        backPressHelper.show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        AdPlacement interstitialHelper = this.interstitialHelper;
        // This destroys the shared placementB object, which affects any other holder of the same
        // placement.
        interstitialHelper.destroy();

        ExitDialog backPressHelper = this.backPressHelper;
        // The exit dialog is dismissed as well, in case it is still showing.
        backPressHelper.dismiss();
    }

    public MainActivity() {
        ViewModelStoreFactory viewModelStoreProvider = new ViewModelStoreFactory(this);
        MainViewModelFactory viewModelFactory = new MainViewModelFactory(this, viewModelStoreProvider);

        // Neither lazy runs its factory here. The view model is resolved on the first getViewModel
        // call, after the activity has been constructed.
        this.viewModelLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, viewModelFactory);
        this.interstitialHelper = AdPlacement.placementB;
        // Unlike viewModelLazy, this uses the default synchronized lazy mode.
        this.storeLazy = LazyKt.lazy(GemsAdHelperFactory.INSTANCE);
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        Intrinsics.checkNotNullExpressionValue(remoteConfig, "getInstance()");
        // This is whatever remote config holds at construction time; refreshData reads the key
        // again and updates videoAd.
        String adUnitId = remoteConfig.getString("store_video_ad_admob_unit");
        this.videoAd = new RewardedAdManager(this, adUnitId);
        this.backPressHelper = new ExitDialog();
    }

    private void callSuperOnBackPressed() {
        // Calls the superclass's onBackPressed directly and bypasses the exit-dialog override.
        super.onBackPressed();
    }
}
