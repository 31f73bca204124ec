/*
 * Implements DataSource by passing every call unchanged to the injected LocalRepository, so
 * callers get whatever Resource, conversation or Unit the local layer returns. DataModule binds
 * this class as the singleton DataSource, which keeps the local implementation behind a single
 * type.
 */
package com.prisavik.teamwork.dmmessage.data

import javax.inject.Inject

class DataRepository @Inject constructor(private val localRepository: LocalRepository) : DataSource {

    override suspend fun requestConversation(): Resource<List<Any>> {
        return localRepository.requestConversation()
    }

    override suspend fun requestConversationWithString(query: String): Resource<List<Any>>{
        return localRepository.requestConversationWithString(query)
    }

    /**
     * Returns Unit; the filtering of contact ids happens in LocalRepository.
     */
    override suspend fun updateLocalContacts(users: List<String>) {
        return localRepository.updateLocalContacts(users)
    }
    override suspend fun getConversationForId(conversationId: String): Any? {
        return localRepository.getConversationForId(conversationId)
    }

    override suspend fun requestImConversations(): Resource<List<Any>> {
        return localRepository.requestImConversations()
    }

    override suspend fun requestImConversationWithString(searchQeury: String): Resource<List<Any>> {
        return localRepository.requestImConversationWithString(searchQeury)
    }

}
