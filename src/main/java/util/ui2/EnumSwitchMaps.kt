package util.ui2

import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVInstructions
import com.eldevex.framework.error.exception.IceException

/**
 * Class to hold enum switch-maps.
 */
class EnumSwitchMaps {
    companion object {
        @JvmField
        val `$SwitchMap$com$eldevex$framework$error$exception$IceException$IceExceptionType`: IntArray =
            IntArray(IceException.IceExceptionType.values().size).apply {
                this[IceException.IceExceptionType.GENERIC.ordinal] = 1
                this[IceException.IceExceptionType.SERVER.ordinal] = 2
                this[IceException.IceExceptionType.NETWORK.ordinal] = 3
                this[IceException.IceExceptionType.CLIENT.ordinal] = 4
            }

        @JvmField
        val `$SwitchMap$com$calrinor$nl$mobile$payments$modules$devicebindingidnv$data$DeviceBindingIdnVInstructions`: IntArray =
            IntArray(DeviceBindingIdnVInstructions.values().size).apply {
                this[DeviceBindingIdnVInstructions.PASSPORT_MRZ.ordinal] = 1
                this[DeviceBindingIdnVInstructions.ID_FRONT.ordinal] = 2
                this[DeviceBindingIdnVInstructions.ID_BACK.ordinal] = 3
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT.ordinal] = 4
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK.ordinal] = 5
                this[DeviceBindingIdnVInstructions.PASSPORT_NFC.ordinal] = 6
                this[DeviceBindingIdnVInstructions.ID_NFC.ordinal] = 7
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC.ordinal] = 8
                this[DeviceBindingIdnVInstructions.SELFIE.ordinal] = 9
            }

        @JvmField
        val `$SwitchMap$com$calrinor$nl$mobile$payments$modules$devicebindingidnv$data$DeviceBindingIdnVInstructions$`: IntArray =
            IntArray(DeviceBindingIdnVInstructions.values().size).apply {
                this[DeviceBindingIdnVInstructions.PASSPORT_MRZ.ordinal] = 1
                this[DeviceBindingIdnVInstructions.ID_FRONT.ordinal] = 2
                this[DeviceBindingIdnVInstructions.ID_BACK.ordinal] = 3
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT.ordinal] = 4
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK.ordinal] = 5
                this[DeviceBindingIdnVInstructions.PASSPORT_NFC.ordinal] = 6
                this[DeviceBindingIdnVInstructions.ID_NFC.ordinal] = 7
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC.ordinal] = 8
                this[DeviceBindingIdnVInstructions.SELFIE.ordinal] = 9
            }

        @JvmField
        val `$SwitchMap$com$calrinor$nl$mobile$payments$modules$devicebindingidnv$data$DeviceBindingIdnVInstructions$$`: IntArray =
            IntArray(DeviceBindingIdnVInstructions.values().size).apply {
                this[DeviceBindingIdnVInstructions.PASSPORT_MRZ.ordinal] = 1
                this[DeviceBindingIdnVInstructions.ID_FRONT.ordinal] = 2
                this[DeviceBindingIdnVInstructions.ID_BACK.ordinal] = 3
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT.ordinal] = 4
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK.ordinal] = 5
                this[DeviceBindingIdnVInstructions.PASSPORT_NFC.ordinal] = 6
                this[DeviceBindingIdnVInstructions.ID_NFC.ordinal] = 7
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC.ordinal] = 8
                this[DeviceBindingIdnVInstructions.SELFIE.ordinal] = 9
            }

        @JvmField
        val `$SwitchMap$com$calrinor$nl$mobile$payments$modules$devicebindingidnv$data$DeviceBindingIdnVInstructions$$$`: IntArray =
            IntArray(DeviceBindingIdnVInstructions.values().size).apply {
                this[DeviceBindingIdnVInstructions.PASSPORT_MRZ.ordinal] = 1
                this[DeviceBindingIdnVInstructions.ID_FRONT.ordinal] = 2
                this[DeviceBindingIdnVInstructions.ID_BACK.ordinal] = 3
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT.ordinal] = 4
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK.ordinal] = 5
                this[DeviceBindingIdnVInstructions.PASSPORT_NFC.ordinal] = 6
                this[DeviceBindingIdnVInstructions.ID_NFC.ordinal] = 7
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC.ordinal] = 8
                this[DeviceBindingIdnVInstructions.SELFIE.ordinal] = 9
            }

        @JvmField
        val `$SwitchMap$com$calrinor$nl$mobile$payments$modules$devicebindingidnv$data$DeviceBindingIdnVInstructions$$$$`: IntArray =
            IntArray(DeviceBindingIdnVInstructions.values().size).apply {
                this[DeviceBindingIdnVInstructions.PASSPORT_MRZ.ordinal] = 1
                this[DeviceBindingIdnVInstructions.ID_FRONT.ordinal] = 2
                this[DeviceBindingIdnVInstructions.ID_BACK.ordinal] = 3
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT.ordinal] = 4
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK.ordinal] = 5
                this[DeviceBindingIdnVInstructions.SELFIE.ordinal] = 6
                this[DeviceBindingIdnVInstructions.PASSPORT_NFC.ordinal] = 7
                this[DeviceBindingIdnVInstructions.ID_NFC.ordinal] = 8
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_NFC.ordinal] = 9
            }

        @JvmField
        val `$SwitchMap$com$calrinor$nl$mobile$payments$modules$devicebindingidnv$data$DeviceBindingIdnVInstructions$$$$$`: IntArray =
            IntArray(DeviceBindingIdnVInstructions.values().size).apply {
                this[DeviceBindingIdnVInstructions.PASSPORT_MRZ.ordinal] = 1
                this[DeviceBindingIdnVInstructions.ID_FRONT.ordinal] = 2
                this[DeviceBindingIdnVInstructions.ID_BACK.ordinal] = 3
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_FRONT.ordinal] = 4
                this[DeviceBindingIdnVInstructions.DRIVERS_LICENSE_BACK.ordinal] = 5
                this[DeviceBindingIdnVInstructions.SELFIE.ordinal] = 6
            }
    }
}
