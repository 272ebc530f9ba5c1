/*
 * Implements the details service by looking up AddressBookService through Koin on every call and
 * passing the entry, the values and the result handler straight to it. No state is kept between
 * calls.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.details;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;

import util.addressbook.service.AddressBookService;
import org.koin.java.KoinJavaComponent;
import util.handler.StandardResultHandler;

/**
 * Service implementation for Details of an addressBook.
 */
public class AddressBookDetailsServiceImpl implements AddressBookDetailsService {

  @Override
  public void updateEntry(AddressBookContact entry, String newName, String newAlias, String newDescription, StandardResultHandler<Void> callback) {
    // The parameters keep the interface order: name, then alias, then description.
    KoinJavaComponent.get(AddressBookService.class).updateAddressBook(entry, newName, newAlias, newDescription, callback);
  }

  @Override
  public void deleteEntry(AddressBookContact entry, StandardResultHandler<Void> callback) {
    KoinJavaComponent.get(AddressBookService.class).deleteAddressBook(entry, callback);
  }

  @Override
  public void saveLogo(AddressBookContact entry, final Bitmap bitmap, final StandardResultHandler<LogoInformation> callback) {
    AddressBookService service = KoinJavaComponent.get(AddressBookService.class);
    service.uploadPhoto(entry, bitmap, callback);
  }

}
