/*
 * Dagger module that generates an Android injector subcomponent so that WorkspaceActivity can
 * receive its dependencies.
 */
package com.prisavik.teamwork.dmmessage.di

import com.prisavik.teamwork.ui.activity.WorkspaceActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityModuleBuilder {

    @ContributesAndroidInjector
    abstract fun contributeWorkspaceActivity(): WorkspaceActivity
}
