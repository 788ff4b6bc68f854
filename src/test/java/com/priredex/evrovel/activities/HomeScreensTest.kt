/*
 * Robolectric tests that drive the welcome, sign-in and home screens against the local GameServer
 * and the Firebase, Firestore and Koin setup the application builds. Each test starts the server,
 * creates the application and idles the main looper, then seeds state by signing in anonymously
 * and writing star counts into the user's "game-play" document before building MainActivity. Loads
 * on the home screen finish asynchronously, so tests poll with waitUntil rather than asserting at
 * once. Launched screens are read from the activity shadow, and nextStartedActivity removes what
 * it returns, so a second read sees the next launch or null.
 */
package com.priredex.evrovel.activities

import app.common.waitUntil
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import app.common.NetworkLiveData
import app.repository.GemsRepository
import app.repository.GemsTransaction
import app.repository.LevelsRepository
import app.repository.getMaxLevel
import app.widgets.NoInternetDialog
import app.widgets.Snackbar
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.priredex.evrovel.R
import com.priredex.evrovel.widgets.GemsCountView
import com.priredex.evrovel.widgets.StarCountView
import gameserver.GameServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    @Before
    fun startApp() {
        GameServer.start()
        // Creating the application here makes its setup run before any test touches Koin or
        // Firebase.
        RuntimeEnvironment.getApplication()
        // Runs the main-thread tasks the application posted while starting, since the paused
        // Robolectric looper runs nothing until idled.
        idle()
    }

    @After
    fun stop() {
        // Several tests stop the server, so it is started again here and the next test begins with
        // it running.
        GameServer.start()
        // Clears the global Koin context so the next test's application starts with a fresh one.
        stopKoin()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()


    /**
     * Reads the result straight off the returned task with no wait and gives the anonymous user's
     * uid.
     */
    private fun signIn(): String = FirebaseAuth.getInstance().signInAnonymously().result.user.uid

    /** Gives the user [stars] stars on level 1, so the next level is 2 and no first play starts. */
    private fun finishLevelOne(uid: String, stars: Long = 2) {
        // The merge keeps any other fields already in the user's document and only sets the level
        // 1 star count.
        FirebaseFirestore.getInstance().collection("game-play").document(uid).set(mapOf("star_lvl-1" to stars), SetOptions.merge())
    }

    private fun home(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

    /**
     * Gives null when nothing was launched; a non-null answer is taken off the queue.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity?.component?.className

    /**
     * The !! makes a missing view fail the test at once with a NullPointerException.
     */
    private fun <T : View> MainActivity.view(id: Int): T = findViewById<T>(id)!!

    @Test
    fun welcomePagesLeadToTheHomeScreenWithTheStartExtras() {
        val intent = Intent(RuntimeEnvironment.getApplication(), WelcomeActivity::class.java).putExtra("DAILY_REWARD", "yes")
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get()
        val next = welcome.findViewById<Button>(R.id.welcomeNextBtn)!!
        // With, say, three pages, the button reads "Next" on pages one and two, two clicks reach
        // the last page, and only there does it read "Get Started".
        repeat(WelcomeActivity.PAGES.size - 1) {
            assertEquals("Next", next.text)
            next.performClick()
            idle()
        }
        assertEquals("Get Started", next.text)
        next.performClick()
        // The extra given to the welcome screen must be passed on unchanged to the home screen it
        // opens.
        val home = shadowOf(welcome).nextStartedActivity
        assertEquals(MainActivity::class.java.name, home.component!!.className)
        assertEquals("yes", home.getStringExtra("DAILY_REWARD"))
    }

    @Test
    fun aGuardedScreenSendsNobodyToSignInWhichSignsInAnonymouslyAndOpensHome() {
        // No user is signed in here, so the home screen redirects to sign-in and finishes itself.
        val guarded = home()
        assertEquals(SignInActivity::class.java.name, started(guarded))
        assertTrue(guarded.isFinishing)
        // The auth listener's first call does not start a second sign-in screen.
        idle()
        assertEquals(null, started(guarded))

        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<Button>(R.id.signInBtn)!!.performClick()
        // Sign-in completes asynchronously; peeking leaves the launch queued so it can still be
        // read by started() below.
        waitUntil { shadowOf(signIn).peekNextStartedActivity() != null }
        assertTrue(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        assertEquals(MainActivity::class.java.name, started(signIn))
    }

    @Test
    fun aFailedSignInShowsItsMessage() {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // Calls the sign-in callback directly with a failure, so the error path runs without a
        // real network fault.
        app.board.coroutines.AnonymousSignInCallback(signIn.viewModel).invoke(false, Exception("offline"))
        idle()
        assertEquals("Anonymous Sign in failed from firebase", ShadowToast.getTextOfLatestToast())
        assertFalse(signIn.isFinishing)
    }

    @Test
    fun homeShowsGemsStarsAndTheNextLevelAndPlayOpensTheBoard() {
        val uid = signIn()
        // addGems suspends, so it runs under runBlocking and the balance of 7 is stored before the
        // screen loads.
        runBlocking { GlobalContext.get().get<GemsRepository>().addGems(GemsTransaction(7, "gift")) }
        finishLevelOne(uid)
        val home = home()
        val play = home.view<Button>(R.id.playBtn)
        // With level 1 holding 2 stars the next level is 2; both values arrive asynchronously, so
        // they are awaited together.
        waitUntil { play.text == "Level 2" && home.view<StarCountView>(R.id.starCountView).starCount == 2 }
        assertEquals(7, home.view<GemsCountView>(R.id.totalGemsTxt).coin)
        assertEquals(View.VISIBLE, home.view<View>(R.id.storeBtn).visibility)
        assertTrue(play.isEnabled)
        play.performClick()
        assertEquals(BoardActivity::class.java.name, started(home))
    }

    @Test
    fun theFirstRunAtLevelOneOpensTheBoardOnce() {
        signIn()
        // A new user with no stars is at level 1, and this first home screen opens the board by
        // itself.
        val first = home()
        waitUntil { first.view<Button>(R.id.playBtn).text == "Level 1" }
        waitUntil { shadowOf(first).peekNextStartedActivity() != null }
        assertEquals(BoardActivity::class.java.name, started(first))

        // A second home screen in the same session must not open the board again.
        val second = home()
        waitUntil { second.view<Button>(R.id.playBtn).text == "Level 1" }
        // Runs any pending work first, so the null below shows that no launch was queued rather
        // than one not yet posted.
        idle()
        assertEquals(null, started(second))
    }

    @Test
    fun pastTheLastLevelThePlayButtonSaysNewLevelsAreComingSoon() {
        val uid = signIn()
        // Three stars on each of levels 1 to 5 is the state this test treats as beyond the last
        // level.
        FirebaseFirestore.getInstance().collection("game-play").document(uid)
            .set((1..5).associate { "star_lvl-$it" to 3L }, SetOptions.merge())
        val play = home().view<Button>(R.id.playBtn)
        waitUntil { play.text == "New levels are coming soon.." }
        assertFalse(play.isEnabled)
    }

    @Test
    fun allLevelsOpensTheLevelListWithTheHomeExtrasAndTheDailyRewardOnce() {
        finishLevelOne(signIn())
        // The home screen is built with the daily reward extra, as the welcome screen passes it
        // on.
        val home = home(Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("DAILY_REWARD", "yes"))
        home.view<View>(R.id.allLvlBtn).performClick()
        val levels = shadowOf(home).nextStartedActivity
        assertEquals(AllLevelActivity::class.java.name, levels.component!!.className)
        assertEquals("yes", levels.getStringExtra("DAILY_REWARD"))
        // back on the same home screen, the reward is not offered again
        home.view<View>(R.id.allLvlBtn).performClick()
        // The second click from the same screen carries no reward extra, so the reward is offered
        // once per home screen.
        assertFalse(shadowOf(home).nextStartedActivity.hasExtra("DAILY_REWARD"))
    }

    @Test
    fun linkingWithGoogleLinksTheAnonymousAccountAndHidesTheLinkButton() {
        finishLevelOne(signIn())
        val home = home()
        val link = home.view<TextView>(R.id.linkUserWithGoogleBtn)
        waitUntil { link.visibility == View.VISIBLE }

        link.performClick()
        // The Google sign-in request uses request code 101.
        val request = shadowOf(home).nextStartedActivityForResult
        assertEquals(101, request.requestCode)
        // A cancelled result must only toast the failure and leave the account unchanged.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Google sign in failed", ShadowToast.getTextOfLatestToast())

        // Passing the request intent back as the result data stands for a successful Google
        // sign-in.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, request.intent)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Account linked with Google" }
        assertFalse(FirebaseAuth.getInstance().currentUser!!.isAnonymous)
        // The link button becomes INVISIBLE, not GONE, once the account is linked.
        waitUntil { link.visibility == View.INVISIBLE }
    }

    @Test
    fun theStoreVideoCreditsItsRewardAsGems() {
        finishLevelOne(signIn())
        val home = home()
        val store = home.view<View>(R.id.storeBtn)
        waitUntil { store.visibility == View.VISIBLE }
        store.performClick()
        // The store opens as a dialog; the latest dialog is the one just shown.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<Button>(R.id.watch_Ads_earn_gems)!!.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "1 gem credited" }
        assertEquals(1, home.view<GemsCountView>(R.id.totalGemsTxt).coin)
        // Crediting the reward also closes the store dialog.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aServerFailureIsToasted() {
        finishLevelOne(signIn())
        // The home screen loads with the server down, so any toast counts as the failure being
        // reported.
        GameServer.stop()
        home()
        waitUntil { ShadowToast.shownToastCount() > 0 }
    }

    @Test
    fun aFirstPlayThatCannotLoadItsLevelShowsTheReasonInAPopup() {
        signIn()
        // Cleared first so the wait below only ends at a snackbar raised by this test.
        Snackbar.instance = null
        // Runs while the server is still up; it is stopped only afterwards, so the failure the
        // test expects is the level download for the first play.
        runBlocking { GlobalContext.get().get<LevelsRepository>().getMaxLevel() }
        GameServer.stop()
        val home = home()
        waitUntil { Snackbar.instance != null }
        assertEquals("Failed to download level configuration", Snackbar.instance!!.message)
        // The popup must be attached to the home screen's root layout.
        assertEquals(home.view<View>(R.id.mainRootLayout), Snackbar.instance!!.parent)
    }

    @Test
    fun backAsksBeforeLeavingAndOnlyYesLeaves() {
        finishLevelOne(signIn())
        val home = home()
        home.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure to exit?", shadowOf(dialog).message)
        // "No" closes the dialog and keeps the screen open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertFalse(dialog.isShowing)
        assertFalse(home.isFinishing)

        // A second back press shows a new dialog, and only its "Yes" finishes the screen.
        home.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(home.isFinishing)
    }

    @Test
    fun offlineShowsTheNoInternetDialogUntilTheNetworkReturns() {
        finishLevelOne(signIn())
        home()
        // Going offline must show the no-internet dialog, and going online again must close that
        // same dialog.
        NetworkLiveData.instance!!.setOnline(false)
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is NoInternetDialog && dialog.isShowing)
        NetworkLiveData.instance!!.setOnline(true)
        idle()
        assertFalse(dialog.isShowing)
    }
}
