package app.board.coroutines

import android.os.Looper
import com.google.firebase.auth.FirebaseAuth
import gameserver.GameServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AllLevelViewModelTest {
    @After
    fun stop() = stopKoin()

    private fun waitFor(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun levelsLoadAndADailyRewardIsCredited() {
        GameServer.start()
        RuntimeEnvironment.getApplication()
        FirebaseAuth.getInstance().signInAnonymously()
        val vm = GlobalContext.get().get<AllLevelViewModel>()

        vm.loadLevels()
        waitFor { vm.levels.value != null }
        assertEquals(listOf(1, 2, 3, 4, 5), vm.levels.value!!.levelConfigs.map { it.level })
        assertEquals(1, vm.levels.value!!.userProgress.nextLevel)
        assertEquals(0, vm.currentLevel.value)

        var credited: Boolean? = null
        vm.creditDailyReward(5) { credited = it }
        waitFor { vm.totalGems.value == 5 }
        assertEquals(true, credited)
    }
}
