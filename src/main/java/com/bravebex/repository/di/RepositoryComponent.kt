/*
 * Keeps one shared Dagger-built RepositoryComponent; init() must run before get(), or the lateinit
 * instance throws.
 */
package com.bravebex.repository.di

import com.bravebex.repository.RepositoryApi

interface RepositoryComponent: RepositoryApi {

  companion object {

    lateinit var instance: RepositoryComponent

    fun init() {
      instance = DaggerRepositoryComponent
          .create()
    }

    fun get(): RepositoryComponent = instance
  }
}
