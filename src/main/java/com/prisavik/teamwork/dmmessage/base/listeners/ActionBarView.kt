package com.prisavik.teamwork.dmmessage.base.listeners

/**
 * Each setter controls a single action bar element on its own.
 */
interface ActionBarView {

     /**
      * Receives a key as given. Implementations decide how it becomes shown text.
      */
     fun setTitle(titleKey:String)

    /**
     * Hides the UP icon if [visible] is false or shows the UP icon if [visible] is true
     * @param visible visibility of UP icon
     */
    fun setUpIconVisibility(visible:Boolean)

    /**
     * Hides the refresh icon if [visibility] is false or shows the refresh icon if [visibility] is true
     * @param visibility visibility of refresh icon
     */
    fun setRefreshVisibility(visibility: Boolean)

    /**
     * Hides or shows the settings icon
     * @param visibility visibility of settings icon
     */
    fun setSettingsIconVisibility(visibility: Boolean)
}
