package com.bravebex.upload.postdetails

import dagger.Module

/**
 * The PostDetails graph binds nothing of its own: the interactor and presenter come from their
 * factories, with the initial data bound per instance.
 */
@Module
class PostDetailsModule
