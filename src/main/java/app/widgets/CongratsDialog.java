/*
 * Shows the level-complete screen as a full-screen dialog fragment and turns its three buttons and
 * the back key into calls on the host's CongratsCallback. onAttach stores the host as listener and
 * onCreateView inflates the layout. onViewCreated then loads a banner ad, reads the CongoData and
 * canGoToNextLvl arguments, and picks a Lottie animation by level from a queue shared through
 * DanceSounds. It also fills in the time text, stars, gem counts and buttons. View lookups go
 * through findViewCached, whose map onDestroyView empties, and show commits at once before
 * reporting onShown.
 */
package app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.greedygame.core.adview.GGAdview;
import com.greedygame.core.adview.interfaces.AdLoadCallback;
import com.greedygame.core.adview.modals.AdRequestErrors;
import com.priredex.evrovel.R;
import com.priredex.evrovel.utils.RemoteLottie;
import com.priredex.evrovel.viewModel.BoardViewModel;
import com.priredex.evrovel.widgets.CongratsCreditGems;
import com.priredex.evrovel.widgets.GemsCountView;
import com.priredex.evrovel.widgets.StarCountView;
import com.priredex.evrovel.widgets.StarView;

import app.common.CoroutineUtils;
import app.common.DanceSounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Level-complete dialog. The host context must implement CongratsCallback, since onAttach casts it.
 */
public final class CongratsDialog extends DialogFragment {

    /**
     * Set in onAttach and read by the button listeners, the back-key handler and show; every
     * caller checks it for null first.
     */
    public CongratsCallback listener;

    /**
     * Maps view id to the found view; it is created lazily by findViewCached and emptied in
     * onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;

        if (cache != null) {
            // Emptying the map drops views of the destroyed hierarchy, so a later lookup on a new
            // view finds fresh ones and not stale references.
            cache.clear();
        }
    }

    /**
     * Runs after onCreateView, so every findViewCached call here finds the inflated layout.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        ((GGAdview) this.findViewCached(R.id.adView)).loadAd(new AdLoadCallback() {
            // A failed load is retried once, and not after the view is destroyed.
            private boolean retried;

            @Override
            public void onUiiClosed() {
                Log.d("GGADS", "Uii Closed");
            }

            @Override
            public void onAdLoaded() {
                Log.d("GGADS", "Ad Loaded");
            }

            @Override
            public void onAdLoadFailed(AdRequestErrors cause) {
                Intrinsics.checkNotNullParameter(cause, "cause");
                Log.d("GGADS", "Ad Load Failed " + cause);
                GGAdview adView = (GGAdview) CongratsDialog.this.findViewCached(R.id.adView);
                if (adView != null && !retried) {
                    retried = true;
                    adView.loadAd(this);
                }
            }

            @Override
            public void onUiiOpened() {
                Log.d("GGADS", "Uii Opened");
            }

            @Override
            public void onReadyForRefresh() {
                Log.d("GGADS", "Ad ready for refresh");
            }
        });

        // Both the arguments bundle and its "data" parcelable are required; if either is missing,
        // checkNotNull throws before any view is filled in.
        Bundle arguments = getArguments();
        Intrinsics.checkNotNull(arguments);
        Parcelable parcelable = arguments.getParcelable("data");
        Intrinsics.checkNotNull(parcelable);
        Intrinsics.checkNotNullExpressionValue(parcelable, "arguments!!.getParcelabl…odel.CongoData>(\"data\")!!");
        final BoardViewModel.CongoData data = (BoardViewModel.CongoData) parcelable;
        Bundle arguments2 = getArguments();
        Intrinsics.checkNotNull(arguments2);

        // Chooses which of the next-level and back buttons is shown below.
        boolean canGoToNextLvl = arguments2.getBoolean("canGoToNextLvl");
        final int currentLevel = data.getGameRecord().getCurrentLevel();
        long userTakenTime = data.getGameRecord().getUserTakenTimeInSec();
        // Splits seconds: 125 s gives minutes 2 and seconds 5, shown as "2 min 5 sec". Zero parts are
        // dropped, so 60 s shows "1 min " and 0 s an empty string.
        long seconds = userTakenTime % 60;
        long minutes = userTakenTime / 60;
        String levGameStr = (new StringBuilder()).append(minutes > 0L ? minutes + " min " : "").append(seconds > 0L ? seconds + " sec" : "").toString();
        // The queue is built only while it is null and is then reused by every later dialog, so
        // the remote config is read once per queue.
        if (DanceSounds.soundQueue == null) {
            List lotties = new ArrayList();
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            Intrinsics.checkNotNullExpressionValue(remoteConfig, "FirebaseRemoteConfig.getInstance()");
            String extraLottie = remoteConfig.getString("extra_congo_lottie");
            Intrinsics.checkNotNullExpressionValue(extraLottie, "remoteConfig.getString(\"extra_congo_lottie\")");
            // An empty config string means there are no extra animations and skips decoding.
            boolean noExtraLottie = extraLottie.length() == 0;
            RemoteLottie[] extraCongoLotties = null;

            if (!noExtraLottie) {
                try {
                    // The JSON must be an array of RemoteLottie objects; a parse failure or null
                    // result is caught, logged, and leaves the array null.
                    Object decoded = (new Gson()).fromJson(extraLottie, RemoteLottie[].class);
                    Intrinsics.checkNotNullExpressionValue(decoded, "Gson().fromJson(extraLot…emoteLottie>::class.java)");
                    extraCongoLotties = (RemoteLottie[]) decoded;
                } catch (Exception ex) {
                    String message = ex.getMessage();
                    if (message == null) {
                        message = "Failed to decode getExtraCongoLottie";
                    }

                    Log.e("RemoteConfigHelper", message);
                }
            }

            // Falls back to an empty array so the queue holds only the built-in entries.
            if (extraCongoLotties == null) {
                extraCongoLotties = new RemoteLottie[0];
            }
            Intrinsics.checkNotNullParameter(lotties, "$this$addAll");
            Intrinsics.checkNotNullParameter(extraCongoLotties, "elements");
            // Remote entries go first: with two of them, levels 1 and 2 use them before any
            // built-in id.
            lotties.addAll(ArraysKt.asList((Object[]) extraCongoLotties));
            lotties.addAll(DanceSounds.danceSoundIds);
            DanceSounds.soundQueue = lotties;
        }

        List queue = DanceSounds.soundQueue;
        Intrinsics.checkNotNull(queue);
        // Levels cycle through the queue: with 4 entries, level 6 gives (6 - 1) % 4 = 1, the
        // second entry. The level must be at least 1 and the queue non-empty for a valid index.
        Object lottieSource = queue.get((currentLevel - 1) % queue.size());
        // Integer entries are raw animation resource ids.
        if (lottieSource instanceof Integer) {
            ((LottieAnimationView) this.findViewCached(R.id.congratsImg)).setAnimation(((Number) lottieSource).intValue());
        }

        // RemoteLottie entries supply the animation JSON directly, passed with their tag.
        if (lottieSource instanceof RemoteLottie) {
            ((LottieAnimationView) this.findViewCached(R.id.congratsImg)).setAnimationFromJson(
                    ((RemoteLottie) lottieSource).getJson(), ((RemoteLottie) lottieSource).getTag());
        }

        AppCompatTextView completedTxt = (AppCompatTextView) this.findViewCached(R.id.completed_txt);
        Intrinsics.checkNotNullExpressionValue(completedTxt, "completed_txt");
        completedTxt.setText((CharSequence) ("You\u2019ve completed level " + currentLevel + " in " + levGameStr));
        StarView starsView = (StarView) this.findViewCached(R.id.starsView);

        // Mask 4 keeps the view's current star size, so the 0 passed as size is ignored; the total
        // comes from the level config's maximum.
        StarView.update(starsView, data.getGameRecord().getAchievedStars(),
                data.getGameRecord().getBoard().getLevelConfig().getStar().getMax(), 0, 4);
        // Exactly one of the two buttons stays visible: next level when it is allowed, otherwise
        // back.
        if (!canGoToNextLvl) {
            Button nxtLvlBtn = (Button) this.findViewCached(R.id.nxt_level_btn);
            Intrinsics.checkNotNullExpressionValue(nxtLvlBtn, "nxt_level_btn");
            CoroutineUtils.hide((View) nxtLvlBtn, true);
            Button backBtn = (Button) this.findViewCached(R.id.backBtn);
            Intrinsics.checkNotNullExpressionValue(backBtn, "backBtn");
            CoroutineUtils.show((View) backBtn);
        } else {
            Button nxtLvlBtn = (Button) this.findViewCached(R.id.nxt_level_btn);
            Intrinsics.checkNotNullExpressionValue(nxtLvlBtn, "nxt_level_btn");
            CoroutineUtils.show((View) nxtLvlBtn);
            Button backBtn = (Button) this.findViewCached(R.id.backBtn);
            Intrinsics.checkNotNullExpressionValue(backBtn, "backBtn");
            CoroutineUtils.hide((View) backBtn, true);
        }

        GemsCountView totalGemsTxt = (GemsCountView) this.findViewCached(R.id.totalGemsTxt);
        totalGemsTxt.setCoin(data.getTotalGems());
        StarCountView starCountView = (StarCountView) this.findViewCached(R.id.starCountView);
        starCountView.setStarCount(data.getNewTotalStars());
        CongratsCreditGems levelCmpGems = (CongratsCreditGems) this.findViewCached(R.id.levelCmpGems);
        Intrinsics.checkNotNullExpressionValue(levelCmpGems, "levelCmpGems");
        // A char plus a String concatenates, so 30 level gems show as "+30".
        levelCmpGems.setText((CharSequence) ('+' + String.valueOf(data.getGameRecord().getLevelGems())));
        CongratsCreditGems timeBonusGemsTxt = (CongratsCreditGems) this.findViewCached(R.id.timeBonusGemsTxt);
        Intrinsics.checkNotNullExpressionValue(timeBonusGemsTxt, "timeBonusGemsTxt");
        timeBonusGemsTxt.setText((CharSequence) ('+' + String.valueOf(data.getGameRecord().getBonusGems())));

        ((Button) this.findViewCached(R.id.nxt_level_btn)).setOnClickListener(new CongratsClickListener(0, this));
        ((Button) this.findViewCached(R.id.backBtn)).setOnClickListener(new CongratsClickListener(1, this));
        ((Button) this.findViewCached(R.id.allLvlBtn)).setOnClickListener(new CongratsClickListener(2, this));
    }

    /**
     * Returns null without caching while the fragment has no view. A null result from findViewById
     * is stored but still counts as a miss, so that id is searched again on the next call.
     */
    public View findViewCached(int n) {
        if (viewCache == null)
            viewCache = (new HashMap());

        View cached = (View) viewCache.get(n);
        if (cached == null) {
            View root = getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(n);
            viewCache.put(n, cached);
        }

        return cached;
    }

    /**
     * Sets the listener that every callback path reads.
     */
    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        listener = (CongratsCallback) context;
    }

    /**
     * Inflates without attaching to the container, because the dialog fragment adds the view
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return LayoutInflater.from(requireContext())
                .inflate(R.layout.congratulate_popup_dialog_box, container, false);
    }

    @Override
    public int getTheme() {
        return R.style.FullScreenDialogTheme;
    }

    /**
     * The back key reports onBack, just as the back button does.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), R.style.FullScreenDialogTheme);
        CoroutineUtils.setBackListener(dialog, false, new Function0() {
            @Override
            public Object invoke() {

                CongratsCallback callback = CongratsDialog.this.listener;

                if (callback != null) {
                    callback.onBack();
                }

                // Function0 must return a value, so Unit stands for no result.
                return Unit.INSTANCE;
            }
        });
        return dialog;
    }

    /**
     * onShown is sent only after super.show returns. With no listener attached, nothing is sent.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        Intrinsics.checkNotNullParameter(manager, "manager");
        super.show(manager, tag);
        // The show is committed at once, so onAttach has set the listener before it is read.
        manager.executePendingTransactions();
        CongratsCallback callback = listener;
        if (callback != null) {
            callback.onShown();
        }
    }

    public interface CongratsCallback {

        void onNextLevel();

        void onBack();

        void onShown();

        void onAllLevels();
    }
}
