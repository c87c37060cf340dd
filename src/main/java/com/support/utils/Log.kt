package com.support.utils

/** The support code's name for the app's logger. */
typealias Log = com.utils.Log
