/*
 * Builds DataSource results from ImMessageHandler's conversation lists and records contacts
 * through ContactHandler. Each list request asks the handler for a list, optionally filtered by a
 * query, and wraps a non-null result in Resource.Success with both flags false. A null result
 * becomes Resource.DataError(404). The repository keeps no state of its own, so each result
 * reflects whatever the handlers hold when the call is made.
 */
package com.prisavik.teamwork.dmmessage.data

import com.prisavik.teamwork.ResponseHandlers.ContactHandler
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler

import javax.inject.Inject

class LocalRepository @Inject constructor() : DataSource {

    /**
     * The CL and Im request pairs differ only in which ImMessageHandler list they read.
     */
    override suspend fun requestConversation(): Resource<List<Any>> {
        val conversationList = ImMessageHandler.getCLImConversationList()
        return conversationList?.let {
            Resource.Success(
                conversationList, isPermissionRequested = false
                , updateUserName = false
            )
        } ?: Resource.DataError(404)
    }

    override suspend fun requestConversationWithString(query: String): Resource<List<Any>> {
        val conversationList = ImMessageHandler.getCLImConversationList(query)
        return conversationList?.let {
            Resource.Success(
                conversationList, isPermissionRequested = false
                , updateUserName = false
            )
        } ?: Resource.DataError(404)
    }

    override suspend fun updateLocalContacts(users: List<String>) {
        // The pattern is anchored and allows digits only, so "10452" is added and "u10452" is
        // skipped.
        val match = "^[0-9]*$".toRegex()
        users.forEach{ user ->
            // Only numeric ids are added as local contacts
            if (user.matches(match)) {
                ContactHandler.addLocalContact(user)
            }
        }
    }

    /**
     * Returns the handler's result unwrapped, so a null reaches the caller directly instead of
     * arriving as a DataError.
     */
    override suspend fun getConversationForId(conversationId: String): Any? {
        return ImMessageHandler.getUpdatedConversationForId(conversationId)
    }

    override suspend fun requestImConversations(): Resource<List<Any>> {
        val conversationList = ImMessageHandler.getImConversationList()
        return conversationList?.let {
            Resource.Success(
                conversationList, isPermissionRequested = false
                , updateUserName = false
            )
        } ?: Resource.DataError(404)
    }

    override suspend fun requestImConversationWithString(searchQeury: String): Resource<List<Any>> {
        val conversationList = ImMessageHandler.getImConversationList(searchQeury)
        return conversationList?.let {
            Resource.Success(
                conversationList, isPermissionRequested = false
                , updateUserName = false
            )
        } ?: Resource.DataError(404)
    }
}
