package com.calrinor.nl.mobile.payments.modules.addressbook.details;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import util.handler.StandardResultHandler;

/**
 * Service interface for Details of an addressBook.
 */
public interface AddressBookDetailsService {


  /**
   * Upload a new logo for the entry.
   *
   * @param entry    Entry that gets the logo.
   * @param callback Handler that receives the result.
   */
  void saveLogo(AddressBookContact entry, final Bitmap bitmap, final StandardResultHandler<LogoInformation> callback);

  /**
   * The order is name, alias, description. The strings are all the same type, so swapped arguments
   * still compile.
   */
  void updateEntry(AddressBookContact entry, String newName, String newAlias, String newDescription, StandardResultHandler<Void> callback);

  void deleteEntry(AddressBookContact entry, StandardResultHandler<Void> callback);

}
