package com.weldelix.expcore.view.ui.tbxfragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.NavController
import androidx.navigation.Navigation

import com.melvaria.tbxcore.view.ui.tbxfragment.TbxCoreFragment
import com.weldelix.expcore.R
import com.weldelix.expcore.view.ui.activity.ITbxCoreExpActivity
import com.weldelix.expcore.view.ui.util.UiDialogs
import com.weldelix.expcore.view.ui.widget.TbxCoreToolbar

/**
 * Base fragment that syncs the activity toolbar and wraps dialog and snackbar helpers; every
 * helper silently does nothing when detached.
 */
open class TbxFragment : TbxCoreFragment() {

  // region LifeCycle
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    val view = super.onCreateView(inflater, container, savedInstanceState)
    // Applied both here and in onResume so returning to this fragment restores its toolbar mode
    // after another screen changed it.
    changeToolbarMode(getStartToolbarMode())
    return view
  }

  override fun onResume() {
    super.onResume()
    changeToolbarMode(getStartToolbarMode())
  }

  /**
   * Clears any loading indicator and keyboard left behind so they do not outlive the fragment.
   */
  override fun onDestroy() {
    super.onDestroy()
    showLoading(false)
    hideKeyboard()
  }

  /**
   * IGNORE by default; subclasses override to request a specific toolbar mode.
   */
  protected open fun getStartToolbarMode(): TbxCoreToolbar.TbxToolbarMode {
    return TbxCoreToolbar.TbxToolbarMode.IGNORE
  }
  // endregion

  // region Main
  override fun getMainActivity(): ITbxCoreExpActivity? {
    // Returns null when the host activity does not implement ITbxCoreExpActivity, which turns
    // toolbar, snackbar and navigation calls into no-ops.
    return activity as? ITbxCoreExpActivity
  }

  private fun changeToolbarMode(mode: TbxCoreToolbar.TbxToolbarMode) {
    getMainActivity()?.changeToolbarMode(mode)
  }
  // endregion

  // region Navigation
  fun getNavController(): NavController? {
    // Null when detached or when the host is not an ITbxCoreExpActivity; looked up through the
    // activity's nav host id rather than this fragment.
    return activity?.let { activity ->
      getMainActivity()?.let {
        Navigation.findNavController(activity, it.navHostFragmentId)
      }
    }
  }
  // endregion

  // region Dialogs NoConnection
  /**
   * Failed by no internet connection
   * Just Show Dialog with OK button.
   *
   * @param okInt
   */
  fun showNoConnectionDialog(okInt: Int = -1) {
    context?.let { UiDialogs.showNoConnectionAlertDialog(it, okInt) }
  }

  /**
   * Failed by no internet connection
   * Show Dialog with OK button and Return to Back action.
   *
   * @param okInt
   */
  fun showNoConnectionDialogAndBack(okInt: Int = -1) {
    // Passes an empty action with false; showNoConnectionDialogWithAction passes true, so the flag
    // selects the back behaviour.
    context?.let { UiDialogs.showNoConnectionAlertDialog(it, okInt, { }, false) }
  }

  /**
   * Failed by no internet connection
   * Show Dialog with OK button an other action button.
   *
   * @param okInt
   * @param action
   */
  fun showNoConnectionDialogWithAction(okInt: Int = -1, action: (DialogInterface) -> Unit) {
    context?.let { UiDialogs.showNoConnectionAlertDialog(it, okInt, action, true) }
  }

  /**
   * Failed by no internet connection
   * Show Dialog with OK and retry button.
   *
   * @param retryAction
   */
  fun showNoConnectionDialogWithRetryAction(retryAction: (DialogInterface) -> Unit) {
    showNoConnectionDialogWithAction(R.string.no_connection_error_button_retry, retryAction)
  }
  // endregion

  // region Dialogs SnackBar
  /**
   * Show a SnackBar with message.
   *
   * @param error                       If is true background is red.
   * @param msgResId                    Message from string resources.
   * @param msgResArgs       Any arguments for message resources.
   */
  fun showSnackBar(error: Boolean, msgResId: Int, msgResArgs: Array<String>? = null) {
    // Delegates to the activity and then also shows a snackbar on the activity's coordinator
    // layout, so both paths run when available.
    getMainActivity()?.showSnackBar(error, msgResId, msgResArgs)

    context?.let {context ->
      getMainActivity()?.coordinatorLayout?.let {coordinatorLayout ->
        UiDialogs.showSnackBar(context, coordinatorLayout, msgResId, msgResArgs, error)
      }
    }
  }

  /**
   * Show a SnackBar with message.
   *
   * @param error                       If is true background is red.
   * @param msgResId                    Message from string resources.
   * @param msgResArgs       Any arguments for message resources.
   */
  fun showSnackBarAndBack(error: Boolean, msgResId: Int, msgResArgs: Array<String>? = null) {
    // Shows the snackbar, then goes back; skipped when the fragment is already detached.
    showSnackBar(error, msgResId, msgResArgs)
    activity?.onBackPressed()
  }

  /**
   * Show a SnackBar with message and Action.
   *
   * @param error                       If is true background is red.
   * @param actionNameId                Action string resources Id.
   * @param msgResId                    Message from string resources.
   * @param msgResArgs       Any arguments for message resources.
   * @param action                     Action method.
   */
  fun showSnackBarWithAction(error: Boolean, actionNameId: Int, msgResId: Int, msgResArgs: Array<String>? = null, action: () ->Unit) {
    context?.let {context ->
      getMainActivity()?.coordinatorLayout?.let {coordinatorLayout ->
        UiDialogs.showSnackBarWithAction(context, coordinatorLayout, msgResId, msgResArgs, error, actionNameId, action)
      }
    }
  }

  /**
   * Show a SnackBar with message and Retry Action.
   *
   * @param error                       If is true background is red.
   * @param msgResId                    Message from string resources.
   * @param msgResArgs       Any arguments for message resources.
   * @param action                     Retry method.
   */
  fun showSnackBarWithRetryAction(error: Boolean, msgResId: Int, msgResArgs: Array<String>? = null, action: () ->Unit) {
    showSnackBarWithAction(error, R.string.alert_dialog_retry, msgResId, msgResArgs, action)
  }
  // endregion

  // region Dialogs AlertDialogs
  /**
   * Show a simple alert dialog.
   *
   * @param error                       If is true background is red.
   * @param msgResId                    Message from string resources.
   * @param msgResArgs       Any arguments for message resources.
   */
  fun showAlertDialog(error: Boolean, msgResId: Int, msgResArgs: Array<String>? = null) {
    context?.let { UiDialogs.showSimpleAlertDialog(it, msgResId, msgResArgs, error) }
  }

  /**
   * Show a simple alert dialog with back action.
   *
   * @param error                       If is true background is red.
   * @param msgResId                    Message from string resources.
   * @param msgResArgs       Any arguments for message resources.
   */
  fun showAlertDialogAndBack(error: Boolean, msgResId: Int, msgResArgs: Array<String>? = null) {
    // Back navigation happens through backOnOk true, after the empty OK action; -1 with an empty
    // action is the same second-button argument used by showAlertDialogWithActionSimple.
    showAlertDialogWithAction(error, true, msgResId, msgResArgs, R.string.alert_dialog_ok, { }, -1, { })
  }

  /**
   * Show a simple alert dialog with Ok and other action.
   *
   * @param error                       If is true background is red.
   * @param backOnOk                    Execute back action in Dialog OK.
   * @param msgResId                    Message from string resources.
   * @param msgResArgs       Any arguments for message resources.
   * @param okNameId                    Ok string resources Id.
   * @param ok                         Ok Action method.
   * @param actionNameId                Action string resources Id.
   * @param action                     Action method.
   */
  fun showAlertDialogWithAction(error: Boolean, backOnOk: Boolean, msgResId: Int, msgResArgs: Array<String>? = null, okNameId: Int, ok: (DialogInterface) -> Unit, actionNameId: Int, action: (DialogInterface) -> Unit) {
    context?.let {
      UiDialogs.showSimpleAlertDialogWithActions(it, msgResId, msgResArgs, error,
          okNameId, { dialog ->
            // Run the OK action, then go back when requested
            ok(dialog)
            if (backOnOk) {
              // Skipped when the fragment is already detached from its activity.
              activity?.onBackPressed()
            }
          }, actionNameId, action)
    }
  }

  /**
   * Show a simple alert dialog with Ok action.
   *
   * @param error                       If is true background is red.
   * @param backOnOk                    Execute back action in Dialog OK.
   * @param msgResId                    Message from string resources.
   * @param msgResArgs       Any arguments for message resources.
   * @param ok                         Ok Action method.
   */
  fun showAlertDialogWithActionSimple(error: Boolean, backOnOk: Boolean, msgResId: Int, msgResArgs: Array<String>? = null, ok: (DialogInterface) -> Unit) {
    // Same -1 and empty second-button arguments as showAlertDialogAndBack.
    showAlertDialogWithAction(error, backOnOk, msgResId, msgResArgs, R.string.alert_dialog_ok, ok, -1, { })
  }

  /**
   * Show a simple alert dialog with Ok and retry Action action.
   *
   * @param error                       If is true background is red.
   * @param backOnOk                    Execute back action in Dialog OK.
   * @param msgResId                    Message from string resources.
   * @param msgResArgs       Any arguments for message resources.
   * @param retryAction                Retry Action method.
   */
  fun showAlertDialogWithRetryAction(error: Boolean, backOnOk: Boolean, msgResId: Int, msgResArgs: Array<String>? = null, retryAction: (DialogInterface) -> Unit) {
    // OK does nothing itself; only the retry button runs retryAction.
    showAlertDialogWithAction(error, backOnOk, msgResId, msgResArgs, R.string.alert_dialog_ok, { }, R.string.alert_dialog_retry, retryAction)
  }
  // endregion
}
