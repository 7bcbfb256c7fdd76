/*
 * Exposes one accessor per screen navigator, so other modules can obtain navigators without
 * knowing how they are built. ScreenNavigatorComponent extends this interface, so its Dagger
 * bindings supply each navigator.
 */
package com.bravebex.portby.navigator

interface ScreenNavigatorApi {

    fun cardboardScreenNavigator(): CardboardScreenNavigator

    fun commentsScreenNavigator(): CommentsScreenNavigator

    fun developerScreenNavigator(): DeveloperScreenNavigator

    fun feedScreenNavigator(): FeedScreenNavigator

    fun homeScreenNavigator(): HomeScreenNavigator

    fun postScreenNavigator(): PostScreenNavigator

    fun profileScreenNavigator(): ProfileScreenNavigator

    fun rootScreenNavigator(): RootScreenNavigator

    fun searchScreenNavigator(): SearchScreenNavigator

    fun tutorialScreenNavigator(): TutorialScreenNavigator

    fun uploadScreenNavigator(): UploadScreenNavigator

    fun userListScreenNavigator(): UserListScreenNavigator

}
