/*
 * A sealed hierarchy of contract actions whose only action is a group reset.
 */
package util.zf

sealed class ContractAction {

  sealed class ContractActionGroup : ContractAction() {
    object ContractActionReset : ContractActionGroup()
  }


}
