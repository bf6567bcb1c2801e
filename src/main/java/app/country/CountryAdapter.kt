/*
 * Shows a list of countries in a RecyclerView, one row per country, and reports a tapped row
 * through a callback. onCreateViewHolder inflates the row binding, and onBindViewHolder builds a
 * RecoveryContextViewModel from the country's code and passes it, with the phone country code, to
 * the holder. The holder's click listener passes the row's shown name and code texts, plus that
 * number, to onItemClick.
 */
package app.country

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.databinding.CountryItemBinding
import app.passwordrecovery.viewmodel.RecoveryContextViewModel
import app.util3.TextFormatter
import com.obrano.wand.supplier.account.passwordrecovery.model.Country

class CountryAdapter(
    private val context: Context,
    private val countries: List<Country>,
    private val onItemClick: (name: String, code: String, countryCodeId: Int) -> Unit
) : androidx.recyclerview.widget.RecyclerView.Adapter<CountryAdapter.CountryViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun getItemCount() = countries.size

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        // A null countryCode becomes an empty string for both the formatted and the raw value.
        holder.bind(
            RecoveryContextViewModel(
                TextFormatter.formatCountryCode(countries[position].countryCode ?: ""),
                countries[position].countryCode ?: ""
            ),
            countries[position].phoneCountryCode
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val binding = CountryItemBinding.inflate(inflater, parent, false)
        return CountryViewHolder(binding)
    }

    inner class CountryViewHolder(private val binding: CountryItemBinding) :
        androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root) {
        fun bind(viewModel: RecoveryContextViewModel, phoneCountryCode: Int) {
            binding.viewModel = viewModel
            // The texts are read from the bound views at click time, so the callback receives what
            // the row displays, not the Country fields.
            binding.root.setOnClickListener {
                onItemClick(
                    binding.countryName.text.toString(),
                    binding.countryCode.text.toString(),
                    phoneCountryCode
                )
            }
        }


    }
}
