/*
 * Fills the content area of SignItemBaseRow for one task-list item. It shows a title built from
 * the item type, shows a cosigners icon when the item has cosigners, and shows a sign icon only
 * when the item needs it and the row's signIconEnabled attribute allows it. The base constructor
 * calls inflateContent, so the view fields are assigned during super(...). They must stay without
 * initialisers, which would otherwise overwrite them afterwards.
 */
package com.calrinor.nl.mobile.payments.modules.signing.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject;

import org.koin.java.KoinJavaComponent;
import util.text2.ItemTextSource;

public class GenericItemRow extends SignItemBaseRow
{
	protected TextView titleView;

	private ImageView cosignersIcon;
	private ImageView fromSignIcon;

	public GenericItemRow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void inflateContent(ViewGroup parent)
	{
		// With a non-null parent and no attach flag, inflate attaches the content to the parent
		// and returns the parent, so the lookups below search the whole container.
		View contentView = LayoutInflater.from(getContext()).inflate(getLayoutResId(), parent);
		titleView = (TextView) contentView.findViewById(R.id.sign_item_card_title);
		cosignersIcon = ((ImageView) contentView.findViewById(R.id.sign_item_cosigners_icon));
		fromSignIcon = ((ImageView) contentView.findViewById(R.id.sign_item_from_sign_icon));
		if (isSignIconEnabled())
		{
			fromSignIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			fromSignIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void setContentData(TaskListObject item)
	{
		String type = KoinJavaComponent.get(ItemTextSource.class).getName(item.getType());

		// A null or empty type name falls back to the unknown-type string.
		titleView.setText(TextUtils.isEmpty(type) ? getContext().getString(R.string.signitems_type_unknownType) : type);
		cosignersIcon.setVisibility(item.hasCosigners() ? View.VISIBLE : View.GONE);
		// Both conditions must hold, so a row with the attribute turned off never shows the icon,
		// whatever the item reports.
		if (item.isEdentifierNeeded() && isSignIconEnabled())
		{
			fromSignIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			fromSignIcon.setVisibility(View.GONE);
		}
	}

	private int getLayoutResId()
	{
		return R.layout.sign_item_row_content;
	}
}
