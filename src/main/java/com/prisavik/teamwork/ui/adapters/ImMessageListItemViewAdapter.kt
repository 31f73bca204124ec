/*
 * A RecyclerView adapter that shows ImMessageItemViewModel rows through data binding and toggles a
 * separate empty-state view. Binding picks the detail screen from the type of the wrapped
 * conversation. It sets a click that puts that detail fragment on the activity's fragment stack,
 * first clearing or trimming the stack when a detail screen of the same kind is showing.
 * updateList replaces the backing list, switches the empty view between the plain and search
 * variants, and redraws all rows.
 */
package com.prisavik.teamwork.ui.adapters

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.prisavik.teamwork.R
import com.prisavik.teamwork.ResponseHandlers.ImMessageHandler
import com.prisavik.teamwork.databinding.ImMessageItemViewBinding
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment
import com.prisavik.teamwork.schema.ImConversation
import com.prisavik.teamwork.ui.activity.BaseActivity
import com.prisavik.teamwork.ui.customViews.RecyclerEmptyView
import com.prisavik.teamwork.ui.fragment.CLImConversationDetailFragment
import com.prisavik.teamwork.ui.fragment.ImConversationDetailFragment
import com.prisavik.teamwork.utilities.VolleyHelperClass
import com.prisavik.teamwork.viewmodel.ImMessageItemViewModel

import org.apache.log4j.Logger

/**
 * Every element must be an ImMessageItemViewModel or binding throws ClassCastException. mContext
 * must be a BaseActivity for the click handlers, and emptyView must be a RecyclerEmptyView for
 * updateList.
 */
class ImMessageListItemViewAdapter(private val mContext: Context, private var imConversationList: List<*>?, private val emptyView: View) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // A null list leaves the empty view hidden, because null?.size == 0 is false; only a
        // non-null empty list shows it.
        emptyView.visibility = if (imConversationList?.size == 0) View.VISIBLE else View.GONE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val layoutBinding = ImMessageItemViewBinding.inflate(LayoutInflater.from(parent.context))
        return BindingHolder(layoutBinding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {


        // Items that wrap an ImConversation open ImConversationDetailFragment. All other items open
        // CLImConversationDetailFragment.
        if ((imConversationList!![position] as ImMessageItemViewModel).conversation is ImConversation) {
            // Rows wrapping an ImConversation take this branch and open
            // ImConversationDetailFragment.
            val itemViewModel = imConversationList!![position] as ImMessageItemViewModel

            val bindingHolder = holder as BindingHolder?
            bindingHolder!!.binding.imMessageModel = itemViewModel
            // Applies the new model now rather than on the next frame, so a recycled row does not
            // briefly show the previous item.
            bindingHolder.binding.executePendingBindings()
            // The listener is replaced on every bind, so a recycled row always opens the
            // conversation it currently shows.
            bindingHolder.binding.viewLayout.setOnClickListener({
                val fragment = ImConversationDetailFragment()

                val bundle = Bundle()

                // The conversation id is passed to the detail fragment under the "convId" key.
                bundle.putString("convId", itemViewModel.conversationId)
                fragment.arguments = bundle
                val handler = (mContext as BaseActivity).fragmentStackHandler
                // From the list screen the detail is added on top; from an open detail screen the
                // stack is cleared first; with any other current fragment the click does nothing.
                if (handler.currentFragment is ImConversationListFragment) {
                    (mContext as BaseActivity).fragmentStackHandler.addFragment(fragment)
                } else if (handler.currentFragment is ImConversationDetailFragment) {
                    (mContext as BaseActivity).fragmentStackHandler.clearFragmentStack()
                    (mContext as BaseActivity).fragmentStackHandler.addFragment(fragment)
                }
            })
        } else {
            val itemViewModel = imConversationList!![position] as ImMessageItemViewModel

            val bindingHolder = holder as BindingHolder?
            bindingHolder!!.binding.imMessageModel = itemViewModel
            bindingHolder.binding.executePendingBindings()
            bindingHolder.binding.viewLayout.setOnClickListener( {
                // Before opening, the conversation is marked read if its last sent time differs
                // from the stored read time.
                updateLastReadMessage(itemViewModel.conversationId, itemViewModel.lastReadMessageDate, itemViewModel.lastMsgSentAt)
                val fragment = CLImConversationDetailFragment()
                val bundle = Bundle()
                bundle.putString("convId", itemViewModel.conversationId)
                fragment.arguments = bundle
                val handler = (mContext as BaseActivity).fragmentStackHandler
                // Same routing as above, except that an open CL detail screen is dropped with
                // removeFragmentsFromStack instead of clearFragmentStack.
                if (handler.currentFragment is ImConversationListFragment) {
                    (mContext as BaseActivity).fragmentStackHandler.addFragment(fragment)
                } else if (handler.currentFragment is CLImConversationDetailFragment) {
                    (mContext as BaseActivity).fragmentStackHandler.removeFragmentsFromStack()
                    (mContext as BaseActivity).fragmentStackHandler.addFragment(fragment)
                }
            })

        }
    }

    override fun getItemCount(): Int {
        // A null list reports zero items.
        return imConversationList?.size ?: 0
    }

    /**
     * updateList needs a non-null list, because the size checks use !! after the list has already
     * been replaced.
     */
    fun updateList(updateList: List<*>?, query: String) {
        Log.e("Adapter", "update list")
        imConversationList = updateList
        // query only picks the empty-state variant: with "" and zero items the general message and
        // icon show; with "bob" and zero items the search message shows; with any items the view
        // is hidden.
        if (query.isEmpty()) {
            (emptyView as RecyclerEmptyView).setText(Html.fromHtml(mContext.getString(R.string.empty_msg_im), Html.FROM_HTML_MODE_LEGACY))
            (emptyView as RecyclerEmptyView).setImage(R.drawable.icon_msg_empty)
            emptyView.setVisibility(if (imConversationList!!.size != 0) View.GONE else View.VISIBLE)
        } else {
            (emptyView as RecyclerEmptyView).setText(R.string.empty_message_search)
            (emptyView as RecyclerEmptyView).setImage(R.drawable.im_empty)
            emptyView.setVisibility(if (imConversationList!!.size != 0) View.GONE else View.VISIBLE)
        }
        // Rebinds every row, since no per-item difference is computed.
        notifyDataSetChanged()
    }

    /**
     * Keeps the generated binding so onBindViewHolder can set the model and reach viewLayout.
     */
    class BindingHolder(val binding: ImMessageItemViewBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {

        private val log = Logger.getLogger(ImMessageListItemViewAdapter::class.java)
    }


    private fun updateLastReadMessage(conversationId: String?, lastReadMessageDate: String?, lastMsgsent: String?) {
        // Example: sent "T2" and read "T1" updates the local date and sends a receipt; equal
        // values or a null sent time do nothing.
        if (lastMsgsent != null && lastMsgsent != lastReadMessageDate) {
            // The local read date is updated before the read receipt is sent.
            ImMessageHandler.updateLastReadCLMessageDateForConversationLocally(conversationId, lastMsgsent)
            VolleyHelperClass.sendReadReceiptForCLConversationId(conversationId, lastMsgsent)
        }
    }
}
