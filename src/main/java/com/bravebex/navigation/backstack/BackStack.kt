/*
 * A LinkedList of BackStackEntry values; OverlayNavigation takes entries from its head with pop.
 */
package com.bravebex.navigation.backstack

import java.util.LinkedList

internal class BackStack : LinkedList<BackStackEntry>()
