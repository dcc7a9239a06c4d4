/*
 * Holds the app's persisted settings as mutable properties. Each property is delegated to a typed
 * helper (string, integer, long, boolean or float) from the utils package, so reading or assigning
 * it goes through that helper instead of a backing field. The class declares no methods, and
 * callers may read or write any property in any order.
 */
package com.melbedex.upsrlm.rishta.model.dagger

import com.melbedex.upsrlm.rishta.utils.booleanProperty
import com.melbedex.upsrlm.rishta.utils.floatProperty
import com.melbedex.upsrlm.rishta.utils.integerProperty
import com.melbedex.upsrlm.rishta.utils.longProperty
import com.melbedex.upsrlm.rishta.utils.stringProperty
import dagger.Module

@Module
class PreferencesService {

    var imeiNumber: String by stringProperty()
    var appVersion: String by stringProperty()
    var userName: String by stringProperty()
    var mobileNumber: String by stringProperty()
    var loginFailedCount: Int by integerProperty()
    var lastLockedTime: Long by longProperty()
    /**
     * Passes an explicit empty default to the delegate, unlike most string properties here, which
     * take whatever default the helper uses when none is given.
     */
    var appId: String by stringProperty(defaultValue = "")
    var iSLogin1: Boolean by booleanProperty()
    var token: String by stringProperty()
    var loginResponse:String by stringProperty()



    /**
     * Reads as "1.0" until another value has been stored.
     */
    var min_app_version: String by stringProperty(defaultValue = "1.0")
    var force_update: Boolean by booleanProperty()


    var gps: String by stringProperty()
    var gps_accuracy: String by stringProperty()

    /**
     * The type is inferred from the delegate, and the explicit default is what readers get before
     * anything is stored.
     */
    var firebaseId by stringProperty(defaultValue = "fghgfghfgdgghghhggghghghghhgggggg")

    var  notice1:String by stringProperty()
    var  notice1_title:String by stringProperty()
    var support_url:String by stringProperty()

    var splashScreenMessage:String by stringProperty()

    var menuVersion: Float by floatProperty()
    var acknowledgeText: String by stringProperty()

    var photoUrl:String by stringProperty()


     var get_notification_url:String by stringProperty()
     /**
      * No default is passed, so an unset value comes from the integer helper's own default.
      */
     var  login_last_notificationid:Int by integerProperty()


    var  splashImageUrl :String  by stringProperty()


    var  loginImageUrl:String by stringProperty()


    var  loginInfo1:String by stringProperty()
    var  loginInfo2:String by stringProperty()

    var loginUsernameTitle  :String by stringProperty()
    var loginOtpTitle  :String by stringProperty()
    var loginButtonTitle  :String by stringProperty()



}
