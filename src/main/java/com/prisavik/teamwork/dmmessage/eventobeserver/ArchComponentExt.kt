/*
 * Extension helpers let a fragment or other lifecycle owner subscribe to LiveData and get a
 * ViewModel through a factory. Both observe helpers drop null emissions before calling the action.
 * LiveData removes the observers when the owner is destroyed.
 */
package com.prisavik.teamwork.dmmessage.eventobeserver

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

fun <T> LifecycleOwner.observe(liveData: LiveData<T>, action: (t: T) -> Unit) {
    // A LiveData that posts null produces no callback, so the action never sees null.
    liveData.observe(this, Observer { it?.let { t -> action(t) } })
}

fun <T> LifecycleOwner.observeEvent(liveData: LiveData<Event<T>>, action: (t: Event<T>) -> Unit) {
    liveData.observe(this, Observer { it?.let { t -> action(t) } })
}

// Returns an existing ViewModel or creates a new one in the scope (usually, a fragment)
inline fun <reified T : ViewModel> Fragment.getViewModel(viewModelFactory: ViewModelProvider.Factory): T {
    return ViewModelProviders.of(this, viewModelFactory)[T::class.java]
}
