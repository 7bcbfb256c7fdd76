/*
 * Contract for showing an image, given by its URL, in the cardboard viewer.
 */
package com.bravebex.portby.navigator

interface CardboardScreenNavigator {

    fun showCardboard(url: String)

}
