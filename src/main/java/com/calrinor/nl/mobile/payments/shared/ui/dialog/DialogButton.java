package com.calrinor.nl.mobile.payments.shared.ui.dialog;

import util.ui.AppResourceIds;

/**
 * Button captions for dialogs. Captions are not unique: KEEP and EXIT share the OK text, and
 * CONTINUE and WARNING_CONTINUE share one text. Compare constants, never captionId.
 */
public enum DialogButton
{
    OK(AppResourceIds.string.button_ok),
    CANCEL(AppResourceIds.string.button_cancel),
    RETRY(AppResourceIds.string.button_retry),
    YES(AppResourceIds.string.button_yes),
    NO(AppResourceIds.string.button_no),
    REMOVE(AppResourceIds.string.button_retry),
    KEEP(AppResourceIds.string.button_ok),
    SAVE(AppResourceIds.string.button_save),
    NOT_SAVE(AppResourceIds.string.button_not_save),
    SIGN(AppResourceIds.string.button_sign),
    GOBACK(AppResourceIds.string.button_go_back),
    EXIT(AppResourceIds.string.button_ok),
    UPDATEAPP(AppResourceIds.string.button_update_app),
    LATER(AppResourceIds.string.button_later),
    SEND_LATER(AppResourceIds.string.button_send_later),
    QUIT(AppResourceIds.string.button_quit),
    CALL(AppResourceIds.string.button_call),
    RESTART(AppResourceIds.string.button_restart),
    WARNING_CONTINUE(AppResourceIds.string.button_continue),
    CONTINUE(AppResourceIds.string.button_continue),
    READ_MORE(AppResourceIds.string.button_read_more),
    DELETE(AppResourceIds.string.button_delete),
    RETRY_INPUT(AppResourceIds.string.button_retry_input),
    CLOSE(AppResourceIds.string.button_close),
    YES_PLEASE(AppResourceIds.string.button_yes_please),
    NO_NOT_NOW(AppResourceIds.string.button_no_not_now),
    TURN_ON(AppResourceIds.string.button_turn_on),
    BACK_TO_DASHBOARD(AppResourceIds.string.button_back_to_dashboard),
    LATER_TXT(AppResourceIds.string.button_later_txt),
    EDIT(AppResourceIds.string.button_edit),
    ENABLE(AppResourceIds.string.button_enable),
    ENTER_AGAIN(AppResourceIds.string.button_enter_again),
    OK_GOT_IT(AppResourceIds.string.button_ok_got_it);

    /**
     * String resource id used as the button text.
     */
    public final int captionId;

    DialogButton(int captionId)
    {
        this.captionId = captionId;
    }
}
