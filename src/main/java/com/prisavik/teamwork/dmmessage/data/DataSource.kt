/*
 * Contract for loading direct-message conversation lists, either whole or filtered by a query,
 * fetching one conversation by id, and updating local contacts.
 */
package com.prisavik.teamwork.dmmessage.data

interface DataSource {
    suspend fun requestConversation(): Resource<List<Any>>
    suspend fun requestImConversations(): Resource<List<Any>>
    suspend fun getConversationForId(conversationId: String): Any?
    suspend fun requestConversationWithString(query: String): Resource<List<Any>>
    suspend fun requestImConversationWithString(searchQeury: String): Resource<List<Any>>
    suspend fun updateLocalContacts(users:List<String>)
}
