package com.support.utils

/** Button callbacks of the two-button message dialogs. */
interface DialogClickListener {
    fun onPositiveClicked()

    fun onNegativeClicked()
}
