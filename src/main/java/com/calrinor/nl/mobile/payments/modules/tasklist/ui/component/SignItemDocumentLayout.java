/*
 * Shows a tappable document entry for a sign item, with a fixed name label and a download icon.
 * Inflation finds the child views and makes the layout its own click listener, so a tap goes to
 * DocumentClickListener when one is set. setDocuments shows the entry only when there is at least
 * one document, and setDocumentRead switches the icon between its read and unread images.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.inappsigning.presentation.listener.DocumentClickListener;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;

import java.util.List;

public class SignItemDocumentLayout extends LinearLayout implements View.OnClickListener {

    private TextView documentNameView;
    private ImageView downloadImageView;

    public DocumentClickListener clickListener;

    public SignItemDocumentLayout(Context pContext) {
        this(pContext, null);
    }

    public SignItemDocumentLayout(Context pContext, AttributeSet pAttrs) {
        this(pContext, pAttrs, 0);
    }

    public SignItemDocumentLayout(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
        // The children stack vertically no matter which constructor is used, because the other two
        // chain here.
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor's edit mode the child lookups are skipped, so both view fields stay
        // null there.
        if (!isInEditMode()) {
            documentNameView = (TextView) findViewById(R.id.document_name_view);
            downloadImageView = (ImageView) findViewById(R.id.download_image_view);
        }
        setOnClickListener(this);
    }

    @Override
    public void onClick(View pView) {

        // Only a tap on this layout itself counts, and nothing happens while clickListener is
        // null.
        if (pView == SignItemDocumentLayout.this) {
            if (clickListener != null) {
                clickListener.onDocumentClicked();
            }
        }
    }

    public void setDocuments(List<TaskItem.Document> pDocuments) {

        // A null or empty list hides the layout. Any non-empty list shows a single fixed label
        // string, not the documents' own names.
        if (pDocuments != null && pDocuments.size() > 0) {
            SignItemDocumentLayout.this.setVisibility(View.VISIBLE);
            documentNameView.setText(getContext().getString(R.string.core_label_documentName));
        } else {
            SignItemDocumentLayout.this.setVisibility(View.GONE);
        }
    }

    public void setDocumentRead(boolean pIsRead) {
        // The flag picks between the downloaded and the download icon.
        if (pIsRead) {
            downloadImageView.setImageResource(R.drawable.mcd_icon_downloaded);
        } else {
            downloadImageView.setImageResource(R.drawable.mcd_icon_download);
        }
    }

}
