package com.prisavik.teamwork.dmmessage.usecase.model

import androidx.lifecycle.MutableLiveData

import com.prisavik.teamwork.dmmessage.data.DataRepository
import com.prisavik.teamwork.dmmessage.data.Resource
import com.prisavik.teamwork.dmmessage.usecase.UseCase
import com.prisavik.teamwork.schema.CloudLinkIMConversation
import com.prisavik.teamwork.utilities.CommonUtils

import javax.inject.Inject

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Loads the conversation lists through the repository in coroutines on the injected context and
 * posts each result, as a whole list, to the one LiveData that getConversationLiveData() returns.
 */
class DmConversationUsecase @Inject constructor(private val dataRepository: DataRepository,
                                                coroutineContext: CoroutineContext) : UseCase {

    private val scope = CoroutineScope(coroutineContext)
    private val conversationLiveData = MutableLiveData<Resource<List<Any>>>()
    private var lastPosted: Resource<List<Any>>? = null

    override fun getConversationLiveData(): MutableLiveData<Resource<List<Any>>> = conversationLiveData

    override fun getConversations() {
        scope.launch { post(dataRepository.requestConversation()) }
    }

    override fun getConversationWithLocalContactUpdate(updateUser: Boolean, isPermissionNeeded: Boolean, searchQuery: String?) {
        scope.launch {
            val result = if (searchQuery == null) dataRepository.requestConversation()
                         else dataRepository.requestConversationWithString(searchQuery)
            post(withFlags(result, isPermissionNeeded, updateUser))
        }
    }

    /**
     * Replaces the conversation with that id in the list last posted (or puts it first when it is
     * not there) and posts the list again. Nothing is posted when the conversation is not stored.
     */
    override fun updateConversationForConversationId(conversationId: String) {
        scope.launch {
            val conversation = dataRepository.getConversationForId(conversationId) as CloudLinkIMConversation? ?: return@launch
            synchronized(this@DmConversationUsecase) {
                val list = (lastPosted ?: conversationLiveData.value)?.data.orEmpty().toMutableList()
                val index = list.indexOfFirst { it is CloudLinkIMConversation && it.conversationId == conversationId }
                if (index >= 0) list[index] = conversation else list.add(0, conversation)
                // A list still waiting for delivery hands on its flags, so they are not lost.
                val pending = lastPosted?.takeIf { it !== conversationLiveData.value }
                post(Resource.Success(list, pending?.isPermissionRequested == true, pending?.updateUserName == true))
            }
        }
    }

    /**
     * Hands the participant ids of the stored conversations to the repository, which adds the
     * phone numbers among them as local contacts. Posts nothing.
     */
    override fun updateLocalContacts() {
        scope.launch {
            val users = dataRepository.requestConversation().data.orEmpty()
                .flatMap { CommonUtils.getConversationParticipants((it as CloudLinkIMConversation).participants) }
                .distinct()
            dataRepository.updateLocalContacts(users)
        }
    }

    override fun getImconversations() {
        scope.launch { post(dataRepository.requestImConversations()) }
    }

    override fun getIMConversationWithLocalContactUpdate(updateUser: Boolean, permissionNeeded: Boolean, searchQeury: String?) {
        scope.launch {
            val result = if (searchQeury == null) dataRepository.requestImConversations()
                         else dataRepository.requestImConversationWithString(searchQeury)
            post(withFlags(result, permissionNeeded, updateUser))
        }
    }

    /**
     * The first stored conversation whose participants match keyWord; throws
     * NoSuchElementException when none does.
     */
    override fun searchByConversation(keyWord: String): CloudLinkIMConversation {
        val result = runBlocking { dataRepository.requestConversationWithString(keyWord) }
        return result.data.orEmpty().first() as CloudLinkIMConversation
    }

    private fun post(value: Resource<List<Any>>) = synchronized(this) {
        lastPosted = value
        conversationLiveData.postValue(value)
    }

    private fun withFlags(result: Resource<List<Any>>, isPermissionNeeded: Boolean, updateUser: Boolean): Resource<List<Any>> =
        if (result is Resource.Success) Resource.Success(result.data.orEmpty(), isPermissionNeeded, updateUser) else result
}
