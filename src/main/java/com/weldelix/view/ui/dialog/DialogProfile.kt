/*
 * A profile dialog that runs in one of four Type modes: adding, editing, editing one's own, or
 * adding an admin profile. The Type sets the tag passed to the avatar picker, the title, the view
 * model's Mode and whether the close button shows. OK calls the view model operation for the Type.
 * Async loading callbacks switch OK's spinner on and off, and success runs the callback and
 * dismisses. A profile id read from the "profileId" argument in onCreateDialog is copied into the
 * view model in createViewModel, and avatarSelected writes a chosen avatar into the view model.
 */
package com.weldelix.view.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDialog
import androidx.lifecycle.ViewModelProviders
import com.weldelix.R
import com.weldelix.config.Config
import com.weldelix.databinding.DialogProfileAddEditBinding
import com.weldelix.dialog.DialogSelectAvatar
import com.weldelix.event.OnLoadToActivity
import com.weldelix.expcore.view.ui.tbxDialog.TbxDialogWithAsync
import com.weldelix.expcore.viewmodel.util.ExpAsyncResultData
import com.melvaria.tbxcore.viewmodel.GeneralViewModelFactory
import com.weldelix.viewmodel.DialogProfileViewModel

class DialogProfile (
    private val _type:Type,
    private val _onSuccess: ((Type) -> Unit)? = null) :
    TbxDialogWithAsync<DialogProfileAddEditBinding, DialogProfileViewModel>(),
    DialogSelectAvatar.OnAvatarUpdate{

    /**
     * Each constant supplies the tag used when opening the avatar picker; EDIT and EDIT_MINE
     * return the same tag.
     */
    enum class Type {
        ADD {
            override fun toDialogTag(): String {
                return Config.TAG_DIALOG_ADD_PROFILE
            }
        },

        EDIT {
            override fun toDialogTag(): String {
                return Config.TAG_DIALOG_EDIT_PROFILE
            }
        },

        EDIT_MINE {
            override fun toDialogTag(): String {
                return Config.TAG_DIALOG_EDIT_PROFILE
            }
        },

        ADD_ADMIN {
            override fun toDialogTag(): String {
                return Config.TAG_DIALOG_ADMIN_PROFILE
            }
        };

        abstract fun toDialogTag():String
    }


    /*InstanceStates*/
    private var _profileId:String? = null

    /**
     * Mirrors the async loading state on the OK button, so the spinner shows while a create or
     * edit call runs.
     */
    override fun onAsyncProcessStatusLoading(show: Boolean) {
        super.onAsyncProcessStatusLoading(show)

        if(show)
            mBinding.ok.startLoading()
        else
            mBinding.ok.stopLoading()

    }

    override fun bindContent(binding: DialogProfileAddEditBinding) {

        binding.ok.isEnabled = false


        binding.closeDialog.setOnClickListener {
            dismiss()
        }

        // Casting the host activity throws ClassCastException unless it implements
        // OnLoadToActivity; the current avatar id is passed along with the Type's tag.
        binding.imageView.setOnClickListener {
            (activity as OnLoadToActivity)
                .openAvatarDialog(_type.toDialogTag(), getMViewModel()?.avatarId?.value)
        }



        binding.ok.setOnClickListener {

                // EDIT and EDIT_MINE make the same call here; the view model tells them apart by
                // the mode set in createViewModel.
                when(_type){
                    Type.ADD -> getMViewModel()?.createNewProfile((activity as OnLoadToActivity))

                    Type.EDIT -> getMViewModel()?.editProfile()

                    Type.EDIT_MINE -> getMViewModel()?.editProfile()

                    Type.ADD_ADMIN -> getMViewModel()?.addAdminProfile((activity as OnLoadToActivity))

                }
        }

        val title = when(_type){
            Type.ADD -> getString(R.string.dialog_add_profile_title)

            Type.EDIT -> getString(R.string.dialog_profile_edit_title)

            Type.EDIT_MINE -> getString(R.string.dialog_profile_edit_title)

            Type.ADD_ADMIN -> getString(R.string.dialog_add_admin_title)

        }

        binding.title = title
    }

    override fun createViewModel(): DialogProfileViewModel {

        val model
                = ViewModelProviders
            .of(this, GeneralViewModelFactory(mainActivity.application))
            .get(DialogProfileViewModel::class.java)

        // The Type maps one-to-one onto the view model's Mode.
        model.mode = when(_type){
            Type.ADD -> DialogProfileViewModel.Mode.ADD

            Type.EDIT -> DialogProfileViewModel.Mode.EDIT

            Type.EDIT_MINE -> DialogProfileViewModel.Mode.EDIT_MINE

            Type.ADD_ADMIN -> DialogProfileViewModel.Mode.ADD_ADMIN

        }

        // Only ADD_ADMIN hides the close button.
        model.closeButtonVisibility.value = when(_type){
            Type.ADD -> View.VISIBLE

            Type.EDIT -> View.VISIBLE

            Type.EDIT_MINE -> View.VISIBLE

            Type.ADD_ADMIN -> View.GONE

        }

        model.profileId = _profileId

        // The binding is reached null-safely here, so a missing binding skips this assignment
        // instead of failing.
        mBinding?.viewModel = model

        return model
    }

    override fun avatarSelected(avatarId: String?) {
        getMViewModel()?.avatarId?.value = avatarId
    }

    override fun onAsyncProcessStatusSuccess(data: ExpAsyncResultData?) {
        super.onAsyncProcessStatusSuccess(data)
        // The callback runs before dismissal and gets the Type, so a caller can tell which
        // operation succeeded.
        _onSuccess?.invoke(_type)
        this.dismiss()
    }

    //region Lifecycle
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        arguments?.let {
            _profileId = it.getString("profileId")
        }

        // runCatching turns a failed binding access into null, and null is treated like any mode
        // other than ADD_ADMIN, so the dialog becomes non-cancelable unless ADD_ADMIN can already
        // be read from the view model.
        if(runCatching { mBinding.viewModel?.mode }.getOrNull() != DialogProfileViewModel.Mode.ADD_ADMIN)
            isCancelable = false

        return AppCompatDialog(requireContext(), theme)
    }

    override val layoutId: Int = R.layout.dialog_profile_add_edit
    //endregion
}
