/*
 * Tests BoardViewModel, taken from Koin after the application is created and a user signs in
 * anonymously against the local GameServer. loadBoard repeats the activity's setup steps in order:
 * choose the mode and level, fetch the board and wait for a new board state, set the first word,
 * start a countdown timer and record the level start. swipe selects cells one by one and then
 * clears the selection, which submits them as a word. The tests cover locked levels, accepting and
 * rejecting words, refilling the board, stars and bonus gems, hints that charge or refund gems,
 * and extra time.
 */
package com.priredex.evrovel.viewModel

import app.common.waitFor
import app.common.ConsonantLetters
import app.common.CountdownTimer
import app.common.Result
import app.level.model.LevelMode
import app.repository.GemsRepository
import app.repository.GemsTransaction
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.priredex.evrovel.models.BoardDimension
import com.priredex.evrovel.viewModel.BoardViewModel.SelectionType
import gameserver.GameServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BoardViewModelTest {
    private lateinit var vm: BoardViewModel
    /**
     * Resolved from the current Koin context on every read, not held across tests.
     */
    private val gems get() = GlobalContext.get().get<GemsRepository>()

    @Before
    fun start() {
        GameServer.start()
        RuntimeEnvironment.getApplication()
        FirebaseAuth.getInstance().signInAnonymously()
        vm = GlobalContext.get().get()
    }

    @After
    fun stop() = stopKoin()


    /**
     * The cast fails with ClassCastException if the gem load does not succeed.
     */
    private fun balance() = runBlocking { (gems.loadGems(true) as Result.Success).value }

    /** As BoardActivity.loadBoard for an open level, then as BoardStateObserver once the board shows. */
    private fun loadBoard(level: Int?) {
        // A null level plays in Continuous mode, the player's next level; a number picks that
        // level.
        vm.gameMode = if (level == null) LevelMode.Continuous else LevelMode.SpecificLevel
        vm.specificBoardLevel = level
        // The old state is kept so the wait ends only at a new state object, which matters when a
        // test loads a second board.
        val old = vm.boardStateLive.value
        vm.fetchBoard(false)
        waitFor { vm.boardStateLive.value.let { it != null && it !== old } }
        vm.boardManager.currentWordIndex = 0
        vm.wordText.value = vm.boardManager.currentWord
        // timeToSolve is in seconds, so a 120 s level gives a 120000 ms countdown ticking every
        // 1000 ms.
        vm.gameTimer = CountdownTimer(vm.getPlayableBoard().timeToSolve * 1000, 1000L, 0L)
        vm.startTimer()
        // This records the attempt, which shows as attempt 1 in the level-1 log.
        runBlocking { vm.onLevelStarted(vm.currentLevelLive.value!!) }
    }

    private fun swipe(vararg cells: Int) {
        cells.forEach { vm.select(it) }
        vm.clearSelection()
    }

    /**
     * Joins the letters at indices from to to − 1, so letters(8, 12) is four cells.
     */
    private fun letters(from: Int, to: Int) = (from until to).joinToString("") { vm.boardManager.blocks[it].block }

    @Test
    fun aLockedLevelIsRefusedWithTheFirstLineOfItsRules() {
        vm.gameMode = LevelMode.SpecificLevel
        vm.specificBoardLevel = 2
        var answer: Pair<Boolean, String?>? = null
        // Level 2 is locked for a new player, so the callback gets false and the first line of the
        // rules.
        vm.prepareBoard { ok, message -> answer = ok to message }
        waitFor { answer != null }
        assertEquals(false to "Complete the previous levels to unlock this level", answer)
    }

    @Test
    fun aRightWordBreaksAwayAndRefillsAWrongOneIsRejected() {
        loadBoard(1)
        val log = FirebaseFirestore.getInstance().collection("game-play").document(FirebaseAuth.getInstance().currentUser!!.uid)
            .collection("logs").document("level-1").get().result
        assertEquals(1L, log.getLong("attempt"))
        // Cells 4 and 5 do not spell the current word, so the word stays "cat".
        swipe(4, 5)
        assertEquals(SelectionType.WRONG, vm.selectionLive.value!!.type)
        assertEquals("cat", vm.wordTextLive.value)

        // Cells 0 to 2 spell "cat", which is accepted, and the next word becomes "dog".
        swipe(0, 1, 2)
        assertEquals(BoardViewModel.Selection(SelectionType.ACCEPTED, listOf(0, 1, 2)), vm.selectionLive.value)
        // The rows above drop into the gap and the top row gets new consonants.
        assertEquals("dwfx", letters(8, 12))
        assertEquals("ngqp", letters(4, 8))
        assertTrue((0..2).all { vm.boardManager.blocks[it].block[0] in ConsonantLetters.consonants })
        assertEquals("dog", vm.wordTextLive.value)
        assertEquals(1, vm.completedWordsLive.value)
    }

    /**
     * The first word is found at once, the elapsed time is set, and the second word then ends the
     * level with that time.
     */
    private fun finishLevelOneAfter(seconds: Long, level: Int?): BoardViewModel.CongoData {
        loadBoard(level)
        swipe(0, 1, 2)
        // With a one-second tick this sets the elapsed seconds directly.
        vm.gameTimer!!.ticksElapsed = seconds
        swipe(4, 5, 6)
        return vm.congoDataLive.value!!
    }

    @Test
    fun theLastWordEndsTheLevelWithStarsAndBonusFromTheTime() {
        // A new player's next level is level 1.
        val fast = finishLevelOneAfter(30, null).gameRecord
        assertEquals(3, fast.achievedStars)
        assertEquals(5, fast.bonusGems)
        // The bonus is credited asynchronously, so the balance is awaited rather than read.
        waitFor { vm.gemCountLive.value == 10 }

        // 100 s of 120 gives one star; a chosen level's replay earns no bonus.
        val slow = finishLevelOneAfter(100, 1).gameRecord
        assertEquals(1, slow.achievedStars)
        assertEquals(0, slow.bonusGems)
    }

    @Test
    fun hintFindsTheWordInEachDirectionAndChargesOrRefunds() {
        runBlocking { gems.addGems(GemsTransaction(10, "gift")) }
        loadBoard(2)
        assertArrayEquals(arrayOf(0, 1, 2), vm.findWordBlocks()) // sun, across
        vm.boardManager.currentWordIndex = 1
        assertArrayEquals(arrayOf(3, 7, 11), vm.findWordBlocks()) // tea, down
        vm.boardManager.currentWordIndex = 2
        vm.requestHint()
        waitFor { vm.highlightedBlocksLive.value != null }
        assertArrayEquals(arrayOf(4, 9, 14), vm.highlightedBlocksLive.value) // owl, diagonal
        // The balance falls from 10 to 7, so a hint costs 3 gems.
        assertEquals(7, balance())

        // "abc" only lies on a diagonal wrapping from the last column into the row after next: no hint, refunded.
        val wrapped = List(4) { r -> List(4) { c -> mapOf(3 to "a", 8 to "b", 13 to "c")[r * 4 + c] ?: "x" } }
        // On this 4×4 board indices 3, 8 and 13 are each 5 apart, the down-right step on a
        // four-cell row, but index 3 ends row 0, so only a wrapped diagonal links them and no hint
        // is found.
        vm.makeBoard(vm.getPlayableBoard().copy(dimension = BoardDimension(4, 4, 4), points = wrapped, words = listOf("abc")))
        vm.boardManager.currentWordIndex = 0
        assertNull(vm.findWordBlocks())
        vm.requestHint()
        // The refund runs asynchronously, so the test waits for the failed_hint event before
        // checking that the balance is still 7.
        waitFor { FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.any { it.first == "failed_hint" } }
        assertEquals(7, balance())
    }

    @Test
    fun extraTimeCostGrowsAndNeedsTheGems() {
        runBlocking { gems.addGems(GemsTransaction(20, "gift")) }
        loadBoard(1)
        val results = mutableListOf<Boolean>()
        repeat(3) { n ->
            vm.addExtraTime(false) { results += it }
            // Each call waits for its answer and, if it succeeded, for extraTimeUsed to count it.
            waitFor { results.size == n + 1 && (!results.last() || vm.extraTimeUsed == n + 1) }
        }
        // 5, then 10, then 15 is more than the 5 left.
        assertEquals(listOf(true, true, false), results)
        assertEquals(5, balance())
        assertEquals("Not enough gems", vm.errorMessages.value)
        // From 20 gems, 5 and 10 are spent, leaving 5; the timer is 120 s plus two 30 s additions,
        // 180000 ms.
        assertEquals((120 + 2 * 30) * 1000L, vm.gameTimer!!.durationMs)
    }
}
