/*
 * Shows the selected country's flag and name and opens a country dialog when tapped. Every
 * constructor inflates the layout first, which the lazy view lookups depend on. Assigning
 * countryList selects its first entry. Assigning countrySelected, directly or from the dialog,
 * refreshes the name and flag. The listener supplies the fragment manager and is told of each
 * choice.
 */
package com.weldelix.view.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.melvaria.tbxcore.util.KotlinMagic
import com.weldelix.R
import com.weldelix.expcore.extension.loadFlagImage
import com.weldelix.expcore.model.unity.bootstrap.Country
import com.weldelix.view.ui.dialog.DialogCountrySelector

class TbxCountrySelector : ConstraintLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private val _flagView: ImageView by lazy {
        findViewById(R.id.tbxCountrySelectorSelectFlag)
    }

    private val _countryName: TextView by lazy {
        findViewById(R.id.tbxCountrySelectorName)
    }

    private val _selectorArrow: ImageView by lazy {
        findViewById(R.id.tbxCountrySelectorArrow)
    }

    interface ITbxCountrySelectorListener {
        fun onCountrySelected(country: Country)
        fun getFragmentManager(): FragmentManager?
    }

    var listener: ITbxCountrySelectorListener? = null

    var countryList: ArrayList<Country>? = null
        set(value) {
            field = value
            // An empty or null list leaves no country selected, which blanks the name and passes a
            // null code to loadFlagImage.
            countrySelected = value?.firstOrNull()
        }

    var countrySelected: Country? = null
        set(value) {
            field = value
            _countryName.text = value?.name ?: ""
            _flagView.loadFlagImage(countrySelected?.shortCode)
        }

    private fun initViews() {
        inflate(context, R.layout.tbx_country_selector, this)

        // In the layout editor no click handling is set up, and a fixed sample name and flag are
        // shown instead.
        if (!isInEditMode) {
            setOnClickListener {
                showCountryDialog()
            }
        } else {
            _countryName.text = "Argentina"
            _flagView.setImageResource(R.drawable.flag_ar)
        }
    }

    private fun showCountryDialog() {
        KotlinMagic.entitiesLet(countryList, listener?.getFragmentManager()) { list, fm ->
            DialogCountrySelector(list) { country ->
                countrySelected = country
                // The choice is stored first, so the name and flag are already updated when the
                // listener is told.
                listener?.onCountrySelected(country)
            }.show(fm, "dialogSelectCountry")
        }
    }

}
