/*
 * Fixed button combinations for dialogs. Each constant places a DialogButton in the positive,
 * neutral and negative slots, with null meaning no button. DialogButtonGroup.of takes the
 * resulting array as is.
 */
package com.calrinor.nl.mobile.payments.shared.ui.dialog;

public enum DialogButtonType
{
    OK(DialogButton.OK, null, null),
    CANCEL(DialogButton.CANCEL, null, null),
    OK_CANCEL(DialogButton.OK, null, DialogButton.CANCEL),
    YES_NO(DialogButton.YES, null, DialogButton.NO),
    SAVE_EXIT(DialogButton.SAVE, null, DialogButton.EXIT),
    SIGN_GOBACK(DialogButton.SIGN, null, DialogButton.GOBACK),
    CANCEL_SENDLATER(DialogButton.CANCEL, null, DialogButton.SEND_LATER),
    UPDATEAPP_IGNORE(DialogButton.UPDATEAPP, null, DialogButton.LATER),
    UPDATEAPP(DialogButton.UPDATEAPP, null, null),
    CALL_CANCEL(DialogButton.CALL, null, DialogButton.CANCEL),
    RESTART_CANCEL(DialogButton.RESTART, null, DialogButton.CANCEL),
    SAVE_NOT_SAVE(DialogButton.SAVE, null, DialogButton.NOT_SAVE),
    /**
     * This is the only combination that fills the neutral slot.
     */
    SAVE_NOT_SAVE_CANCEL(DialogButton.SAVE, DialogButton.NOT_SAVE, DialogButton.CANCEL),
    WARNING_CONTINUE_GOBACK(DialogButton.WARNING_CONTINUE, null, DialogButton.GOBACK),
    CONTINUE_CANCEL(DialogButton.CONTINUE, null, DialogButton.CANCEL),
    /**
     * READ_MORE and OK_GOT_IT put their only button in the negative slot, so hasPositiveButton is
     * false for them.
     */
    READ_MORE(null, null, DialogButton.READ_MORE),
    OK_READMORE(DialogButton.READ_MORE, null, DialogButton.OK),
    RETRY_INPUT(DialogButton.RETRY_INPUT, null, null),
    CLOSE(DialogButton.CLOSE, null, null),
    CAMPAIGN_DAILY_LIMIT(DialogButton.EDIT, null, DialogButton.LATER_TXT),
    CAMPAIGN_UBI_SETTING(DialogButton.ENABLE, null, DialogButton.LATER_TXT),
    CAMPAIGN_TOUCHID_SETTING(DialogButton.ENABLE, null, DialogButton.LATER_TXT),
    ENTER_AGAIN(DialogButton.ENTER_AGAIN, null, null),
    OK_GOT_IT(null, null, DialogButton.OK_GOT_IT);
    //POSITVE, NEUTRAL, NEGATIVE IN sequence
    public final DialogButton[] buttons;

    DialogButtonType(DialogButton positive, DialogButton neutral, DialogButton negative)
    {
        // Each constant gets its own array, built once when the enum loads. Its index order 0, 1
        // and 2 matches what DialogButtonGroup's indexOfWhich returns.
        this.buttons = new DialogButton[]{positive, neutral, negative};
    }
}
