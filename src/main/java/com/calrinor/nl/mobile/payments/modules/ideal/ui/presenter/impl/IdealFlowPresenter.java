/*
 * Navigator for the iDEAL flow with three jobs. It sends a transaction status update to the
 * Koin-resolved transaction service, builds the error-screen intent and reports aborted signing to
 * the tracker. buildScreenIntent fills the model's reference field with a message before packing
 * the model into fragment arguments. The model handed on therefore carries text even when it
 * arrived without any.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.error.data.AbnServerError;
import com.calrinor.nl.mobile.payments.modules.ideal.data.domain.IdealFlowModel;
import com.calrinor.nl.mobile.payments.modules.ideal.ui.activity.IdealErrorActivity;
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode;

import util.analytics17.IdealTracker;
import org.koin.java.KoinJavaComponent;
import util.idealflow.IdealFlowNavigator;
import util.ideal.service.IdealTransactionService;
import util.text2.StringProvider;
import util.idealbase.IdealFlowFragment;

public class IdealFlowPresenter implements IdealFlowNavigator {

    private IdealTracker view;

    public IdealFlowPresenter(IdealTracker view) {
        this.view = view;
    }

    @Override
    public void openFlow(IdealFlowModel model) {
        // A missing model or transaction returns silently, and no status update is sent.
        if ((model == null) || (model.transaction == null)) {
            return;
        }
        // The flag is true only for SessionType.IDEAL_SESSION; every other session type, and null,
        // gives false.
        KoinJavaComponent.get(IdealTransactionService.class).updateTransactionStatus(model.transaction.transactionRef, isIdealSession(model.sessionType));
    }
    public String translate(final String inText) {
        final String theResult;

        // Resolved from Koin on every call instead of being kept in a field.
        final StringProvider theTranslations = KoinJavaComponent.get ( StringProvider.class );

        theResult = theTranslations.getString ( inText );

        return theResult;
    }

    @Override
    public Intent buildScreenIntent(final Context inContext,
                                    final IdealFlowModel dataModel,
                                    final AbnServerError inError,
                                    final SdmScreenCode inScreenCode) {
        final Intent theIntent;
        // Fill in an error text when the model has none yet
        if (TextUtils.isEmpty(dataModel.reference)){
            if(inError != null) {
                dataModel.reference = translate(inError.message);
            } else {
                dataModel.reference = inContext.getString(R.string.core_dialog_technicalErrorFallbackText);
            }
        }
        theIntent = IdealErrorActivity.getStartIntent(inContext, IdealFlowFragment.createArguments(dataModel), inScreenCode);

        return theIntent;
    }

    @Override
    public void dismiss() {
        this.view.trackSigningAborted();
    }

    private boolean isIdealSession(IdealFlowModel.SessionType sessionType) {
        return sessionType == IdealFlowModel.SessionType.IDEAL_SESSION;
    }

}
