/*
 * Provides a singleton LocalRepository and a singleton CoroutineContext set to the main
 * dispatcher, so injected coroutine work runs on the UI thread.
 */
package com.prisavik.teamwork.dmmessage.di

import com.prisavik.teamwork.dmmessage.data.LocalRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers

@Module
class AppModule {
    @Singleton
    @Provides
    fun provideLocalRepository() = LocalRepository()

    @Provides
    @Singleton
    fun provideCoroutineContext(): CoroutineContext = Dispatchers.Main
}
