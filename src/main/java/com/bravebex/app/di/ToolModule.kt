/*
 * A Dagger module with no provider methods or bindings of its own.
 */
package com.bravebex.app.di

import dagger.Module

@Module
class ToolModule
