/*
 * Holds the error and loading LiveData that screens observe, and counts how many loads are pending
 * so that finishLoading can decide when the loader goes away. Both LiveData are written through
 * value, so these methods belong on the main thread.
 */
package app.common

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseViewModel(private val singleShot: Boolean = false): ViewModel() {
    val errorMessages = MutableLiveData<String>()
    @JvmField
    val loadingState = MutableLiveData<LoadingState>()
    private var pendingCount = 0
      public var active: Boolean = true

    override fun onCleared() {
        super.onCleared()
    }

    fun startLoading(message: String) {
        pendingCount += 1
        loadingState.value =
            LoadingState(
                true,
                message
            )
    }

    fun finishLoading() {
        // Keeps the count at zero or above when finishLoading is called without a matching
        // startLoading.
        if (pendingCount > 0) pendingCount -= 1
        // With singleShot false every finish hides the loader. With singleShot true, the loader
        // hides only when the count reaches zero: after two starts, the first finish leaves it at
        // 1 and the loader stays, and the second brings it to 0 and hides it.
        if (!singleShot || pendingCount == 0) {
            loadingState.value =
                LoadingState(false, "")
        }
    }

    /** The name the level screen's ad callbacks use for [finishLoading]. */
    fun hideLoading() = finishLoading()

    fun postError(message: String) {
        errorMessages.value = message
    }

    fun launchWithScope(fn: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch {
        fn()
    }
}
