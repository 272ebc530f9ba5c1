/*
 * Shows a popup list of security types anchored at a point passed in through arguments that
 * buildArguments fills with position, size and the current type ordinal. An "extra_contract" in
 * the same bundle decides the layout: product code "4311" offers ETF, others offer bond and
 * option, and both offer fund and stock. The current type is shown pressed. A tap puts the chosen
 * type's ordinal under "param_selected_type" into the hosting activity's result with RESULT_OK,
 * the key SecuritySearchFragment2.onSecurityTypeResult reads, and starts the exit animation.
 */
package com.calrinor.nl.mobile.payments.modules.investments.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType;
import com.calrinor.nl.mobile.payments.shared.models.Contract;

public class SecurityTypeDialogFragment extends AnimatedDialogFragment implements View.OnClickListener {
   private static final String STATE_WIDTH = "param_view_width";
   private static final String STATE_HEIGHT = "param_view_height";
   private static final String STATE_X = "param_view_x";
   private static final String STATE_Y = "param_view_y";

   public static SecurityTypeDialogFragment newInstance(final Bundle bundle) {
      SecurityTypeDialogFragment fragment = new SecurityTypeDialogFragment();
      fragment.setArguments(bundle);
      return fragment;
   }

   /**
    * Keeps the caller's bundle, so extras such as "extra_contract" added by the caller are still
    * there for createCustomView.
    */
   public static Bundle buildArguments(final Bundle args, final int selectedType, final float x, final float y,
                                       final int width, final int height) {
      Bundle result = args;
      if (result == null) {
         result = new Bundle();
      }
      result.putFloat(STATE_X, x);
      result.putFloat(STATE_Y, y);
      result.putInt(STATE_WIDTH, width);
      result.putInt(STATE_HEIGHT, height);
      result.putInt("param_selected_type", selectedType);
      return result;
   }

   @Override
   protected PointF getAnchorPoint() {
      float x = getArguments().getFloat(STATE_X);
      // The anchor is moved up by getVerticalOffset() pixels from the given y.
      float y = getArguments().getFloat(STATE_Y) - getVerticalOffset();
      return new PointF(x, y);
   }

   @Override
   protected View createCustomView(final ViewGroup container) {
      FragmentActivity activity = getActivity();
      Contract contract = getArguments().getParcelable("extra_contract");
      View view;
      // SIB contracts offer a reduced set of security types
      if (contract != null && contract.productCode.equals("4311")) {
         view = LayoutInflater.from(activity).inflate(R.layout.security_type_list_sib, container, false);
         view.findViewById(R.id.security_type_item_etf).setOnClickListener(this);
      }
      else {
         view = LayoutInflater.from(activity).inflate(R.layout.security_type_list, container, false);
         view.findViewById(R.id.security_type_item_bond).setOnClickListener(this);
         view.findViewById(R.id.security_type_item_option).setOnClickListener(this);
      }
      view.findViewById(R.id.security_type_item_fund).setOnClickListener(this);
      view.findViewById(R.id.security_type_item_stock).setOnClickListener(this);
      markSelectedType(view);
      return view;
   }

   @Override
   protected AnimatedDialogFragment.Alignment getAlignment() {
      return AnimatedDialogFragment.Alignment.RIGHT_ALIGN;
   }

   @Override
   protected Drawable getAnchorDrawable() {
      return ContextCompat.getDrawable(getActivity(),
                                       com.calrinor.nl.mobile.payments.R.drawable.payment_icon_changecontract);
   }

   // 24dp converted to pixels
   private int getVerticalOffset() {
      // The cast truncates; for example, a density of 1.5 gives 24 * 1.5 = 36 px.
      return (int) (getResources().getDisplayMetrics().density * 24.0F);
   }

   private void markSelectedType(final View view) {
      // The stored ordinal indexes FMIType.values(), matching the ordinals written in onClick; the
      // matching item is highlighted with setPressed(true).
      int index = getArguments().getInt("param_selected_type");
      switch (FMIType.values()[index]) {
         case STOCK:
            view.findViewById(R.id.security_type_item_stock).setPressed(true);
            break;
         case FUND:
            view.findViewById(R.id.security_type_item_fund).setPressed(true);
            break;
         case BOND:
            view.findViewById(R.id.security_type_item_bond).setPressed(true);
            break;
         case OPTION:
            view.findViewById(R.id.security_type_item_option).setPressed(true);
            break;
         case ETF:
            view.findViewById(R.id.security_type_item_etf).setPressed(true);
            break;
         default:
      }
   }

   @Override
   public void onClick(final View view) {
      // Each known item sets RESULT_OK on the activity before the exit animation starts. An
      // unknown id leaves the activity result untouched.
      super.onClick(view);
      Activity activity = getActivity();
      Intent intent = new Intent();
      switch (view.getId()) {
         case R.id.security_type_item_bond:
            intent.putExtra("param_selected_type", FMIType.BOND.ordinal());
            activity.setResult(Activity.RESULT_OK, intent);
            startExitAnimation();
            break;
         case R.id.security_type_item_etf:
            intent.putExtra("param_selected_type", FMIType.ETF.ordinal());
            activity.setResult(Activity.RESULT_OK, intent);
            startExitAnimation();
            break;
         case R.id.security_type_item_fund:
            intent.putExtra("param_selected_type", FMIType.FUND.ordinal());
            activity.setResult(Activity.RESULT_OK, intent);
            startExitAnimation();
            break;
         case R.id.security_type_item_option:
            intent.putExtra("param_selected_type", FMIType.OPTION.ordinal());
            activity.setResult(Activity.RESULT_OK, intent);
            startExitAnimation();
            break;
         case R.id.security_type_item_stock:
            intent.putExtra("param_selected_type", FMIType.STOCK.ordinal());
            activity.setResult(Activity.RESULT_OK, intent);
            startExitAnimation();
            break;
         default:
      }
   }
}
