/*
 * Builds the four mutation bottom-sheet dialogs and resolves, through Koin, the view models,
 * routers and launchers their screens use. createBottomSheet maps a SheetType to a private builder
 * that inflates one layout into a new BottomSheetDialog; the caller must show it. The getViewModel
 * lookups are tied to the activity's ViewModel store, and the getKoin().get lookups receive the
 * activity as a definition parameter. Bundle-based lookups read a parcelable under a fixed key and
 * pass null when it is absent.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.shared.ui.provider

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey
import com.google.android.material.bottomsheet.BottomSheetDialog
import util.logo.LogoViewModel
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.parametersOf
import util.imagecrop.CropImageRouter
import util.jd.SigningBasketFlowBuilder
import util.jd.SigningBasketFlowLauncher
import util.jd.TikkieRouteHandler
import util.sheetviewmodel.MutationDeleteSheetViewModel
import util.sheetviewmodel.MutationRefundSheetViewModel
import util.sheetviewmodel.TikkieAppViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class MutationSheetProvider {
    /**
     * The when has no else branch, so adding a SheetType fails to compile until it is handled
     * here.
     */
    fun createBottomSheet(from: FragmentActivity, type: SheetType): BottomSheetDialog {
        return when (type) {
            SheetType.MUTATION_LOGO -> createLogoSheet(from)
            SheetType.MUTATION_REFUND -> createRefundSheet(from)
            SheetType.MUTATION_TIKKIE -> createTikkieSheet(from)
            SheetType.MUTATION_DELETE -> createDeleteSheet(from)
        }
    }

    fun getMutationViewModel(from: FragmentActivity, logoKey: LogoKey?): LogoViewModel {
        // The ViewModel is held in the activity's store, so a later call in the same activity
        // returns the existing instance and its logoKey is not applied.
        return from.getViewModel(LogoViewModel::class, null) {
            parametersOf(logoKey)
        }
    }

    fun getScheduledOrderViewModel(
        from: FragmentActivity,
        args: Bundle
    ): MutationRefundSheetViewModel {
        // Reads the parcelable stored under extra_param_contract; a bundle without it passes null
        // as the parameter.
        return from.getViewModel(MutationRefundSheetViewModel::class, null) {
            parametersOf(
                args.getParcelable<Parcelable>(
                    "extra_param_contract"
                )
            )
        }
    }

    fun getInfoUiModel(from: FragmentActivity): TikkieAppViewModel {
        // Passes no qualifier and no parameters, so the definition must be resolvable without any.
        return from.getViewModel(TikkieAppViewModel::class, null, null)
    }

    fun getContractViewModel(
        from: FragmentActivity,
        args: Bundle
    ): MutationDeleteSheetViewModel {
        // Uses the same key and lookup as getScheduledOrderViewModel, but resolves
        // MutationDeleteSheetViewModel.
        return from.getViewModel(MutationDeleteSheetViewModel::class, null) {
            parametersOf(
                args.getParcelable<Parcelable>(
                    "extra_param_contract"
                )
            )
        }
    }

    fun getSharedViewModel(from: FragmentActivity): CropImageRouter {
        // Taken from the Koin root scope rather than through ViewModelResolver. The activity
        // is passed as the only parameter.
        return from.getKoin().get<CropImageRouter> {
                parametersOf(
                    from
                )
            }
    }

    fun getActionsViewModel(from: FragmentActivity): SigningBasketFlowBuilder {
        // Resolved the same way as getSharedViewModel, with the activity as its only parameter.
        return from.getKoin().get<SigningBasketFlowBuilder> {
                parametersOf(
                    from
                )
            }
    }

    fun getSheetViewModel(
        from: FragmentActivity,
        args: Bundle
    ): TikkieRouteHandler {
        // Passes the activity first and the parcelable under extra_param_mutation second; the
        // second is null when the bundle lacks that key.
        return from.getKoin().get<TikkieRouteHandler> {
                parametersOf(
                    from,
                    args.getParcelable<Parcelable>("extra_param_mutation")
                )
            }
    }

    fun getNavigator(from: FragmentActivity): SigningBasketFlowLauncher {
        // Uses the same root-scope lookup with the activity as its only parameter.
        return from.getKoin().get<SigningBasketFlowLauncher> {
                parametersOf(
                    from
                )
            }
    }

    private fun createLogoSheet(act: FragmentActivity): BottomSheetDialog {
        // Inflating with a null parent means the layout root's own layout attributes are not
        // applied. setContentView then hands the view to a new dialog, created on every call.
        val rootView: View = act.layoutInflater.inflate(R.layout.logo_edit_bottom_sheet, null)
        val dialog = BottomSheetDialog(act)
        dialog.setContentView(rootView)
        return dialog
    }

    private fun createRefundSheet(act: FragmentActivity): BottomSheetDialog {
        // Follows the same steps as createLogoSheet, using the refund layout.
        val rootView: View =
            act.layoutInflater.inflate(R.layout.mutation_refund_bottom_sheet, null)
        val dialog = BottomSheetDialog(act)
        dialog.setContentView(rootView)
        return dialog
    }

    private fun createTikkieSheet(act: FragmentActivity): BottomSheetDialog {
        // Follows the same steps, using the Tikkie layout.
        val rootView: View =
            act.layoutInflater.inflate(R.layout.mutation_tikkie_bottom_sheet, null)
        val dialog = BottomSheetDialog(act)
        dialog.setContentView(rootView)
        return dialog
    }

    private fun createDeleteSheet(act: FragmentActivity): BottomSheetDialog {
        // Follows the same steps, using the delete layout.
        val rootView: View = act.layoutInflater.inflate(R.layout.mutation_delete_bottom_sheet, null)
        val dialog = BottomSheetDialog(act)
        dialog.setContentView(rootView)
        return dialog
    }
}
