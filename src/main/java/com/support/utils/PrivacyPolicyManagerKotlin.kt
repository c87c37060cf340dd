/*
 * Shows a consent dialog whenever the privacy policy held by this instance has a different version
 * from the one last agreed to, which is kept as JSON in shared preferences. The stored record is
 * parsed with Gson and its version picks either first-time or updated wording. Agreeing saves the
 * current policy under the same key, so later calls skip the dialog; Exit closes the activity and
 * ends the process. After the dialog is shown, the message's closing words become a link that
 * opens the policy URL in WebViewActivity.
 */
package com.support.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.support.activities.WebViewActivity
import com.support.extensions.formatJson
import com.support.preference.SharedPrefsHelper
import kotlin.system.exitProcess

/**
 * The context must be an Activity, because the Exit button casts it to one.
 */
class PrivacyPolicyManagerKotlin(private val context: Context, private val privacyPolicy: PrivacyPolicy) {
    fun showPolicyDialog() {
        try {
            val pref = SharedPrefsHelper(context)
            val storedPolicy = pref.getString("AGREED_PRIVACY_POLICY")
            var alreadyAgreed: PrivacyPolicy? = null

            storedPolicy?.let {
                // Malformed stored JSON makes Gson throw, so the outer catch swallows it and no
                // dialog appears.
                alreadyAgreed = Gson()
                        .fromJson(it, object : TypeToken<PrivacyPolicy?>() {}.type)
            }

            // Show the dialog unless the stored agreement matches the current policy version
            if (privacyPolicy.policyVersion != alreadyAgreed?.policyVersion) {
                val message: String
                val title: String

                // A missing record or a missing or zero stored version counts as a first
                // agreement.
                if ((alreadyAgreed?.policyVersion ?: 0) == 0) {
                    message =
                        "By continuing, you consent to the use of this app in accordance with the terms of our Privacy Policy"
                    title = "Privacy Policy"
                } else {
                    title = "Updated Privacy Policy"
                    message =
                        "We have just updated our policy. By continuing, you consent to the use of this app in accordance with the terms of our Updated Privacy Policy"
                }

                // Not cancelable, so the user must tap Agree or Exit to leave the dialog.
                val dialog: AlertDialog = AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(Html.fromHtml(message))
                    .setPositiveButton(
                        "Agree"
                    ) { _, _ ->
                        val json: String = Gson()
                            .toJson(privacyPolicy, PrivacyPolicy::class.java)
                        // Saved under the key read above, so the next call finds a matching
                        // version and shows nothing.
                        pref.putValue(
                            "AGREED_PRIVACY_POLICY",
                            json.formatJson(4)
                        )
                    }
                    .setNegativeButton("Exit") { _, _ ->
                        (context as Activity).finish()
                        exitProcess(0)
                    }
                    .setCancelable(false)
                    .create()

                dialog.show()

                // The message view exists only after show(). If it is null, the !! throws and the
                // catch block handles it.
                val messageTextView = dialog.findViewById<TextView>(android.R.id.message)!!
                // Built from the plain message string, so assigning it below replaces the
                // Html-parsed text.
                val spannableString = SpannableString(message)

                val clickableSpan: ClickableSpan = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        Log.e("onClick: called")
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra(
                            "WEB_URL",
                            privacyPolicy.policyUrl
                        )
                        context.startActivity(intent)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = false // Remove the default underline
                    }
                }

                // The link covers the last title.length characters, which works because each
                // message ends with its title. For example, "Privacy Policy" is 14 characters, so
                // the span covers the message's final 14 characters.
                spannableString.setSpan(
                    clickableSpan,
                    message.length - title.length,
                    message.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                messageTextView.text = spannableString
                // Without LinkMovementMethod, taps on the span never reach onClick.
                messageTextView.movementMethod = LinkMovementMethod.getInstance()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
