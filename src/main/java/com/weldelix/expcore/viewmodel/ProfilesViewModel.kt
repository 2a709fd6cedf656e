package com.weldelix.expcore.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.weldelix.expcore.model.ProfileRating
import com.weldelix.expcore.model.unity.bootstrap.Profile

/**
 * View model for all profiles
 */

class ProfilesViewModel : ViewModel() {
    var profileListLD = MutableLiveData<ArrayList<Profile>>()
    var currentProfileLD = MutableLiveData<Profile?>()

    val currentProfileId get() = currentProfileLD.value?.id
    var currentProfile: Profile?
        get() = currentProfileLD.value
        set(value) {
            currentProfileLD.value = value
        }
    var profileList: ArrayList<Profile>?
        get() = profileListLD.value
        set(value) { profileListLD.value = value }
    /**
     * This returns null when the list is unset or no profile has that ID.
     */
    fun getProfileById(id: String): Profile? = profileListLD.value?.find { it.id == id }
    fun addProfile(profile: Profile) {
        // When the list is unset, a new list is created. Otherwise the existing list is changed in
        // place and assigned again, so observers are notified.
        val currentList = profileListLD.value ?: ArrayList()
        currentList.add(profile)
        profileListLD.value = currentList
    }

    fun removeProfileById(profileId: String) {
        val toRemove = profileListLD.value?.find { it.id == profileId }
        // If we delete any profile there might be only one available profile to select. If it's the
        // case, it's going to be a forced profile for the user.
        profileListLD.value?.remove(toRemove)
        // When fewer than two profiles remain, the remaining one becomes admin. Its rating is also
        // raised to at least TEENAGER.
        if (profileListLD.value?.size ?: 0 < 2) {
            profileListLD.value?.getOrNull(0)?.let {
                it.props.isAdmin = true

                // The rating is replaced only when it is not already at the TEENAGER level.
                if (!it.profileRating.isAtLastRating(ProfileRating.Classification.TEENAGER)) {
                    it.profileRating = ProfileRating(ProfileRating.Classification.TEENAGER.ordinal)
                }
            }
        }
    }

    /**
     * A profile whose ID is not in the list is ignored, not added.
     */
    fun updateProfile(profile: Profile) {
        val toUpdateProfile = profileListLD.value?.find { it.id == profile.id }
        val index = profileListLD.value?.indexOf(toUpdateProfile)

        // We are replacing the new profile in the model.
        if (index != null && index >= 0) {
            // Removing and then inserting at the same index keeps the list order. The list is
            // changed in place and not assigned again, so list observers are not notified.
            profileListLD.value?.removeAt(index)
            profileListLD.value?.add(index, profile)

            // If the current profile is this one we have to update it. This way we guarantee a true source of truth.
            if (currentProfile?.id == profile.id) {
                // The current profile is reassigned from the list, so it points to the same
                // updated object.
                currentProfile = profileListLD.value?.get(index)
            }
        }
    }

    fun updateHasPIN(profileId: String, hasPIN: Boolean) {
        val p = profileListLD.value?.find { it.id == profileId }
        // The flag is changed on the stored object without reassigning the LiveData, so observers
        // are not notified. An unknown ID does nothing.
        p?.hasPin = hasPIN
    }

    fun logout() {
        // Only the current profile is cleared. The profile list is left as it is.
        currentProfileLD.value = null
    }
}
