package com.prisavik.teamwork.dmmessage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * A [ViewModelProvider.Factory] that instantiates the [ViewModel] objects based on the Javax providers passed inside
 * that en masse, otherwise a lengthy list would need to be manually maintained.
 */
@Singleton
class ViewModelFactory @Inject constructor(
    
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    
    /**
     * Resolves an exact class key first, then the first registered key that is a subclass of
     * modelClass. If several keys qualify, map iteration order decides.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        //Retrieve the corresponding Javax Provider for the ViewModel class if found
        var creator = creators[modelClass]
        if (creator == null) {
            //Locate whichever provider matches the class type if an exact match wasn't found above
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        //Throw an exception if no creator was found
        if (creator == null) {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
        //Create the new ViewModel using the creator or throw a RuntimeException if it fails
        return try {
            // Unchecked cast that relies on each provider producing the class it is keyed by. Any
            // failure in the provider surfaces as a RuntimeException wrapping the cause.
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
