/*
 * Declares the single entry point that hands out the auth feature's AuthPresenter.
 */
package com.bravebex.auth.di

import com.bravebex.auth.AuthPresenter

interface AuthFeatureComponent {
    fun presenter(): AuthPresenter
}
