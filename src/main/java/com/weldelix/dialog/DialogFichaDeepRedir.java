package com.weldelix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.weldelix.R;
import com.weldelix.expcore.managers.LocalizationManager;
import com.weldelix.util.Parser;

/**
 * Dialog offering a deep link and a redirect link, with description text naming the network.
 */
public class DialogFichaDeepRedir extends AppCompatDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Expects "deeplink", "redirect", "network" and "title" arguments; only "network" and
        // "deeplink" are checked for null.
        Bundle bundle = getArguments();
        final String deeplink = bundle.getString("deeplink");
        final String redirect = bundle.getString("redirect");
        final String network = bundle.getString("network");
        final String title = bundle.getString("title");

        View view = inflater.inflate(R.layout.dialog_entitlement, null);

        TextView description = (TextView) view.findViewById(R.id.description);
        TextView description2 = (TextView) view.findViewById(R.id.description2);
        TextView tvLink = (TextView) view.findViewById(R.id.link);
        tvLink.setText(title);

        // The available image is optional in the layout, so its listener is only attached when the
        // view exists. Its intent is checked against the package manager like the redirect link.
        ImageView available = view.findViewById(R.id.available);
        if (available != null) {
            available.setOnClickListener(v -> startOrToast(deeplink != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)) : null));
        }

        // The redirect intent is checked against the package manager first, so a URI no installed
        // app can open shows a localized toast instead of throwing.
        tvLink.setOnClickListener(v -> startOrToast(new Intent(Intent.ACTION_VIEW, Uri.parse(redirect))));

        String d = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_entitlement_description));
        String d1 = LocalizationManager.INSTANCE.getLocale(Parser.getString(view.getResources(), R.string.dialog_entitlement_description1));
        // "{network}" placeholders are only replaced when a network is given; otherwise the texts
        // are shown with the placeholder left in.
        if(network != null) {
            d = d.replace("{network}", network);
            d1 = d1.replace("{network}", network);
            description.setText(d);
            description2.setText(d1);
        } else {
            description.setText(d);
            description2.setText(d1);
        }
        builder.setView(view);
        return builder.create();
    }

    /**
     * Starts the intent when an installed app can open it; with no such app, or no intent, a
     * localized toast asks the user to try again later.
     */
    private void startOrToast(Intent intent) {
        Context activity = getActivity();
        if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            startActivity(intent);
        } else {
            String errorResponseMessage = LocalizationManager.INSTANCE.getLocale(activity.getString(R.string.try_again_later));
            Toast.makeText(activity, errorResponseMessage, Toast.LENGTH_LONG).show();
        }
    }

}
