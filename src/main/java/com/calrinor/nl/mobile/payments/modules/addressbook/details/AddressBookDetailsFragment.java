/*
 * Shows one address book contact from the arguments and lets the user edit its alias, name and
 * description, delete it, or pick a new logo, depending on the actions the contact allows. Each
 * operation sets loadingType and then calls loadContent, which dispatches to submitUpdate,
 * submitDelete or the logo upload through AddressBookDetailsService. A successful update or delete
 * finishes the activity with a result intent holding an AddressBookDetailsResult ordinal, and
 * getResult decodes it. All dialogs report to onButtonClicked, which tells them apart by request
 * code. isActive compares the fields with the entry and offers save or exit when they differ.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.details;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.component.ContactAliasEditText;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookAction;
import com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain.AddressBookContact;
import com.calrinor.nl.mobile.payments.modules.payment.ui.view.BeneficiaryAutocompleteTextView;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.ui.component.HeaderBarDetailed;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.calrinor.nl.mobile.payments.shared.ui.helper.ImagePickerHelperSupport;
import com.appdynamics.eumagent.runtime.c_2;
import com.eldevex.framework.error.exception.ServerDataException;

import util.accents.CoreContactConverter;
import util.accountcard.ContractViewBinder;
import util.inject.ViewId;
import util.parcel.CollectionUtils;
import util.scroll.DialogImageCallback;
import util.callback7.TaskCallback;
import util.handler.FragmentTaskHandler;

/**
 * Screen for Details of an addressBook.
 */
public class AddressBookDetailsFragment extends ContentStateFragment implements View.OnClickListener, ButtonDialogFragment.DialogCallback, DialogImageCallback {

  /**
   * Service for updating and deleting the entry and for uploading its logo.
   */
  private AddressBookDetailsService addressBookService;

  /**
   * HeaderBar.
   */
  @ViewId(R.id.address_book_details_header)
  private HeaderBarDetailed headerBar;

  /**
   * Shows the permission message chosen in onViewCreated; its container is hidden when both update
   * and delete are allowed.
   */
  @ViewId(R.id.contact_update_unavailable_text)
  private TextView unavailableText;

  @ViewId(R.id.contact_update_unavailable_container)
  private View unavailableContainer;

  @ViewId(R.id.contact_logo)
  private LogoView logoView;

  @ViewId(R.id.contact_update_picture)
  private View picturePickerView;

  @ViewId(R.id.contact_account_number)
  private TextView accountNumberText;

  /**
   * EditText for alias.
   */
  @ViewId(R.id.contact_alias)
  private ContactAliasEditText aliasEditText;

  /**
   * EditText for name.
   */
  @ViewId(R.id.contact_name)
  private BeneficiaryAutocompleteTextView nameEditText;

  /**
   * EditText for description.
   */
  @ViewId(R.id.contact_description)
  private EditText descriptionEditText;

  /**
   * Save button.
   */
  @ViewId(R.id.contact_button_save)
  private TextView saveButton;

  /**
   * Loading type.
   */
  private enum AddressBookLoadingType {
    /**
     * Selects what loadContent sends; it is set immediately before every call to it.
     */
    UPDATE,
    DELETE,
    /**
     * Makes loadContent upload logoBitmap instead of changing the entry.
     */
    LOGO,
  }

  /**
   * Read from the arguments in onCreate. It supplies the initial field values, the allowed
   * actions, and the baseline that isActive compares against.
   */
  private AddressBookContact entry;

  private AddressBookLoadingType loadingType;

  /**
   * Created in onCreate from the saved state and saved again in onSaveInstanceState, so a picking
   * session in progress survives recreation.
   */
  private ImagePickerHelperSupport imagePickerHelper;
  /**
   * Set in onImageReady immediately before startLogoUpdate, which is the only place the upload
   * reads it.
   */
  private Bitmap logoBitmap;


  public static AddressBookDetailsFragment newInstance(Bundle arguments) {
    AddressBookDetailsFragment fragment = new AddressBookDetailsFragment();
    fragment.setArguments(arguments);
    return fragment;
  }

  public static Bundle createArguments(AddressBookContact entry) {
    final Bundle arguments = new Bundle();
    arguments.putParcelable("address_book_entry", entry);
    return arguments;
  }

  /**
   * The extra holds an enum ordinal. 0 gives UPDATED, 1 gives DELETED, and any value outside 0..1
   * gives null.
   */
  public static AddressBookDetailsResult getResult(Intent data) {
    int orderIndex = data.getExtras().getInt("address_book_action_result");
    if (orderIndex >= 0 && orderIndex < AddressBookDetailsResult.values().length) {
      return AddressBookDetailsResult.values()[orderIndex];
    }
    return null;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Creates the default implementation only when no service has been assigned yet, so a service
    // set earlier is kept.
    if (addressBookService == null) {
      addressBookService = new AddressBookDetailsServiceImpl();
    }
    entry = getArguments().getParcelable("address_book_entry");
    imagePickerHelper = new ImagePickerHelperSupport(this, savedInstanceState);

  }


  @Override
  protected int getLayoutId() {
    return R.layout.address_book_details_fragment;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // initialize the data
    aliasEditText.setText(entry.alias);
    nameEditText.setText(entry.name);
    descriptionEditText.setText(entry.remittanceInfo);
    accountNumberText.setText(CardNumberFormatter.groupInFours(entry.accountNumber));
    // The placeholder is built from the account number and the name.
    logoView.loadLogoPlaceholder(ContractViewBinder.bigLogo(getActivity().getResources(), entry.accountNumber, entry.name), CoreContactConverter.toCoreContact(entry));
    c_2.a(saveButton, this);
    c_2.a(picturePickerView, this);
    // Both flags come from the entry's allowed actions. They decide which controls are enabled and
    // which message is shown below.
    boolean isDeleteAllowed = entry.actions.contains(AddressBookAction.DELETE);
    boolean isUpdateAllowed = entry.actions.contains(AddressBookAction.UPDATE);
    // show/hide entries based on permission
    if (isDeleteAllowed) {
      // The delete icon and its listener are set only when DELETE is allowed.
      headerBar.setPrimaryActionButton(ContextCompat.getDrawable(getActivity(), R.drawable.core_icon_deletegrey));
      headerBar.setPrimaryActionButtonListener(this);
    }
    if (!isUpdateAllowed) {
      aliasEditText.setEnabled(false);
      nameEditText.setEnabled(false);
      descriptionEditText.setEnabled(false);
      saveButton.setEnabled(false);
    }
    // update message based on the permissions
    int messageId = -1;
    // -1 means no message. If neither action is allowed, the edit-or-delete text is shown; if only
    // update is allowed, the not-delete text; if only delete is allowed, the not-edit text. If
    // both are allowed, the container is hidden.
    if (!isDeleteAllowed) {
      if (!isUpdateAllowed) {
        messageId = R.string.profile_content_addressbookItemNotAllowedToEditOrDelete;
      } else {
        messageId = R.string.profile_content_addressbookItemNotAllowedToDelete;
      }
    } else if (!isUpdateAllowed) {
      messageId = R.string.profile_content_addressbookItemNotAllowedToEdit;
    }
    if (messageId != -1) {
      unavailableText.setText(messageId);
      unavailableContainer.setVisibility(View.VISIBLE);
    } else {
      unavailableContainer.setVisibility(View.GONE);
    }
    bindFocusListeners();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.contact_button_save) {
      onFiltersSet();
    } else if (id == R.id.header_bar_detailed_primary_button) {
      String message = getActivity().getString(R.string.profile_dialog_textDeleteAddressbookItem_format, entry.alias);
      // The delete confirmation cannot be cancelled, so the only way out is a button, and
      // onButtonClicked acts on YES.
      new MessageBoxBuilder()
              .setButtons(DialogButtonType.YES_NO)
              .setMessage(message)
              .setTitle(R.string.core_dialog_titleWarning)
              .setCancelable(false)
              .show(this, CODE_DIALOG_DELETE_ADDRESS_BOOK, this);
    } else if (id == R.id.contact_update_picture) {
      openImagePicker();
    }
  }

  private void startLogoUpdate() {
    loadingType = AddressBookLoadingType.LOGO;
    loadContent();

  }

  private void onFiltersSet() {
    // The alias is checked before the name. The first failing field shows a dialog and stops the
    // save, and that dialog's request code later moves focus back to the field.
    if (aliasEditText.isTooShort()) {
      new MessageBoxBuilder()
              .setButtons(DialogButtonType.OK)
              .setMessage(R.string.profile_dialog_enterAddressbookAlias)
              .setTitle(R.string.core_dialog_titleWarning)
              .setCancelable(true)
              .show(this, CODE_DIALOG_VALIDATION_ALIAS, this);
      return;
    }
    if (nameEditText.isTooShort()) {
      new MessageBoxBuilder()
              .setButtons(DialogButtonType.OK)
              .setMessage(R.string.profile_dialog_enterAddressbookName)
              .setTitle(R.string.core_dialog_titleWarning)
              .setCancelable(true)
              .show(this, CODE_DIALOG_VALIDATION_NAME, this);
      return;
    }
    loadingType = AddressBookLoadingType.UPDATE;
    loadContent();
  }

  @Override
  protected void loadContent() {
    super.loadContent();
    // Every operation comes through this switch, so loadingType must already be set for the
    // operation the caller wants.
    switch (loadingType) {
      case DELETE:
        submitDelete();
        break;
      case UPDATE:
        submitUpdate();
        break;
      case LOGO:
        onMessageHidden();
        break;
      default:
        break;
    }
  }

  /**
   * Submit the requested action.
   */
  private void submitUpdate() {
    // The field text is read when the save is submitted, not when the screen opens.
    final String alias = aliasEditText.getText().toString();
    final String name = nameEditText.getText().toString();
    final String description = descriptionEditText.getText().toString();
    final FragmentTaskHandler handler = new FragmentTaskHandler<Void>(this, new TaskCallback<Void>() {
      @Override
      public void onResult(Void result) {
        // On success the loading state is hidden before the activity finishes with the UPDATED
        // result. Errors are passed to showError instead.
        hideLoading();

        finishWithUpdated();
      }

      @Override
      public void onError(ServerDataException ex) {
        showError(new ErrorData(getActivity(), ex));
      }
    });
    // The service takes the name before the alias, which is the reverse of the order the fields
    // were read in.
    addressBookService.updateEntry(entry, name, alias, description, handler);
  }

  /**
   * Submit the requested action.
   */
  private void submitDelete() {
    final FragmentTaskHandler handler = new FragmentTaskHandler<Void>(this, new TaskCallback<Void>() {
      @Override
      public void onResult(Void result) {
        hideLoading();
        finishWithDeleted();
      }

      @Override
      public void onError(ServerDataException ex) {
        showError(new ErrorData(getActivity(), ex));
      }
    });
    addressBookService.deleteEntry(entry, handler);
  }

  /**
   * Upload the picked logo.
   */
  private void onMessageHidden() {
    // A successful upload only hides loading; the screen stays open and no activity result is set.
    final FragmentTaskHandler handler = new FragmentTaskHandler<LogoInformation>(this, new TaskCallback<LogoInformation>() {
      @Override
      public void onResult(LogoInformation logoInformation) {
        hideLoading();
      }

      @Override
      public void onError(ServerDataException ex) {
        showError(new ErrorData(getActivity(), ex));
      }
    });

    addressBookService.saveLogo(entry, logoBitmap, handler);
  }


  /**
   * Open the image picker.
   */
  private void openImagePicker() {
    // This fragment is passed as the DialogImageCallback, so a picked image comes back through
    // onImageReady and helper dialogs through onDialogResult.
    imagePickerHelper.showPickerOptionsWithoutEdit(logoView, this);
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    imagePickerHelper.saveState(outState);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The helper returns a bitmap only for results it handles. Any other result gives null and is
    // ignored here.
    Bitmap bitmap = imagePickerHelper.onActivityResult(requestCode, resultCode, data);
    if (bitmap != null) {
      onImageReady(bitmap);
    }
  }

  @Override
  public void onImageReady(Bitmap bitmap) {
    // Stored so loadContent can upload it as the LOGO operation.
    this.logoBitmap = bitmap;
    // The bitmap has to be stored first, because startLogoUpdate leads through loadContent to an
    // upload that reads the field.
    startLogoUpdate();
  }


  /**
   * Dialog result has been returned.
   *
   * @param builder Builder.
   */
  @Override
  public void onDialogResult(MessageBoxBuilder builder) {
    // The helper's dialog is shown under CODE_DIALOG_MAX_SIZE so its button presses are sent back
    // to the helper in onButtonClicked.
    builder.show(this, CODE_DIALOG_MAX_SIZE, this);
  }


  // region result

  /**
   * Set the result code and back.
   */
  private void finishWithUpdated() {
    final Intent data = new Intent();
    // The ordinal is what getResult decodes, so reordering the enum constants would change what
    // earlier result values mean.
    data.putExtra("address_book_action_result", AddressBookDetailsResult.UPDATED.ordinal());
    getActivity().setResult(Activity.RESULT_OK, data);
    getActivity().finish();
  }

  /**
   * Set the result code and back.
   */
  private void finishWithDeleted() {
    final Intent data = new Intent();
    data.putExtra("address_book_action_result", AddressBookDetailsResult.DELETED.ordinal());
    getActivity().setResult(Activity.RESULT_OK, data);
    getActivity().finish();
  }
  // endregion result

  // region dialog handling

  private static final int CODE_DIALOG_DELETE_ADDRESS_BOOK = 90;
  /**
   * Each dialog has its own request code so that onButtonClicked and onCancelled can route the
   * answer; the values must stay distinct.
   */
  private static final int CODE_DIALOG_VALIDATION_ALIAS = 91;
  private static final int CODE_DIALOG_VALIDATION_NAME = 92;
  private static final int CODE_DIALOG_SAVE = 93;
  private static final int CODE_DIALOG_MAX_SIZE = 9999;


  /**
   * Focusing any of the three fields moves the caret to the end of its text. The keyboard's done
   * action on the description field presses save only when save is enabled, so it does nothing
   * when updates are not allowed.
   */
  private void bindFocusListeners() {
    c_2.a(aliasEditText, new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          aliasEditText.setSelection(
                  aliasEditText.getText().length());
        }
      }
    });

    c_2.a(nameEditText, new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          nameEditText.setSelection(
                  nameEditText.getText().length());
        }
      }
    });

    c_2.a(descriptionEditText, new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          descriptionEditText.setSelection(
                  descriptionEditText.getText().length());
        }
      }
    });
    descriptionEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE && saveButton.isEnabled()) {
          saveButton.performClick();
          return true;
        }
        return false;
      }
    });
  }


  @Override
  public void onButtonClicked(int requestCode, DialogButton button, Bundle arguments) {
    switch (requestCode) {
      case CODE_DIALOG_MAX_SIZE:
        // Button presses in the helper's own dialog are passed back to the helper together with
        // this callback.
        imagePickerHelper.onDialogButtonClicked(button, this);
        break;
      case CODE_DIALOG_DELETE_ADDRESS_BOOK:
        // Only YES starts the delete; any other answer closes the dialog without changing
        // anything.
        if (button == DialogButton.YES) {
          loadingType = AddressBookLoadingType.DELETE;
          loadContent();
        }
        break;
      case CODE_DIALOG_VALIDATION_ALIAS:
        aliasEditText.requestFocus();
        break;
      case CODE_DIALOG_VALIDATION_NAME:
        nameEditText.requestFocus();
        break;
      case CODE_DIALOG_SAVE:
        // EXIT finishes without saving. SAVE runs the same validation and update path as the save
        // button.
        if (button.equals(DialogButton.EXIT)) {
          getActivity().finish();
        } else if (button.equals(DialogButton.SAVE)) {
          onFiltersSet();
        }
        break;
      default:
    }
  }

  @Override
  public void onCancelled(int requestCode) {
    if (requestCode == CODE_DIALOG_MAX_SIZE) {
      // Cancelling the helper's dialog releases the helper's pending state.
      imagePickerHelper.release();
    }
  }

  @Override
  public boolean isActive() {
    String alias = aliasEditText.getText().toString();
    String name = nameEditText.getText().toString();
    String description = descriptionEditText.getText().toString();

    // If all three texts still equal the entry's values, this returns false. If, for example, only
    // the alias was changed, it shows the save-or-exit dialog and returns true.
    if (CollectionUtils.areEqual(alias, entry.alias)
            && CollectionUtils.areEqual(name, entry.name)
            && CollectionUtils.areEqual(description, entry.remittanceInfo)) {
      return false;
    } else {
      MessageBoxBuilder builder = new MessageBoxBuilder()
              .setButtons(DialogButtonType.SAVE_EXIT)
              .setMessage(getString(R.string.profile_dialog_saveText))
              .setCancelable(true)
              .setTitle(getString(R.string.profile_dialog_saveTitle));
      builder.show(this, CODE_DIALOG_SAVE, this);
      return true;
    }
  }

  // endregion dialog handling

  public enum AddressBookDetailsResult {
    /**
     * Stored and decoded by ordinal: UPDATED is 0 and DELETED is 1.
     */
    UPDATED,
    DELETED
  }

}
