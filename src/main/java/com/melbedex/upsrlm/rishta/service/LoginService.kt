/*
 * Holds the preferences and the network wrapper for login use; it declares no methods.
 */
package com.melbedex.upsrlm.rishta.service

import com.melbedex.upsrlm.rishta.model.dagger.PreferencesService
import com.melbedex.upsrlm.rishta.network.NetworkApiProvider

class LoginService(val preferencesService: PreferencesService, val networkApiProvider: NetworkApiProvider)
