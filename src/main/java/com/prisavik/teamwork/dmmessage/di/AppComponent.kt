/*
 * Root singleton Dagger graph that combines Android injection, the activity and fragment
 * injectors, the view model factory and map, and the data, coroutine and error bindings. The app
 * injects itself through inject.
 */
package com.prisavik.teamwork.dmmessage.di

import com.prisavik.teamwork.WorkspaceApp

import dagger.Component
import dagger.android.AndroidInjectionModule

import javax.inject.Singleton

@Component(
    modules = [
        AndroidInjectionModule::class,
        ActivityModuleBuilder::class,
        FragmentModuleBuilder::class,
        ViewmodelFactoryModule::class,
        DmViewModelModule::class,
        AppModule::class,
        DataModule::class,
        ErrorModule::class]
)

@Singleton
interface AppComponent {

    fun inject(app: WorkspaceApp)

    @Component.Builder
    interface Builder {

        fun build(): AppComponent
    }
}
