/*
 * Button callbacks for a dialog. The primary button copies the fixed text to the clipboard, and
 * the secondary button only dismisses through the given Dismissible.
 */
package util.action2;

import android.content.Context;

import androidx.annotation.NonNull;

import util.callback5.Dismissible;
import kotlin.Unit;
import util.extensions.ContextExtensionsKt;
import util.alert.PromoCallbacks;

/**
 * Copies the text by action.
 */

public class CopyTextAction implements PromoCallbacks
{
    private final Context context;
    private final String text;
    private final Dismissible dismissAction;

    public CopyTextAction(@NonNull Context context,@NonNull String text,@NonNull Dismissible dialogFinish)
    {
        this.context = context;
        this.text = text;
        this.dismissAction = dialogFinish;
    }

    @Override
    public void onPrimary()
    {
        // The text is passed for both string arguments of the extension. The completion lambda
        // does nothing and returns Unit.INSTANCE because the Kotlin function type expects a value.
        ContextExtensionsKt.copyToClipboard(context, text, text, () -> Unit.INSTANCE);
    }

    @Override
    public void onSecondary()
    {
        dismissAction.dismiss();
    }
}
