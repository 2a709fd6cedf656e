package com.weldelix.expcore.databinding

import android.view.LayoutInflater
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The carousel item layout inflates into its generated binding, with the included text block bound
 * through the expcore mapper and the live label following showLiveLabel.
 */
@RunWith(RobolectricTestRunner::class)
class TbxCarouselItemViewBindingTest {

    @Test
    fun carouselItemLayoutBindsItsViews() {
        val binding = TbxCarouselItemViewBinding.inflate(LayoutInflater.from(RuntimeEnvironment.getApplication()))
        // A null here means the included block was not bound through the expcore mapper.
        assertNotNull(binding.tbxCarouselItemBottomLayout)

        binding.showLiveLabel = false
        // Data binding applies the new variable on its next pass, so it is forced here before
        // visibility is read.
        binding.executePendingBindings()
        assertEquals(View.GONE, binding.tbxCarouselItemLiveLabel.visibility)
    }
}
