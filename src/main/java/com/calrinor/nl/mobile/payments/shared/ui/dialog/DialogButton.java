/*
 * Lists the buttons a dialog can show, each carrying the string resource id used as its caption.
 * DialogButtonType groups these buttons into slots, and both DialogButtonGroup and the
 * confirmation fragment read captionId to label them.
 */
package com.calrinor.nl.mobile.payments.shared.ui.dialog;

import com.calrinor.nl.mobile.payments.R;

public enum DialogButton
{
    OK(R.string.button_ok),
    CANCEL(R.string.button_cancel),
    RETRY(R.string.button_retry),
    YES(R.string.button_yes),
    NO(R.string.button_no),
    REMOVE(R.string.button_retry),
    KEEP(R.string.button_ok),
    SAVE(R.string.button_save),
    NOT_SAVE(R.string.button_not_save),
    SIGN(R.string.button_sign),
    GOBACK(R.string.button_go_back),
    EXIT(R.string.button_ok),
    UPDATEAPP(R.string.button_update_app),
    LATER(R.string.button_later),
    SEND_LATER(R.string.button_send_later),
    QUIT(R.string.button_quit),
    CALL(R.string.button_call),
    RESTART(R.string.button_restart),
    /**
     * WARNING_CONTINUE and CONTINUE show the same text but stay separate values, so callers can
     * still tell which one was configured.
     */
    WARNING_CONTINUE(R.string.button_continue),
    CONTINUE(R.string.button_continue),
    READ_MORE(R.string.button_read_more),
    DELETE(R.string.button_delete),
    RETRY_INPUT(R.string.button_retry_input),
    CLOSE(R.string.button_close),
    YES_PLEASE(R.string.button_yes_please),
    NO_NOT_NOW(R.string.button_no_not_now),
    TURN_ON(R.string.button_turn_on),
    BACK_TO_DASHBOARD(R.string.button_back_to_dashboard),
    LATER_TXT(R.string.button_later_txt),
    EDIT(R.string.button_edit),
    ENABLE(R.string.button_enable),
    ENTER_AGAIN(R.string.button_enter_again),
    OK_GOT_IT(R.string.button_ok_got_it);

    /**
     * A string resource id, passed to setText or to the AlertDialog builder's button setters.
     */
    public final int captionId;

    DialogButton(int captionId)
    {
        this.captionId = captionId;
    }
}
