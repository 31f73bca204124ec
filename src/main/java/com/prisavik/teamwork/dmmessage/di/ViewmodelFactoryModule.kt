/*
 * Exposes ViewModelFactory as ViewModelProvider.Factory, so screens can inject the factory type
 * while Dagger supplies the singleton implementation backed by the provider map.
 */
package com.prisavik.teamwork.dmmessage.di

import androidx.lifecycle.ViewModelProvider

import com.prisavik.teamwork.dmmessage.ViewModelFactory

import dagger.Binds
import dagger.Module

@Module
abstract class ViewmodelFactoryModule {

    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory
}
