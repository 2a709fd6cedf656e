/*
 * Backs a profile dialog that adds a profile, edits one, or turns the first stored profile into
 * the main admin, with each form field held as LiveData. Setting profileId looks up the stored
 * profile and copies its values into the fields. Setting mode changes whether the admin toggle is
 * visible and which ratings are offered. Forever-observers set up in init rerun checkStateButton
 * whenever the name, avatar, pin, email, admin flag or rating changes. Each action posts its
 * result on asyncProcessStatus, tagged with a ProcessType ordinal.
 */
package com.weldelix.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.melvaria.tbxcore.viewmodel.helpers.AsyncProcessStatus
import com.weldelix.config.Config
import com.weldelix.dialog.DialogPinProfile
import com.weldelix.event.OnLoadToActivity
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.model.ProfileRating
import com.weldelix.expcore.model.unity.bootstrap.Profile
import com.weldelix.expcore.repository.ProfileRepository
import com.weldelix.expcore.viewmodel.ViewModelWithAsyncProcess
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.weldelix.util.Parser
import com.weldelix.utils.isValidEmail
import kotlinx.coroutines.launch

class DialogProfileViewModel(app:Application) :
    ViewModelWithAsyncProcess(app) {
    /**
     * Chosen by the caller. It decides admin-toggle visibility in setAdminVisibility, and the mode
     * setter uses it to reshape ratingList.
     */
    enum class Mode {
        ADD,
        EDIT,
        EDIT_MINE,
        ADD_ADMIN;
    }
    /**
     * The ordinal is wrapped in ExpAsyncResultData so observers of asyncProcessStatus can tell
     * which action succeeded.
     */
    enum class ProcessType {
        UNKNOWN,
        ADD,
        EDIT,
        ADD_ADMIN;
    }

    var profileName = MutableLiveData<String>()
    var ratingList = MutableLiveData<List<ProfileRating>?>()
    var avatarId = MutableLiveData<String>()
    var isAdmin = MutableLiveData<Boolean>()
    var isAdminVisible = MutableLiveData<Boolean>()
    var okButtonEnabled = MutableLiveData<Boolean>()
    var closeButtonVisibility = MutableLiveData<Int>()
    var pin = MutableLiveData<String>()
    var email = MutableLiveData<String?>()
    var showAdultFields = MutableLiveData<Boolean>()

    var selectedRating = MutableLiveData<ProfileRating>()

    /**
     * Assign this before mode, because setAdminVisibility in EDIT compares against the loaded
     * profile's id. A null or empty id drops the loaded profile but leaves the fields as they
     * were.
     */
    var profileId:String? = null
        set(value) {
            field = value
            if(field.isNullOrEmpty())
                _profile = null
            else
                getProfileInfo()
        }

    /**
     * EDIT_MINE nulls the rating list. ADD_ADMIN keeps only ratings at or above TEENAGER, so an
     * admin cannot be created with a child rating.
     */
    var mode:Mode = Mode.ADD
        set(value) {
            field = value
            setAdminVisibility()
            if (field == Mode.EDIT_MINE){
                ratingList.value = null
            }else if (field == Mode.ADD_ADMIN){
                setMinimunRatingLevel(ProfileRating.Classification.TEENAGER.rating)
            }
        }
    /**
     * Copying the profile into the fields fires their observers, and each runs checkStateButton.
     * Setting okButtonEnabled to false afterwards overrides whatever those calls computed, so OK
     * stays off until the user edits something.
     */
    private var _profile:Profile? = null
        set(value){
            field = value
            populateWithProfileInfo()
            okButtonEnabled.value = false
        }

    /**
     * Comes from the cached shared preferences and defaults to false when the key is absent.
     */
    val userLoggedIsAdmin: Boolean
        get() = PreferencesManager.getSharedPreferencesFromCache().getBoolean(
            Config.DIALOG_IS_ADMIN, false)

    /**
     * Counts admins in the shared profile list and gives 0 when the list is null. editProfile uses
     * it to protect the last admin.
     */
    val adminProfileNumber: Int
        get() {
            var adminProfiles = 0
            ExpRuntimeDataManager.profilesVM.profileList?.let {list->
                for (prof in list) {
                    if (prof.props.isAdmin)
                        adminProfiles++
                }
            }
            return adminProfiles
        }
    /**
     * Is false while no profile is loaded.
     */
    val hasPin:Boolean
        get() {
            return if (_profile != null) _profile?.hasPin!! else false
        }

    init {
        okButtonEnabled.value = false
        isAdminVisible.value = true
        avatarId.value = Parser.checkAvatarId(app.baseContext, "")
        ratingList.value = ExpRuntimeDataManager.profileRatings
        // When fewer than two ratings are available, the first one is preselected because there is
        // nothing to choose. A null list leaves selectedRating null.
        if (ratingList.value == null || ratingList.value?.size!! < 2)
            selectedRating.value = ratingList.value?.get(0)
        // Must run last: observeForever delivers values that are already set, such as avatarId,
        // straight away, so checkStateButton runs here.
        setObservers()
    }

    /**
     * Called from the mode setter and from the rating observer when an adult rating is picked.
     * ADD_ADMIN also forces isAdmin to true.
     */
    private fun setAdminVisibility() {
        when (mode) {
            Mode.ADD -> {
                isAdminVisible.value = true
            }
            Mode.EDIT -> {
                // Hides the toggle when the edited profile's id equals Config's profile.
                isAdminVisible.value = _profile?.id != Config.getInstance().profile
            }
            Mode.ADD_ADMIN -> {
                isAdminVisible.value = false
                isAdmin.value = true
            }
            Mode.EDIT_MINE -> {
                isAdminVisible.value = false
            }
        }
    }

    private fun setObservers() {
        // Only a rating above CHILD shows the adult fields. Picking CHILD clears pin and email
        // and, if the toggle was visible, clears and hides admin. Each of those clears fires its
        // own observer, which calls checkStateButton again.
        selectedRating.observeForever { newRating ->
            showAdultFields.value = newRating != null &&
                    newRating.rating > ProfileRating.Classification.CHILD.rating
            if (showAdultFields.value == false) {
                email.value = null
                pin.value = null
                if (isAdminVisible.value == true) {
                    isAdmin.value = false
                    isAdminVisible.value = false
                }

            } else {
                this.setAdminVisibility()
            }

            this.checkStateButton()
        }

        avatarId.observeForever {
            this.checkStateButton()
        }

        profileName.observeForever {
            this.checkStateButton()
        }

        pin.observeForever {
            this.checkStateButton()
        }

        isAdmin.observeForever {
            this.checkStateButton()
        }

        email.observeForever {
            this.checkStateButton()
        }
    }

    private fun getProfileInfo(){

        // A lookup that finds nothing still goes through the _profile setter, which disables OK.
        _profile = profileId?.let { ExpRuntimeDataManager.profilesVM.getProfileById(it) }
    }

    private fun populateWithProfileInfo(){
        if (_profile != null){
            profileName.value = _profile!!.name
            isAdmin.value=  _profile?.props?.isAdmin
            if(!_profile?.props?.email.isNullOrEmpty())
                email.value = _profile?.props?.email
            else
                email.value = null
            avatarId.value = _profile?.avatarID
            val userRating = _profile?.profileRating ?:
                ExpRuntimeDataManager.profileRatings.first()

            selectedRating.value = userRating
        }
    }

    /**
     * With a profile loaded, a non-admin user may only enable OK for the current profile.
     * Otherwise the method returns and leaves okButtonEnabled unchanged, usually false. With no
     * profile loaded (adding), only field validity counts.
     */
    private fun checkStateButton() {
        if (_profile != null){
            if (!this.userLoggedIsAdmin &&
                !(ExpRuntimeDataManager.profilesVM.currentProfileId == (_profile?.id ?: ""))){

                return
            }
            //true if profile values changed from original value & email & pin are correct
            okButtonEnabled.value = this.hasProfileInfoChanged() && this.isPinValid() && this.isEmailCorrectlySet()
        }else{
            okButtonEnabled.value = this.hasValidFields()
        }
    }
    /**
     * A rating counts as changed only when the stored maxRating is non-null, so picking a rating
     * for a profile whose maxRating is null enables nothing. Any typed pin counts as a change.
     * Email counts only when it is non-null and differs.
     */
    private fun hasProfileInfoChanged() : Boolean {
        if (_profile == null)
            return false

        val nameChanged = (_profile!!.name != profileName.value)
        val avatarChanged = (_profile!!.avatarID != avatarId.value)
        val adminChanged = (_profile!!.props.isAdmin != isAdmin.value)
        val ratingChanged =_profile!!.maxRating != null &&
                _profile!!.maxRating != selectedRating.value?.rating
        val pinSet = !pin.value.isNullOrEmpty()
        val emailChanged = email.value!= null  && _profile!!.props.email != email.value
        return (nameChanged || avatarChanged|| adminChanged|| ratingChanged|| pinSet|| emailChanged)

    }

    private fun isProfileNameValid(): Boolean {
        // Needs at least two characters, so "A" fails.
        return profileName.value != null && profileName.value!!.length > 1
    }

    private fun isPinValid(): Boolean {
        val currentPin:String? = pin.value
        // An empty pin means no pin and is accepted. Otherwise its length must be exactly
        // PIN_LENGTH.
        if (currentPin.isNullOrEmpty())
            return true

        return (currentPin.length == DialogPinProfile.PIN_LENGTH)
    }

    private fun isEmailCorrectlySet(): Boolean {
        var correctlySet = true
        // A profile that already has a pin always needs a valid email.
        if (hasPin)
            correctlySet = email.value?.isValidEmail() ?: false
        else {
            if (!pin.value.isNullOrEmpty()){
                // A partial pin shorter than PIN_LENGTH skips the email check here, because
                // isPinValid rejects it on its own. A longer pin returns false.
                if (pin.value!!.length >= DialogPinProfile.PIN_LENGTH) {
                    correctlySet = pin.value!!.length == DialogPinProfile.PIN_LENGTH && email.value != null
                    if (correctlySet)
                        correctlySet = email.value!!.isValidEmail()
                }
            }
        }
        return  correctlySet
    }

    private fun hasValidFields(): Boolean {
        return isProfileNameValid() && isPinValid() && isEmailCorrectlySet()
    }

    private fun setMinimunRatingLevel(minRating: Int) {
        // When profileRatings is null, ratingList keeps its current value.
        ExpRuntimeDataManager.profileRatings?.let { ratings ->
            val newList:MutableList<ProfileRating> = mutableListOf()
            ratings.forEach { rat ->
                if (rat.rating >= minRating)
                    newList.add(rat)
            }
            ratingList.value = newList
        }
    }

    private val isSelectedAdultRating: Boolean
        get() {
            // Is false while no rating is selected.
            return selectedRating.value?.isMayorRatingThan(ProfileRating.Classification.CHILD) ?: false
        }

    fun createNewProfile(act: OnLoadToActivity) {

        // Pin, email and admin are sent only while the adult fields are shown, so a child profile
        // is created without them.
        val pinProfile = if (showAdultFields.value == true) pin.value else null
        val emailProfile = if (showAdultFields.value == true) email.value else null
        val adminProfile = showAdultFields.value == true && isAdmin.value == true
        act.createProfile(Config.TYPE_CREATE_PROFILE_SECTION, profileName.value,
            emailProfile, adminProfile, pinProfile,
            selectedRating.value?.rating, avatarId.value
        )
        // Success is posted as soon as the request is handed to the activity. Nothing waits for
        // the outcome.
        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
            ExpAsyncResultData(ProcessType.ADD.ordinal))
    }

    fun editProfile() {
        val pinTxt = if (showAdultFields.value == true) pin.value else null
        val emailTxt = if (showAdultFields.value == true) email.value else null
        val adminProf = showAdultFields.value == true && isAdmin.value == true

        // When the profile being edited is the only admin, it must stay an admin. A rating that
        // fails isAtLastRating(TEENAGER) is also rejected.
        if (_profile?.props?.isAdmin == true && adminProfileNumber == 1) {
            if (!adminProf) {
                asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                    com.weldelix.R.string.txt_admin_not_child)
                return
            } else {
                if (selectedRating.value != null && !selectedRating.value!!.isAtLastRating(
                        ProfileRating.Classification.TEENAGER))
                {
                    asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                        com.weldelix.R.string.txt_admin_not_child)
                    return
                }
            }
        }

        // Any admin needs a rating that isSelectedAdultRating accepts.
        if (adminProf && !isSelectedAdultRating) {
                asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                    com.weldelix.R.string.txt_admin_not_child)
                return
        }

        val profile = _profile
        val name = profileName.value
        // Returns without posting any status.
        if (profile == null || name == null)
            return

        //call Api
        viewModelScope.launch {
            // The shared profile list is updated from the response before success is posted, so
            // other screens see the edit.
            asyncProcessStatus.value = AsyncProcessStatus.createLoading()
            val updateResponse = ProfileRepository.updateProfile(
                profile, name, adminProf, emailTxt,
                selectedRating.value?.rating ?: 0, avatarId.value, pinTxt)

            this@DialogProfileViewModel.handleAsyncSimpleResponse(
                updateResponse,
                ProcessType.EDIT.ordinal,
                {_ ->
                    if (updateResponse.responseData != null){
                        ExpRuntimeDataManager.profilesVM.updateProfile(updateResponse.responseData!!)
                    }
                    asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
                    ExpAsyncResultData(ProcessType.EDIT.ordinal))},
                { asyncProcessStatus.value = AsyncProcessStatus.createFailure(
                    com.weldelix.R.string.ERROR_GENERIC)
                }
            )
        }
    }

    fun addAdminProfile(act: OnLoadToActivity) {
        // Changes the first listed profile in place and marks it main and admin. A null email
        // keeps the profile's existing one.
        var prof = ExpRuntimeDataManager.profilesVM.profileList?.first()
        if (prof != null) {
            prof.name = profileName.value
            prof.props.email = email.value ?: prof.email
            prof.props.isAdmin = true
            prof.isMain = true
            prof.avatarID = avatarId.value
            act.updateAdminProfile(
                prof.id,
                profileName.value,
                email.value ?: prof.email,
                pin.value,
                selectedRating.value?.rating, avatarId.value
            )
        }
        // Runs even when prof is null, in which case the current profile becomes null and nothing
        // is sent to the activity.
        ExpRuntimeDataManager.profilesVM.currentProfile = prof
        asyncProcessStatus.value = AsyncProcessStatus.createSuccess(
            ExpAsyncResultData(ProcessType.ADD_ADMIN.ordinal))
    }
}
