/*
 * Policy version and URL; both nullable, defaulting to null.
 */
package com.support.utils

data class PrivacyPolicy(
    val policyVersion: Int? = null,
    val policyUrl: String? = null
)
