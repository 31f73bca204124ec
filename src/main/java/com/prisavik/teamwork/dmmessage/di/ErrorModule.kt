/*
 * Binds singleton implementations for the error interfaces: ErrorManager serves as ErrorFactory
 * and ErrorMapper as ErrorMapperInterface. Consumers inject the interface and share one instance.
 */
package com.prisavik.teamwork.dmmessage.di

import com.prisavik.teamwork.dmmessage.usecase.errors.ErrorFactory
import com.prisavik.teamwork.dmmessage.usecase.errors.ErrorManager
import com.task.data.error.mapper.ErrorMapper
import com.task.data.error.mapper.ErrorMapperInterface

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
abstract class ErrorModule {

    @Singleton
    @Binds
    abstract fun provideErrorFactoryImpl(errorManager: ErrorManager): ErrorFactory

    @Singleton
    @Binds
    abstract fun provideErrorMapper(errorMapper: ErrorMapper): ErrorMapperInterface

}
