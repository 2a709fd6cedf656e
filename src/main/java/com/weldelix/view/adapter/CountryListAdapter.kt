/*
 * Shows a searchable list of countries. The full list in _items never changes. _filteredList
 * starts as a copy of it, and binding and counting read only from _filteredList. The Filter from
 * getFilter builds a new match list from _items in performFiltering. publishResults then replaces
 * the contents of _filteredList and redraws every row.
 */
package com.weldelix.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.weldelix.databinding.DialogCountrySelectorListItemBinding
import com.weldelix.expcore.model.unity.bootstrap.Country
import java.util.Locale

class CountryListAdapter (
    private val _items: ArrayList<Country>,
    private val _listener: ICountryListAdapterListener,
) : RecyclerView.Adapter<CountryListAdapter.DataBindingViewHolder>(), Filterable {

    /**
     * Holds every country at the start, so the list is full before any search runs; only
     * publishResults changes it later.
     */
    private val _filteredList: MutableList<Country> = ArrayList(_items)

    class DataBindingViewHolder(val binding: DialogCountrySelectorListItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface ICountryListAdapterListener {
        fun onSelectCountry(country: Country)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingViewHolder {
        val binding = DialogCountrySelectorListItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return DataBindingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
        holder.binding.apply {
            this.country = _filteredList[position]
            // No click listener is set on the row here; the binding itself receives the listener.
            this.callback = _listener
        }
    }

    override fun getItemCount(): Int {
        return _filteredList.size
    }

    /**
     * Metodo di filtro
     */
    override fun getFilter(): Filter {
        return _filter
    }

    private val _filter: Filter = object : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val list: ArrayList<Country> = ArrayList<Country>()
            // Null, empty or whitespace-only text brings back all countries.
            if (constraint.isNullOrBlank()) {
                list.addAll(_items)
            } else {
                val filterPattern = constraint.toString().lowercase(Locale.getDefault()).trim()
                for (country in _items) {
                    // Matches a substring without regard to case, after trimming: " ita " matches
                    // "Italy". A country with a null name never matches.
                    if (country.name?.contains(filterPattern, true) == true) {
                        list.add(country)
                    }
                }
            }

            val results = FilterResults()
            results.values = list
            return results

        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {

            // Filter runs performFiltering on a worker thread and this method on the UI thread, so
            // the shared list changes only here.
            _filteredList.clear()
            _filteredList.addAll(results?.values as Collection<Country>)

            notifyDataSetChanged()
        }
    }
}
