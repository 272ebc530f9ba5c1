/*
 * Renders a virtual debit card request as a task row made of three text lines, a from-sign icon
 * and an expired label. inflateRow must run first: it inflates the layout into the given parent
 * and finds the views. setContentData then builds a DebitCardRequestContent from the task and the
 * from-sign flag, and copies its lines and visibility flags into those views.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.tasklist.data.model.TaskItem;
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.content.DebitCardRequestContent;

public class VirtualDebitCardRequestRow extends TaskRowBase {

      private TextView topLine;
      private TextView middleLine;
      private TextView bottomLine;
      private ImageView fromSignIcon;
      private TextView expiredText;

      public VirtualDebitCardRequestRow(Context pContext) {
            this(pContext, null);
      }

      public VirtualDebitCardRequestRow(Context pContext, AttributeSet pAttrs) {
            this(pContext, pAttrs, 0);
      }

      public VirtualDebitCardRequestRow(Context pContext, AttributeSet pAttrs, int pDefStyle) {
            super(pContext, pAttrs, pDefStyle);
      }

      private int getLayoutResId() {
            return R.layout.sign_item_debitcard_request;
      }

      @Override
      public void inflateRow(ViewGroup pParent) {
            // Inflating with a non-null parent attaches the layout to it and returns the parent,
            // so the lookups through inflated search the parent's tree.
            final View inflated = LayoutInflater.from(getContext()).inflate(getLayoutResId(), pParent);

            topLine = (TextView) findViewById(R.id.card_request_top_line);
            middleLine = (TextView) findViewById(R.id.card_request_middle_line);
            bottomLine = (TextView) findViewById(R.id.card_request_bottom_line);
            expiredText = (TextView) inflated.findViewById(R.id.tasklist_item_expired_text);
            fromSignIcon = (ImageView) inflated.findViewById(R.id.tasklist_item_from_sign_icon);
            // Sets the icon's visibility from the base class flag right away; setContentData sets
            // it again from the content.
            if (isFromSign()) {
                  fromSignIcon.setVisibility(View.VISIBLE);
            } else {
                  fromSignIcon.setVisibility(View.GONE);
            }

      }

      @Override
      public void setContentData(TaskItem pTask) {
            // The content object turns the task, the resources and the from-sign flag into the
            // displayed text and visibility flags.
            final DebitCardRequestContent content = new DebitCardRequestContent(getResources(), pTask, isFromSign());

            topLine.setText(content.getTopLine());
            middleLine.setText(content.getMiddleLine());
            bottomLine.setText(content.getBottomLine());

            // Visibility is set from the content on every bind, so a reused row does not keep the
            // previous task's state.
            fromSignIcon.setVisibility(content.isFromSignIconVisible() ? View.VISIBLE : View.GONE);
            expiredText.setVisibility(content.isExpired() ? View.VISIBLE : View.GONE);
      }
}
