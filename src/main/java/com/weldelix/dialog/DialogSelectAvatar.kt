/*
 * Shows the available avatars in a three-column grid, with the cell whose id equals
 * "defaultAvatarId" marked as selected. On a tap, the picker looks up the fragment registered
 * under "callerDialogId" in the parent fragment manager. If that fragment implements
 * OnAvatarUpdate, it receives the picked id, and then the picker closes.
 */
package com.weldelix.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import com.weldelix.R
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.model.unity.Avatar

/**
 * Avatar picker. "callerDialogId" is the tag of the dialog that opened it; the picked avatar id is
 * handed to that dialog through OnAvatarUpdate. "defaultAvatarId" is shown as selected.
 */
class DialogSelectAvatar : AppCompatDialogFragment() {

    /**
     * Only a fragment that is found under the caller tag and implements this interface gets the
     * pick. Otherwise the tap just closes the picker.
     */
    interface OnAvatarUpdate {
        fun avatarSelected(avatarId: String?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val callerDialogId = arguments?.getString("callerDialogId")
        val selectedId = arguments?.getString("defaultAvatarId")

        val view = requireActivity().layoutInflater.inflate(R.layout.dialog_select_avatar, null)
        view.findViewById<View>(R.id.dialogSelectAvatarClose).setOnClickListener { dismiss() }
        view.findViewById<RecyclerView>(R.id.dialogSelectAvatarList).apply {
            layoutManager = GridLayoutManager(context, 3)
            // The adapter gets a new ArrayList filled from avatarList when the dialog is created,
            // so later changes to that list do not show in an open picker.
            adapter = AvatarAdapter(ArrayList(ExpRuntimeDataManager.avatarList), selectedId) { avatar ->
                val caller = callerDialogId?.let { parentFragmentManager.findFragmentByTag(it) }
                (caller as? OnAvatarUpdate)?.avatarSelected(avatar.id)
                // The picker is dismissed after the callback, so the caller has already received
                // the id when this dialog goes away.
                dismiss()
            }
        }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    private class AvatarAdapter(
        private val avatars: List<Avatar>,
        private val selectedId: String?,
        private val onPick: (Avatar) -> Unit
    ) : RecyclerView.Adapter<AvatarAdapter.ViewHolder>() {

        class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.dialogSelectAvatarItemImage)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.dialog_select_avatar_item, parent, false))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val avatar = avatars[position]
            // Holders are reused, so selection is set on every bind, both on and off. Otherwise a
            // recycled cell could keep another avatar's mark.
            holder.itemView.isSelected = avatar.id == selectedId
            // An empty url skips the network load and shows the placeholder directly. A load that
            // fails also ends on the same placeholder.
            if (avatar.url.isNotEmpty()) {
                Picasso.get().load(avatar.url).error(R.drawable.screens_img_placeholder).into(holder.image)
            } else {
                holder.image.setImageResource(R.drawable.screens_img_placeholder)
            }
            // The listener is replaced on each bind, so a reused holder reports the avatar at its
            // current position.
            holder.itemView.setOnClickListener { onPick(avatar) }
        }

        override fun getItemCount(): Int = avatars.size
    }
}
