package com.prisavik.teamwork.dmmessage.base.listeners

import com.task.data.error.Error

/**
 * Provide a callback to be used when some result becomes available. This callback is implemented by
 * independent use cases, indicating to whoever calls the use-case that the computed result is available.
 * It's like a Java Future but with a listener instead of more complex features from Java Future.
 *
 * Fail: indicates the use case couldn't process this entity
 * Success: indicates the use case successfully processed this entity
 */
interface BaseCallback {

    /**
     * data is untyped and may be null, so callers must check and cast it.
     */
    fun onSuccess(data: Any?)
    /**
     * Called instead of onSuccess for the same request.
     */
    fun onFail(error: Error)
}
