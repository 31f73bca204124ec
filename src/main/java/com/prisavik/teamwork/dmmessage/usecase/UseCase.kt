/*
 * Contract for the conversation-list data source. Loads and updates are triggered through methods
 * that return nothing, and conversation results are delivered through the LiveData from
 * getConversationLiveData.
 */
package com.prisavik.teamwork.dmmessage.usecase

import androidx.lifecycle.MutableLiveData

import com.prisavik.teamwork.dmmessage.data.Resource
import com.prisavik.teamwork.schema.CloudLinkIMConversation

interface UseCase {
    fun getConversationLiveData() : MutableLiveData<Resource<List<Any>>>
    fun getConversations()
    fun getConversationWithLocalContactUpdate(updateUser : Boolean, isPermissionNeeded : Boolean, searchQuery : String? = null)
    fun updateConversationForConversationId(conversationId : String)
    fun updateLocalContacts()
    fun getImconversations()
    fun getIMConversationWithLocalContactUpdate(updateUser : Boolean, permissionNeeded : Boolean, searchQeury : String?)
    /**
     * Unlike the loaders, this returns one conversation directly instead of going through the
     * LiveData.
     */
    fun searchByConversation(keyWord : String) : CloudLinkIMConversation
}
