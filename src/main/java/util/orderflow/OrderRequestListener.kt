/*
 * When this returns true, a back press in OrderFlowDialogController shows the quit dialog instead
 * of exiting.
 */
package util.orderflow

interface OrderRequestListener {

    fun hasPendingRequest() : Boolean
}
