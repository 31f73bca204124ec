package com.prisavik.teamwork.dmmessage.eventobeserver

/**
 * Wraps a value sent through LiveData as a one-time event: getContentIfNotHandled() returns it to
 * the first caller only, peekContent() always.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}
