/*
 * Declares the app-wide objects other code can obtain from one provider: the navigation router,
 * version string, the Application, build and device info, the permission helpers and a string
 * provider.
 */
package com.bravebex.app

import android.app.Application

import com.bravebex.navigation.AppRouter
import com.bravebex.utils.BuildInfo
import com.bravebex.utils.DeviceInfo
import com.bravebex.utils.provider.StringProvider
import com.jetradar.permissions.MrButler
import com.jetradar.permissions.PermissionsActivityDelegate

interface ApplicationApi {
    fun appRouter(): AppRouter
    fun appVersion(): String
    fun application(): Application
    fun buildInfo(): BuildInfo
    fun deviceInfo(): DeviceInfo
    fun mrButler(): MrButler
    fun permissionsDelegate(): PermissionsActivityDelegate
    fun stringProvider(): StringProvider
}
