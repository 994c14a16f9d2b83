/*
 * Builds a spinner form field that lists countries from the given adapter, opens at a preset
 * position and broadcasts each pick. bindView sets up the adapter, the starting selection and the
 * listener, then wraps the spinner in a SpinnerFieldHolder. Other components learn of a selection
 * only through the default EventBus, as a CountrySelectedEvent.
 */
package no.dravanor.loyaltyapp.components.identity.forms

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import no.dravanor.loyaltyapp.components.identity.FieldView
import no.dravanor.loyaltyapp.components.identity.FormField
import no.dravanor.loyaltyapp.components.identity.adapter.CountryResourceAdapter
import no.dravanor.loyaltyapp.components.identity.msisdn.CountryResource
import no.dravanor.loyaltyapp.components.identity.pickers.CountrySelectedEvent
import org.greenrobot.eventbus.EventBus

class CountrySpinnerField(inflater: FormInflater, private val adapter: CountryResourceAdapter, private val selectedPosition: Int): BaseFormField<Spinner>(inflater) {
    override fun bindView(view: Spinner, formField: FormField<*>): FieldView<Spinner> {
        view.adapter = adapter
        // The starting position is applied without animation, and before the listener is assigned.
        view.setSelection(selectedPosition, false)
        view.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter item is cast to CountryResource, so an item of any other type throws
                // ClassCastException here.
                EventBus.getDefault().post(CountrySelectedEvent(adapter.getItem(position) as CountryResource))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        return SpinnerFieldHolder(formField, view)
    }
}
