/*
 * Base view model whose subclasses must each supply an ErrorManager.
 */
package com.prisavik.teamwork.dmmessage.base

import androidx.lifecycle.ViewModel

import com.prisavik.teamwork.dmmessage.usecase.errors.ErrorManager

abstract class BaseViewModel : ViewModel() {
    abstract val errorManager: ErrorManager
}
