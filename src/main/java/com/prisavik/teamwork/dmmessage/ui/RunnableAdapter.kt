/*
 * Wraps a Kotlin function so it can be passed where a java.lang.Runnable is needed.
 */
package com.prisavik.teamwork.dmmessage.ui

internal class RunnableAdapter(private val function: () -> Unit) : java.lang.Runnable {

    override fun run() {
        function()
    }

}
