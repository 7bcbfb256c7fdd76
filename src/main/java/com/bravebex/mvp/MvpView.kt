package com.bravebex.mvp

/**
 * Defines a view in an MVP triad.
 */
interface MvpView
