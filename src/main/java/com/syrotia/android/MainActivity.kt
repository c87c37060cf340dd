/*
 * Decides what a launch does and then loads the app's remote configuration. A launch from a
 * notification forwards its extras and closes the activity. Any other launch inflates the layout,
 * sets up navigation and hides the ad strip on some screens. The config is read from a Firestore
 * document keyed by the package name and cached as JSON in shared preferences. setConfigModel then
 * falls back to a bundled default if needed, wires promotions and ads, and moves from splash to
 * home.
 */
package com.syrotia.android

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import com.syrotia.android.databinding.ActivityMainBinding
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.notification.NotificationManager
import com.support.activities.BaseActivityKotlin
import com.support.apprater.AppRater
import com.support.extensions.formatJson
import com.support.extensions.gone
import com.support.extensions.visible
import com.support.preference.SharedPrefsHelper
import com.support.utils.ConfigModel
import com.support.utils.PrivacyPolicyManagerKotlin
import com.utils.Constants
import com.utils.Log
import java.util.Calendar

class MainActivity : BaseActivityKotlin() {
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding
    private lateinit var navController : NavController


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Opened from a notification: hand its extras over and close
        val bundle = intent.extras
        val keys = bundle?.keySet()

        // Comparing with true also covers an intent with no extras, where keys is null.
        if(keys?.contains("notificationId") == true){
            val map:HashMap<String,String> = HashMap()
            keys.forEach {
                val value = intent.extras?.get(it)
                // A null extra is stored as the text "null", because toString is called on the
                // nullable value.
                map[it] = value.toString()
                Log.e("Key: $it Value: $value")
            }
            NotificationManager.getInstance(this).handleExtras(map, true)
            // Returning here skips layout inflation, so binding and navController stay
            // uninitialised for this instance.
            finish()
            return
        }
        else{
            try {
                // A failure to record the open time is only logged and does not stop startup.
                NotificationManager.getInstance(this).setLastOpened(Calendar.getInstance().timeInMillis)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        navController = this.findNavController(R.id.nav_host_fragment)


        val topLevelDestinationIds = setOf(
            R.id.homeFragment
        )
        // homeFragment is the only top-level destination, so it shows no up arrow. The fallback
        // returns false, which lets onSupportNavigateUp fall through to super.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelDestinationIds)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener {
                return@setFallbackOnNavigateUpListener false
            }
            .build()

        navController.addOnDestinationChangedListener { _, destination, _ ->

            when (destination.id) {

                // The ad layout is hidden only on the splash and more-apps screens and shown
                // everywhere else.
                R.id.moreAppsFragment, R.id.splashFragment -> binding.adLayout.gone()

                else -> binding.adLayout.visible()
            }

        }

        val prefsHelper = SharedPrefsHelper(this)
        val db = Firebase.firestore
        val appDataDocument = db.collection("AppData").document(packageName)
        appDataDocument.get().addOnSuccessListener {
            // toObject gives null when the document does not exist, which selects the
            // cached-preferences branch.
            var configModel: ConfigModel? = it.toObject(ConfigModel::class.java)
            if (configModel != null) {
                Log.e("configModel: loaded from FireStore")
                // Each successful load overwrites the cached copy with pretty-printed JSON.
                prefsHelper.putValue("configModel", Gson().toJson(configModel, ConfigModel::class.java).formatJson(4))
            } else {
                val jsonConfig = prefsHelper.getString("configModel")
                if (!jsonConfig.isNullOrEmpty()) {
                    Log.e("configModel: loaded from preference")
                    configModel = Gson().fromJson(jsonConfig, object : TypeToken<ConfigModel>() {}.type)
                }
            }
            setConfigModel(configModel)
        }.addOnFailureListener {
            Log.e("loadAppData Failure: $it")
            it.printStackTrace()
            // On a failed fetch the preference cache is not consulted, so the bundled default is
            // used.
            setConfigModel(null)
        }

    }

    private fun fcmTokenResult(task: Task<String>) {
        if (!task.isSuccessful) {
            Log.w( "Fetching FCM registration token failed:${task.exception?.message}")
            return
        }
        // Get new FCM registration token
        val token = task.result
        Log.e("FirebaseToken:$token")
    }

    private var isResumedAlready: Boolean = false
    /**
     * Called only from the Firestore listeners set up in onCreate, after binding and navController
     * are assigned.
     */
    internal fun setConfigModel(configModel: ConfigModel?) {
        Log.d("setConfigModel() called")

        var model: ConfigModel? = configModel

        // A null argument, from a failed fetch or an empty cache, is replaced by the default JSON
        // from Constants.
        if (model == null) {
            Log.e("configModel: loaded from default value")
            val jsonConfig = Constants.defaultConfig(this)
            model = Gson().fromJson<ConfigModel>(jsonConfig, object : TypeToken<ConfigModel>() {}.type)
        }

        Log.d("loadAppData: ${Gson().toJson(model, ConfigModel::class.java).formatJson(4)}")

        myApp.loadPromotion(this, model)
        myApp.setAdToLayout(binding.adLayout)

        checkForAppUpdate()
        // The privacy policy dialog is only shown for a loaded (not default) config
        configModel?.privacyPolicy?.let {
            PrivacyPolicyManagerKotlin(this, it).showPolicyDialog()
        }
        // Navigate to Home
        navController.navigate(R.id.action_splashFragment_to_homeFragment)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up action is handled by the navigation graph first, and super only runs if that
        // returns false.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    private fun initRateDialog() {
        // The flag is still false on the first onResume, so no rate dialog is set up then. On each
        // later resume the flag is true, so the AppRater builder runs.
        if (!isResumedAlready) return
        isResumedAlready = false
        AppRater.DefaultBuilder(this, packageName)
            .showDefault()
            .daysToWait(0)
            .timesToLaunch(3)
            .appLaunched()
    }

    override fun onResume() {
        super.onResume()
        initRateDialog()
        // Set after initRateDialog, so only resumes after the first reach the builder.
        isResumedAlready = true
    }
}
