package com.weldelix

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.weldelix.model.Item

/**
 * Content page view model: the CTA button asks it to open the player and the fragment reacts to
 * the posted item.
 */
class FichaViewModel(app: Application) : AndroidViewModel(app) {

    private val _openPlayer = MutableLiveData<Item>()

    val openPlayer: LiveData<Item>
        get() = _openPlayer

    /**
     * The capitalised name breaks the function naming rule, which the suppression silences.
     */
    @Suppress("FunctionName")
    fun OpenPlayer(item: Item) {
        // Setting value must happen on the main thread. Each call posts again, so the same item
        // opens the player again.
        _openPlayer.value = item
    }
}
