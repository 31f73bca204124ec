/*
 * Shows the user's message conversations in a RecyclerView and keeps them current. The view
 * model's conversationItem stream drives showConversations, which wraps each ImConversation or
 * CloudLinkIMConversation in an ImMessageItemViewModel, passes the list to the adapter with the
 * current query, and also hands it to WorkspaceActivity. loadConversations asks the view model for
 * data, with a first-load flag on start and false later, and it reruns on each query change and on
 * successful conversation or message events. Those events arrive only while the fragment is
 * resumed.
 */
package com.prisavik.teamwork.dmmessage.ui

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.prisavik.teamwork.R
import com.prisavik.teamwork.WorkspaceApp
import com.prisavik.teamwork.databinding.ImMainLayoutBinding
import com.prisavik.teamwork.dmmessage.ViewModelFactory
import com.prisavik.teamwork.dmmessage.data.Resource
import com.prisavik.teamwork.dmmessage.eventobeserver.observe
import com.prisavik.teamwork.dmmessage.viewmodel.DmConversationListViewModel
import com.prisavik.teamwork.event.ContactsPermissionAvailableEvent
import com.prisavik.teamwork.event.ImConversationEvent
import com.prisavik.teamwork.event.ImMessageEvent
import com.prisavik.teamwork.schema.CloudLinkIMConversation
import com.prisavik.teamwork.schema.ImConversation
import com.prisavik.teamwork.ui.activity.BaseStartActivity
import com.prisavik.teamwork.ui.activity.WorkspaceActivity
import com.prisavik.teamwork.ui.adapters.ImMessageListItemViewAdapter
import com.prisavik.teamwork.ui.interfaces.IsSearchExpandedHandler
import com.prisavik.teamwork.utilities.VolleyHelperClass
import com.prisavik.teamwork.viewmodel.ImMessageItemViewModel

import dagger.android.support.AndroidSupportInjection

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import javax.inject.Inject

/**
 * Messages tab: the CloudLink or plain IM conversations (as WorkspaceApp.isCloudLinkIM says),
 * newest first, filtered by the search field, with the new-message button. The list comes from
 * DmConversationListViewModel; the first answer asks once for READ_CONTACTS, whose grant adds
 * the SMS participants as local contacts.
 */
class ImConversationListFragment : Fragment(), IsSearchExpandedHandler {

    /**
     * Set by AndroidSupportInjection in onAttach, before any view exists.
     */
    @Inject
    lateinit var viewModel: DmConversationListViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    private lateinit var binding: ImMainLayoutBinding
    private lateinit var adapter: ImMessageListItemViewAdapter
    /**
     * Stays null until the options menu is built, which is why onBackPress checks it before use.
     */
    private var searchItem: MenuItem? = null
    /**
     * Already trimmed; an empty string means no filter.
     */
    private var query: String = ""

    /** Asked for once per screen; the answer comes back as ContactsPermissionAvailableEvent. */
    val contactPermission: Unit by lazy {
        // The first read of this lazy property runs the block, and later reads return the cached
        // Unit. If the permission is already granted, no dialog is shown and the request still
        // counts as done.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(Manifest.permission.READ_CONTACTS), CONTACTS_REQUEST)
        }
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the fields are set before anything after
        // attach reads them.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ImMainLayoutBinding.inflate(inflater, container, false)
        // The adapter starts with an empty list; the first data arrives through showConversations.
        adapter = ImMessageListItemViewAdapter(requireContext(), ArrayList<Any>(), binding.imEmptyView)
        binding.imList.layoutManager = LinearLayoutManager(context)
        binding.imList.adapter = adapter
        binding.newImFab.setOnClickListener(NewImMessageClickListener(this))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the view's lifecycle, so the callback stops when the view is destroyed and
        // is not added twice when the view is recreated.
        viewLifecycleOwner.observe(viewModel.conversationItem) { showConversations(it) }
        loadConversations(true)
        // Starts a server fetch of the same kind of conversations the view model was just asked
        // for.
        if (WorkspaceApp.getInstance().isCloudLinkIM) VolleyHelperClass.getCLImConversations(null) else VolleyHelperClass.getImConversations()
    }

    override fun onResume() {
        super.onResume()
        // Registration is guarded because onResume can repeat, and EventBus rejects a second
        // registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        (activity as? BaseStartActivity)?.let {
            it.setToolbar(this, getString(R.string.uim), 1, 0)
            // Records the showing activity and fragment in the activity's private preferences,
            // under appCurrentActivity and appCurrentFragment.
            it.getPreferences(Context.MODE_PRIVATE).edit()
                    .putString("appCurrentActivity", it.javaClass.simpleName)
                    .putString("appCurrentFragment", javaClass.simpleName)
                    .apply()
        }
    }

    override fun onPause() {
        super.onPause()
        // Once unregistered, events are handled only while the fragment is in the foreground.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
    }

    private fun loadConversations(firstLoad: Boolean) {
        // An empty query becomes null for the CloudLink call.
        val search = if (query.isEmpty()) null else query
        if (WorkspaceApp.getInstance().isCloudLinkIM) {
            viewModel.getConversationWithLocalContactUpdate(firstLoad, firstLoad, search)
        } else {
            viewModel.getImConversationWithLocalContactUpdate(firstLoad, firstLoad, query)
        }
    }

    /**
     * Any resource that is not Success gives an empty list.
     */
    private fun showConversations(resource: Resource<List<Any>>) {
        val items = ArrayList<Any>()
        if (resource is Resource.Success) {
            // Null data counts as empty, and items of any other type are dropped.
            resource.data.orEmpty().forEach {
                when (it) {
                    is ImConversation -> items.add(ImMessageItemViewModel(requireContext(), it))
                    is CloudLinkIMConversation -> items.add(ImMessageItemViewModel(requireContext(), it))
                }
            }
            // Reading the lazy property is what triggers the permission request.
            if (resource.isPermissionRequested == true) contactPermission
            // Local contacts are updated only when the permission is already held.
            if (resource.updateUserName == true && hasContactsPermission()) viewModel.updateLocalContacts()
        }
        (activity as? WorkspaceActivity)?.conversationList = items
        adapter.updateList(items, query)
    }

    private fun hasContactsPermission() =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED

    /** Its own search replaces the activity's workspace search: one search action on the screen. */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes the activity's item with id R.id.search before adding this one.
        menu.removeItem(R.id.search)
        val searchView = SearchView(requireContext())
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to the SearchView's default handling; filtering
            // already happens on each change.
            override fun onQueryTextSubmit(text: String): Boolean = false

            override fun onQueryTextChange(text: String): Boolean {
                // Each change reloads without the first-load flag; for example, typing "an "
                // stores "an".
                query = text.trim()
                loadConversations(false)
                return true
            }
        })
        searchItem = menu.add(Menu.NONE, MENU_SEARCH, Menu.NONE, R.string.search).apply {
            setActionView(searchView)
            // COLLAPSE_ACTION_VIEW lets the item fold back to an icon, which onBackPress depends
            // on.
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /** Back first closes an open search; otherwise the tab bar's back handling runs. */
    override fun onBackPress() {
        val item = searchItem
        if (item != null && item.isActionViewExpanded) {
            item.collapseActionView()
        } else {
            (activity as? BaseStartActivity)?.handleButtonBarBackKey()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImConversationEvent) {
        if (event.success) loadConversations(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ImMessageEvent) {
        if (event.success) loadConversations(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ContactsPermissionAvailableEvent) {
        if (event.permissionAvailable) {
            viewModel.updateLocalContacts()
            // The reload is posted to the list, so it runs after the current main-thread work,
            // following the contact update call.
            binding.imList.post(RunnableAdapter { loadConversations(false) })
        }
    }

    companion object {
        /**
         * Request code used when asking for READ_CONTACTS.
         */
        private const val CONTACTS_REQUEST = 101
        /**
         * The id of the search item this fragment adds.
         */
        private const val MENU_SEARCH = Menu.FIRST + 10
    }
}
