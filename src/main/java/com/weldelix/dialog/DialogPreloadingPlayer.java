/*
 * Shows a cancelable preloading dialog styled by Parser.configPreloadingDialog and reports a back
 * press to the host activity. The host must implement OnLoadPlayer, because onCreateDialog casts
 * getActivity() to it. onResume installs the key listener that uses that reference.
 */
package com.weldelix.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.weldelix.event.OnLoadPlayer;
import com.weldelix.util.Parser;

public class DialogPreloadingPlayer extends AppCompatDialogFragment {

    OnLoadPlayer eventListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(true);
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        eventListener = (OnLoadPlayer)getActivity();
        Parser.configPreloadingDialog(dialog, getActivity().getLayoutInflater());
        return dialog;
    }

    @Override
    public void onDestroyView()
    {
        Dialog dialog = getDialog();
        // keeps a retained dialog from being dismissed when its view is destroyed

        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);

        super.onDestroyView();
    }

    @Override
    public void onResume() {
        Dialog dialog = getDialog();
        if(dialog!=null)
        {
            // Returns true for every key, so no key event reaches the dialog's default handling.
            // On back it dismisses the dialog and then calls the host's onDismiss.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    eventListener.onDismiss();
                }
                return true;
            });
        }
        super.onResume();
    }

}
