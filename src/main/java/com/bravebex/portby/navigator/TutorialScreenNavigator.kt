/*
 * Contract with a single call that opens the tutorial screen.
 */
package com.bravebex.portby.navigator

interface TutorialScreenNavigator {

    fun openTutorialScreen()

}
