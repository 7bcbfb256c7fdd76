/*
 * Lists what the preferences module needs from outside, namely the Application.
 */
package com.bravebex.preferences.di

import android.app.Application

interface CoreProfileDependencies {
    fun application(): Application
}
