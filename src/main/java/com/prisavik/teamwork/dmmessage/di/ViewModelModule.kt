package com.prisavik.teamwork.dmmessage.di

import androidx.lifecycle.ViewModel

import com.prisavik.teamwork.dmmessage.viewmodel.DmConversationListViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * This module is used to provide ViewModel injection capabilty to the app by mapping the ViewModel classes to the Javax
 * providers that instantiate them.
 */
@Module
abstract class ViewModelModule {

    /**
     * Map the [DmConversationListViewModel] class to its Javax provider so it can be instantiated lazily based on the
     * ViewModel provider request and not before.
     */
    @Binds //Referencing the dependency interface is all we need for Dagger to instantiate it automatically
    @IntoMap //Indicate that it should be added to the ViewModel Javax provider map
    @ViewModelKey(DmConversationListViewModel::class)
    abstract fun bindUserViewModel(viewModel: DmConversationListViewModel): ViewModel
}
