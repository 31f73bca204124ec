/*
 * Binds DataRepository as the singleton DataSource, so injecting DataSource yields the forwarding
 * repository and not LocalRepository directly.
 */
package com.prisavik.teamwork.dmmessage.di

import com.prisavik.teamwork.dmmessage.data.DataRepository
import com.prisavik.teamwork.dmmessage.data.DataSource

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
abstract class DataModule{
    @Singleton
    @Binds
    abstract fun provideDataRepository(dataRepository:DataRepository) : DataSource
}
