/*
 * Starts the app under Robolectric against GameServer and checks its data layer through the Koin
 * container: the startup wiring and config fetch, the level and board repositories, gem credits
 * and debits, level completion and anonymous sign-in. Each test starts the server and resets the
 * config flag. It then lets the lazily created application run its start work before taking the
 * Koin instance, and stops Koin afterwards so the next test's application can start it again.
 * Calls run inside runBlocking and read Result.Success or Result.Error by casting, so a wrong
 * variant fails with a ClassCastException.
 */
package app.repository

import android.os.Looper
import app.board.coroutines.AccountViewModel
import app.board.coroutines.AllLevelViewModel
import app.board.coroutines.HomeViewModel
import app.board.coroutines.LeaderboardViewModel
import app.board.coroutines.SignInViewModel
import app.common.NetworkLiveData
import app.common.RemoteConfigHelper
import app.common.Result
import app.level.model.LevelMode
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.priredex.evrovel.BaseApplication
import com.priredex.evrovel.models.GamePlaySnapshot
import com.priredex.evrovel.models.SerializedPlayableBoard
import com.priredex.evrovel.viewModel.BoardViewModel
import gameserver.GameServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class DataLayerTest {
    private lateinit var app: BaseApplication
    private lateinit var koin: Koin

    @Before
    fun startApp() {
        GameServer.start()
        // Each test is a fresh process for the app: the config is not fetched yet.
        RemoteConfigHelper.fetched = false
        // Because of lazy loading, the first getApplication call creates the Application here,
        // after the server is up and the flag is reset.
        app = RuntimeEnvironment.getApplication() as BaseApplication
        // Runs the start work the application posted to the main looper before the container is
        // read.
        idle()
        koin = GlobalContext.get()
    }

    @After
    fun stop() = stopKoin()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Reads the task's result without waiting, so the anonymous sign-in must already be complete
     * when it returns.
     */
    private fun signIn(): String = FirebaseAuth.getInstance().signInAnonymously().result.user.uid

    @Test
    fun applicationStartsWithEveryDefinitionAndTheConfig() {
        // Resolving every definition by class fails the test on any missing or unresolvable
        // binding.
        listOf(BoardViewModel::class, LeaderboardViewModel::class, SignInViewModel::class, HomeViewModel::class,
            AllLevelViewModel::class, AccountViewModel::class, BoardRepository::class, LevelsRepository::class,
            ServiceHolder::class, UserGamePlayRepository::class, GemsRepository::class, SignInRepository::class,
        ).forEach { assertNotNull(koin.get(it, null, null)) }
        assertTrue(RemoteConfigHelper.fetched)
        assertEquals(3L, FirebaseRemoteConfig.getInstance().getLong("review_min_level"))
        assertTrue(FirebaseAnalytics.getInstance(app).loggedEvents.any { it.first == "app_open" })
        assertTrue(NetworkLiveData.instance!!.isOnline)
    }

    @Test
    fun levelsConfigAndMaxLevelLoadFromTheServer() = runBlocking<Unit> {
        val levels = koin.get<LevelsRepository>()
        val configs = (levels.getAllLevelsConfig() as Result.Success).value
        assertEquals(listOf(1, 2, 3, 4, 5), configs.map { it.level })
        assertEquals(5, (levels.getMaxLevel() as Result.Success).value)
        // Level 2 takes the default requirement and stars.
        val level2 = (levels.getLevelConfigById(2) as Result.Success).value
        assertEquals(1, level2.require.size)
        assertEquals(3, level2.star.max)

        // A caller cancelled while it waits for the lock leaves the holder's lock in place.
        listOf<Pair<Mutex, suspend () -> Any>>(levels.levelsMutex to { levels.getAllLevelsConfig() },
            levels.maxLevelMutex to { levels.getMaxLevel() }).forEach { (mutex, call) ->
            mutex.lock()
            val waiter = launch(Dispatchers.IO) { call() }
            delay(300)
            waiter.cancelAndJoin()
            // If the cancelled caller's cleanup released a lock it never took, isLocked would read
            // false here.
            assertTrue(mutex.isLocked)
            // Unlocking lets the second pair, and any later call, take the lock.
            mutex.unlock()
        }
    }

    @Test
    fun aNewPlayersNextBoardIsLevelOne() = runBlocking<Unit> {
        signIn()
        // The fresh anonymous uid has no stored progress, which is why level 1 is expected.
        val board = (GetNextBoardCoroutine(koin.get())() as Result.Success).value
        assertEquals(1, board.level)
        assertEquals(listOf("cat", "dog"), board.words)
        assertEquals(1, board.levelConfig.level)
        // A level the server does not have gives an error result, not an exception.
        assertTrue(BoardFetchCoroutine(koin.get(), 9).fetch() is Result.Error)
    }

    @Test
    fun gemsAreCreditedAndADeductionBeyondTheBalanceFails() = runBlocking<Unit> {
        signIn()
        val gems = koin.get<GemsRepository>()
        // Worked balance: 0 + 10 = 10, then 10 - 4 = 6; deducting 7 from 6 fails and leaves 6,
        // which loadGems(true) reads back.
        assertEquals(10, (gems.addGems(GemsTransaction(10, "gift")) as Result.Success).value)
        assertEquals(6, (gems.deductGems(GemsTransaction(4, "hint")) as Result.Success).value)
        assertEquals("Not enough gems", (gems.deductGems(GemsTransaction(7, "hint")) as Result.Error).errorMsg)
        assertEquals(6, (gems.loadGems(true) as Result.Success).value)
    }

    @Test
    fun levelCompletionStoresStarsPostsTheScoreAndCreditsGems() = runBlocking<Unit> {
        val uid = signIn()
        val boards = koin.get<BoardRepository>()
        val board: SerializedPlayableBoard = (BoardFetchCoroutine(boards, 1).fetch() as Result.Success).value
        // 30 s of 120 meets all three time tasks; more than half the time left keeps the full bonus.
        val snapshot = GamePlaySnapshot(board, LevelMode.Continuous, 30)
        assertTrue(boards.markCurrentLevelAsSolved(snapshot) is Result.Success)

        val progress = (koin.get<UserGamePlayRepository>().getUserLevelsLog() as Result.Success).value
        // levelLogs is keyed by level number, so [1] is level 1's entry.
        assertEquals(3, progress.levelLogs[1]!!.stars)
        assertEquals(2, progress.nextLevel)
        assertEquals(3, GameServer.scores[uid]!!.get("score").asInt)
        // The expected total is the board's reward plus its full bonus, since nothing else was
        // credited to this uid.
        assertEquals(board.gemsReward + board.maxBonusGems, (koin.get<GemsRepository>().loadGems(true) as Result.Success).value)
    }

    @Test
    fun anonymousSignInGivesACurrentUserWithASavedProfile() {
        var signedIn: Boolean? = null
        // The callback only records the outcome; idle() runs the sign-in's main-looper work so
        // that it fires before the assertion.
        koin.get<SignInRepository>().signIn { ok, _ -> signedIn = ok }
        idle()
        assertEquals(true, signedIn)
        val user = FirebaseAuth.getInstance().currentUser!!
        assertTrue(user.isAnonymous)
        // Reading .result without awaiting, as in signIn, relies on the get having completed
        // already.
        val profile = FirebaseFirestore.getInstance().collection("users").document(user.uid).get().result.data!!
        assertEquals(user.uid, profile["uid"])
        assertTrue((profile["fcm_token"] as String).isNotEmpty())
    }
}
