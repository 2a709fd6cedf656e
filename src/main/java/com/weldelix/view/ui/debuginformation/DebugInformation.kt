/*
 * Builds a debug screen that shows user, session and device details in two lists, lets the user
 * copy them all as text, and lets a typed project key be forced before the app shuts down. Both
 * lists are built once, while the fragment is being constructed, and building them also fills a
 * shared title-to-value map that the copy button reads. The user list must be built first because
 * it sets the device and token fields that the device list then reads. The listener passed in is
 * called only when the close button is pressed.
 */
package com.weldelix.view.ui.debuginformation

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldelix.R
import com.weldelix.databinding.DebugInformationFragmentBinding
import com.weldelix.expcore.managers.AuthManager
import com.weldelix.expcore.managers.EnvironmentManager
import com.weldelix.expcore.managers.ExpRuntimeDataManager
import com.weldelix.expcore.managers.PreferencesManager
import com.weldelix.expcore.view.ui.tbxfragment.TbxFragmentWithBind
import kotlin.system.exitProcess

class DebugInformation (private val debugInformationListener: DebugInformationListener) : TbxFragmentWithBind<DebugInformationFragmentBinding>() {

    var arrayInfoUser = arrayListOf<DebugInformationModel>()
    var arrayInfoDevice = arrayListOf<DebugInformationModel>()
    /**
     * Maps each row title to its value text for the clipboard; it is filled while the adapters
     * below are created, so it must be declared above them.
     */
    var dataToClip = hashMapOf<String,String>()
    /**
     * Properties initialise in declaration order, so this call runs before the next one and
     * assigns device, token and tokenOriginal; moving it below adapterInfoDevice would make
     * getDeviceInfo read an uninitialised lateinit property and throw.
     */
    var adapterInfoUser = DebugInformationAdapter(getUserInfo())
    var adapterInfoDevice = DebugInformationAdapter(getDeviceInfo())
    lateinit var  device : String
    lateinit var  token : String
    lateinit var  tokenOriginal : String


    companion object {
        fun newInstance(debugInformationListener: DebugInformationListener): DebugInformation
            = DebugInformation(debugInformationListener)
    }
    override val layoutId: Int = R.layout.debug_information_fragment

    override fun bindContent(binding: DebugInformationFragmentBinding) {

        binding.apply {
            closeDebugInformation.setOnClickListener { debugInformationListener.closeDebugWindow() }
            copyAllInformation.setOnClickListener { copyToClip(activity) }
            // Pressing Enter validates the typed project key
            txtSwitchProjectKey.setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                    // Only the key-down half of Enter triggers the check, so a single press
                    // validates once rather than twice.
                    if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER){
                        hideKeyboard()
                        checkIfProjectKeyIsValid()
                    }
                    // Returning false leaves the key event unconsumed, so the text field still
                    // gets its normal handling.
                    return false
                }
            })
            recyclerUserInformation.let {
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapterInfoUser
            }

            recyclerDeviceInformation.let {
                it.setHasFixedSize(true)
                it.layoutManager = LinearLayoutManager(context)
                it.adapter = adapterInfoDevice
            }

        }
    }

    /**
     * Returns the user rows in display order and records each row with a non-null value in
     * dataToClip; it also sets device, token and tokenOriginal as a side effect.
     */
    private fun getUserInfo(): List<DebugInformationModel> {

        val arrayInfoUser = ArrayList<DebugInformationModel>()


        val infoUserContry = DebugInformationModel("User Country",
            AuthManager.unityAuthInfo?.country)
        val bootStrapData = ExpRuntimeDataManager.bootstrap

        val infoUserMSO = DebugInformationModel("MSO",
            (bootStrapData?.user?.auth?.iss ?: "Undefined" ) )

        val infoUserMSOTxt = DebugInformationModel("MSO Short",
            (AuthManager.unityAuthInfo?.idp ?: "Undefined" ) )

        val infoUserDisplayCountry = DebugInformationModel("Display Country", AuthManager.unityAuthInfo?.country)

        val infoCustomerId = DebugInformationModel("Customer ID", AuthManager.unityAuthInfo?.client)

        val bs = ExpRuntimeDataManager.bootstrap
        val suscriberId = bs?.userIdentity?.subscriberId?.firstOrNull()

        val infoSuscriberId = DebugInformationModel("Suscriber ID", suscriberId?:"Undefined")

        device = AuthManager.unityAuthInfo?.device?:"Undefined"
        // accessToken is nullable, so a missing token becomes the literal text "null" here rather
        // than a null value.
        tokenOriginal = AuthManager.unityAuthInfo?.token?.accessToken.toString()
        // Shortened token for display; the full one goes to the clipboard
        token = AuthManager.unityAuthInfo?.token?.accessToken.toString().take(40) + "..."


        val infoUserToken = DebugInformationModel("User Token", device)

        // Maps the numeric environment to a label; any value other than 0, 1 or 2 shows
        // "Undefined".
        val env = when (EnvironmentManager.getCurrentEnv()) {
            0 -> "Dev"
            1 -> "Cert"
            2 -> "Prod"
            else -> "Undefined"
        }
        val infoUserEnvironment = DebugInformationModel("Environment", env)

        arrayInfoUser.apply {
            add(infoUserContry)
            add(infoUserMSO)
            add(infoUserMSOTxt)
            add(infoUserDisplayCountry)
            add(infoCustomerId)
            add(infoSuscriberId)
            add(infoUserToken)
            add(infoUserEnvironment)
        }

        plusDataToClip(infoUserContry)
        plusDataToClip(infoUserMSO)
        plusDataToClip(infoUserMSOTxt)
        plusDataToClip(infoUserDisplayCountry)
        plusDataToClip(infoCustomerId)
        plusDataToClip(infoSuscriberId)
        plusDataToClip(infoUserToken)
        plusDataToClip(infoUserEnvironment)

        return arrayInfoUser

    }

    /**
     * Depends on token and tokenOriginal already being set by getUserInfo.
     */
    private fun getDeviceInfo(): List<DebugInformationModel> {

        val arrayInfoDevice = ArrayList<DebugInformationModel>()

        val infoDeviceScreenSize = DebugInformationModel("Screen Size", getScreenSize())
        val infoDeviceAndroidVersion = DebugInformationModel("Android Version", Build.VERSION.RELEASE)
        val infoDeviceAppVersion = DebugInformationModel("App Version", "13.1.0")
        val infoDeviceJWT = DebugInformationModel("JWT",  token)


        arrayInfoDevice.apply {
            add(infoDeviceScreenSize)
            add(infoDeviceAndroidVersion)
            add(infoDeviceAppVersion)
            add(infoDeviceJWT)
        }


        plusDataToClip(infoDeviceScreenSize)
        plusDataToClip(infoDeviceAndroidVersion)
        plusDataToClip(infoDeviceAppVersion)
        // The clipboard gets the full token under the same "JWT" title, while the row on screen
        // shows the shortened one.
        plusDataToClip(DebugInformationModel("JWT", tokenOriginal))


        return arrayInfoDevice
    }

    /**
     * Rows whose value is null are left out of the copy; a repeated title would overwrite the
     * earlier entry.
     */
    private fun plusDataToClip(dataClip : DebugInformationModel) {
        if (dataClip.value != null){
            dataToClip[dataClip.title] = dataClip.value.toString()
        }
    }

    private fun getScreenSize(): String {

        // Reads the system display metrics, giving text such as "width: 1080 height: 1920".
        return StringBuilder().apply {
            append("width: ")
            append(Resources.getSystem().displayMetrics.widthPixels)
            append(" height: ")
            append(Resources.getSystem().displayMetrics.heightPixels)
        }.toString()
    }

    private fun checkIfProjectKeyIsValid(){
        // Reads the key from the bound field; if the binding is gone the key is null and the
        // invalid-key dialog is shown.
        var projectKey = mBinding?.txtSwitchProjectKey?.text?.toString()

        if (projectKey != null){
            if (EnvironmentManager.isValidClient(projectKey)){
                showAlertDialogChangeProjectKey()
            }else{
                showAlertDialogInvalidProjectKey()
            }
        }else{
            showAlertDialogInvalidProjectKey()
        }
    }

    private fun showAlertDialogInvalidProjectKey(){
        val actionOk: (DialogInterface) -> Unit = { dialog -> dialog.dismiss() }
        showAlertDialogWithActionSimple(
            error = true,
            backOnOk = false,
            msgResId = R.string.alert_dialog_debug_info_wrong_pk_message,
            ok = actionOk
        )
    }

    private fun showAlertDialogChangeProjectKey(){

        // Store the forced project key and close the app so it restarts with it
        val actionOk: (DialogInterface) -> Unit = {
            if (PreferencesManager.setForcedProjectKey(mBinding?.txtSwitchProjectKey?.text.toString()) == true){
                // Closing every activity of the task before ending the process means the next
                // launch starts fresh and reads the stored key.
                activity?.finishAffinity()
                exitProcess(0)
            }
        }

        showAlertDialogWithActionSimple(
            error = false,
            backOnOk = false,
            msgResId = R.string.alert_dialog_debug_info_change_pk_message,
            ok = actionOk
        )
    }

    private fun copyToClip(context: Context?) {
        try {
            // A null context makes this cast throw, which falls into the catch and shows the
            // failure toast.
            val clipboard: ClipboardManager =
                context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The map is turned into "{title=value, ...}" text, and a HashMap gives no fixed order
            // for its entries.
            val clip = ClipData.newPlainText("dataToclip", "" + dataToClip.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
        }catch (e : Exception){
            Toast.makeText(context, "i can't copy to clipboard", Toast.LENGTH_SHORT).show()
        }
    }

    interface DebugInformationListener{
        fun closeDebugWindow()
    }

}
