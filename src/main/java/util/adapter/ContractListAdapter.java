/*
 * Renders a flat list of ContractWrapper rows in which section headers for selected and unselected
 * contracts sit between contract rows showing a logo, name, type, masked number and checkbox.
 * setContracts must run before any contract row is bound, because SELECTED rows ask the stored
 * content whether any contracts are selected. Taps on a row's checkbox area go to the registered
 * listener with the row position. View types follow the wrapper type ordinal, so the list only
 * recycles a row into a row of the same kind.
 */
package util.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractsListDragContent;
import com.calrinor.nl.mobile.payments.modules.accounts.data.domain.ContractsListDragContent.ContractWrapper;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;

import util.accountcard.ContractViewBinder;
import util.adapter2.BaseListAdapter;
import util.cardname.CardNameResolver;
import util.masking.ContractMasking;

public class ContractListAdapter extends BaseListAdapter<ContractWrapper> {

    /**
     * The position is the index in the whole adapter list, header rows included.
     */
    public interface OnContractActionListener {
        void onContractAction(int position);
    }

    /**
     * Caches the child views of a contract row and is kept in the row's tag, so reused rows skip
     * the findViewById lookups.
     */
    private static class ViewHolder {
        public ImageView checkmark;
        public View checkmarkContainer;
        public LogoView picture;
        public TextView name;
        public TextView type;
        public TextView number;
        public View icon;
    }

    private OnContractActionListener listener;

    /**
     * Null until setContracts runs; binding a SELECTED row dereferences it.
     */
    private ContractsListDragContent contracts;

    public void setContracts(ContractsListDragContent contracts) {
        // Keeps the whole content for hasSelectedContracts and hands its wrapper list to setItems2
        // as the rows.
        this.contracts = contracts;
        super.setItems2(contracts.getContractWrappers());
    }

    public void setListener(OnContractActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();

        ContractWrapper wrapper = getItem(position);
        ContractWrapper.ContactWrapperType type = wrapper.getType();
        if (type == ContractWrapper.ContactWrapperType.HEADER_SELECTED) {
            // Header rows are inflated anew on every call and never use convertView, so they need
            // no holder.
            convertView = LayoutInflater.from(context).inflate(R.layout.settings_account_list_item_header_view, parent,
                    false);
            TextView textView = (TextView)convertView.findViewById(R.id.manage_header_name);
            textView.setText(R.string.profile_label_selected);
        } else if (type == ContractWrapper.ContactWrapperType.HEADER_UNSELECTED) {
            convertView = LayoutInflater.from(context).inflate(R.layout.settings_account_list_item_header_view, parent,
                    false);
            TextView textView = (TextView)convertView.findViewById(R.id.manage_header_name);
            textView.setText(R.string.profile_label_unselected);
        } else if (type == ContractWrapper.ContactWrapperType.SELECTED || type == ContractWrapper.ContactWrapperType.UNSELECTED) {
            ViewHolder holder;
            // Because view types are per wrapper type, a non-null convertView here came from a
            // contract row and carries a ViewHolder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.settings_account_list_item_view, parent,
                        false);
                holder = new ViewHolder();
                holder.checkmark = (ImageView) convertView.findViewById(R.id.contract_manage_item_checkmark);
                holder.checkmarkContainer = convertView.findViewById(R.id.contract_manage_item_checkmark_container);
                holder.picture = (LogoView) convertView.findViewById(R.id.contract_picture);
                holder.name = (TextView) convertView.findViewById(R.id.contract_name);
                holder.type = (TextView) convertView.findViewById(R.id.contract_type);
                holder.number = (TextView) convertView.findViewById(R.id.contract_number);
                holder.icon = convertView.findViewById(R.id.contract_manage_item_icon);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Contract contract = getItem(position).getContract();
            // The placeholder drawable is chosen per contract and passed to the logo view together
            // with the product key.
            Drawable placeholder = context.getResources().getDrawable(ContractViewBinder.placeholderIconRes(contract));
            LogoKey productKey = ContractMasking.toProductKey(contract);

            holder.picture.loadLogoPlaceholder(placeholder, productKey);

            // For cards and payment services the name line shows the product number, or the
            // generic credit card label when that number is null or empty, and the type line shows
            // the resolved card name.
            if (contract.isCreditCardOrPaymentService()) {
                holder.name.setText(TextUtils.isEmpty(contract.productNumber) ?
                        context.getString(R.string.creditcard_label_creditCard) : contract.productNumber);
                holder.type.setText(CardNameResolver.getCardNameResource(contract));
            } else {
                holder.name.setText(ContractMasking.getDisplayName(contract));
                holder.type.setText(contract.productName);
            }
            holder.number.setText(ContractMasking.getMaskedNumber(contract));
            // In the selected section the icon is visible only while the content reports selected
            // contracts; unselected rows keep it invisible but still take up its space.
            if (type == ContractWrapper.ContactWrapperType.SELECTED) {
                if (contracts.hasSelectedContracts()) {
                    holder.icon.setVisibility(View.VISIBLE);
                } else {
                    holder.icon.setVisibility(View.INVISIBLE);
                }
                holder.checkmark.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.tasklist_icon_checkbox_highlighted);
            } else {
                holder.icon.setVisibility(View.INVISIBLE);
                holder.checkmark.setImageResource(com.calrinor.nl.mobile.payments.R.drawable.tasklist_icon_checkbox_normal);
            }

            com.appdynamics.eumagent.runtime.c_2.a(holder.checkmarkContainer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read when the click happens, so a listener set after binding
                    // still receives it, and a null listener drops the tap; position is the one
                    // captured when this row was bound.
                    if (listener != null) {
                        listener.onContractAction(position);
                    }
                }
            });
        }

        // Clears any selected or pressed state, including state left on a recycled view.
        convertView.setSelected(false);
        convertView.setPressed(false);

        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        ContractWrapper wrapper = getItem(position);

        // The ordinal lies between zero and the type count minus one, which matches the range
        // getViewTypeCount declares.
        return wrapper.getType().ordinal();
    }

    @Override
    public int getViewTypeCount() {
        return ContractWrapper.ContactWrapperType.values().length;
    }
}
