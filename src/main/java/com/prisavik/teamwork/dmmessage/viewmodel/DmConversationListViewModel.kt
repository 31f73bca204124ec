/*
 * A thin view model that forwards each screen request to DmConversationUsecase and exposes the use
 * case's LiveData to observers. None of its methods return data. Results reach the UI only through
 * conversationItem, which is taken from the use case once, when the view model is built.
 */
package com.prisavik.teamwork.dmmessage.viewmodel

import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.prisavik.teamwork.dmmessage.base.BaseViewModel
import com.prisavik.teamwork.dmmessage.data.Resource
import com.prisavik.teamwork.dmmessage.usecase.errors.ErrorManager
import com.prisavik.teamwork.dmmessage.usecase.model.DmConversationUsecase
import com.task.data.error.mapper.ErrorMapper

import javax.inject.Inject

class DmConversationListViewModel @Inject constructor(private val dmUseCase: DmConversationUsecase) : BaseViewModel() {

    /**
     * Every access builds a new ErrorManager and ErrorMapper; nothing is cached between calls.
     */
    override val errorManager: ErrorManager get() {
        return ErrorManager(ErrorMapper())
    }

    /**
     * Read once at construction; if this var is reassigned, observers still attached to the old
     * object get no further updates.
     */
    var conversationItem: MutableLiveData<Resource<List<Any>>> = dmUseCase.getConversationLiveData()

    public fun getConversation() {
        dmUseCase.getConversations()
    }

    public fun getConversationWithLocalContactUpdate(updateUser : Boolean, isPermissionNeeded : Boolean, searchQeury: String? = null) {
        Log.e("DmConversationList","getConversationWithLocalContactUpdate")
        dmUseCase.getConversationWithLocalContactUpdate(updateUser, isPermissionNeeded, searchQeury)
    }

    public fun updateLocalContacts() {
        dmUseCase.updateLocalContacts()
    }

    public fun updateConversationForContact(conversationId : String) {
        dmUseCase.updateConversationForConversationId(conversationId)
    }

    public fun getImConversations() {
        dmUseCase.getImconversations()
    }
    /**
     * Here searchQeury is a non-null String, although the use case accepts null.
     */
    public fun getImConversationWithLocalContactUpdate(updateUser : Boolean, isPermissionNeeded : Boolean, searchQeury: String) {
        dmUseCase.getIMConversationWithLocalContactUpdate(updateUser, isPermissionNeeded, searchQeury)
    }


}
