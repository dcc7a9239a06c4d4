/*
 * Checks PreferencesService over Hawk: a fresh instance reports fixed defaults for the unset
 * values, and written values are read back through a new instance after Hawk is initialised again.
 */
package com.melbedex.upsrlm.rishta

import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService
import com.orhanobut.hawk.Hawk
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 9: preferences are kept in Hawk under their names. */
@RunWith(RobolectricTestRunner::class)
class PreferencesServiceTest {

    @Test
    fun unsetValuesGiveTheirDefaultsAndSetOnesSurviveARestart() {
        val prefs = PreferencesService()
        assertEquals(listOf("", "1.0", "fghgfghfgdgghghhggghghghghhgggggg", false, 0, 0L, 0f),
            listOf(prefs.token, prefs.min_app_version, prefs.firebaseId, prefs.iSLogin1, prefs.loginFailedCount, prefs.lastLockedTime, prefs.menuVersion))

        prefs.token = "tok"
        prefs.iSLogin1 = true
        prefs.loginFailedCount = 3
        prefs.lastLockedTime = 99L
        prefs.menuVersion = 2.5f
        // Re-initialising Hawk acts as a restart, so the values must come from storage and not
        // from the first instance.
        Hawk.init(RuntimeEnvironment.getApplication()).build()
        val restarted = PreferencesService()
        assertEquals(listOf("tok", true, 3, 99L, 2.5f),
            listOf(restarted.token, restarted.iSLogin1, restarted.loginFailedCount, restarted.lastLockedTime, restarted.menuVersion))
    }
}
