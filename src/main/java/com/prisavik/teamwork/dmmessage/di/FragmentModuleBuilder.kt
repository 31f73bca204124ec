/*
 * Generates an Android injector for ImConversationListFragment so that Dagger can supply its
 * dependencies when the fragment is injected.
 */
package com.prisavik.teamwork.dmmessage.di

import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class FragmentModuleBuilder {

    @ContributesAndroidInjector
    abstract fun contributeImConversationListFragment(): ImConversationListFragment

}
