/*
 * A click handler that opens a new NewImMessageFragment through the hosting activity's fragment
 * stack handler.
 */
package com.prisavik.teamwork.dmmessage.ui

import android.view.View

import androidx.fragment.app.Fragment

import com.prisavik.teamwork.ui.activity.BaseActivity
import com.prisavik.teamwork.ui.fragment.NewImMessageFragment

internal class NewImMessageClickListener(private val fragment: ImConversationListFragment) : View.OnClickListener {


    override fun onClick(v: View?) {
        // Each tap creates a separate instance; the cast and !! below throw if the fragment has no
        // activity or it is not a BaseActivity.
        val newImMessageFragment: Fragment = NewImMessageFragment()

        (fragment.activity as BaseActivity?)!!.fragmentStackHandler.addFragment(newImMessageFragment)


    }
}
