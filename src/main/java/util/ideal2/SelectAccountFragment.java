/*
 * Lets the user pick a different paying account: the current contract is shown pinned at the top,
 * and every other contract fills a list below it. Picking a list row finishes the activity with
 * RESULT_OK and the chosen contract's index in flowModel.contracts under the new_selected_contract
 * extra, which getSelectedContractIndex reads back. Tapping the pinned row finishes with
 * RESULT_CANCELED. The same bindAccountRow fills both the pinned row and each list row.
 */
package util.ideal2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealLogoProvider;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView;

import java.util.ArrayList;
import java.util.List;

import util.masking.ContractMasking;
import util.accountcard.AmountSpanFormatter;
import util.accountcard.ContractViewBinder;
import util.idealbase.IdealFlowFragment;
import util.idealflow.IdealFlowStateSource;
import util.adapter2.BaseListAdapter;
import util.inject.ViewId;

public class SelectAccountFragment extends IdealFlowFragment implements View.OnClickListener,
   AdapterView.OnItemClickListener {

   @ViewId(R.id.selected_account) private View selectedAccountView;
   @ViewId(R.id.accounts_list) private ListView accountsListView;

   private AccountAdapter accountAdapter;
   /**
    * Provides the logo state passed to each row's logo loader; onCreate creates it unless it is
    * already set.
    */
   private IdealFlowStateSource presenter;

   public static SelectAccountFragment newInstance(Bundle args) {

      SelectAccountFragment fragment = new SelectAccountFragment();
      fragment.setArguments(args);
      return fragment;
   }

   public static int getSelectedContractIndex(Intent intent) {

      // Falls back to index 0 when the intent carries no such extra.
      return intent.getIntExtra("new_selected_contract", 0);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);

      if (presenter == null) {
         presenter = new IdealLogoProvider();
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {

      super.onViewCreated(view, savedInstanceState);

      // The adapter is built once per fragment instance and reused when the view is recreated.
      // Each item keeps its index in flowModel.contracts, so with contracts A, B, C and selected
      // index 1, the list shows A with 0 and C with 2.
      if (accountAdapter == null) {
         accountAdapter = new AccountAdapter();
         List<Contract> items = flowModel.contracts;
         List<AccountItem> items2 = new ArrayList<>();
         for (int i = 0, size = items.size(); i < size; i++) {
            if (i != flowModel.selectedContractIndex) {
               items2.add(new AccountItem(items.get(i), i));
            }
         }
         accountAdapter.setItems2(items2);
      }
      accountsListView.setAdapter(accountAdapter);
      accountsListView.setOnItemClickListener(this);

      Contract account = flowModel.contracts.get(flowModel.selectedContractIndex);
      bindAccountRow(selectedAccountView, account);
      selectedAccountView.setSelected(true);
      selectedAccountView.setOnClickListener(this);
   }

   @Override
   public void onClick(View v) {

      super.onClick(v);

      switch (v.getId()) {
         case R.id.selected_account:
            getActivity().setResult(Activity.RESULT_CANCELED);
            getActivity().finish();
            break;
      }
   }

   @Override
   protected int getLayoutId() {
      return R.layout.ideal_select_account_fragment;
   }

   private void bindAccountRow(View accountRow, Contract account) {

      // The row layout, whether the pinned row or an accounts_list_row, must contain all five ids,
      // or the later calls throw NullPointerException.
      LogoView logo = (LogoView) accountRow.findViewById(R.id.account_logo);
      TextView name = (TextView) accountRow.findViewById(R.id.account_name);
      TextView type = (TextView) accountRow.findViewById(R.id.account_type);
      TextView number = (TextView) accountRow.findViewById(R.id.account_number);
      TextSwitcher amount = (TextSwitcher) accountRow.findViewById(R.id.account_balance);

      // The placeholder resource is chosen per contract and handed to the logo view together with
      // the product key and the presenter state.
      Drawable defaultDrawable = getResources().getDrawable(ContractViewBinder.placeholderIconRes(account));
      logo.loadLogoPlaceholder(defaultDrawable, ContractMasking.toProductKey(account), false, flowModel.userProfile, presenter.getState());
      name.setText(ContractMasking.getDisplayName(account));
      type.setText(account.productName);
      number.setText(ContractMasking.getMaskedNumber(account));
      if (!account.isExpired()) {
         amount.setCurrentText(AmountSpanFormatter.boldAmountWithSymbol(account.balanceAmount));
      } else {
         amount.setCurrentText(getActivity().getString(R.string.accounts_label_expired));
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

      Intent data = new Intent();
      // The list position is mapped back to the contract index; in the example above, tapping list
      // row 1 returns 2.
      data.putExtra("new_selected_contract", accountAdapter.getItem(position).position);
      getActivity().setResult(Activity.RESULT_OK, data);
      getActivity().finish();
   }

   private static class AccountItem {

      public final Contract contract;
      public final int position;

      AccountItem(Contract contract, int position) {

         this.contract = contract;
         this.position = position;
      }
   }

   private class AccountAdapter extends BaseListAdapter<AccountItem> {

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {

         Context context = parent.getContext();
         // A recycled row is reused as it is and fully rebound, so every field bindAccountRow sets
         // is overwritten for the new contract.
         View view = convertView;
         if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.accounts_list_row, parent, false);
         }
         Contract account = getItem(position).contract;
         bindAccountRow(view, account);
         return view;
      }
   }
}
