/*
 * Builds Error values from codes, taking each message from ErrorMapper's table.
 */
package com.prisavik.teamwork.dmmessage.usecase.errors

import com.task.data.error.Error
import com.task.data.error.mapper.ErrorMapper

import javax.inject.Inject

// implementation of error factory
class ErrorManager @Inject constructor(private val errorMapper: ErrorMapper): ErrorFactory {

    override fun getError(errorCode: Int): Error {
       // Map.getValue throws NoSuchElementException for a code with no entry, unless the map
       // supplies a default.
       return Error(errorCode,errorMapper.errorsMap.getValue(errorCode))
    }
}
