package com.belravel.nba.mobile.accounts.cms

import android.app.Activity
import android.content.Intent

/**
 * Plain stand-in for the CMS sign-in, which is not rebuilt here.
 */
object CMSAuthManager {

    enum class AdvancedSettingsType { NONE, EDITOR, SUPERUSER }

    /** The intent that opens the CMS sign-in to sign out; it answers RESULT_OK when done. */
    fun cmsLogout(activity: Activity): Intent =
        Intent(activity, CMSAuthActivity::class.java).setAction(CMSAuthActivity.ACTION_LOGOUT)
}
