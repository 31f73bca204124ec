/*
 * Keeps a local Contact table in step with server profile JSON and the device address book, and
 * turns user jids or CloudLink ids into display names and jids. Each method opens a fresh
 * ContactDao session, and most writes are skipped while VolleyHelperClass.getDatabaseAccessState()
 * is false. The name helpers read stored rows and fall back to the part of a jid before "@" or to
 * a localized "unknown" label. The CloudLink helpers match ids against the cloudlink id column,
 * then try a "+digits" id against stored phone numbers with brackets, dashes and spaces removed.
 * addLocalContact builds or refreshes a contact for an incoming number, using device contacts when
 * READ_CONTACTS is granted.
 */
package com.prisavik.teamwork.ResponseHandlers;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.prisavik.teamwork.R;
import com.prisavik.teamwork.WorkspaceApp;
import com.prisavik.teamwork.async.BatchDownloadUserAvatar;
import com.prisavik.teamwork.event.AddContactEvent;
import com.prisavik.teamwork.schema.Contact;
import com.prisavik.teamwork.schema.ContactDao;
import com.prisavik.teamwork.schema.PhoneNumber;
import com.prisavik.teamwork.ui.activity.BaseActivity;
import com.prisavik.teamwork.ui.fragment.ContactInformationFragment;
import com.prisavik.teamwork.utilities.CommonUtils;
import com.prisavik.teamwork.utilities.VolleyHelperClass;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.log4j.Logger;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and share no mutable state; every database access goes through a new DAO
 * session taken from WorkspaceApp.
 */
public class ContactHandler {

	private static Logger log = Logger.getLogger(ContactHandler.class);
	/**
	 * Used only by the SQLite error log in addLocalContact; all other logging goes through the
	 * log4j logger above.
	 */
	private static final String TAG = "ContactHandler";


	/**
	 * Builds a fresh Contact for each server profile object, writes the whole batch in one
	 * transaction, then queues avatar downloads for users with no cached avatar file.
	 * getString("user_id") throws when the key is missing, and the catch below wraps everything,
	 * so one bad entry aborts the insert and the avatar step for the whole array.
	 */
	public static void updateContacts(JSONArray contactArray) {
		ContactDao dao = WorkspaceApp.getInstance().getDaoMaster().newSession().getContactDao();
		List<Contact> contactsList = new ArrayList<>();
		List<String> userJids = new ArrayList<>();
		try {
			// The loop also ends as soon as database access is switched off, so only part of the
			// array may be collected; the write below checks the flag again.
			for(int index = 0;index < contactArray.length() && VolleyHelperClass.getDatabaseAccessState(); index++) {
				JSONObject contactObject = contactArray.getJSONObject(index);
				if(contactObject != null) {
					// Jids are stored lowercased, but the eq queries elsewhere compare the given
					// jid exactly, so callers must pass lowercase jids to find these rows.
					String userID = contactObject.getString("user_id").toLowerCase();
					if(!TextUtils.isEmpty(userID)) {
						String imAddresses, emailAddresses;
						String givenName;
						String surname;
						String phoneNumbers;
						String displayName;
						String casId;
						String businessAdress;
						String homeAdress;
						String otherAdress;
						// optString returns "" for a missing key, so absent fields are stored as
						// empty strings, not null.
						givenName = contactObject.optString("given_name");
						surname = contactObject.optString("surname");
						displayName = contactObject.optString("display_name");
						casId = contactObject.optString("cas_id");
						imAddresses = contactObject.optString("im_addresses");
						emailAddresses = contactObject.optString("email_addresses");
						phoneNumbers = contactObject.optString("phone_numbers");
						businessAdress = contactObject.optString("business_address");
						homeAdress = contactObject.optString("home_address");
						otherAdress = contactObject.optString("other_address");

						// The trailing null and three false flags are the values addLocalContact
						// sets differently: it passes the incoming number and true for the last
						// two flags.
						Contact contact = new Contact(null, userID, givenName, surname, displayName, casId, imAddresses,
								emailAddresses, phoneNumbers, businessAdress, homeAdress, otherAdress, null, false, false, false);
						userJids.add(userID);
						contactsList.add(contact);
						// When the signed-in user's own profile arrives, it is also passed to
						// UserInfoHandler so the owner's info stays current.
						if (userID.equalsIgnoreCase(UserInfoHandler.getCurrentUserJid()))
							UserInfoHandler.updateUserInfo(contactObject);
					}
				}
			}

			// The flag is checked again here because it can turn false after the loop has ended.
			if(VolleyHelperClass.getDatabaseAccessState()) {
				dao.insertOrReplaceInTx(contactsList);
			}
			if (!userJids.isEmpty()) {
				List<String> downloadNeeded = new ArrayList<>();
				File avatarFile;
				String avatarPath;
				// A cached avatar is the file "96_" plus the jid in the app's external downloads
				// folder; if that file exists, no download is queued for that user.
				avatarPath = WorkspaceApp.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/96_";
				for (String userJid : userJids) {
					avatarFile = new File(avatarPath + userJid);
					if (!avatarFile.exists()) {
						downloadNeeded.add(userJid);
					}
				}
				if (!downloadNeeded.isEmpty()) {
					// Avatar jobs take at most 20 jids each. Example with 45 missing: the loop
					// starts a job for the first 20 and leaves 25, starts another 20 and leaves 5,
					// then the branch below starts a final job for those 5.
					if (downloadNeeded.size() <= 20) {
						new BatchDownloadUserAvatar(WorkspaceApp.getInstance(), 0, downloadNeeded).start();
					} else {
						// split into sub sets that each include at most 20 user jids
						List<String> subList;
						int remaining = downloadNeeded.size();
						while (remaining > 20) {
							// The sub list is copied so that the removeAll on the next lines
							// cannot change the list already handed to the job.
							subList = new ArrayList<>(downloadNeeded.subList(0, 20));
							new BatchDownloadUserAvatar(WorkspaceApp.getInstance(), 0, subList).start();
							downloadNeeded.removeAll(subList);
							remaining = remaining - 20;
						}
						if (!downloadNeeded.isEmpty()) {
							// finish downloading remaining
							new BatchDownloadUserAvatar(WorkspaceApp.getInstance(), 0, downloadNeeded).start();
						}
					}
				}
			}
			log.debug("Contacts update from : From Volley getUser profile");
		} catch (JSONException jsonExcp) {
			log.error("getUserProfile:" + jsonExcp);
		}
	}

	/**
	 * Upserts one profile and returns the jid only when a new row was created; it returns null
	 * when the row already existed, when the user id is empty, or when the JSON is bad. from only
	 * labels the log lines.
	 */
	public static String contactUpdate(JSONObject object, String from) {
		String contactRet = null;
		try {
			ContactDao dao = WorkspaceApp.getInstance().getDaoMaster().newSession().getContactDao();
			JSONObject contactObject;
			// The string form is built only for the debug log line below.
			String strObject = object instanceof JSONObject ? JSONObjectInstrumentation.toString(object) : object.toString();
			log.debug("Contact update from : " + from + " for " + strObject);
			contactObject = object;
			// A missing user_id throws here and lands in the JSON catch, so nothing is written and
			// no event is posted.
			String userID = contactObject.getString("user_id").toLowerCase();
			if(TextUtils.isEmpty(userID))
				return null;
			String imAddresses, emailAddresses;
			String givenName;
			String surname;
			String phoneNumbers;
			String displayName;
			String casId;
			String businessAdress;
			String homeAdress;
			String otherAdress;
			givenName = contactObject.optString("given_name");
			surname = contactObject.optString("surname");
			displayName = contactObject.optString("display_name");
			casId = contactObject.optString("cas_id");
			imAddresses = contactObject.optString("im_addresses");
			emailAddresses = contactObject.optString("email_addresses");
			phoneNumbers = contactObject.optString("phone_numbers");
			businessAdress = contactObject.optString("business_address");
			homeAdress = contactObject.optString("home_address");
			otherAdress = contactObject.optString("other_address");
			boolean update = false;
			Contact contact;
			try {
				// Any query exception, such as more than one row for this jid, is treated as no
				// row, which leads to a fresh insert below.
				contact =  dao.queryBuilder().where(ContactDao.Properties.UserJid.eq(userID)).unique();
			}catch (Exception ex) {
				contact = null;
			}

			if(contact != null) {
				// equalsIgnoreCase makes a change in letter case alone count as no change. A
				// stored null always counts as different, so stored null with incoming "" becomes
				// "".
				if(!givenName.equalsIgnoreCase(contact.getGivenName())) {
					contact.setGivenName(givenName);
					update = true;
				}
				if(!surname.equalsIgnoreCase(contact.getSurname())) {
					contact.setSurname(surname);
					update = true;
				}
				if(!displayName.equalsIgnoreCase(contact.getDisplayName())) {
					contact.setDisplayName(displayName);
					update = true;
				}
				if(!casId.equalsIgnoreCase(contact.getCasId())) {
					contact.setCasId(casId);
					update = true;
				}
				if(!imAddresses.equalsIgnoreCase(contact.getImAdresses())) {
					contact.setImAdresses(imAddresses);
					update = true;
				}
				if(!emailAddresses.equalsIgnoreCase(contact.getEmailAdresses())) {
					contact.setEmailAdresses(emailAddresses);
					update = true;
				}
				if(!phoneNumbers.equalsIgnoreCase(contact.getPhoneNumbers())) {
					contact.setPhoneNumbers(phoneNumbers);
					update = true;
				}
				if(!businessAdress.equalsIgnoreCase(contact.getBusinessAdress())) {
					contact.setBusinessAdress(businessAdress);
					update = true;
				}
				if(!homeAdress.equalsIgnoreCase(contact.getHomeAdress())) {
					contact.setHomeAdress(homeAdress);
					update = true;
				}
				if(!otherAdress.equalsIgnoreCase(contact.getOtherAdress())) {
					contact.setOtherAdress(otherAdress);
					update = true;
				}
				// The setters above have already changed the in-memory contact, so the event below
				// carries the new values even when database access is off and nothing is saved.
				if(update) {
					if (VolleyHelperClass.getDatabaseAccessState()) {
						dao.update(contact);
					}
					log.debug("Updated user contact to DB from : " + from);
				}
			} else {
				// Insert the new contact into DB; only a newly inserted contact's jid is returned
				contactRet = userID;
				contact = new Contact(null, userID, givenName, surname, displayName, casId, imAddresses,
						emailAddresses, phoneNumbers, businessAdress, homeAdress, otherAdress, null, false, false, false);
				if(VolleyHelperClass.getDatabaseAccessState()) {
					dao.insertOrReplace(contact);
				}
				log.debug("Added user contact to DB from : " + from);
			}
			// Posted for both the update and the insert path, and also when no field changed,
			// always with status 200.
			EventBus.getDefault().post(new AddContactEvent(true, 200, contact));
		} catch (JSONException e) {
			log.debug("Json error user Contact from : " + from);
			e.printStackTrace();
		}
		return contactRet;
	}

	// public function for looking up a contact by its JID
	public static Contact getContactFromJid(String jid) {
		ContactDao dao = WorkspaceApp.getInstance().getDaoMaster().newSession().getContactDao();
		Contact contact;
		try {
			contact =  dao.queryBuilder().where(ContactDao.Properties.UserJid.eq(jid)).unique();
		}catch (Exception ex) {
			contact = null;
		}
		return contact;
	}

	/**
	 * Some contacts dont have nice displayname but first name + last name needs to be retrieved
	 * @param contact Contact object
	 * @return String (compiled full name)
	 */
	public static String getContactFullName(Contact contact) {
		// Name order: the display name, unless it is null, empty or the literal "null"; then given
		// name plus surname; and if that is blank after trimming, the jid before "@". Example:
		// display "null", given "", surname "" gives " ", which trims to empty, so "alice@host"
		// yields "alice". Returns null for a null contact.
		if(contact !=  null) {
			String name;
			name = contact.getDisplayName();
			if (name == null || TextUtils.isEmpty(name) || name.equalsIgnoreCase("null") || name.equals("null")) {
				name = contact.getGivenName() + " " + contact.getSurname();
			}
			if(TextUtils.isEmpty(name.trim())) {
				name = contact.getUserJid().split("@")[0];
			}
			return name;
		}
		return null;
	}



	/**
	 * Writes every column of a contact back to the database. The caller must already have changed
	 * the fields it wants saved, and nothing is written while database access is off.
	 */
	static void updateContactIdleField(Contact contact) {
		ContactDao dao = WorkspaceApp.getInstance().getDaoMaster().newSession().getContactDao();
		if(VolleyHelperClass.getDatabaseAccessState()) {
			dao.update(contact);
		}
	}


	//==================Utilities===========================
	public static String getUserName(String userJid) {
		String ret;
		Contact contact = null;
		try {
			// getContactFromJid already catches query errors; this catch also covers failures
			// while opening the DAO session.
			contact = getContactFromJid(userJid);
		} catch (Exception e) {
			// a failed lookup is treated as no contact
		}
		if (contact != null) {
			ret = getContactFullName(contact);
		} else {
			if (userJid.contains("@")) {
				ret = userJid.split("@")[0];
			} else if (!userJid.equalsIgnoreCase("all")) {
				ret = WorkspaceApp.getInstance().getString(R.string.unknown) + " " + CommonUtils.getUnknownCode(userJid);
			} else ret = userJid;
		}
		return ret;
	}

	/**
	 * Uses the stored given name if it is non-empty, otherwise the jid before "@". A jid with no
	 * "@" is returned whole, because split then yields the full string.
	 */
	public static String getUserFirstName(String userJid) {
		String ret;
		Contact contact = null;
		try {
			contact = getContactFromJid(userJid);
		} catch (Exception e) {
			// a failed lookup is treated as no contact
		}
		if(contact != null) {
			ret = contact.getGivenName();
			if(TextUtils.isEmpty(ret)) {
				ret = userJid.split("@")[0];
			}
		} else {
			ret = userJid.split("@")[0];
		}
		return ret;
	}

	/**
	 * Makes one IN query for all jids, then builds the result in input order, so it has one entry
	 * per input jid, duplicates included. Example: ["a@x", "5551"] with only a@x stored as given
	 * name "Ann" gives ["Ann", unknown label plus code].
	 */
	public static List<String> getMultiUserFirstName(List<String> userJids) {
		// a list contains the list of users who have contacts
		List<Contact> contactsList = getContactsFromJid(userJids);
		List<String> nicknameList = new ArrayList<>();
		List<String> jidList = new ArrayList<>();
		for(Contact singleContact: contactsList) {
			String nickname = singleContact.getGivenName();
			if(TextUtils.isEmpty(nickname) || nickname.equalsIgnoreCase("null")) {
				nickname = singleContact.getUserJid().split("@")[0];
			}
			nicknameList.add(nickname);
			jidList.add(singleContact.getUserJid());
		}
		// now construct the already existing contact list with userJids
		List<String> finalList = new ArrayList<>();
		for(String singleJid: userJids) {
			// indexOf returns the first match, so if two rows share a jid, the first row's name is
			// used.
			int index = jidList.indexOf(singleJid);
			if(index < 0) {
				if(singleJid.contains("@")){
					finalList.add(singleJid.split("@")[0]);
				}
				else {
					String unKnownUserString = WorkspaceApp.getInstance().getString(R.string.unknown) + " " + CommonUtils.getUnknownCode(singleJid);
					finalList.add(unKnownUserString);
				}
			}
			else {
				finalList.add(nicknameList.get(index));
			}
		}
		return finalList;
	}


	/**
	 * Expects a JSON array of strings and returns the first one; returns "" for empty input, an
	 * empty array, or text that does not parse.
	 */
	public static String getIMAdress(String addressesString) {
		try {
			if(!TextUtils.isEmpty(addressesString)) {
				JSONArray addressArray = new JSONArray(addressesString);
				if(addressArray.length() > 0) {
					return addressArray.getString(0);
				}
			}
		}catch (JSONException jsouExcp) {
			jsouExcp.printStackTrace();
		}
		return "";
	}

	/**
	 * Expects a JSON array of objects and returns the first object's "address" value. An element
	 * that is not an object throws, and a missing key gives "" through optString; both cases end
	 * with "".
	 */
	static String getEmailAddress(String addressesString) {
		try {
			if(!TextUtils.isEmpty(addressesString)) {
				JSONArray addressArray = new JSONArray(addressesString);
				if(addressArray.length() > 0) {
					return addressArray.getJSONObject(0).optString("address");
				}
			}
		}catch (JSONException jsouExcp) {
			jsouExcp.printStackTrace();
		}
		return "";
	}

	/**
	 * Opens the contact page only for a non-empty jid that has a stored row, and passes the jid
	 * under the "userJid" argument. context must be a BaseActivity, or the cast throws.
	 */
	public static void openContactFragment(Context context, String userJid) {
		log.debug("Sub list click working " + userJid);
		if (!TextUtils.isEmpty(userJid) && getContactFromJid(userJid) != null) {
			ContactInformationFragment fragment = new ContactInformationFragment();
			Bundle args = new Bundle();
			args.putString("userJid", userJid);
			fragment.setArguments(args);
			((BaseActivity) context).getFragmentStackHandler().addFragment(fragment);
		}
	}

	/**
	 * Makes one IN query; jids with no row are simply absent, and the result order is not tied to
	 * the input order.
	 */
	public static List<Contact> getContactsFromJid(Collection<String> userJids) {
		// input : userJid list
		ContactDao contactDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getContactDao();
		return contactDao.queryBuilder().where(ContactDao.Properties.UserJid.in(userJids)).list();
	}

	//==================CLOUDLINK ID========================
	public static void updateOwnerCLId(JSONObject object) {
		String uniqueId = null;
		boolean bSMSEnabled = false;
		try {
			uniqueId = object.getString("uniqueUserId");
			bSMSEnabled = object.getBoolean("phoneSmsEnabled");
			log.debug("User is SMS enabled : " + bSMSEnabled);
		} catch (JSONException jsonExcp) {
			jsonExcp.printStackTrace();
		}
		if (UserInfoHandler.getCurrentUserJid() == null) {
			// fall back to get complete me profile
			VolleyHelperClass.getOwnerProfile();
			return;
		}
		ContactDao contactDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getContactDao();
		// owner's contact entry might not be existing yet
		Contact contact = contactDao.queryBuilder().where(ContactDao.Properties.UserJid.eq(UserInfoHandler.getCurrentUserJid())).unique();
		if (contact == null) {
			// fall back to get complete me profile
			VolleyHelperClass.getOwnerProfile();
			return;
		}
		contact.setCloudlinkId(uniqueId);
		contact.setIsSMSEnabled(bSMSEnabled);
		contactDao.update(contact);
	}

	/**
	 * The three lists are parallel: the position of each stored contact's jid in userJids selects
	 * its id and SMS flag. Example: userJids ["a","b"], uniqueIds ["1","2"], flags [true,false]
	 * give the row for "b" the id "2" and false. Jids without a row are skipped, and all rows are
	 * saved in one transaction.
	 */
	public static void updateCLIds(List<String> userJids, List<String> uniqueIds, List<Boolean> bSMSEnabled) {
		ContactDao contactDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getContactDao();
		List<Contact> contactsList = contactDao.queryBuilder().where(ContactDao.Properties.UserJid.in(userJids)).list();
		for (Contact contact : contactsList) {
			contact.setCloudlinkId(uniqueIds.get(userJids.indexOf(contact.getUserJid())));
			contact.setIsSMSEnabled(bSMSEnabled.get(userJids.indexOf(contact.getUserJid())));
		}
		contactDao.updateInTx(contactsList);
	}

	/**
	 *
	 * @param uniqueId look up key for cloudlink ID or new local contact
	 * @return userJid
	 */
	public static String getContactFromCLId(String uniqueId) {

		// Outside CloudLink IM mode the id is returned unchanged. Otherwise it tries the first row
		// with this cloudlink id, then for a "+digits" id the stored numbers of rows with IsLocal
		// false. If both fail it returns the id itself, so callers get either a jid or their own
		// input back.
		if (WorkspaceApp.getInstance().isCloudLinkIM()) {
			ContactDao contactDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getContactDao();
			List<Contact> contactsList = contactDao.queryBuilder().where(ContactDao.Properties.CloudlinkId.eq(uniqueId)).list();
			if (contactsList != null && !contactsList.isEmpty()) {
				return contactsList.get(0).getUserJid();
			} else if (uniqueId.matches("^\\+[0-9]+$")) {     // second try on phone number format

				String clNumber;
				List<Contact> localContactList =  contactDao.queryBuilder().where(ContactDao.Properties.IsLocal.eq(false),
						ContactDao.Properties.PhoneNumbers.isNotNull()).list();
				for (Contact singleContact: localContactList) {
					List<PhoneNumber> phoneList = singleContact.getUserPhoneNumbers();
					for (PhoneNumber singlePhone: phoneList) {
						clNumber = singlePhone.getNumber();
						if (!TextUtils.isEmpty(clNumber)) {
							// A stored number is compared after its brackets, dashes and spaces
							// are removed, so "+1 (555) 123-4567" matches "+15551234567".
							if (clNumber.replaceAll("[()\\- ]", "").equalsIgnoreCase(uniqueId)) {
								// found a match
								return  singleContact.getUserJid();
							}
						}
					}
				}
			}
		}
		return uniqueId;
	}

	/**
	 * Returns one entry per input id, in input order: the matching jid if one was found, otherwise
	 * the id itself. Outside CloudLink IM mode the input list is returned as is.
	 */
	public static List<String> getContactsFromCLIds(List<String> clIdList) {
		if (WorkspaceApp.getInstance().isCloudLinkIM()) {
			ContactDao contactDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getContactDao();
			List<String> localList = new ArrayList<>();
			List<Contact> contactsList = new ArrayList<>();
			if (clIdList.size() > 50) {
				for (int index = 0; index < clIdList.size(); index++) {
					localList.add(clIdList.get(index));
					// The first flush happens at index 50 with 51 ids (0 to 50); later flushes
					// come every 50 ids. Example with 120 ids: flush at 50 (51 ids), at 100 (50
					// ids), and the remaining 19 are queried after the loop.
					if (index / 50 > 0 && index % 50 == 0) {
						contactsList.addAll(contactDao.queryBuilder().where(ContactDao.Properties.CloudlinkId.in(localList)).list());
						localList.clear();
					}
				}
				if (!localList.isEmpty()) {
					contactsList.addAll(contactDao.queryBuilder().where(ContactDao.Properties.CloudlinkId.in(localList)).list());
				}
			} else {
				contactsList.addAll(contactDao.queryBuilder().where(ContactDao.Properties.CloudlinkId.in(clIdList)).list());
			}

			boolean bPhoneNumberSearch = false;
			// The phone number search runs only for a single "+digits" id that found no cloudlink
			// match. Each matching number adds its contact again, so a contact with two matching
			// numbers appears twice in the list.
			if (clIdList.size() == 1 && contactsList.isEmpty() && clIdList.get(0).matches("^\\+[0-9]+$")) {
				String clNumber;
				List<Contact> localContactList =  contactDao.queryBuilder().where(ContactDao.Properties.IsLocal.eq(false),
						ContactDao.Properties.PhoneNumbers.isNotNull()).list();
				for (Contact singleContact: localContactList) {
					List<PhoneNumber> phoneList = singleContact.getUserPhoneNumbers();
					for (PhoneNumber singlePhone: phoneList) {
						clNumber = singlePhone.getNumber();
						if (!TextUtils.isEmpty(clNumber)) {
							if (clNumber.replaceAll("[()\\- ]", "").equalsIgnoreCase(clIdList.get(0))) {
								// found a match
								bPhoneNumberSearch = true;
								contactsList.add(singleContact);
							}
						}
					}
				}
			}

			// re-construct user Jid list
			List<String> jidList = new ArrayList<>();
			List<String> clList = new ArrayList<>();
			for (Contact singleContact : contactsList) {
				jidList.add(singleContact.getUserJid());
				clList.add(singleContact.getCloudlinkId());
			}
			// now construct the already existing contact list with userJids
			List<String> finalList = new ArrayList<>();
			// An id with no cloudlink match maps to the first phone-matched contact's jid when the
			// phone search found one, and to the id itself otherwise.
			for (String singleId : clIdList) {
				int index = clList.indexOf(singleId);
				if (index < 0) {
					if (!bPhoneNumberSearch) {
						finalList.add(singleId);
					} else {
						finalList.add(jidList.get(0));
					}
				} else {
					finalList.add(jidList.get(index));
				}
			}
			return finalList;
		} else {
			return clIdList;
		}
	}

	/**
	 * Creates, refreshes or deletes the contact stored under an incoming phone number. The jid is
	 * the number without its first character ("+15551234567" gives "15551234567"), so the number
	 * must be non-empty. Only SQLite errors are caught here.
	 */
	public static void addLocalContact(final String incomingPhoneNumber) {
		try {
			if(!VolleyHelperClass.getDatabaseAccessState()) {
				return;
			}
			String phoneUserJid, phoneDisplayName = incomingPhoneNumber;
			ContactDao contactDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getContactDao();
			// These are the existing rows whose cloudlink id is this number. The code below
			// touches only the first of them.
			List<Contact> contactsList = contactDao.queryBuilder().where(ContactDao.Properties.CloudlinkId.eq(incomingPhoneNumber)).list();
			boolean bIgnoreLocalContact = false;
			// The flag becomes true if any IsLocal-false contact has a stored number equal to this
			// one after brackets, dashes and spaces are removed.
			List<Contact> localContactList =  contactDao.queryBuilder().where(ContactDao.Properties.IsLocal.eq(false),
					ContactDao.Properties.PhoneNumbers.isNotNull()).list();
			for (Contact singleContact: localContactList) {
				List<PhoneNumber> phoneList = singleContact.getUserPhoneNumbers();
				if (!phoneList.isEmpty()) {
					for (PhoneNumber singlePhone: phoneList) {
						String clNumber = singlePhone.getNumber();
						if (!TextUtils.isEmpty(clNumber)) {
							if (clNumber.replaceAll("[()\\- ]", "").equalsIgnoreCase(incomingPhoneNumber)) {
								// found a match
								bIgnoreLocalContact = true;
							}
						}
					}
				}
			}

			boolean bContactGranted = WorkspaceApp.getInstance().checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
			phoneUserJid = incomingPhoneNumber.substring(1, incomingPhoneNumber.length());
			ContentResolver cr = WorkspaceApp.getInstance().getContentResolver();
			Cursor phoneCursor = null;
			if (bContactGranted) {
				// Phone.DATA4 is the provider's normalized number column. The % on both sides
				// matches any stored number that contains the incoming string, and rows are sorted
				// by display name so the first row decides the contact.
				String where = ContactsContract.CommonDataKinds.Phone.DATA4 + " LIKE ?";
				String[] whereArgs = new String[]{"%" + incomingPhoneNumber + "%"};
				phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, where, whereArgs, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME+" ASC");
			}
			JSONArray phoneArray = new JSONArray();
			JSONArray emailArray = new JSONArray();
			String homeAddress = null, otherAddress = null, businessAddress = null;
			boolean bInvisible = false;
			if (phoneCursor != null && phoneCursor.moveToFirst()) {
				// Takes the display name and contact id from the first match, then queries again
				// for all phone rows of that contact.
				phoneDisplayName = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
				int contactID = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
				phoneCursor.close();
				phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
						+ "='" + contactID + "'", null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");

				// phone could be found in the device directory
				bInvisible = true;

				// A fresh cursor starts before its first row, so moveToNext visits every row. Fax
				// and pager numbers are left out, and each entry keeps the normalized form, which
				// the provider may leave null.
				while (phoneCursor != null && phoneCursor.moveToNext()) {
					int intPhoneType = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
					String strPhoneType = getPhoneType(intPhoneType);
					if( strPhoneType.equalsIgnoreCase("fax") || strPhoneType.equalsIgnoreCase("pager")) {
						continue;
					}
					String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA4));
					try {
						JSONObject phoneJson = new JSONObject();
						phoneJson.put("number", phoneNumber);
						phoneJson.put("type", strPhoneType);
						phoneArray.put(phoneJson);
					} catch (JSONException jsonExcp) {
						log.debug("Trouble adding phonenumber in Contact");
					}
				}
				if (phoneCursor != null) {
					phoneCursor.close();
				}

				// The same one-element contact id argument is reused for the email and postal
				// address queries. Each email becomes an object whose "address" and "name" are
				// both the address.
				String selectionArgsEmail[] = new String[]{String.valueOf(contactID)};
				Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", selectionArgsEmail, null);
				while (emailCur != null && emailCur.moveToNext()) {
					// This would allow you get several email addresses
					String email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
					try {
						JSONObject phoneJson = new JSONObject();
						phoneJson.put("address", email);
						phoneJson.put("name", email);
						emailArray.put(phoneJson);
					} catch (JSONException jsonExcp) {
						log.debug("Trouble adding phonenumber in Contact");
					}
				}
				if (emailCur != null) {
					emailCur.close();
				}

				// If several addresses share a type, the last one read wins. Types other than
				// home, other and work are ignored, and a missing type leaves that address null.
				Cursor addressCur = cr.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", selectionArgsEmail, null);
				while (addressCur != null && addressCur.moveToNext()) {
					int indexAddressType = addressCur.getInt(addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.TYPE));
					if (indexAddressType == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME) {
						homeAddress = addressCur.getString(addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
					} else if (indexAddressType == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER) {
						otherAddress = addressCur.getString(addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
					} else if (indexAddressType == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK) {
						businessAddress = addressCur.getString(addressCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
					}
				}
				if (addressCur != null) {
					addressCur.close();
				}
			} else {
				// Reached when permission is missing or no device contact matched. The number is
				// stored as a single mobile entry.
				if (phoneCursor != null) {
					phoneCursor.close();
				}
				try {
					JSONObject phoneJson = new JSONObject();
					phoneJson.put("number", incomingPhoneNumber);
					phoneJson.put("type", "mobile");
					phoneArray.put(phoneJson);
				} catch (JSONException jsonExcp) {
					log.debug("Trouble adding phonenumber in Contact");
				}
				Phonenumber.PhoneNumber number = new Phonenumber.PhoneNumber();
				PhoneNumberUtil util = PhoneNumberUtil.getInstance();
				try {
					// Parsing with a null region works only for numbers in "+country" form. If the
					// number is invalid or does not parse, the display name stays the raw number.
					util.parse(incomingPhoneNumber, null, number);
					if (util.isValidNumber(number)) {
						// Uses national format when the number's region equals the device locale's
						// country, and international format otherwise. Example: a US number on a
						// device set to the US is shown without its +1 prefix.
						if (Locale.getDefault().getCountry().equalsIgnoreCase(util.getRegionCodeForNumber(number))) {
							phoneDisplayName = util.format(number, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
						} else {
							phoneDisplayName = util.format(number, PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL);
						}
					}
				} catch (NumberParseException e) {
					log.debug("Number could not be parsed "+ incomingPhoneNumber);
				}
			}


			List<PhoneNumber> phoneNumbers = PhoneNumber.getPhoneNumber(phoneArray instanceof JSONArray ? JSONArrayInstrumentation.toString(phoneArray) : phoneArray.toString());
			// If the gathered entries yield no PhoneNumber objects, for example when every device
			// row was fax or pager, the list is replaced by a single mobile entry for the incoming
			// number.
			if (phoneNumbers.isEmpty()) {
				try {
					phoneArray = new JSONArray();
					JSONObject phoneJson = new JSONObject();
					phoneJson.put("number", incomingPhoneNumber);
					phoneJson.put("type", "mobile");
					phoneArray.put(phoneJson);
				} catch (JSONException jsonExcp) {
					log.debug("Trouble adding incoming phone number in Contact");
				}
			}
			// A row is inserted only when no row has this number as cloudlink id and no
			// IsLocal-false contact owns the number. Given name and surname are left null.
			if((contactsList == null  || contactsList.isEmpty()) && !bIgnoreLocalContact) {
				String structName = null, structGivenName = null, structDisplayName = phoneDisplayName, structPhone;
				String structEmail;
				String structOrgnization = null;
				String structUserJid = phoneUserJid;
				structEmail = emailArray instanceof JSONArray ? JSONArrayInstrumentation.toString(emailArray) : emailArray.toString();
				structPhone = phoneArray instanceof JSONArray ? JSONArrayInstrumentation.toString(phoneArray) : phoneArray.toString();

				Contact contact = new Contact(null, structUserJid, structName, structGivenName, structDisplayName, structOrgnization,
						null, structEmail, structPhone, businessAddress, homeAddress, otherAddress, incomingPhoneNumber,
						false, true, true);
				contactDao.insertOrReplace(contact);
			} else {
				// When a directory contact owns the number, no row is inserted, and the existing
				// row is deleted unless the number was found in the device address book.
				if (bIgnoreLocalContact) {
					// we need to hide the entry unless it is in the device directory
					if (!bInvisible && contactsList != null && !contactsList.isEmpty()) {
						contactDao.delete(contactsList.get(0));
					}
				} else {
					// update if there is any field change
					Contact contact = contactsList.get(0);
					contact.setDisplayName(phoneDisplayName);
					contact.setEmailAdresses(emailArray instanceof JSONArray ? JSONArrayInstrumentation.toString(emailArray) : emailArray.toString());
					contact.setPhoneNumbers(phoneArray instanceof JSONArray ? JSONArrayInstrumentation.toString(phoneArray) : phoneArray.toString());
					contact.setHomeAdress(homeAddress);
					contact.setOtherAdress(otherAddress);
					contact.setBusinessAdress(businessAddress);
					contactDao.update(contact);
				}
			}
		} catch (SQLiteException e) {
			Log.e(TAG, "addLocalContact: ");
		}
	}

	/**
	 * Example: incoming {"a","b","c"} with rows only for a and c gives clIdList [a, c]. The
	 * distinct count 2 differs from 3, so the scan returns ["b"], in the set's iteration order.
	 */
	public static List<String> getNotUpdatedCLAccounts(Set<String> incomingCLIds) { // returns the incoming CL ids that have no contact
		ContactDao contactDao = WorkspaceApp.getInstance().getDaoMaster().newSession().getContactDao();
		List<Contact> contactsList = contactDao.queryBuilder().where(ContactDao.Properties.CloudlinkId.in(incomingCLIds)).list();
		List<String> clIdList = new ArrayList<>();
		List<String> notInList = new ArrayList<>();

		for (Contact singleContact: contactsList) {
			clIdList.add(singleContact.getCloudlinkId());
		}

		// If every id found a contact, the distinct counts are equal and the per-id scan is
		// skipped. Duplicate CloudLink ids among contacts are counted once.
		if (new HashSet<>(clIdList).size() != incomingCLIds.size()) {
			for (String singleId: incomingCLIds) {
				if (!clIdList.contains(singleId)) {
					notInList.add(singleId);
				}
			}
		}
		return notInList;
	}

	/**
	 * Maps a provider phone type to the label stored in the phone JSON: both work types give
	 * "work", both fax types give "fax", and any unlisted type, such as a custom one, gives
	 * "other". addLocalContact drops only "fax" and "pager".
	 */
	private static String getPhoneType(int type) {

		switch (type) {

			case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
				//"Work"
			case ContactsContract.CommonDataKinds.Phone.TYPE_WORK_MOBILE:
				//"Work Mobile"
				return "work";
			case ContactsContract.CommonDataKinds.Phone.TYPE_PAGER:
				//Pager
				return "pager";
			case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
				//"Home"
				return "home";
			case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
				// "Mobile"
				return "mobile";
			case ContactsContract.CommonDataKinds.Phone.TYPE_MAIN:
				//Main
				return "main";

			case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
				//Fax (Home)
			case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
				//  "Fax (Work)"
				return "fax";
			default:
				return "other";
		}
	}
}
