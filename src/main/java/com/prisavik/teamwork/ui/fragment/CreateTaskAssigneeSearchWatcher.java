/*
 * Filters CreateTaskAssigneeFragment's subscriber list as the user types in the assignee search
 * box. A subscriber jid matches when its user name, or failing that any non-empty email address of
 * its contact, starts with the trimmed query, ignoring case. An empty query shows every
 * subscriber. Matches keep subscriber order, and the email loop stops at its first hit, so each
 * jid is added at most once.
 */
package com.prisavik.teamwork.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.EmailAdress;

import java.util.ArrayList;
import java.util.List;

class CreateTaskAssigneeSearchWatcher implements TextWatcher {
    final CreateTaskAssigneeFragment fragment;

    CreateTaskAssigneeSearchWatcher(CreateTaskAssigneeFragment createTaskAssigneeFragment) {
        this.fragment = createTaskAssigneeFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        List<String> filteredList;
        String searchString = s.toString().trim();
        // A query longer than 140 characters after trimming only sets an error on the search view;
        // the adapter keeps its previous list.
        if (searchString.length() > 140) {
            fragment.mBinding.searchView.setError(fragment.getString(R.string.limit_search_ws));
        } else {
            filteredList = new ArrayList<String>();
            filteredList.clear();
            if (searchString.length() == 0) {
                filteredList.addAll(fragment.subscribers);
            } else {
                for (String userJid : fragment.subscribers) {
                    // The name is checked first, so the contact lookup runs only for subscribers
                    // whose name does not match. For example, the query "an" matches the name
                    // "Anna" but not "Joan".
                    if (ContactHandler.getUserName(userJid).toLowerCase().startsWith(searchString.toLowerCase())) {
                        filteredList.add(userJid);
                    } else {
                        Contact contact = ContactHandler.getContactFromJid(userJid);
                        if (contact != null) {
                            List<EmailAdress> emailAdressList = contact.getEmailAdressList();
                            if (emailAdressList != null) {
                                for (EmailAdress emailAdress : emailAdressList) {
                                    if (!TextUtils.isEmpty(emailAdress.getAdress()) && emailAdress.getAdress().toLowerCase().startsWith(searchString.toLowerCase())) {
                                        filteredList.add(userJid);
                                        break;
                                    }
                                }
                            } else {
                                CreateTaskAssigneeFragment.log.debug("No contact info for " + userJid);
                            }
                        }

                    }
                }
            }
            // The filtered list replaces the adapter's contents on every accepted change,
            // including for an empty query.
            fragment.adapter.updateList(filteredList);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
