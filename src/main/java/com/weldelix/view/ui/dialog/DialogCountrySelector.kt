/*
 * Builds a dialog fragment that lists the given countries, narrows the list as the user types into
 * a search field, and hands the tapped country to the callback before dismissing itself. A single
 * adapter serves both the list and the search watcher. The adapter reports a tap back through the
 * listener interface this class implements, which lands in onSelectCountry.
 */
package com.weldelix.view.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.R
import com.weldelix.expcore.model.unity.bootstrap.Country
import com.weldelix.view.adapter.CountryListAdapter

/**
 * Lists the countries (filtered by the typed name) and reports the one picked, then closes.
 */
class DialogCountrySelector(
    private val _countries: ArrayList<Country>,
    private val _onCountrySelected: (Country) -> Unit
) : AppCompatDialogFragment(), CountryListAdapter.ICountryListAdapterListener {

    /**
     * Lazy, so one adapter instance is made on first use in onCreateDialog and then shared by the
     * RecyclerView and the filter call. It receives this fragment as its selection listener.
     */
    private val _adapter by lazy { CountryListAdapter(_countries, this) }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = requireActivity().layoutInflater.inflate(R.layout.screens_dialog_country_selector, null)

        view.findViewById<RecyclerView>(R.id.dialogCountrySelectorList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = _adapter
        }
        view.findViewById<EditText>(R.id.dialogCountrySelectorSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every edit with the whole current text, so the filter always gets the
                // full query rather than the single change.
                _adapter.filter.filter(s)
            }
        })
        view.findViewById<View>(R.id.dialogCountrySelectorClose).setOnClickListener { dismiss() }

        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    /**
     * The callback runs first and only then does the dialog close, so the caller has the chosen
     * country as the dialog goes away.
     */
    override fun onSelectCountry(country: Country) {
        _onCountrySelected(country)
        dismiss()
    }
}
