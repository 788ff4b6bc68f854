/*
 * Robolectric tests for the leaderboard screen, reached from the home screen's leaderboard button,
 * with the application loaded lazily. Each test starts the GameServer and empties its shared
 * scores map, so only the scores a test writes are ranked. The open helper builds the screen and
 * polls the main looper until a given condition holds, because the leaderboard request answers
 * asynchronously. One test seeds eleven players and the user's own score and checks the top-ten
 * list plus the user's row; another stops the server and checks the error text.
 */
package com.priredex.evrovel.activities

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LeaderboardAdapter
import app.repository.ServiceHolder
import app.repository.updateUserScore
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.priredex.evrovel.R
import gameserver.GameServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class LeaderboardActivityTest {
    @Before
    fun startApp() {
        GameServer.start()
        // The scores map is shared across tests, so it is emptied before each one.
        GameServer.scores.clear()
        RuntimeEnvironment.getApplication()
    }

    @After
    fun stop() {
        GameServer.start()
        stopKoin()
    }

    /** Opens the screen and runs the main looper until its request has answered. */
    private fun open(done: (LeaderboardActivity) -> Boolean): LeaderboardActivity {
        val activity = Robolectric.buildActivity(LeaderboardActivity::class.java).setup().get()
        // Two hundred rounds with a 25 ms sleep give the request about five seconds before the
        // test fails with "no answer".
        repeat(200) {
            // Idling first lets posted UI updates land before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle()
            if (done(activity)) return activity
            Thread.sleep(25)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun theHomeScreensLeaderboardButtonOpensTheLeaderboard() {
        FirebaseAuth.getInstance().signInAnonymously()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // art that says what the button does, not a bare shape
        assertTrue(home.requireViewById<ImageView>(R.id.leaderboardIconBtn).drawable is BitmapDrawable)
        home.requireViewById<View>(R.id.leaderboardIconBtn).performClick()
        assertEquals(LeaderboardActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun showsTheTopTenThenTheUsersOwnRank() {
        // Players p1 to p11 get scores 101 to 111, so p11 ranks first and p1 eleventh.
        for (i in 1..11) {
            GameServer.scores["p$i"] = JsonObject().apply {
                addProperty("score", 100 + i); addProperty("userId", "p$i"); addProperty("userName", "player $i")
            }
        }
        val uid = FirebaseAuth.getInstance().signInAnonymously().result.user.uid
        // The signed-in user's score of 7 is below all eleven players.
        runBlocking { GlobalContext.get().get<ServiceHolder>().updateUserScore(7) }

        val list = open { it.requireViewById<RecyclerView>(R.id.leaderboardListView).adapter != null }
            .requireViewById<RecyclerView>(R.id.leaderboardListView)
        val ranks = (list.adapter as LeaderboardAdapter).ranks
        // The top ten run from player 11 down to player 2 (12 − 1 to 12 − 10); the eleventh entry
        // is the user's own row, whose name is empty.
        assertEquals((1..10).map { "player ${12 - it}" } + "", ranks.map { it.userName })
        // Eleven higher scores put the user at rank 12 with score 7 and their own uid.
        assertEquals(listOf(12, 7, uid), ranks.last().let { listOf(it.rank, it.score, it.userId) })
        val firstRow = list.findViewHolderForAdapterPosition(0) as LeaderboardAdapter.RankViewHolder
        // The first row shows rank 1 with player 11's name and score 111 as text.
        assertEquals(listOf("1", "player 11", "111"), listOf(firstRow.rankText, firstRow.nameText, firstRow.scoreText).map { it.text.toString() })
    }

    @Test
    fun aFailedRequestShowsItsMessage() {
        FirebaseAuth.getInstance().signInAnonymously()
        // With the server stopped the request fails, and the screen shows its message instead of a
        // list.
        GameServer.stop()
        val message = open { it.requireViewById<View>(R.id.leaderboardMessageTxt).visibility == View.VISIBLE }
            .requireViewById<TextView>(R.id.leaderboardMessageTxt)
        assertEquals("Could not load the leaderboard: Something went wrong", message.text.toString())
    }
}
