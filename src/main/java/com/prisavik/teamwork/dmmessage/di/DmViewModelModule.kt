/*
 * Adds DmConversationListViewModel to the view model provider map under its class key, which
 * ViewModelFactory looks up when that class is requested.
 */
package com.prisavik.teamwork.dmmessage.di

import androidx.lifecycle.ViewModel

import com.prisavik.teamwork.dmmessage.viewmodel.DmConversationListViewModel

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class DmViewModelModule {
    @Binds
    @IntoMap
    @ViewModelKey(DmConversationListViewModel::class)
    abstract fun bindMyViewModel(myViewModel: DmConversationListViewModel):ViewModel
}
