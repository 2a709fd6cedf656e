package com.weldelix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.weldelix.R
import com.weldelix.event.OnLoadToActivity
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.unity.bootstrap.Profile

/**
 * "Who is watching" dialog. A profile whose PIN must be asked opens the PIN dialog, one whose mail
 * still needs validating opens the validation dialog, any other is selected at once. message tells
 * who opened it ("MAIN" at start-up, "MENU" from the preferences, ...); only at start-up the user
 * cannot leave without choosing.
 */
class DialogSelectProfile : AppCompatDialogFragment() {

    enum class Choice { SELECT, ASK_PIN, VALIDATE_MAIL }

    companion object {
        private const val ARG_MESSAGE = "message"

        @JvmStatic
        fun dialogInstance(message: String?): DialogSelectProfile =
            DialogSelectProfile().apply {
                arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
            }

        /** What tapping profile leads to. */
        fun choiceFor(profile: Profile): Choice = when {
            profile.shouldAskPinValidation -> Choice.ASK_PIN
            profile.shouldValidateMail -> Choice.VALIDATE_MAIL
            else -> Choice.SELECT
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val message = arguments?.getString(ARG_MESSAGE)
        val eventListener = activity as? OnLoadToActivity

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_select_profile, null)
        val profiles = ExpRuntimeDataManager.profilesVM.profileList ?: ArrayList()

        view.findViewById<RecyclerView>(R.id.dialogSelectProfileList).apply {
            layoutManager = GridLayoutManager(context, 2)
            adapter = ProfileAdapter(profiles) { profile -> onProfileSelected(profile, eventListener) }
        }
        view.findViewById<View>(R.id.dialogSelectProfileAdd).setOnClickListener {
            dismiss()
            eventListener?.launchAddProfileDialog()
        }

        isCancelable = message != "MAIN"
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    private fun onProfileSelected(profile: Profile, eventListener: OnLoadToActivity?) {
        dismiss()
        when (choiceFor(profile)) {
            Choice.ASK_PIN -> eventListener?.launchPinSelector(profile.id)
            Choice.VALIDATE_MAIL -> DialogValidate().apply {
                arguments = Bundle().apply { putString("profileId", profile.id) }
            }.show(parentFragmentManager, "dialogValidateProfile")
            Choice.SELECT -> eventListener?.selectProfile(profile)
        }
    }

    private class ProfileAdapter(
        private val profiles: List<Profile>,
        private val onPick: (Profile) -> Unit
    ) : RecyclerView.Adapter<ProfileAdapter.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.dialogSelectProfileItemImage)
            val name: TextView = view.findViewById(R.id.dialogSelectProfileItemName)
            val lock: ImageView = view.findViewById(R.id.dialogSelectProfileItemLock)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_select_profile_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val profile = profiles[position]
            holder.name.text = profile.name ?: ""
            holder.lock.visibility = if (profile.hasPin) View.VISIBLE else View.GONE
            val url = ExpRuntimeDataManager.getAvatarForProfileId(profile.id)?.url
            if (!url.isNullOrEmpty()) {
                Picasso.get().load(url).error(R.drawable.screens_img_placeholder).into(holder.image)
            } else {
                holder.image.setImageResource(R.drawable.screens_img_placeholder)
            }
            holder.itemView.setOnClickListener { onPick(profile) }
        }

        override fun getItemCount(): Int = profiles.size
    }
}
