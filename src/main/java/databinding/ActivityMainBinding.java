/*
 * Holds references to views of a layout, passed in through the constructor and kept in final
 * fields. Nothing here inflates the layout or finds the views, so whoever builds it must supply
 * each one.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.priredex.evrovel.widgets.GemsCountView;
import com.priredex.evrovel.widgets.StarCountView;

/**
 * The views of activity_main that the home screen binds. The root FrameLayout is also
 * mainRootLayout, the layout that popups attach to.
 */
public final class ActivityMainBinding {
    public final FrameLayout rootView;
    public final AppCompatButton allLvlBtn;
    public final AppCompatImageView leaderboardIconBtn;
    public final AppCompatTextView linkUserWithGoogleBtn;
    /**
     * Typed FrameLayout like rootView, so the same view can fill both fields.
     */
    public final FrameLayout mainRootLayout;
    public final AppCompatButton playBtn;
    public final StarCountView starCountView;
    public final LinearLayout storeBtn;
    public final GemsCountView totalGemsTxt;
    public final AppCompatImageView evrovelTxt;

    /**
     * Arguments match by position, and several share a type, so swapping allLvlBtn with playBtn
     * would compile and bind the wrong buttons.
     */
    public ActivityMainBinding(FrameLayout rootView, AppCompatButton allLvlBtn, AppCompatImageView leaderboardIconBtn,
                               AppCompatTextView linkUserWithGoogleBtn, FrameLayout mainRootLayout, AppCompatButton playBtn,
                               StarCountView starCountView, LinearLayout storeBtn, GemsCountView totalGemsTxt,
                               AppCompatImageView evrovelTxt) {
        this.rootView = rootView;
        this.allLvlBtn = allLvlBtn;
        this.leaderboardIconBtn = leaderboardIconBtn;
        this.linkUserWithGoogleBtn = linkUserWithGoogleBtn;
        this.mainRootLayout = mainRootLayout;
        this.playBtn = playBtn;
        this.starCountView = starCountView;
        this.storeBtn = storeBtn;
        this.totalGemsTxt = totalGemsTxt;
        this.evrovelTxt = evrovelTxt;
    }
}
