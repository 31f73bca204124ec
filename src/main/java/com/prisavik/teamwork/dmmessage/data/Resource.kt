/*
 * Result wrapper for repository calls: Success carries data plus the permission and user-name
 * flags, Loading carries optional data, and DataError carries only an error code.
 */
package com.prisavik.teamwork.dmmessage.data

sealed class Resource<T>(val data: T? = null, val isPermissionRequested: Boolean? = false, val updateUserName:Boolean? = false, val errorCode: Int? = null) {
    class Success<T>(data: T, isPermissionRequested: Boolean, updateUserName:Boolean) : Resource<T>(data, isPermissionRequested, updateUserName)
    class Loading<T>(data: T? = null) : Resource<T>(data)
    class DataError<T>(errorCode: Int) : Resource<T>(null, isPermissionRequested = false
        , updateUserName = false, errorCode = errorCode)
}
