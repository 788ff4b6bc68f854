/*
 * Robolectric test of AllLevelViewModel against a started GameServer and an anonymous Firebase
 * sign-in, with the view model taken from the global Koin context. It loads levels, checks the
 * signed-in flag and credits a daily reward, waiting on each LiveData value before asserting.
 */
package app.board.coroutines

import app.common.waitFor
import com.google.firebase.auth.FirebaseAuth
import gameserver.GameServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AllLevelViewModelTest {
    @After
    fun stop() = stopKoin()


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
        assertEquals(0, vm.totalStars.value)
        // A guest has not signed in with an account.
        vm.updateSignedIn()
        assertEquals(false, vm.signedIn.value)

        var credited: Boolean? = null
        vm.creditDailyReward(5) { credited = it }
        waitFor { vm.totalGems.value == 5 }
        assertEquals(true, credited)
    }
}
