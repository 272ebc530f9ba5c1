/*
 * Gathers the Koin modules of the shared utility features into one flat list, built once on first
 * use of the object.
 */
package util.commonmodules

import org.koin.core.module.Module
import util.accountswitcher.di.AccountSwitcherModule
import util.appcompat.AppCompatModule
import util.componentdetails.model.ComponentDetailsModule
import util.crop.di.CropModule
import util.di.settings.SettingsModule
import util.di12.ContractsModule
import util.di15.KoinModules
import util.nfcscan.NfcScanModule
import util.oobmodule.OobConfirmationModule
import util.qr2.QrModule
import util.tooltip2.TooltipModule

object CommonModules {

    /**
     * flatten joins each feature's list in the order given, so the result keeps that order, and a
     * module listed twice appears twice.
     */
    private val modules: List<Module> = listOf(
        AppCompatModule.modules,
        TooltipModule.modules,
        CropModule.modules,
        ComponentDetailsModule.modules,
        AccountSwitcherModule.definitions,
        SettingsModule.modules,
        ContractsModule.getModules(),
        KoinModules.getModules(),
        util.di7.KoinModules.modules,
        QrModule.modules,
        OobConfirmationModule.modules,
        NfcScanModule.definitions
    ).flatten()

    fun getModules(): List<Module> = modules
}
