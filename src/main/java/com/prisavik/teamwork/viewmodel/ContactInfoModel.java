/*
 * Builds the contact details screen and handles its taps. The constructor looks up the contact by
 * JID, and init fills the observable fields for data binding. init also appends phone, email,
 * address and create/add-contact rows to the given LinearLayout. Every row's click listener calls
 * launchSMC with an integer action code, which sends the tap to a call, email, in-app IM, external
 * app or system contacts intent. refresh rebuilds the screen: it clears all rows after the first
 * child, reloads the contact and runs init again, so rows are not added twice.
 */
package com.prisavik.teamwork.viewmodel;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.ViewModel;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.ResponseHandlers.ContactHandler;
import com.prisavik.teamwork.ResponseHandlers.UserInfoHandler;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.dmmessage.ui.ImConversationListFragment;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.PhoneNumber;
import com.prisavik.teamwork.schema.UserAdress;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.activity.BaseStartActivity;
import com.prisavik.teamwork.ui.activity.LoginActivity;
import com.prisavik.teamwork.ui.activity.WorkspaceActivity;
import com.prisavik.teamwork.ui.fragment.ImagePreviewFragment;
import com.prisavik.teamwork.ui.customViews.ContactPhoneCustomView;
import com.prisavik.teamwork.ui.customViews.ContactTextCustomView;
import com.prisavik.teamwork.ui.fragment.CLImConversationDetailFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.FileUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * The contact is read once in the constructor and again in refresh; the launch methods use the
 * contact field, so they act on the most recently loaded contact.
 */
public class ContactInfoModel extends ViewModel
{
    private static Logger log = Logger.getLogger(ContactInfoModel.class);
    public final ObservableField<String> contactName = new ObservableField<>();
    public final ObservableField<String> extension = new ObservableField<>();
    public final ObservableField<String> address = new ObservableField<>();
    public final ObservableField<String> presence = new ObservableField<>();
    public final ObservableBoolean isIMNotEmpty = new ObservableBoolean();
    public final ObservableBoolean isCallAllowed = new ObservableBoolean();
    public final ObservableBoolean isEditable = new ObservableBoolean();
    public final ObservableBoolean unknown = new ObservableBoolean();
    public final ObservableField<String> imageUrl = new ObservableField<>();
    public final ObservableField<String> avatarText = new ObservableField<>();
    public final ObservableInt avatarColor = new ObservableInt();

    public String userJid;
    public Contact contact;

    public ContactInfoModel(Context context, LinearLayout infoView, String userJid)
    {
        this.userJid = userJid;
        contact = ContactHandler.getContactFromJid(userJid);
        // Reset before init, because only createLocalPhoneContact turns editing on, and only for a
        // contact that is not unknown.
        isEditable.set(false);
        init(contact, context, infoView);

    }

    /**
     * Does nothing when the contact is null, so bound fields keep their previous or default
     * values. Phone rows come first, then email, then addresses, then, for unknown contacts only,
     * the create-contact and add-to-contact rows, in the order they appear in the layout.
     */
    public void init(Contact contact, Context context, LinearLayout infoView)
    {
        if (contact != null)
        {
            boolean isUnknownContact = isUnknown(contact);
            createPhoneContact(context, contact, isUnknownContact, infoView);
            createEmailView(context, infoView);

            createAddress(context, infoView, contact);

            String imAdresses = contact.getImAdressesFromHandler();
            //IM is offered only with CloudLink IM or when the contact has IM addresses, and never for ourselves
            isIMNotEmpty.set((WorkspaceApp.getInstance().isCloudLinkIM() || !TextUtils.isEmpty(imAdresses)) && (contact.getUserJid()!=null && !contact.getUserJid().equalsIgnoreCase(UserInfoHandler.getCurrentUserJid())));

            //we don't want to display a call button for ourselves
            presence.set("Offline");
            isCallAllowed.set(contact.getUserJid()!=null && !contact.getUserJid().equalsIgnoreCase(UserInfoHandler.getCurrentUserJid()));

            if (isUnknownContact)
            {
                // Codes 6 and 7 are the launchSMC cases that open the system insert and
                // insert-or-edit contact screens.
                createViewForUnknownContact(context, infoView, R.string.create_contact, 6);
                createViewForUnknownContact(context, infoView, R.string.add_to_contact, 7);
            }

            // A JID made only of digits (for example "15551234") is used as the image value
            // itself; any other JID is mapped to its 512 image path. The pattern also matches an
            // empty JID.
            imageUrl.set(userJid.matches("^[0-9]*$") ? userJid : FileUtils.getImagePath_512(context, userJid));
            avatarColor.set(CommonUtils.getAvatarColor(context, contact.getUserJid()));
            avatarText.set(CommonUtils.getAvatarText(contact.getDisplayName(), true));
        }
    }

    /**
     * imComposeIntent is not an Intent; it is the launchSMC action code the row triggers when
     * tapped.
     */
    public void createViewForUnknownContact(Context context, LinearLayout infoView, int strId, int imComposeIntent){
        ContactTextCustomView businessText = new ContactTextCustomView.Builder(context)
                .setDescritionVisible(false)
                .setTitle(context.getString(strId), false)
                .setBottomBarVisible(true)
                .setOnClickListener((v) -> launchSMC(imComposeIntent, v))
                .build();
        infoView.addView(businessText);
    }

    /**
     * Local contacts carry ready-made address strings, while other contacts have UserAdress
     * objects that getAddress joins into text. Each of the three addresses becomes a row only when
     * non-empty.
     */
    public void createAddress(Context context, LinearLayout infoView, Contact contact)
    {
        String businessAdress = contact.getIsLocal() ? contact.getBusinessAdress() : getAddress(contact.getUserBusinessAdress());
        createAddressView(businessAdress, context, infoView);

        String homeAdress = contact.getIsLocal() ? contact.getHomeAdress() : getAddress(contact.getUserHomeAdress());
        createAddressView(homeAdress, context, infoView);

        String otherAdress = contact.getIsLocal() ? contact.getOtherAdress() : getAddress(contact.getUserOtherAdress());
        createAddressView(otherAdress, context, infoView);
    }

    /**
     * Produces "street,city" and "state,country" on two lines; a null address yields null, which
     * createAddressView then skips.
     */
    public String getAddress(UserAdress address)
    {
        return address != null ? address.getStreet() + "," + address.getCity() + "\n" + address.getState() + "," + address.getCountryOrRegion() : null;
    }

    /*
        Helper method to create the address view, prevents code duplication
     */
    public void createAddressView(String address, Context context, LinearLayout infoView)
    {
        if (!TextUtils.isEmpty(address))
        {
            ContactTextCustomView businessText = new ContactTextCustomView.Builder(context)
                    .setTitle(address, true)
                    .setDescText(context.getString(R.string.address))
                    .setBottomBarVisible(true)
                    .build();
            infoView.addView(businessText);
        }
    }

    /**
     * Each address gets its own row with the office email label; tapping it sends code 3, and
     * launchEmail then reads the address back from the row's title.
     */
    public void createEmailView(Context context, LinearLayout infoView)
    {
        if (contact.getEmailAdressList().size() > 0)
        {
            for (int i = 0; i < contact.getEmailAdressList().size(); i++)
            {
                ContactTextCustomView emailView = new ContactTextCustomView.Builder(context)
                        .setTitle(contact.getEmailAdressList().get(i).getAdress(), false)
                        .setDescText(context.getString(R.string.office_email))
                        .setBottomBarVisible(true)
                        .setOnClickListener((v) -> launchSMC(3, v))
                        .build();
                infoView.addView(emailView);
            }
        }

    }

    /**
     * Local contacts get rows for every number, with the raw type as title; other contacts skip
     * extension entries and use getPhoneTitleType.
     */
    public void createPhoneContact(Context context, Contact contact, boolean unknown, LinearLayout infoView)
    {
        if (contact.getIsLocal())
        {
            createLocalPhoneContact(context, unknown, infoView, contact);
        }
        else
        {
            createOtherPhoneContact(context, infoView, contact);
        }

    }

    /**
     * The extension field shows the first number with an "x" prefix, so a first entry "1234" shows
     * as "x1234", even though rows are built only for entries whose type is not "extension".
     */
    public void createOtherPhoneContact(Context context, LinearLayout infoView, Contact contact)
    {
        contactName.set(this.contact.getDisplayName());

        if (this.contact.getUserPhoneNumbers() != null && contact.getUserPhoneNumbers().size() > 0)
        {
            extension.set("x" + contact.getUserPhoneNumbers().get(0).getNumber());
            //create directly the business phone view
            for(PhoneNumber phone : contact.getUserPhoneNumbers()) {

                if (!phone.getType().equalsIgnoreCase("extension"))
                {
                    ContactPhoneCustomView businessPhone = getPhoneView(context, phone, contact.getUserJid(), false)
                            .setCallOnClickListener((v) -> launchSMC(1, v))
                            .setSMSOnClickListener((v) -> launchSMC(4, v))
                            .build();
                    infoView.addView(businessPhone);
                }
            }
        }
    }

    /**
     * The name is set to the localized unknown text, and the extension field shows the JID
     * formatted as an international number, for example "+" followed by the JID digits.
     */
    public void createLocalPhoneContact(Context context, boolean unknown, LinearLayout infoView, Contact contact)
    {
        contactName.set(context.getString(R.string.unknown));
        isEditable.set(!unknown);

        extension.set(formatNumber("+" + contact.getUserJid()));
        List<PhoneNumber> phoneNumberList = contact.getUserPhoneNumbers();
        // With no number list, the name and extension stay set but no phone rows are added.
        if (phoneNumberList == null)
        {
            return;
        }

        for (PhoneNumber phone : phoneNumberList)
        {

            ContactPhoneCustomView businessPhone = getPhoneView(context, phone, contact.getUserJid(), true)
                    .setCallOnClickListener((v) -> launchSMC(1, v))
                    .setSMSOnClickListener((v) -> launchSMC(4, v))
                    .build();
            infoView.addView(businessPhone);
        }
    }

    /**
     * A contact counts as unknown when its display name is just its own JID formatted as a phone
     * number, meaning no real name was stored for it.
     */
    public boolean isUnknown(Contact contact)
    {
        return contact.getDisplayName()!=null && contact.getDisplayName().equalsIgnoreCase(formatNumber("+" + contact.getUserJid()));
    }

    /*
    Helper function used to create the same phone view for all the three types of numbers. Avoids code duplication
      */
    public ContactPhoneCustomView.Builder getPhoneView(Context context, PhoneNumber phone, String key, boolean isLocal)
    {
        // The raw number is stored as the row's tag so that launchCall and onImEnabled can read it
        // back through getTag. The recent button shows only when the number equals "+" plus key;
        // for example, key "15551234" matches "+15551234". The SMS button shows only when
        // isCloudLinkIM is on.
        return new ContactPhoneCustomView.Builder(context)
                .setTitle(isLocal ? phone.getType() : getPhoneTitleType(context, phone))
                .setDescText(formatNumber(phone.getNumber()))
                .setBottomBarVisible(true)
                .setTag(phone.getNumber())
                .setRecentVisible(phone.getNumber().equalsIgnoreCase("+" + key))
                .setSMSVisible(WorkspaceApp.getInstance().isCloudLinkIM());
    }

    /*
         get the right title + underscore replace logic
      */
    public String getPhoneTitleType(Context context, PhoneNumber phone)
    {

        // Example: "business_phone" becomes "business phone", then "business" after the trailing
        // "phone" is cut and trimmed, and is finally replaced by the localized direct label.
        // "mobile_phone" gives "mobile", and a type without "phone" at the end, such as "home", is
        // kept as is.
        String title = phone.getType().replaceAll("_", " ");
        //strip a trailing "phone" from the type
        if (title.endsWith("phone"))
            title = title.substring(0, title.length() - 5).trim();

        //business numbers are shown as direct
        title = title.equalsIgnoreCase("business") ? context.getString(R.string.direct) : title;

        return title;
    }

    /**
     * The action codes are 0 for a call string to the external app, 1 for a call, 3 for email, 4
     * for IM or SMS, 6 to create a contact and 7 to add to a contact. Any other code does nothing.
     */
    public void launchSMC(int intentMessage, View v)
    {
        Context context = v.getContext();

        switch (intentMessage)
        {
            case 0: String tel = null;
                    // Code 0 uses the first number when there is one; otherwise getCallString
                    // receives null.
                    List<PhoneNumber> phoneNumbers = contact.getUserPhoneNumbers() != null && contact.getUserPhoneNumbers().size()>0 ? contact.getUserPhoneNumbers() : null;
                if (phoneNumbers != null)
                {
                    tel = phoneNumbers.get(0).getNumber();
                }
                launchSmc(context, CommonUtils.getCallString(tel));
                break;
            case 1:
                launchCall(context, v);
                break;
            case 3:
                launchEmail(context, v);
                break;
            case 4:
                launchIm(context, v);
                break;
            case 6:
                //create contact
                launchIntent(context, ContactsContract.Intents.Insert.ACTION, ContactsContract.RawContacts.CONTENT_TYPE, false);
                break;
            case 7:
                //add to contact
                launchIntent(context, Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_ITEM_TYPE, true);
                break;

        }
    }

    /**
     * The JID-side id is pre-filled as a mobile number. The "finishActivityOnSaveCompleted" extra,
     * added only for code 7, asks the contacts app to close after saving so the user returns here.
     */
    public void launchIntent(Context context, String action, String type, boolean saveOnFinish)
    {
        Intent intent = new Intent(action);
        intent.setType(type);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, contact.getCloudlinkId());
        intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        if(saveOnFinish)
        {
            intent.putExtra("finishActivityOnSaveCompleted", true);
        }
        context.startActivity(intent);
    }

    /**
     * In-app conversations need IM enabled and either isCloudLinkIM or at least one IM address;
     * otherwise the IM string is handed to the external app, or to the fallback dialog when that
     * app is not installed.
     */
    public void launchIm(Context context, View v)
    {
        if (WorkspaceApp.getInstance().isImEnabled() && (WorkspaceApp.getInstance().isCloudLinkIM() || !TextUtils.isEmpty(contact.getImAdresses())))
        {
            onImEnabled(context, v);

        }
        else
        {
            //the string is still needed for the dialog shown on launchSmc in case no Connect/RA is present
            launchSmc(context, CommonUtils.getIMString(new String[]{contact.getImAdressesFromHandler()}));
        }
    }

    /**
     * With isCloudLinkIM on, a phone number from the tapped row (or the first number for a local
     * contact) opens an SMS conversation. Without a number, a conversation is opened by the
     * contact's CLID. In every other case, a direct conversation between the current user and this
     * JID is requested.
     */
    public void onImEnabled(Context context, View v)
    {
        if (WorkspaceApp.getInstance().isCloudLinkIM())
        {
            String phone = getTag(v);

            //for local contacts the found phone number should be the one set as the tag, but just in case pick the first one in the list
            if(this.contact.getIsLocal() && TextUtils.isEmpty(phone) && contact.getUserPhoneNumbers()!=null && contact.getUserPhoneNumbers().size()>0)
                phone = contact.getUserPhoneNumbers().get(0).getNumber();


            if(!TextUtils.isEmpty(phone))
            {
                // Parentheses, hyphens and spaces are stripped before sending, so "(555) 123-4567"
                // becomes "5551234567".
                VolleyHelperClass.newCLImSMSConversations(phone.replaceAll("[()\\- ]", ""), convId -> showScreen(context, convId));
            }
            else
            {
                //for JID values (CloudLink or local id) obtain the CLID value
                Contact contact = ContactHandler.getContactFromJid(this.userJid);
                // Returns without opening a conversation when the JID no longer resolves to a
                // contact.
                if (contact==null)
                {
                    return;
                }

                VolleyHelperClass.newCLImConversations(new String[] {ContactHandler.getContactFromJid(this.userJid).getCloudlinkId()}, convId -> showScreen(context, convId));
            }
        }
        else
        {
            VolleyHelperClass.newImConversations(new String[]{UserInfoHandler.getCurrentUserJid(), userJid}, convId -> showScreen(context, convId));
        }
    }

    /**
     * Expects the clicked button's parent to carry a String tag, which getPhoneView sets to the
     * phone number. A ClassCastException is thrown if the parent is not a View or the tag is not a
     * String.
     */
    public String getTag(View v)
    {
        View parent = (View) v.getParent();
        return (String) parent.getTag();
    }

    /**
     * An empty or null conversation id does nothing. The context must be a BaseStartActivity, and
     * the work is posted to its UI thread because fragment changes must run there.
     */
    public void showScreen(Context context, String convId)
    {
        if (!TextUtils.isEmpty(convId))
        {
            ((BaseStartActivity) context).runOnUiThread(() -> {
                if (context instanceof WorkspaceActivity)
                {
                    BaseStartActivity baseStartActivity = ((BaseStartActivity) context);
                    // Inside the workspace activity, the fragment stack is cleared and the IM list
                    // is made current, switching to tab 2 if needed. The detail fragment is then
                    // pushed on top, so going back returns to the list.
                    baseStartActivity.getFragmentStackHandler().removeFragmentsFromStack();
                    CLImConversationDetailFragment conversationDetailFragment = new CLImConversationDetailFragment();
                    Bundle args = new Bundle();
                    args.putString("convId", convId);
                    conversationDetailFragment.setArguments(args);

                    if (!(baseStartActivity.getFragmentStackHandler().getCurrentFragment() instanceof ImConversationListFragment))
                    {
                        baseStartActivity.getFragmentStackHandler().replaceFragment(new ImConversationListFragment());
                        baseStartActivity.setFragmentTab(2);
                    }

                    baseStartActivity.getFragmentStackHandler().addFragment(conversationDetailFragment);
                }
                else
                {
                    // From any other activity, LoginActivity is started with the id under
                    // "CONV_ID" inside a "notification_bundle" extra.
                    Bundle args = new Bundle();
                    args.putString("CONV_ID", convId);
                    Intent startActivity = new Intent(WorkspaceApp.getInstance(), LoginActivity.class);
                    startActivity.putExtra("notification_bundle", args);
                    context.startActivity(startActivity);
                }
            });
        }
    }

    /**
     * Only rows built as ContactTextCustomView carry an email title; taps from any other view type
     * are ignored.
     */
    public void launchEmail(Context context, View v)
    {
        if (v instanceof ContactTextCustomView)
        {
            CommonUtils.callEmailClient(context, ((ContactTextCustomView) v).getTitle());
        }
    }

    /**
     * For server contacts the first number is used when it is longer than five characters.
     * Otherwise the second is used when there is one; for example, a first entry "1234"
     * falls through to the second. For local contacts the tapped row's tag replaces this choice.
     */
    public void launchCall(Context context, View v)
    {

        String phoneNumber = null;
        if (contact != null && contact.getUserPhoneNumbers() != null && contact.getUserPhoneNumbers().size() > 0)
        {
            phoneNumber = contact.getUserPhoneNumbers().get(0).getNumber().length() > 5 || contact.getUserPhoneNumbers().size() < 2 ? contact.getUserPhoneNumbers().get(0).getNumber() : contact.getUserPhoneNumbers().get(1).getNumber();
        }
        // For local contacts the number from the tapped row always replaces the list choice above,
        // even when the tag is empty.
        if (contact.getIsLocal())
            phoneNumber = getTag(v);
        if (isSmcEnabled(context))
        {
            CommonUtils.callSMCApplication(context, CommonUtils.getCallString(phoneNumber));
        }
        else
        {
            CommonUtils.callNativeDialer(context, phoneNumber);
        }
    }

    /**
     * True when either of the two dialer packages is installed; calls and IM strings go to that
     * app, and otherwise fall back to the native dialer or a dialog.
     */
    public boolean isSmcEnabled(Context context)
    {
        PackageManager pkManager = context.getPackageManager();
        return (CommonUtils.isPackageInstalled("com.shoretel.RADialer", pkManager)
                || CommonUtils.isPackageInstalled("com.shoretel.connect", pkManager));
    }

    public void launchSmc(Context context, String imString)
    {
        if (isSmcEnabled(context))
        {
            CommonUtils.callSMCApplication(context, imString);
        }
        else
        {
            CommonUtils.dialogIfNoSMC(context);
        }
    }

    /**
     * Unlike init, this always uses the 512 image path, even for an all-digit JID.
     */
    public void updateScreenAvatar(Context context)
    {
        imageUrl.set(FileUtils.getImagePath_512(context, userJid));
    }

    /*
        Reload the contact and rebuild the screen
     */
    public void refresh(Context context, LinearLayout layout)
    {
        if (this.userJid != null)
        {
            isEditable.set(false);
            // Children are cleared before reloading because init only ever appends rows.
            cleanupLayout(layout);
            this.contact = ContactHandler.getContactFromJid(this.userJid);
            init(this.contact, context, layout);
        }
    }

    /**
     * Keeps the first child (index 0) and removes all later rows. The passed view must be a
     * LinearLayout or the cast fails.
     */
    public void cleanupLayout(View contactInfoView)
    {
        LinearLayout contactInfo = (LinearLayout) contactInfoView;
        contactInfo.removeViews(1, contactInfo.getChildCount() - 1);
    }

    /**
     * The preview opens only when imageUrl names a file that exists on disk; otherwise the tap
     * does nothing.
     */
    public void onAvatarClick(View view)
    {
        String uri = imageUrl.get();
        if (uri != null)
        {
            File avatarPath = new File(uri);
            if (avatarPath.exists())
            {
                BaseActivity activity = (BaseActivity) view.getContext();
                activity.getFragmentStackHandler().addFragment(ImagePreviewFragment.newInstance(uri, contactName.get()));
            }
        }
    }

    public void cancelOp(View view) {

        ((BaseStartActivity) view.getContext()).onBackpressed();
    }

    /**
     * Searches the device's phone rows whose DATA4 column (the normalized number) contains the
     * contact's CLID, sorted by name. It opens the system editor for the first match, and does
     * nothing when there is no match. The cursor is closed in both cases.
     */
    public void editOp(View view) {

        Context context = WorkspaceApp.getInstance();
        ContentResolver resolver = context.getContentResolver();
        Cursor mobileCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.DATA4
                        + " LIKE ?", new String[]{"%" + this.contact.getCloudlinkId() + "%"},
                ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (mobileCursor != null && mobileCursor.moveToFirst()) {
            String key = mobileCursor.getString(mobileCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
            long id = mobileCursor.getLong(mobileCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));

            // The lookup URI joins the contact id with its lookup key, so the editor can still
            // find the contact if its id changes.
            Uri editContactUri = ContactsContract.Contacts.getLookupUri(id, key);
            Intent intent = new Intent(Intent.ACTION_EDIT);
            intent.setDataAndType(editContactUri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            intent.putExtra("finishActivityOnSaveCompleted", true);

            view.getContext().startActivity(intent);
        }

        if (mobileCursor != null) {
            mobileCursor.close();
        }

    }

    /*
        format a valid number, nationally when it belongs to the device's country, internationally otherwise
     */
    public String formatNumber(String number)
    {
        // The input is the fallback result, so a number that does not parse, or is not valid,
        // comes back unchanged.
        String hash = number;
        Phonenumber.PhoneNumber phoneNumber = new Phonenumber.PhoneNumber();

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();

        try
        {
            // With a null default region, only numbers starting with "+" can parse; others throw
            // NumberParseException and are returned as given.
            phoneUtil.parse(number, null, phoneNumber);
            if (phoneUtil.isValidNumber(phoneNumber))
            {
                PhoneNumberUtil.PhoneNumberFormat customLayout = PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL;

                //if it's in the same country we want to see a more friendly view, e.g. remove the +CountryNumber and place city/area at first
                if (Locale.getDefault().getCountry().equalsIgnoreCase(phoneUtil.getRegionCodeForNumber(phoneNumber)))
                    customLayout = PhoneNumberUtil.PhoneNumberFormat.NATIONAL;

                hash = phoneUtil.format(phoneNumber, customLayout);
            }


        }
        catch (NumberParseException e)
        {
            log.debug("Number could not be parsed " + hash);
        }

        return hash;
    }
}
