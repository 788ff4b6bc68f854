/*
 * UI tests for the level-list screen against GameServer, with a signed-in user whose level 1 is
 * stored at 2 stars. Each test opens the screen through open(), which can pass a daily reward
 * amount. open() keeps the gift animation from starving the looper and waits until the five level
 * cells and the gem total have loaded. Helpers then find cells, the gem chip and shown dialogs by
 * id. The tests click cells, the store and reward buttons, and back, then check the intents
 * started, the toasts, the snackbar message, the dialog views and the gem counts that follow.
 */
package com.priredex.evrovel.activities

import app.common.waitUntil
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.board.observers.AdAvailabilityCallback
import app.widgets.Snackbar
import com.airbnb.lottie.LottieAnimationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.priredex.evrovel.R
import com.priredex.evrovel.widgets.GemsCountView
import com.priredex.evrovel.widgets.StarCountView
import com.priredex.evrovel.widgets.StarView
import gameserver.GameServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AllLevelActivityTest {
    /**
     * Uid of the anonymous user signed in before each test, used to write that user's documents.
     */
    private lateinit var uid: String

    /** The app signed in, with level 1 played for 2 stars: 2 is next, 3 needs 2, 4 needs 2 and 3 stars. */
    @Before
    fun startApp() {
        GameServer.start()
        RuntimeEnvironment.getApplication()
        // Reading the result at once needs the sign-in task to be already complete.
        uid = FirebaseAuth.getInstance().signInAnonymously().result.user.uid
        // Merging leaves the rest of the game-play document untouched and stores level 1's stars
        // as a Long.
        FirebaseFirestore.getInstance().collection("game-play").document(uid).set(mapOf("star_lvl-1" to 2L), SetOptions.merge())
        // Snackbar.instance is shared across tests; clearing it makes the message assertions see
        // only this test's snackbar.
        Snackbar.instance = null
        idle()
    }

    @After
    fun stop() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /**
     * When given, reward is put as the DAILY_REWARD string extra, which makes the screen offer the
     * gift dialog that shown(R.id.claimBtn) finds.
     */
    private fun open(reward: String? = null): ActivityController<AllLevelActivity> {
        val intent = Intent(RuntimeEnvironment.getApplication(), AllLevelActivity::class.java)
        reward?.let { intent.putExtra("DAILY_REWARD", it) }
        // The gift animation loops without end and would keep the looper busy: it is stopped before it starts.
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(AllLevelActivity::class.java, intent).setup()
        // The gift dialog exists only when a reward was passed, hence the safe calls.
        shown(R.id.claimBtn)?.findViewById<LottieAnimationView>(R.id.lottieGiftBoxPlayer)?.cancelAnimation()
        ShadowChoreographer.setPaused(false)
        // A short clock step runs delayed posts from setup before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Five cells match the server's five levels, and a non-null totalGems shows that the gem
        // load has come back.
        waitUntil { grid(screen.get()).childCount == 5 && screen.get().getViewModel().totalGems.value != null }
        return screen
    }

    private fun grid(a: Activity) = a.findViewById<RecyclerView>(R.id.levelListView)!!

    /**
     * Levels are 1-based and adapter positions 0-based, so level 3 is position 2; the !! fails if
     * that cell is not bound.
     */
    private fun cell(a: Activity, level: Int) = grid(a).findViewHolderForAdapterPosition(level - 1)!!.itemView

    private fun gems(a: Activity) = a.findViewById<GemsCountView>(R.id.totalGemsTxt)!!.coin

    /**
     * Several dialogs may be open at once, such as the daily reward and the store; the last
     * showing one that contains the view id is the one meant.
     */
    private fun shown(id: Int): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    @Test
    fun theGridShowsEveryLevelWithItsStarsAndTheChipsAfterLoading() {
        val a = open().get()
        // the loading dialog came and went
        assertFalse(a.loadingDialog.dialog!!.isShowing)
        assertEquals(listOf("1", "2", "3", "4", "5"), (1..5).map { cell(a, it).findViewById<TextView>(R.id.levelTxt)!!.text.toString() })
        val stars = cell(a, 1).findViewById<StarView>(R.id.starsView)!!
        assertEquals(2, stars.filledStars)
        // all three stars show inside the block's padding, which clips them, on the default screen
        val shown = Rect().also { stars.getHitRect(it) }
        val block = cell(a, 1)
        // The star children must lie within the star view, and the star view's hit rect within the
        // cell minus its padding.
        assertTrue(stars.getChildAt(0).left >= 0 && stars.getChildAt(2).right <= stars.width)
        assertTrue(shown.left >= block.paddingLeft && shown.right <= block.width - block.paddingRight)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.totalGemsTxt)!!.visibility)
        // 2 matches the only stored stars, which are level 1's.
        assertEquals(2, a.findViewById<StarCountView>(R.id.starCountView)!!.starCount)
    }

    @Test
    fun playedAndNextLevelsAreOpenTheNextIsMarkedAndLockedOnesAreDimmedWithoutStars() {
        val a = open().get()
        val selected = ContextCompat.getColor(a, R.color.levelBlockSelectedColor)
        for (level in 1..2) {
            assertEquals(1f, cell(a, level).alpha)
            assertEquals(View.VISIBLE, cell(a, level).findViewById<View>(R.id.starsView)!!.visibility)
        }
        // Level 2 is next, so its background takes the selected color and level 1's does not.
        assertEquals(selected, (cell(a, 2).background as GradientDrawable).color!!.defaultColor)
        assertTrue(selected != (cell(a, 1).background as GradientDrawable).color!!.defaultColor)
        // Level 3 is locked: its cell is dimmed to 0.3 and its stars are hidden but still take up
        // their space.
        assertEquals(0.3f, cell(a, 3).alpha)
        assertEquals(View.INVISIBLE, cell(a, 3).findViewById<View>(R.id.starsView)!!.visibility)
    }

    @Test
    fun anOpenLevelOpensTheBoardAfterTheEntryAdWhenEnabled() {
        val a = open().get()
        // Without the entry ad, a played level starts the board at once, with its level in
        // __boardLevel__.
        cell(a, 1).performClick()
        val replay = shadowOf(a).nextStartedActivity
        assertEquals(BoardActivity::class.java.name, replay.component!!.className)
        assertEquals(1, replay.getIntExtra("__boardLevel__", 0))

        // Setting the default turns the entry ad on for the next click; no activity is started
        // until idle(), so the board waits on the ad.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("enable_game_entry_int_ad" to true))
        cell(a, 2).performClick()
        assertNull(shadowOf(a).peekNextStartedActivity())
        idle()
        val next = shadowOf(a).nextStartedActivity
        assertEquals(BoardActivity::class.java.name, next.component!!.className)
        // Level 2, the next one, is started without a __boardLevel__ extra.
        assertFalse(next.hasExtra("__boardLevel__"))
        assertFalse(a.getViewModel().loadingState.value!!.isLoading)
    }

    @Test
    fun aLockedLevelShowsTheFirstLineOfItsReasonOneMessageAtATime() {
        val a = open().get()
        // The root's child count stays at 2 after two locked clicks, so the second snackbar
        // replaces the first instead of stacking on it.
        cell(a, 3).performClick()
        // level 4 fails two rules: only the first line shows
        cell(a, 4).performClick()
        assertNull(shadowOf(a).peekNextStartedActivity())
        val root = a.findViewById<FrameLayout>(R.id.alLvlsRootLayout)!!
        assertEquals(2, root.childCount)
        assertEquals("Complete the previous levels to unlock this level", Snackbar.instance!!.message)
    }

    @Test
    fun theStoreVideoCreditsItsRewardAndTheChipReloads() {
        val a = open().get()
        a.findViewById<View>(R.id.storeBtn)!!.performClick()
        val dialog = shown(R.id.watch_Ads_earn_gems)!!
        dialog.findViewById<View>(R.id.watch_Ads_earn_gems)!!.performClick()
        // The credit runs on background threads; waitUntil pumps the looper until both the toast
        // and the chip show 1 gem.
        waitUntil { ShadowToast.getTextOfLatestToast() == "1 gem credited" && gems(a) == 1 }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun noAdOrAFailedCreditIsReported() {
        // Passing "4" opens the gift dialog that this test claims later.
        val a = open("4").get()
        a.findViewById<View>(R.id.storeBtn)!!.performClick()
        val store = shown(R.id.watch_Ads_earn_gems)!!
        // Invoking the availability callback with false acts as if no ad could load.
        AdAvailabilityCallback(a).invoke(false)
        assertEquals("Oops! No ads available for you", ShadowToast.getTextOfLatestToast())
        assertFalse(store.isShowing)

        // A gem total that can't be read fails every credit.
        val unreadable = object : Number() {
            // Every conversion throws, so any code that reads the stored value as a number fails.
            override fun toDouble(): Double = throw IllegalStateException("unreadable")
            override fun toFloat(): Float = throw IllegalStateException("unreadable")
            override fun toLong(): Long = throw IllegalStateException("unreadable")
            override fun toInt(): Int = throw IllegalStateException("unreadable")
            override fun toShort(): Short = throw IllegalStateException("unreadable")
            override fun toByte(): Byte = throw IllegalStateException("unreadable")
        }
        FirebaseFirestore.getInstance().collection("users").document(uid).collection("rewards").document("gems")
            .set(mapOf("value" to unreadable), SetOptions.merge())
        // The gift dialog offered when the screen opened is still showing.
        val bonus = shown(R.id.claimBtn)!!
        bonus.findViewById<View>(R.id.claimBtn)!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Something went wrong" }
        assertEquals(View.INVISIBLE, bonus.findViewById<View>(R.id.loadingSpinner)!!.visibility)
        assertEquals(View.GONE, bonus.findViewById<View>(R.id.bonusClaimedView)!!.visibility)

        // With the same unreadable total, the store video's credit is expected to fail as well.
        a.findViewById<View>(R.id.storeBtn)!!.performClick()
        shown(R.id.watch_Ads_earn_gems)!!.findViewById<View>(R.id.watch_Ads_earn_gems)!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Failed to credit gems" }
    }

    @Test
    fun theDailyRewardIsClaimedAsGems() {
        val a = open("5").get()
        val bonus = shown(R.id.claimBtn)!!
        bonus.findViewById<View>(R.id.claimBtn)!!.performClick()
        // Claiming 5 gems from a zero balance makes the chip read 5.
        waitUntil { gems(a) == 5 }
        assertEquals("You got 5 gems", bonus.findViewById<TextView>(R.id.gemsCreditedTxt)!!.text.toString())
        assertEquals(View.VISIBLE, bonus.findViewById<View>(R.id.bonusClaimedView)!!.visibility)
        assertEquals(View.GONE, bonus.findViewById<View>(R.id.bonusClaimView)!!.visibility)
    }

    @Test
    fun closingTheDailyRewardCreditsNothingAndTheScreenAgainDoesNotOfferIt() {
        val screen = open("5")
        // Close dismisses the gift without claiming it, so the balance stays 0.
        shown(R.id.claimBtn)!!.findViewById<View>(R.id.closeBtn)!!.performClick()
        idle()
        assertNull(shown(R.id.claimBtn))
        assertEquals(0, gems(screen.get()))
        // A recreated screen gets the same Intent; an offered gift would animate without end, so frames stay paused.
        ShadowChoreographer.setPaused(true)
        // No gift dialog on the rebuilt screen means the close is expected to be recorded
        // somewhere that outlives the first activity.
        Robolectric.buildActivity(AllLevelActivity::class.java, screen.get().intent).setup()
        assertNull(shown(R.id.claimBtn))
    }

    @Test
    fun backAsksBeforeLeaving() {
        val a = open().get()
        // The first back opens the exit confirmation; a second back while it shows must leave it
        // open.
        a.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure to exit?", shadowOf(dialog).message)
        a.onBackPressed()
        assertTrue(dialog.isShowing)
        // Negative keeps the screen open; a fresh back followed by positive finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(a.isFinishing)
        a.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun aGoogleSignInResultLinksTheAccount() {
        val a = open().get()
        // Request code 101 carries the Google sign-in result, and null data is reported as a
        // failure.
        a.onActivityResult(101, Activity.RESULT_OK, null)
        assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast())
        // An intent with an idToken extra links the anonymous account, which is no longer
        // anonymous afterwards.
        a.onActivityResult(101, Activity.RESULT_OK, Intent().putExtra("idToken", "h.e30.s"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Account linked with Google" }
        assertFalse(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
    }
}
