/*
 * Runs one word-search level for the UI: makeBoard installs a fetched board into a BoardState and
 * its grid adapter, the WordSelectListener callbacks mark blocks and check each finished selection
 * against the current word, and a CountdownTimer counts the level down. Results reach the UI only
 * through LiveData, several of which are also exposed under a second name for the activity. An
 * accepted word refills its blocks with random consonants that rise to the top of their columns.
 * Finishing every word builds a CongoData reward summary; running out of time locks the board
 * until addExtraTime buys more time with gems or an ad. makeBoard must run before anything touches
 * boardManager, the adapter or the played board.
 */
package com.priredex.evrovel.viewModel

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log

import androidx.annotation.Keep
import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.priredex.evrovel.models.BoardDimension
import com.priredex.evrovel.models.GamePlaySnapshot
import com.priredex.evrovel.models.SerializedPlayableBoard

import app.adapters.BoardAdapter
import app.board.coroutines.MessageProvider
import app.board.coroutines.canPlayCurrentLevel
import app.board.coroutines.fetchNewBoard
import app.board.coroutines.loadTotalGems
import app.board.coroutines.loadTotalStars
import app.board.coroutines.onLevelComplete
import app.board.coroutines.requestToShowHint
import app.board.event.WordSelectListener
import app.common.BaseViewModel
import app.common.CountdownTimer
import app.common.ConsonantLetters
import app.common.Result
import app.level.model.BoardBlock
import app.level.model.BoardState
import app.level.model.LevelMode
import app.level.model.UserProgress
import app.repository.BoardRepository
import app.repository.GemsRepository
import app.repository.GemsTransaction
import app.repository.LevelsRepository
import app.repository.UserGamePlayRepository
import app.repository.attemptLevel
import app.repository.getMaxLevel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.random.Random

/**
 * State shared across calls: makeBoard sets boardManager and playableBoard together, addExtraTime
 * swaps gameTimer, and boardManager.isLocked is set when the timer finishes and cleared after
 * extra time, both writes holding boardManager.lock.
 */
class BoardViewModel(
    val boardRepository: BoardRepository,
    val userRepository: UserGamePlayRepository,
    val levelsRepository: LevelsRepository
): BaseViewModel(true), WordSelectListener {
    /**
     * Reading this before makeBoard throws UninitializedPropertyAccessException, so select,
     * clearSelection, findWordBlocks and the timer callbacks all depend on makeBoard having run
     * first.
     */
    lateinit var boardManager: BoardState
        private set

    /**
     * clearSelection reads this with !! once the last word is found, so a timer must be set before
     * a level can be completed.
     */
    @JvmField var gameTimer: CountdownTimer? = null
    @JvmField var specificBoardLevel: Int? = null
    /**
     * Added to the achieved stars when a level completes; null counts as zero.
     */
    var bonusStars: Int? = null
    /**
     * The stars previously logged for the current level come from its levelLogs; a missing entry
     * or null gives zero.
     */
    var levelInfo: UserProgress? = null
    @JvmField var gameMode: LevelMode = LevelMode.Continuous
    @JvmField var showCachedBoard = true
    /**
     * Has no storage of its own: reading or writing it reads or writes showCachedBoard.
     */
    var isRunning: Boolean get() = showCachedBoard; set(value) { showCachedBoard = value }

    private val _boardState = MutableLiveData<BoardAdapter>()
    private val _wordText = MutableLiveData<String>()
    private val _currentMessage = MutableLiveData<String>()
    private val _selectionResult = MutableLiveData<Selection?>()
    private val _timeLeft = MutableLiveData<Long>()
    private val _currentLevel = MutableLiveData<Int>()
    private val _congoData = MutableLiveData<CongoData?>()
    private val _isBusyLive = MutableLiveData<Boolean>()
    private val _completedWordsLive = MutableLiveData<Int>()
    /**
     * Holds the board's word count, set in makeBoard, and is also exposed as boardSize.
     */
    private val _comboCountLive = MutableLiveData<Int>()
    private val _gemCountLive = MutableLiveData<Int>()
    private val _highlightedWordLive = MutableLiveData<Array<Int>?>()
    private val _gameOverLive = MutableLiveData<Boolean>()
    private val _errorMessageLive = MutableLiveData<String?>()

    /**
     * WRONG reports a rejected selection, ACCEPTED the blocks changed by an accepted word.
     */
    enum class SelectionType { ACCEPTED, WRONG }
    /**
     * blocks holds grid indices, already converted through toGridIndex, not block indices.
     */
    data class Selection(val type: SelectionType, val blocks: List<Int>)

    // Board blocks changed
    val boardStateLive:LiveData<BoardAdapter> = _boardState
    val messageLive: LiveData<String> = _currentMessage
    val selectionLive: LiveData<Selection?> = _selectionResult
    val timeLeftLive: LiveData<Long> = _timeLeft
    val wordTextLive: LiveData<String> = _wordText
    val currentLevelLive: LiveData<Int> = _currentLevel
    val congoDataLive: LiveData<CongoData?> = _congoData
    val isBusyLive:LiveData<Boolean> = _isBusyLive
    val completedWordsLive: LiveData<Int> = _completedWordsLive
    val comboCountLive: LiveData<Int> = _comboCountLive
    val gemCountLive: LiveData<Int> = _gemCountLive
    val highlightedBlocksLive: LiveData<Array<Int>?> = _highlightedWordLive
    val gameOverLive: LiveData<Boolean> = _gameOverLive
    val errorMessageLive: LiveData<String?> = _errorMessageLive
    // Names the activity reads these under (same objects)
    @JvmField val boardState = boardStateLive
    @JvmField val congoData = congoDataLive
    /**
     * Unlike the other aliases, this exposes the mutable _congoData itself, so holders of board
     * can post to it.
     */
    @JvmField val board = _congoData
    @JvmField val showTimeoutDialog = isBusyLive
    @JvmField val selectedIndex = selectionLive
    @JvmField val currentWord = wordTextLive
    @JvmField val hintAnimation = highlightedBlocksLive
    @JvmField val noOfGems = gemCountLive
    @JvmField val showMessage = errorMessages
    @JvmField val onNoInternet = errorMessageLive
    @JvmField val currentLevel = currentLevelLive
    @JvmField val boardSize = comboCountLive
    @JvmField val tutorialDismissed = gameOverLive
    @JvmField val showBoardViewStateWhenAvailable = completedWordsLive
    @JvmField val timerState = timeLeftLive
    @JvmField val welcomeMessage = messageLive
    // The names the extension steps and observers use for the backing fields
    val gemCount get() = _gemCountLive
    /**
     * Each getter returns the mutable backing LiveData, so code holding the view model can post to
     * it directly.
     */
    val errorMessage get() = _errorMessageLive
    val highlightedBlocks get() = _highlightedWordLive
    val wordText get() = _wordText
    val completedWords get() = _completedWordsLive
    /**
     * When false, the completion and timeout paths post a no-internet message, and completion then
     * skips CongoData and onLevelComplete.
     */
    val isActive get() = active
    /**
     * Cleared by makeBoard once the first board is installed.
     */
    var firstRun = true
    /**
     * Filled once by loadTotalGameLevels; while non-null, later calls to it return at once.
     */
    @JvmField var totalGameLevels: Int? = null
    /**
     * Counts extra-time grants in this view model and raises their gem price, which is cost ×
     * (uses + 1).
     */
    @JvmField var extraTimeUsed: Int = 0
    /**
     * Set only by makeBoard; getPlayableBoard throws while it is null.
     */
    private var playableBoard: SerializedPlayableBoard? = null

    /**
     * On construction the level count, gem total and star total load in separate coroutines that
     * may finish in any order, and board_play_start is logged with the UTC time.
     */
    init {
        loadTotalGameLevels()
        viewModelScope.launch { loadTotalGems() }
        viewModelScope.launch { loadTotalStars() }
        logTimedAnalyticsEvent("board_play_start")
    }

    /**
     * Scans start positions i from 0 up to m1 × n, mapping each through toBlockIndex, and tries
     * horizontal, then vertical, then down-right diagonal, keeping the first path whose length
     * equals the current word. The hit is returned as grid indices; null means the word was found
     * from no start.
     */
    fun findWordBlocks():Array<Int>? {
        val wordToFind = boardManager.getCurrentWord()
        val n = boardManager.dimension.n
        val max = boardManager.dimension.m1 * n

        // Try finding the word in multiple directions
        for (i in 0 until max) {
            val startIndex = boardManager.toBlockIndex(i)

            // 1. Try horizontal
            var horizontalMatch = findWordInDirection(startIndex, { it + 1 }, wordToFind, true)

            // A walk can return a partial path when it runs past the last block, so the length
            // check, not just non-null, decides whether the next direction is tried.
            if (horizontalMatch.isNullOrEmpty() || horizontalMatch.size != wordToFind.length) {
                // 2. Try vertical
                horizontalMatch = findWordInDirection(startIndex, { it + n }, wordToFind, false)
            }

            if (horizontalMatch.isNullOrEmpty() || horizontalMatch.size != wordToFind.length) {
                // 3. Try diagonal
                horizontalMatch = findWordInDirection(startIndex, { it + n + 1 }, wordToFind, true)
            }

            if (horizontalMatch != null && horizontalMatch.size == wordToFind.length) {
                return horizontalMatch.map { boardManager.toGridIndex(it) }.toTypedArray()
            }
        }
        return null
    }

    /**
     * Installs a fetched board: the board state and its grid adapter, the level, zero completed
     * words and the word count, then logs level_start and clears the intro message.
     */
    fun makeBoard(board: SerializedPlayableBoard) {
        playableBoard = board
        val dimension = BoardDimension(board.dimension.m, board.dimension.m1, board.dimension.n)
        boardManager = BoardState(board.boardId, dimension, board.points, board.words)
        _currentLevel.value = board.level
        _completedWordsLive.value = 0
        _comboCountLive.value = boardManager.words.size
        // A new adapter is posted, so observers rebind the whole grid to the new BoardState.
        _boardState.value = BoardAdapter(boardManager)
        logTimedAnalyticsEvent("level_start", Bundle().apply { putInt("level", board.level) })
        firstRun = false
        _currentMessage.value = ""
    }

    /** Records an attempt of the level once its board starts. */
    suspend fun onLevelStarted(level: Int) {
        userRepository.attemptLevel(level)
    }

    // Plain starters for Java callers, which cannot call the suspend steps themselves
    fun prepareBoard(action: (allowed: Boolean, message: String?) -> Unit) = viewModelScope.launch { canPlayCurrentLevel(action) }

    /**
     * Each starter returns the launched Job, which a caller may cancel.
     */
    fun fetchBoard(replayBoard: Boolean) = viewModelScope.launch { fetchNewBoard(replayBoard) }

    fun requestHint() = viewModelScope.launch { requestToShowHint() }

    /** Undoes a pause: the timer counts on from its elapsed ticks while the level is still played. */
    fun resumeTimer() {
        val timer = gameTimer ?: return
        // A completed level or a locked, timed-out board keeps the timer stopped; only a level
        // still in play resumes.
        if (isLevelComplete() || boardManager.isLocked) return
        // startTimer installs fresh callbacks and relaunches run on this same timer object.
        timer.cancelled = false
        startTimer()
    }

    fun log(message: String) {
        Log.d("BoardViewModel", message)
    }

    fun showError(message: String) = postError(message)
    /**
     * Both showError and postMessage route to the base class's postError.
     */
    fun postMessage(message: String) = postError(message)
    fun getSlots() = findWordBlocks()
    /**
     * While an ad shows, the base class's loading state is on with the text loading....
     */
    fun setShowingAd(showing: Boolean) = setLoading(showing)
    /**
     * Delegates to addExtraTime with the same flag and callback.
     */
    fun resetBoard(isAd: Boolean, onComplete: (Boolean)->Unit) = addExtraTime(isAd, onComplete)

    override fun select(index: Int) {
        boardManager.setSelected(index, true)
        // Only the touched item is refreshed; value!! throws if makeBoard has not yet posted an
        // adapter.
        _boardState.value!!.notifyItemChanged(index)
    }

    override fun deselect(index: Int) {
        boardManager.setSelected(index, false)
        _boardState.value!!.notifyItemChanged(index)
    }

    /**
     * Ends a selection: the selected letters must spell the current word exactly. A locked board
     * contributes no letters, so any selection on it is rejected as wrong unless the current word
     * is empty.
     */
    override fun clearSelection() {
        var selectedString = ""
        if (!boardManager.isLocked) {
            // Letters are joined in block index order, not in the order the player touched them.
            for (i in 0 until boardManager.blocks.size) {
                if (boardManager.blocks[i].selected) {
                    selectedString += boardManager.blocks[i].block
                }
            }
        }
        if(selectedString != boardManager.getCurrentWord()) {
            // A rejected selection is deselected and reported as WRONG with its grid indices;
            // completedWords is left unchanged.
            val wrongBlocks = ArrayList<Int>()
            for (i in 0 until boardManager.blocks.size) {
                if (boardManager.blocks[i].selected) {
                    boardManager.blocks[i].selected = false
                    wrongBlocks.add(boardManager.toGridIndex(i))
                }
            }
            _selectionResult.value = Selection(SelectionType.WRONG, wrongBlocks)
            return
        }
        // The pre-increment writes the new count back into boardManager before it is posted and
        // before isLevelComplete reads it.
        val newCompletedWords = ++boardManager.completedWords
        _completedWordsLive.value = newCompletedWords

        // Replace each accepted block with a random letter and move it up, shifting the blocks above it down
        val changedBlocks = ArraySet<Int>(0)
        // ArraySet keeps each touched index once, even when several word blocks in one column swap
        // through the same cells.
        for (i in 0 until boardManager.blocks.size) {
            if (boardManager.blocks[i].selected) {
                // Every block written here is built unselected; since indices are visited in
                // ascending order, any selected block higher in the same column has already been
                // handled, so the swaps lose no selection.
                boardManager.blocks[i] = BoardBlock(ConsonantLetters.letters.random(Random).toString(), false)
                changedBlocks.add(i)
                // With n = 4 and i = 9, the new letter swaps 9↔5 and then 5↔1 and stops when 1 − 4
                // < 0, so blocks 9, 5 and 1 are marked changed and the new letter ends in the top
                // row at 1.
                var index = i
                while (index >= 0) {
                    val aboveIndex = index - boardManager.dimension.n
                    if (aboveIndex >= 0) {
                        changedBlocks.add(aboveIndex)
                        val block = boardManager.blocks[index].block
                        boardManager.blocks[index] = BoardBlock(boardManager.blocks[aboveIndex].block, false)
                        boardManager.blocks[aboveIndex] = BoardBlock(block, false)
                    }
                    index = aboveIndex
                }
            }
        }
        // Grid indices below zero are dropped before the ACCEPTED result is posted.
        val markAccepted = changedBlocks.toList().map { boardManager.toGridIndex(it) }.filter { it >= 0 }
        _selectionResult.value = Selection(SelectionType.ACCEPTED, markAccepted)

        // Completion path: stops the timer, works out the rewards, logs level_complete, then posts
        // CongoData and saves the result.
        if(isLevelComplete()) {
            gameTimer?.reset()

            val playableBoard = getPlayableBoard()
            val gemsReward = playableBoard.gemsReward
            val currentLevel = _currentLevel.value!!
            // Time used is the total seconds minus those left, e.g. a 120 000 ms timer with 45 s
            // left gives 120 − 45 = 75 s.
            val totalTime = gameTimer!!.durationMs / 1000
            val timeRemaining = gameTimer!!.getRemainingSeconds()
            val timeUsedSeconds:Long = totalTime - timeRemaining
            val gameRecord = GamePlaySnapshot(playableBoard, gameMode, timeUsedSeconds)
            // The star value passed on is achieved stars plus bonusStars minus the stars logged
            // earlier, e.g. 3 + 0 − 2 = 1; gems are the snapshot's bonus plus the board's reward
            // added to the shown total.
            val previousStars = levelInfo?.levelLogs?.get(currentLevel)?.stars ?: 0
            val totalGems = gameRecord.bonusGems + gemsReward
            val newTotalGems = (_gemCountLive.value ?: 0) + totalGems
            val newTotalStars = gameRecord.achievedStars + (bonusStars ?: 0)
            val starsDiff = newTotalStars - previousStars
            logTimedAnalyticsEvent("level_complete", Bundle().apply { putInt("level", currentLevel) })
            if(!isActive) {
                _errorMessageLive.value = "No Internet. Failed sync with server."
                return
            }
            // The second argument receives starsDiff, not a star total.
            val congoData = CongoData(gameRecord, starsDiff, newTotalGems)
            _congoData.value = congoData
            _wordText.value = ""

            // onLevelComplete runs in the view model scope after the congratulation data and the
            // cleared word text are posted.
            viewModelScope.launch {
                onLevelComplete(gameRecord)
            }
        } else {
            // With words still left, the word shown is whatever getCurrentWord returns after the
            // count has risen.
            _wordText.value = boardManager.getCurrentWord()
        }
    }

    /**
     * Posts true to gameOverLive, which the activity reads as tutorialDismissed; no selection
     * changes.
     */
    override fun deselectLast() {
        _gameOverLive.value = true
    }

    /**
     * With three words lastIndex is 2, so the level is complete when completedWords reaches 3.
     */
    fun isLevelComplete(): Boolean {
        return boardManager.completedWords == boardManager.words.lastIndex + 1
    }

    /**
     * Shows each message for its own time in turn, then clears the text and waits a further 400 ms
     * before onDone; it sets LiveData values directly, so it must run on the main thread, as
     * viewModelScope does by default.
     */
    suspend fun playCurrentMessages(list: List<MessageProvider.MsgTime>, onDone:()->Unit) {
        list.forEach {
            _currentMessage.value = it.message
            delay(it.timeInMs)
        }
        _currentMessage.value = ""
        delay(400)
        onDone()
    }

    fun setLoading(loading: Boolean) {
        if (loading) startLoading("loading...")
        else finishLoading()
    }

    /**
     * Installs tick and finish callbacks on the current gameTimer and runs it in a new coroutine,
     * so gameTimer must be non-null here; the finish callback reads timerJob when it fires, after
     * the launch has assigned it, and cancels that job.
     */
    fun startTimer() {
        var timerJob: Job? = null
        gameTimer?.onTick = {
            if (gameTimer != null) {
                // Each tick logs and posts the remaining seconds to timeLeftLive.
                Log.d("BoardViewModel", gameTimer!!.getRemainingSeconds().toString())
                _timeLeft.value = gameTimer!!.getRemainingSeconds()
            }
        }
        gameTimer?.onFinish = {
            if(!isLevelComplete()) {
                // Time running out on an unfinished level locks the board, which makes
                // clearSelection reject selections and resumeTimer return, and posts true to
                // _isBusyLive, read by the activity as showTimeoutDialog.
                synchronized(boardManager.lock) {
                    boardManager.isLocked = true
                }
                _isBusyLive.value = true
                val currentLevel = currentLevelLive.value!!
                logTimedAnalyticsEvent("level_failed", Bundle().apply { putInt("level", currentLevel) })
                if(!isActive) {
                    _errorMessageLive.value = "No Internet. Failed to sync with server"
                }
            }
            timerJob?.cancel()
        }
        timerJob = viewModelScope.launch {
            gameTimer!!.run()
        }
    }


    /**
     * Logs the end of play and resets any timer when the view model is cleared.
     */
    override fun onCleared() {
        logTimedAnalyticsEvent("board_play_end")
        gameTimer?.reset()
    }

    /**
     * Walks from startIndex with nextIndexProvider while each block's letter equals the next
     * character of the word, collecting block indices. With stopAtRightEdge the walk ends after a
     * last-column block, so horizontal and diagonal paths never wrap into the next row.
     */
    private fun findWordInDirection(
        startIndex: Int,
        nextIndexProvider: (Int) -> Int,
        wordToFind: String,
        stopAtRightEdge: Boolean
    ): Array<Int>? {
        var currentIndex = startIndex
        var wordIndex = 0
        var accumulated: ArrayList<Int>? = null

        while (currentIndex < boardManager.blocks.size && wordIndex < wordToFind.length && boardManager.blocks[currentIndex].block == wordToFind[wordIndex].toString()) {
            accumulated = accumulated?.let { it.add(currentIndex); it } ?: arrayListOf(currentIndex)
            wordIndex++

            // Check for right wrap
            if (stopAtRightEdge && currentIndex % boardManager.dimension.n == boardManager.dimension.n - 1) {
                // With n = 5 and CAT from index 3, C at 3 and A at 4 match, 4 % 5 == 4 ends the
                // walk, and the result below is null because 2 < 3 letters matched inside the
                // board.
                break
            }

            currentIndex = nextIndexProvider(currentIndex)
        }

        // Null when nothing matched or when the walk stopped inside the board short of the word; a
        // walk that runs past the last block returns its partial path, which the caller's length
        // check rejects.
        return if (accumulated == null || (currentIndex < boardManager.blocks.size && wordIndex < wordToFind.length)) null
        else accumulated.toTypedArray()
    }

    /**
     * Loads the highest level number once; a failure leaves totalGameLevels null, so a later call
     * tries again.
     */
    fun loadTotalGameLevels() {
        if (totalGameLevels != null) return

        viewModelScope.launch {
            val maxLevelRes = boardRepository.levelsRepository.getMaxLevel()
            // Errors are logged and shown through postError.
            if (maxLevelRes is Result.Error) {
                Log.e("BoardViewModel", maxLevelRes.errorMessage)
                showError(maxLevelRes.errorMessage)
                return@launch
            }
            if(maxLevelRes is Result.Success) {
                val maxLevel = maxLevelRes.value
                totalGameLevels = maxLevel
            }
        }
    }

    /**
     * Grants more time after a timeout, paid with gems unless isAd; the board unlocks and a longer
     * timer starts only after the messages have played.
     */
    fun addExtraTime(isAd: Boolean, onComplete: (Boolean)->Unit) {
        viewModelScope.launch {
            val playableBoard = getPlayableBoard()
            val gemsNeeded = playableBoard.extraTimeCost
            // With extraTimeCost 10, the first grant costs 10 × 1 = 10 gems and the second 10 × 2
            // = 20.
            val extraGemCost = gemsNeeded * (extraTimeUsed + 1)
            if(!isAd) {
                val result = boardRepository.gemsRepository.spendGems(
                    GemsTransaction(
                        extraGemCost,
                        "Extra time: ${currentLevelLive.value}"
                    )
                )
                // A failed spend reports false and leaves the board locked and the busy state
                // unchanged.
                if (result is Result.Error) {
                    showError(result.errorMessage)
                    onComplete(false)
                    return@launch
                }
                // Reloads the gem total after the spend.
                refreshBoard()
                logAnalyticsEvent(
                    "extra_time_gems",
                    Bundle().apply { putInt("cost", extraGemCost) }
                )
            } else {
                logAnalyticsEvent("extra_time_ad")
            }
            // The caller learns of success before the messages play and before the board unlocks.
            onComplete(true)
            // The congratulation data and the busy flag are cleared.
            _congoData.value = null
            _isBusyLive.value = false
            val messages = MessageProvider.getMessages(
                _currentLevel.value!!,
                false,
                false,
                true
            )
            playCurrentMessages(messages) {
                synchronized(boardManager.lock) {
                    boardManager.isLocked = false
                }
                // The new timer keeps the old interval and elapsed ticks and extends the duration
                // by extraTime seconds, e.g. 60 000 ms with extraTime 30 becomes 90 000 ms.
                val oldTimer = gameTimer!!
                val playableBoard = getPlayableBoard()
                gameTimer = CountdownTimer(
                    oldTimer.durationMs + playableBoard.extraTime * 1000L,
                    oldTimer.intervalMs,
                    oldTimer.elapsedTicks
                )
                // After the grant is counted, the unchanged adapter is posted again so its
                // observers run once more.
                extraTimeUsed++
                _boardState.value = _boardState.value
                // startTimer must follow the swap so the new timer gets callbacks and starts
                // running.
                startTimer()
            }
        }
    }

    fun refreshBoard() {
        viewModelScope.launch {
            loadTotalGems()
        }
    }

    /**
     * Throws until makeBoard has stored a board.
     */
    fun getPlayableBoard(): SerializedPlayableBoard {
        return playableBoard ?: throw Exception("playableBoard is null. Should not happen")
    }

    @Keep
    data class CongoData(val gameRecord: GamePlaySnapshot, val newTotalStars:Int, val totalGems:Int): Parcelable {
        override fun describeContents(): Int {
            return 0
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CongoData> = CongoDataCreator()
        }

        /**
         * The write order (snapshot, star value, gem total) must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            gameRecord.writeToParcel(dest, 0)
            dest.writeInt(newTotalStars)
            dest.writeInt(totalGems)
        }

        class CongoDataCreator: Parcelable.Creator<CongoData> {
            override fun createFromParcel(source: Parcel): CongoData {
                // The snapshot's creator reads the bytes written first, leaving the two ints next
                // in the parcel.
                val logs = GamePlaySnapshot.CREATOR.createFromParcel(source) as GamePlaySnapshot
                val newTotalStars = source.readInt()
                val totalGems = source.readInt()
                return CongoData(logs, newTotalStars, totalGems)
            }

            override fun newArray(size: Int): Array<CongoData?> {
                return arrayOfNulls(size)
            }

        }
    }


}

// The repositories, timer and message fields under the names this file uses
private fun CountdownTimer.getRemainingSeconds() = remainingSeconds
private val CountdownTimer.elapsedTicks get() = ticksElapsed
private val MessageProvider.MsgTime.message get() = msg
private val BoardRepository.levelsRepository get() = levelsRepo
private val BoardRepository.gemsRepository get() = gemsRepo
private suspend fun GemsRepository.spendGems(tx: GemsTransaction) = deductGems(tx)

/**
 * Logs to Firebase Analytics; a null bundle logs the event with no parameters.
 */
private fun logAnalyticsEvent(eventName: String, bundle: Bundle? = null) {
    Firebase.analytics.logEvent(eventName, bundle)
}

// Adds the current UTC time to the event parameters before logging
private fun logTimedAnalyticsEvent(eventName: String, bundle: Bundle = Bundle()) {
    val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    formatter.timeZone = TimeZone.getTimeZone("UTC")
    // A passed bundle is changed in place, gaining a time entry formatted to the second in UTC
    // with no zone suffix.
    bundle.putString("time", formatter.format(Date(System.currentTimeMillis())))
    logAnalyticsEvent(eventName, bundle)
}
