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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.weldelix.R
import com.weldelix.event.OnLoadToActivity
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.unity.bootstrap.Profile
import com.weldelix.view.ui.dialog.DialogProfile

/**
 * "Who is watching" dialog. A profile whose PIN must be asked opens the PIN dialog, one whose mail
 * still needs validating opens the validation dialog (the validation screen from the preferences),
 * any other is selected at once. message tells who opened it ("MAIN" at start-up, "PIN" from the
 * PIN dialog, "MENU" from the preferences, "PROFILES" to administer them); at start-up and from
 * the PIN dialog the user cannot leave without choosing. Administering, a tap edits the profile and
 * its cross deletes it. The dialogs opened on top (add, edit, validate) leave it below, and the
 * list follows the profiles' changes.
 */
class DialogSelectProfile : AppCompatDialogFragment() {

    /**
     * What a tap on a profile leads to, outside administering.
     */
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
            // The PIN is checked first, so a profile that needs both a PIN and mail validation is
            // asked for the PIN.
            profile.shouldAskPinValidation -> Choice.ASK_PIN
            profile.shouldValidateMail -> Choice.VALIDATE_MAIL
            else -> Choice.SELECT
        }
    }

    /**
     * This is read from arguments on every use, and is null when the dialog was not built through
     * dialogInstance.
     */
    private val message get() = arguments?.getString(ARG_MESSAGE)

    /**
     * Kept so the callbacks can refresh the list; it is null before onCreateDialog.
     */
    private var list: RecyclerView? = null

    /** A profile edited or added in a dialog on top shows here once that dialog closes. */
    private val profileDialogClosed = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
            // The adapter reads profileList on every bind, so a full refresh is enough to show the
            // edit.
            if (f is DialogProfile) list?.adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val eventListener = activity as? OnLoadToActivity

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_select_profile, null)

        list = view.findViewById<RecyclerView>(R.id.dialogSelectProfileList).apply {
            layoutManager = GridLayoutManager(context, 2)
            // Administer mode applies only when message is "PROFILES". Delete asks the activity
            // and refreshes at once.
            adapter = ProfileAdapter(message == "PROFILES", { profile -> onProfileSelected(profile, eventListener) }) { profile ->
                eventListener?.deleteProfile(profile.id)
                adapter?.notifyDataSetChanged()
            }
        }
        view.findViewById<View>(R.id.dialogSelectProfileAdd).setOnClickListener {
            eventListener?.launchAddProfileDialog()
        }
        // Tied to this fragment's lifecycle, so the observer stops once the dialog is destroyed.
        ExpRuntimeDataManager.profilesVM.profileListLD.observe(this) { list?.adapter?.notifyDataSetChanged() }
        // false limits the callback to fragments directly in parentFragmentManager. It is
        // unregistered in onDestroy.
        parentFragmentManager.registerFragmentLifecycleCallbacks(profileDialogClosed, false)

        // At start-up ("MAIN") and from the PIN dialog, back and outside taps do nothing. Any
        // other message, null included, lets the user leave.
        isCancelable = message != "MAIN" && message != "PIN"
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    override fun onDestroy() {
        super.onDestroy()
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(profileDialogClosed)
    }

    private fun onProfileSelected(profile: Profile, eventListener: OnLoadToActivity?) {
        val choice = choiceFor(profile)
        when {
            // Administering comes first, so a tap there never selects a profile or asks for a PIN.
            message == "PROFILES" -> eventListener?.launchEditProfileDialog(profile.id, true)
            // Outside "MENU", validation opens on top and this dialog stays below. From "MENU" the
            // tap dismisses and calls launchValidate instead.
            choice == Choice.VALIDATE_MAIL && message != "MENU" -> DialogValidate().apply {
                arguments = Bundle().apply { putString("profileId", profile.id) }
            }.show(parentFragmentManager, "dialogValidateProfile")
            else -> {
                // Dismissed before the activity call, so the next dialog never opens on top of
                // this one.
                dismiss()
                when (choice) {
                    Choice.ASK_PIN -> eventListener?.launchPinSelector(profile.id)
                    Choice.VALIDATE_MAIL -> eventListener?.launchValidate(profile.id)
                    Choice.SELECT -> eventListener?.selectProfile(profile)
                }
            }
        }
    }

    private class ProfileAdapter(
        private val administer: Boolean,
        private val onPick: (Profile) -> Unit,
        private val onDelete: (Profile) -> Unit
    ) : RecyclerView.Adapter<ProfileAdapter.ViewHolder>() {

        /**
         * The list is read live on every access, and a null list counts as empty. Only notify
         * calls make the grid follow it.
         */
        private val profiles: List<Profile> get() = ExpRuntimeDataManager.profilesVM.profileList.orEmpty()

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.dialogSelectProfileItemImage)
            val name: TextView = view.findViewById(R.id.dialogSelectProfileItemName)
            val lock: ImageView = view.findViewById(R.id.dialogSelectProfileItemLock)
            val delete: ImageView = view.findViewById(R.id.dialogSelectProfileItemDelete)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_select_profile_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val profile = profiles[position]
            holder.name.text = profile.name ?: ""
            // The lock appears when the profile has a PIN, which may differ from whether a PIN is
            // asked on this tap.
            holder.lock.visibility = if (profile.hasPin) View.VISIBLE else View.GONE
            val url = ExpRuntimeDataManager.getAvatarForProfileId(profile.id)?.url
            if (!url.isNullOrEmpty()) {
                Picasso.get().load(url).error(R.drawable.screens_img_placeholder).into(holder.image)
            } else {
                holder.image.setImageResource(R.drawable.screens_img_placeholder)
            }
            holder.itemView.setOnClickListener { onPick(profile) }
            // The cross shows only when administering. The listener is always set, but a GONE view
            // gets no taps.
            holder.delete.visibility = if (administer) View.VISIBLE else View.GONE
            holder.delete.setOnClickListener { onDelete(profile) }
        }

        override fun getItemCount(): Int = profiles.size
    }
}
