/*
 * Keeps a single ContactInformation in shared preferences as a serialized string under
 * CONTACT_KEY. init must run before getInstance, which otherwise throws IllegalStateException, and
 * each call to init replaces the instance. save writes the serialized form and load reads it back.
 * clear overwrites the entry with an empty string, which load treats like a missing entry.
 */
package com.amazon.ember.android.repositories;

import android.content.Context;
import android.text.TextUtils;

import com.amazon.ember.android.helper.ALog;
import com.amazon.ember.android.helper.SharedPreferenceHelper;
import com.amazon.ember.android.models.ContactInformation;
import com.amazon.ember.android.utils.ObjectMapperUtils;

public class ContactInformationRepository {

  public static final String CONTACT_KEY = "com.amazon.ember.android.contact.key";
  /**
   * Assigned only by init; null until then.
   */
  private static ContactInformationRepository mInstance = null;
  private Context mContext;

  public static void init(final Context context) {
    mInstance = new ContactInformationRepository(context);
  }

  private ContactInformationRepository(Context context) {
    // Keeping the application context instead of the caller's stops this long-lived instance from
    // holding on to an Activity.
    mContext = context.getApplicationContext();
  }

  /**
   * Get the repository instance; {@link #init(Context)} must have been called first.
   */
  public static ContactInformationRepository getInstance() {
    if (mInstance == null) {
      throw new IllegalStateException(
          "ContactInformationUtils is null, make sure to intialize it");
    }

    return mInstance;
  }

  public ContactInformation saveContactInformation(ContactInformation contact) {
    ContactInformation resultContact = contact;

    // A null contact writes nothing and returns null. Otherwise the same object passed in is
    // returned, whether or not it was stored.
    if (contact == null)
      resultContact = null;
    else {
      String serializedContact = ObjectMapperUtils.objectToString(contact);
      // An empty serialization is not written, so any earlier stored value stays in place.
      if (!TextUtils.isEmpty(serializedContact)) {
        SharedPreferenceHelper.setPreference(mContext, CONTACT_KEY, serializedContact);
      }
    }

    return resultContact;
  }

  public ContactInformation loadContactInformation() {
    ContactInformation contact;
    String contactString = SharedPreferenceHelper.getPreference(mContext, CONTACT_KEY, null);

    // A missing or cleared entry yields a new empty ContactInformation; so does a string that
    // fails to deserialize, in the catch below.
    if (TextUtils.isEmpty(contactString))
      contact = new ContactInformation();
    else {
      try {
        contact = ObjectMapperUtils.objectFromString(contactString, ContactInformation.class);
      } catch (Exception e) {
        ALog.warn("Unable to deserialize contact", e);
        contact = new ContactInformation();
      }
    }

    return contact;
  }

  public void clearContactInformation() {
    // Writes an empty string instead of removing the key; loadContactInformation treats that as
    // absent.
    SharedPreferenceHelper.setPreference(mContext, CONTACT_KEY, "");
  }
}
