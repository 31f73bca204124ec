/*
 * Turns a numeric error code into an Error object.
 */
package com.prisavik.teamwork.dmmessage.usecase.errors

import com.task.data.error.Error

interface ErrorFactory {
    fun getError(errorCode: Int ): Error
}
