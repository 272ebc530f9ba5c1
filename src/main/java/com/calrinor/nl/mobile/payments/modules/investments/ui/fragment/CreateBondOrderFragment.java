/*
 * Builds, validates and submits a buy or sell order for one bond, then opens the order summary.
 * onCreate creates a BondOrder from the arguments or restores it from saved state. onViewCreated
 * shows the limit and duration inputs that the bond's fmiBond configuration allows and writes
 * matching defaults into that order. Text changes, radio selection and the calendar result all
 * write into the same order. Next runs onMessageHidden, which either warns about the first missing
 * field or sends a copy to the presenter; server warnings are stepped through one by one in
 * onButtonClicked before a resubmit. A snapshot taken at the end of onViewCreated lets isActive
 * ask before leaving with unsaved edits.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.TransactionResult;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.DateRange;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.InstrumentDetails;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.PortfolioSummary;
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderSummaryActivity;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.InvestmentsAmountEditText;
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.OwnedSecurityView;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents;
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData;
import com.calrinor.nl.mobile.payments.shared.models.Contract;
import com.calrinor.nl.mobile.payments.shared.models.IndicationBuySell;
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2;
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarActivity;
import com.calrinor.nl.mobile.payments.shared.ui.component.calendar.CalendarFragment;
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView;
import com.calrinor.nl.mobile.payments.shared.ui.component.radiogroup.LayoutRadioGroup;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType;
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment;
import com.eldevex.framework.error.exception.ServerDataException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import util.inject.ViewId;
import util.callback7.TaskCallback;
import util.investment3.InvestmentController;
import util.format3.MoneyFormatter;
import util.investments.api2.BondOrderGateway;
import util.investments.impl.BondOrderGatewayImpl;
import util.callbacks.NamedValueListener;
import util.fundorder.BondOrder;
import util.orderflow.OrderFlowDialogController;
import util.orderflow.OrderRequestListener;
import org.koin.java.KoinJavaComponent;
import util.handler.FragmentTaskHandler;

/**
 * The fragment is its own listener for clicks, focus, radio selection, dialog buttons, text
 * changes and order requests, so nearly every callback ends up reading or changing the shared
 * order field.
 */
public class CreateBondOrderFragment extends ContentStateFragment implements View.OnClickListener,
   View.OnFocusChangeListener,
   LayoutRadioGroup.OnRadioButtonSelectedListener,
   ButtonDialogFragment.DialogCallback,
   NamedValueListener, OrderRequestListener
{
   /**
    * Request codes keep the calendar and summary activity results apart in onActivityResult, and
    * the dialog answers apart in onButtonClicked; DIALOG_REQUEST_ORDERERROR answers carry the
    * remaining server errors in their extras.
    */
   private static final int REQUEST_CALENDAR = 101;
   private static final int DIALOG_REQUEST_WARNING_MESSAGE = 103;
   private static final int DIALOG_REQUEST_CANCEL = 105;
   private static final int DIALOG_REQUEST_ABORTFLOW = 106;
   private static final int DIALOG_REQUEST_ORDERERROR = 107;
   private static final int REQUEST_ORDER_SUMMARY = 108;
   /**
    * Working order that every input writes into; it is restored from saved state, and loadContent
    * submits a copy of it.
    */
   private BondOrder order;
   private static final String EXTRA_BUY_SELL = "extra_buy_sell";
   private static final String EXTRA_CONTRACT = "extra_contract";
   private static final String EXTRA_FUND_AND_QUOTE = "extra_fundandquote_details";
   /**
    * Keys under which the working order and its snapshot are saved, read back in onCreate.
    */
   private static final String OUTSTATE_ORIGINAL_ORDER = "outstate_ original_order";
   private static final String OUTSTATE_ORDER = "outstate_order";
   /**
    * Tag under which the quote fragment is added, so hasRealTimeQuote can find an existing one
    * instead of adding a duplicate.
    */
   private static final String REAL_TIME_FRAGMENT_TAG = "real_time_fragment_tag";
   private BondOrderGateway presenter;
   /**
    * Id of the input whose keyboard was last opened, and 0 when none. It is set in
    * showKeyboardFor, cleared in hideKeyboard and used in onViewCreated to reopen the keyboard.
    */
   private int savedFocusId;
   /**
    * Snapshot of the order once the configuration defaults are applied; hasPendingRequest compares
    * the working order against it.
    */
   private BondOrder originalOrder;
   private InstrumentDetails fundAndQuoteDetails;
   @ViewId(R.id.create_order_header_bar) private FlowHeaderBarView headerBar;
   @ViewId(R.id.create_bond_order_container) private LinearLayout bondOrderContainer;
   @ViewId(R.id.investments_amount_input_field) private InvestmentsAmountEditText amountInput;
   /**
    * Not injected, because the same ids exist in both the radio group container and the plain
    * field container; onViewCreated binds these from whichever container stays on screen.
    */
   private InvestmentsAmountEditText priceLimitInput;
   private TextView limitLabel;
   @ViewId(R.id.investments_radio_group) private LayoutRadioGroup radioGroup;
   @ViewId(R.id.investments_radio_group_container) private ViewGroup radioGroupContainer;
   @ViewId(R.id.investments_order_date_input_text) private TextView orderDateText;
   @ViewId(R.id.create_order_next) private View nextButton;
   @ViewId(R.id.investments_order_date_input) private View orderDateInput;
   @ViewId(R.id.investments_create_bond_quantity_label) private TextView quantityLabel;
   @ViewId(R.id.investments_owned_security_layout) private OwnedSecurityView ownedSecurityView;
   @ViewId(R.id.investments_order_form_bestens) private View atBestLayout;
   @ViewId(R.id.investments_order_form_field_container) private ViewGroup fieldContainer;
   @ViewId(R.id.investments_order_form_dayorder) private View dayOrderLayout;
   @ViewId(R.id.investments_core_software_keyboard) private KeyboardView keyboard;
   private OrderFlowDialogController errorHandler;

   /**
    * Pass the bundle built by createArguments, since onCreate reads all three extras from it.
    */
   public static CreateBondOrderFragment newInstance(final Bundle params)
   {
      final CreateBondOrderFragment fragment = new CreateBondOrderFragment();
      fragment.setArguments(params);
      return fragment;
   }

   public static Bundle createArguments(final Contract contract, final IndicationBuySell buySell,
                                        final InstrumentDetails fundAndQuote)
   {
      final Bundle arguments = new Bundle();
      arguments.putParcelable(EXTRA_CONTRACT, contract);
      // The buy or sell choice is stored as its ordinal and decoded by index in onCreate, so BUY
      // at index 0 comes back as values()[0]; both sides depend on the same enum order.
      arguments.putInt(EXTRA_BUY_SELL, buySell.ordinal());
      arguments.putParcelable(EXTRA_FUND_AND_QUOTE, fundAndQuote);
      return arguments;
   }

   public CreateBondOrderFragment()
   {
      // Required empty constructor
   }

   @Override
   public void onCreate(final Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // A presenter is only built when none is set yet, so an existing one is kept.
      if (presenter == null)
      {
         presenter = new BondOrderGatewayImpl(KoinJavaComponent.get(InvestmentController.class));
      }
      // fmiBond from these details drives the layout, the defaults and the labels, so the argument
      // must be present.
      fundAndQuoteDetails = getArguments().getParcelable(EXTRA_FUND_AND_QUOTE);
      if (savedInstanceState != null)
      {
         // On restore, the configuration defaults below are skipped and the saved snapshot is
         // kept, so edits made before recreation still count as pending.
         order = savedInstanceState.getParcelable(OUTSTATE_ORDER);
         originalOrder = savedInstanceState.getParcelable(OUTSTATE_ORIGINAL_ORDER);
      }
      else
      {
         order = new BondOrder();
         order.setContractNumber(String.valueOf(((Contract) getArguments().get(EXTRA_CONTRACT)).contractNumber));

         order.setFundCode(fundAndQuoteDetails.fmiBond.code);
         order.setIndicationBuySell(IndicationBuySell.values()[getArguments().getInt(EXTRA_BUY_SELL)]);
         order.setIgnoreWarnings(false);
         order.setIndicationLimit(true); // can be changed by the fmi configuration or radiogroup selection
      }
   }

   @Override
   public boolean hasPendingRequest()
   {
      // True once any field of the working order differs from the snapshot according to
      // BondOrder.equals; isActive uses this to decide whether to ask before quitting.
      return !originalOrder.equals(order);
   }

   @Override
   public void onViewCreated(final View view, final Bundle savedInstanceState)
   {
      super.onViewCreated(view, savedInstanceState);
      // The quote fragment is only added when none is attached, so after recreation the restored
      // one is reused rather than replaced.
      if (!hasRealTimeQuote())
      {
         showRealTimeQuote();
      }
      errorHandler = new OrderFlowDialogController<>(this,
         analyticsTracker,
         this,
         this,
         getResources());

      headerBar.setPrimaryActionButtonListener(this);

      nextButton.setOnClickListener(this);
      orderDateInput.setOnClickListener(this);
      // When both at-best and price-limit orders are allowed, a radio group chooses between them.
      // The plain container's views are removed so that id lookups across the whole form, such as
      // the keyboard restore below, can only find the visible copy of the limit field.
      if (fundAndQuoteDetails.fmiBond.atBestAllowed && fundAndQuoteDetails.fmiBond.priceLimitAllowed)
      {
         // in this case we show the radiogroup and remove the fieldContainer views
         fieldContainer.setVisibility(View.GONE);
         fieldContainer.removeAllViews();

         // Show radiogroup and bind views in it, as well as setting listeners on (input) views
         radioGroupContainer.setVisibility(View.VISIBLE);
         priceLimitInput = (InvestmentsAmountEditText) radioGroupContainer.findViewById(R.id.investments_price_limit_input_field);
         limitLabel = (TextView) radioGroupContainer.findViewById(R.id.investments_create_bond_limit_label_radiogroup);
         radioGroup.setOnRadioButtonSelectedListener(this);
         // Position 0 is the limit choice in onButtonSelected, so the form opens on a limit order.
         radioGroup.setCheckedPosition(0);
      }
      else
      {
         radioGroupContainer.setVisibility(View.GONE);
         radioGroupContainer.removeAllViews();

         fieldContainer.setVisibility(View.VISIBLE);
         priceLimitInput =
            (InvestmentsAmountEditText) fieldContainer.findViewById(R.id.investments_price_limit_input_field);
         // Here the limit indication simply mirrors whether a price limit is allowed; the branches
         // below may override it.
         order.setIndicationLimit(fundAndQuoteDetails.fmiBond.priceLimitAllowed);

         limitLabel = (TextView) fieldContainer.findViewById(R.id.investments_create_bond_limit_label);

         // fallthrough behavior in case prices/limits are not reported in fmi config
         if (fundAndQuoteDetails.fmiBond.hasValidPriceLimitConfiguration())
         {
            // With a valid configuration each option is shown only when allowed, and the order
            // asks for a limit only when one is permitted.
            priceLimitInput.setVisibility(fundAndQuoteDetails.fmiBond.priceLimitAllowed ? View.VISIBLE : View.GONE);
            atBestLayout.setVisibility(fundAndQuoteDetails.fmiBond.atBestAllowed ? View.VISIBLE : View.GONE);
            order.setIndicationLimit(fundAndQuoteDetails.fmiBond.priceLimitAllowed);
         }
         else
         {
            // early fallthrough in case configuration is faulty: status quo
            priceLimitInput.setVisibility(View.VISIBLE);
            atBestLayout.setVisibility(View.GONE);

            order.setIndicationLimit(true);
         }
      }

      // fallthrough behavior in case period configurations are not reported in fmi config
      if (fundAndQuoteDetails.fmiBond.hasValidDurationConfiguration())
      {
         // If a time limit is allowed, the date picker replaces the fixed day-order row; otherwise
         // the order is forced to a day order.
         dayOrderLayout.setVisibility(fundAndQuoteDetails.fmiBond.timeLimitAllowed ? View.GONE : View.VISIBLE);
         orderDateInput.setVisibility(fundAndQuoteDetails.fmiBond.timeLimitAllowed ? View.VISIBLE : View.GONE);

         // When a time limit is allowed, the day-order indication is left as it was, from the
         // defaults or the restored order, until a date is picked.
         if (fundAndQuoteDetails.fmiBond.timeLimitAllowed)
         {
            orderDateInput.setOnClickListener(this);
         }
         else
         {
            order.setIndicationDayOrder(true);
         }
      }
      else
      {
         // early fallthrough  in case configuration is faulty: status quo
         dayOrderLayout.setVisibility(View.VISIBLE);
         orderDateInput.setVisibility(View.GONE);

         order.setIndicationDayOrder(true);
      }

      // Only BUY and SELL set a title; any other value leaves the header title unchanged.
      switch (order.getIndicationBuySell())
      {
         case BUY:
            headerBar.setTitle(getString(R.string.investments_title_orderFormBuyBond));
            break;
         case SELL:
            headerBar.setTitle(getString(R.string.investments_title_orderFormSellBond));
            break;
      }

      updateQuantityLabel();
      onFiltersSet();
      amountInput.setTextChangedListener(this);
      // Both inputs report into onValueChanged with their view id, which decides whether the text
      // becomes the quantity or the limit rate.
      priceLimitInput.setTextChangedListener(this);
      amountInput.setOnFocusChangeListener(this);
      priceLimitInput.setOnFocusChangeListener(this);

      radioGroup.setOnRadioButtonSelectedListener(this);

      // The number of decimals accepted in the amount field is decided per bond by the presenter.
      amountInput.setMaxDecimalWithSeparator(presenter.getMaxDecimalPlaces(fundAndQuoteDetails.fmiBond));

      final Contract contract = getArguments().getParcelable(EXTRA_CONTRACT);
      // Holdings for the contract are looked up so that the owned-position view can show the
      // position in this bond's code.
      final PortfolioSummary risk = presenter.getAccountDetails(contract);
      ownedSecurityView.showPosition(risk, fundAndQuoteDetails.fmiBond.code);

      // The snapshot is taken only after the configuration defaults are written, so those defaults
      // do not count as user changes; a restored snapshot is kept.
      if (originalOrder == null)
      {
         originalOrder = new BondOrder(order);
      }
      // Reopens the keyboard on the input that had it before the view was rebuilt.
      if (savedFocusId != 0)
      {
         showKeyboardFor(bondOrderContainer.findViewById(savedFocusId));
      }
   }

   private void showKeyboardFor(final View view)
   {
      // Remembering the id lets onViewCreated reopen the same input later; the presenter connects
      // the software keyboard to that view.
      savedFocusId = view.getId();
      presenter.bindKeyboardInput(view, keyboard);
      keyboard.show();
   }

   @Override
   public void onFocusChange(final View view, final boolean hasFocus)
   {
      // Only the amount and price-limit inputs open the software keyboard; focus on anything else,
      // or focus being lost, is ignored.
      final List<Integer> ids = Arrays.asList(R.id.investments_amount_input_field,
          R.id.investments_price_limit_input_field);

      int id = view.getId();

      // only show keyboard if its one of the inputs and user has given focus
      if (ids.contains(id) && hasFocus)
      {
         // Hiding the other field's cursor keeps just one cursor on screen while both fields share
         // one keyboard.
         if (id == R.id.investments_amount_input_field)
         {
            // only one field shows cursor at any time
            priceLimitInput.setCursorVisible(false);
         }
         else
         // id == R.id.investments_price_limit_input_field
         {
            amountInput.setCursorVisible(false);
         }
         showKeyboardFor(view);
      }
   }

   private void updateQuantityLabel()
   {
      // A unit value that maps to OTHER is shown as raw text in a nominal-value label; a known
      // unit gets a quantity label with its own plural text.
      final Position.Unit unit = Position.Unit.fromJsonValue(fundAndQuoteDetails.fmiBond.unityAdmin);
      if (unit == Position.Unit.OTHER)
      {
         quantityLabel.setText(getString(R.string.investments_label_orderFormNominalValue_format,
            fundAndQuoteDetails.fmiBond.unityAdmin));
      }
      else
      {
         // always use plural
         final String unitText = getResources().getQuantityString(unit.getTextResourceId(), Math.round(2.0F));
         // Math.round(2.0F) yields 2, so getQuantityString always picks the plural form of the
         // unit's text.
         quantityLabel.setText(getString(R.string.investments_label_orderFormQuantity_format, unitText));
      }
   }

   /**
    * Sets the limit label text for the unit and currency of the bond.
    */
   private void onFiltersSet()
   {
      limitLabel.setText(MoneyFormatter.formatPriceLimitLabel(getResources(),
              Position.Unit.fromJsonValue(fundAndQuoteDetails.fmiBond.unityAdmin),
         fundAndQuoteDetails.fmiBond.currencyCode));
   }

   private boolean hasRealTimeQuote()
   {
      // The tag matches the one used in showRealTimeQuote; the presenter decides whether the
      // fragment found there counts as attached.
      final androidx.fragment.app.Fragment fragment = getFragmentManager().findFragmentByTag(REAL_TIME_FRAGMENT_TAG);
      return presenter.isAttached(fragment);
   }

   private void showRealTimeQuote()
   {
      final Bundle arguments = RealTimeQuoteFragment.createArguments(fundAndQuoteDetails.fmiBond.code,
         fundAndQuoteDetails);
      // Replacing, rather than adding, the fragment in the frame means a repeated call swaps in a
      // fresh quote instead of stacking a second one.
      getFragmentManager().beginTransaction().replace(R.id.investments_real_time_quote_frame,
         RealTimeQuoteFragment.newInstance(arguments),
         REAL_TIME_FRAGMENT_TAG).commit();
   }

   public void submitOrderIgnoringWarnings()
   {
      // Called once the user has continued past every server warning; the flag lets the
      // resubmitted order go through to the summary, and onMessageHidden validates it again first.
      order.setIgnoreWarnings(true);
      onMessageHidden();
   }

   @Override
   protected void loadContent()
   {
      super.loadContent();
      // A copy is submitted, so edits made while the request runs do not change the order being
      // sent.
      presenter.placeBondOrder(new BondOrder(order), new FragmentTaskHandler<>(this, new TaskCallback<TransactionResult>()
      {
         @Override
         public void onResult(final TransactionResult result)
         {
            // The form is shown again before the result decides between the warning dialog and the
            // summary screen.
            showContent();
            // Server warnings block only while ignoreWarnings is false. For example, two warnings
            // open a dialog; continuing through both resubmits with the flag set, and that result
            // goes to the summary even if warnings come back.
            if (!result.getServerErrors().isEmpty() && !order.getIgnoreWarnings())
            {
               errorHandler.showErrorDialog(result.getServerErrors());
            }
            else
            {
               // Reset so that the next submit from this form honours warnings again.
               order.setIgnoreWarnings(false);

               final Intent intent = OrderSummaryActivity.getStartIntent(getActivity(),
                  result.transactionId,
                  fundAndQuoteDetails.fmiBond.isinCode,
                  fundAndQuoteDetails.fmiBond.unityAdmin,
                  order.getIndicationBuySell(),
                  FMIType.BOND,
                  (Contract) getArguments().getParcelable(EXTRA_CONTRACT));

               // When the summary returns, onActivityResult refreshes the quote fragment.
               startActivityForResult(intent, REQUEST_ORDER_SUMMARY);
            }
         }

         @Override
         public void onError(ServerDataException e)
         {
            // The flag is reset on failure as well, so a retry starts with warnings honoured.
            order.setIgnoreWarnings(false);
            showError(new ErrorData(getActivity(), e));
         }
      }));
   }

   @Override
   public void onClick(final View view)
   {
      switch (view.getId())
      {
         case R.id.header_bar_detailed_primary_button:
            // The header's primary button leaves the flow through the error handler's back
            // handling.
            errorHandler.onBackPressed();
            break;
         case R.id.create_order_next:
            hideKeyboard();
            // The analytics map carries "buy" or "sell" under the buysell key for both the action
            // and the event.
            final HashMap<String, Object> map = new HashMap<>();
            if (order.getIndicationBuySell() == IndicationBuySell.BUY)
            {
               map.put("buysell", "buy");
            }
            else
            {
               map.put("buysell", "sell");
            }

            trackAction(AnalyticsActionCase.INVESTMENTS_PLACE_BONDS_ORDER, map);
            trackEvent(new AnalyticsEvents.Investments.PriipAnalytics.OrderFormForBondPlaceOrderEvent(), map);

            // Validation and submission share onMessageHidden with the warning-continue path.
            onMessageHidden();
            break;
         case R.id.investments_order_date_input:
            hideKeyboard();
            // The range starts from server time and takes into account whether day orders are
            // allowed and the current period; its weekend dates are passed to the calendar as
            // unavailable days, along with the selected date, the next business day and the end of
            // the period.
            final DateRange dateRange = new DateRange(DateUtils2.getServerCalendar()
               .getTimeInMillis(), fundAndQuoteDetails.fmiBond.dayOrderAllowed, order.getPeriod());
            final Bundle params = new Bundle();
            params.putParcelable("unavailable_days", dateRange.getWeekendDates());
            startActivityForResult(CalendarActivity.getStartIntent(getActivity(),
               params,
               dateRange.getDateMillis(),
               dateRange.getNextBusinessDay(),
               dateRange.getEndOfPeriod(),
               false,
               R.string.investments_label_orderFormDayOrder), REQUEST_CALENDAR);
            break;
         case R.id.investments_price_limit_input_field:
            radioGroup.setCheckedPosition(0); // radiogroup position fixed at 0
            break;
         default:
            // NO OP
            break;
      }
   }

   private void onMessageHidden()
   {
      // Checks run in a fixed order of quantity, limit and duration, and only the first missing
      // item gets a warning dialog.
      if (order.isValid())
      {
         loadContent();
      }
      else
      {
         // An invalid attempt clears the override, so a warning accepted earlier does not carry
         // over to the next submit.
         order.setIgnoreWarnings(false);
         if (order.getQuantity() == null)
         {
            new MessageBoxBuilder().setButtons(DialogButtonType.OK)
               .setMessage(R.string.investments_dialog_orderFormAmountMissing)
               .setTitle(R.string.core_dialog_titleWarning)
               .show(this, DIALOG_REQUEST_WARNING_MESSAGE, this);
         }
         else if (!order.hasValidLimit())
         {
            new MessageBoxBuilder().setButtons(DialogButtonType.OK)
               .setMessage(R.string.investments_dialog_orderFormPriceLimitMissing)
               .setTitle(R.string.core_dialog_titleWarning)
               .show(this, DIALOG_REQUEST_WARNING_MESSAGE, this);
         }
         else if (!order.hasValidDuration())
         {
            new MessageBoxBuilder().setButtons(DialogButtonType.OK)
               .setMessage(R.string.investments_dialog_orderFormDurationMissing)
               .setTitle(R.string.core_dialog_titleWarning)
               .show(this, DIALOG_REQUEST_WARNING_MESSAGE, this);
         }
      }
   }

   @Override
   public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
   {
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode)
      {
         case REQUEST_ORDER_SUMMARY:
            // The quote fragment is replaced on return from the summary whatever its result code
            // was.
            showRealTimeQuote();
            break;
         case REQUEST_CALENDAR:
            if (resultCode == Activity.RESULT_OK)
            {
               final Calendar calendar = DateUtils2.getCalendar();
               // Picking today makes the order a day order with no period; any other date is
               // stored as a period string in MoneyFormatter's date format, and the label shows it
               // as day, month and year.
               calendar.setTimeInMillis(CalendarFragment.getSelectedDate(data));
               if (!DateUtils2.isToday(calendar.getTimeInMillis()))
               {
                  order.setPeriod(MoneyFormatter.createDateFormat()
                     .format(new Date(CalendarFragment.getSelectedDate(data))));
                  order.setIndicationDayOrder(false);

                  orderDateText.setText(DateUtils2.formatDayMonthYear(CalendarFragment.getSelectedDate(data)));
               }
               else
               {
                  order.setPeriod(null);
                  order.setIndicationDayOrder(true);

                  orderDateText.setText(R.string.investments_label_orderFormDayOrder);
               }
            }
            break;
         default:
            // NO OP
            break;
      }
   }

   @Override
   public void onSaveInstanceState(final Bundle outState)
   {
      super.onSaveInstanceState(outState);
      // Both orders are saved so that onCreate can rebuild them and the pending-change check
      // survives recreation.
      outState.putParcelable(OUTSTATE_ORIGINAL_ORDER, originalOrder);
      outState.putParcelable(OUTSTATE_ORDER, order);

   }

   @Override
   public void onButtonSelected(final int position)
   {
      // Position 0 means a limit order and position 1 an order without a limit; any other position
      // leaves the order unchanged.
      switch (position)
      {
         case 0:
            order.setIndicationLimit(true);
            break;
         case 1:
            order.setIndicationLimit(false);
            break;
         default:
            break;
      }
   }

   @Override
   public void onValueChanged(final int resId, final String value)
   {
      switch (resId)
      {
         case R.id.investments_amount_input_field:
            final BigDecimal amount = presenter.parseDecimal(value);
            // A null parse result clears the quantity, the same as the limit below, so clearing
            // either field clears its value.
            order.setQuantity(amount);
            break;
         case R.id.investments_price_limit_input_field:
            // Same as the amount: an unparsable or empty value stored here makes the limit check
            // in onMessageHidden fail.
            order.setLimitRate(presenter.parseDecimal(value));
            break;
         default:
            // NO OP
      }
   }

   @Override
   protected void onResumed()
   {
      // The state and view event are tracked on every resume, tagged with the bond's fund code.
      final HashMap<String, Object> map = new HashMap<>();
      map.put("fundcode", fundAndQuoteDetails.fmiBond.code);
      trackState(AnalyticsStateCase.INVESTMENTS_ORDERFORM_BOND, map);
      trackEvent(new AnalyticsEvents.Investments.InvestmentsViews.OrderFormForBondView(), map);
   }

   @Override
   public void onButtonClicked(final int requestCode, final DialogButton button, final Bundle extraInfo)
   {
      switch (requestCode)
      {
         // Yes on the cancel dialog leaves the flow through the error handler; any other button
         // keeps the form open.
         case DIALOG_REQUEST_CANCEL:
            switch (button)
            {
               case YES:
                  errorHandler.exitOrderFlow();
                  break;
               default:
                  break;
            }
            break;
         // This dialog is raised by isActive when there are unsaved edits; Yes closes the whole
         // activity.
         case DIALOG_REQUEST_ABORTFLOW:
            switch (button)
            {
               case YES:
                  getActivity().finish();
                  break;
               default:
                  break;
            }
            break;
         case DIALOG_REQUEST_ORDERERROR:
            // The list holds the server errors still to be answered, and the first entry is the
            // one just shown. For example, with two warnings the first Continue removes one and
            // shows the last, and the second Continue empties the list and resubmits with warnings
            // ignored. Going back only tracks the warning and leaves the form open for editing.
            final ArrayList<AbnServerError> orderErrors = extraInfo.getParcelableArrayList("error_info_list");
            switch (button)
            {
               case WARNING_CONTINUE:
                  errorHandler.trackWarningContinue(orderErrors.get(0).message);

                  orderErrors.remove(0); // deletes current servererror

                  if (orderErrors.isEmpty())
                  {
                     submitOrderIgnoringWarnings();
                  }
                  else
                  {
                     errorHandler.showErrorDialog(orderErrors);
                  }

                  break;
               default:
                  errorHandler.trackWarningGoBack(orderErrors.get(0).message);
                  break;
            }
            break;
         default:
            break;
      }
   }

   @Override
   public void onCancelled(final int requestCode)
   {
   }

   @Override
   public boolean isActive()
   {
      // The keyboard is hidden in either case. With unsaved edits the quit dialog is shown and
      // true is returned, so the caller does not go on leaving; otherwise the base class decides.
      hideKeyboard();
      if (hasPendingRequest())
      {
         errorHandler.showQuitDialog(DIALOG_REQUEST_ABORTFLOW);
         return true;
      }
      return super.isActive();

   }

   private void hideKeyboard()
   {
      keyboard.hide();
      // Clearing the id stops onViewCreated from reopening the keyboard after it was dismissed.
      savedFocusId = 0;
   }

   @Override
   protected int getLayoutId()
   {
      return R.layout.investments_create_bond_order_fragment;
   }
}
