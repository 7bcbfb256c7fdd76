/*
 * Exposes the posts presenter from a component built out of ProfilePostsInitialData through its
 * Factory.
 */
package com.bravebex.profile.posts

interface ProfilePostsComponent {

    fun presenter(): ProfilePostsPresenter

    interface Factory {

        fun create(initialData: ProfilePostsInitialData): ProfilePostsComponent
    }
}
