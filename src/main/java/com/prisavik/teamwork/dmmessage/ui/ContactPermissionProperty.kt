/*
 * A hand-built property reference to contactPermission on an ImConversationListFragment, for use
 * where a KProperty0 is expected. get reads the value through the bound receiver, and owner, name
 * and signature describe the property for reflection.
 */
package com.prisavik.teamwork.dmmessage.ui

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class ContactPermissionProperty(fragment: ImConversationListFragment) : PropertyReference0(fragment) {
    override fun get(): Any {
        return (receiver as ImConversationListFragment).contactPermission
    }

    override fun getOwner(): KDeclarationContainer {
        return Reflection.getOrCreateKotlinClass(ImConversationListFragment::class.java)
    }

    override val name: String get() {
        return "contactPermission"
    }

    override fun getSignature(): String {
        // JVM signature of a parameterless getter whose return type is kotlin.Unit.
        return "getContactPermission()Lkotlin/Unit;"
    }


}
