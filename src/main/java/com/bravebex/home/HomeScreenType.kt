/*
 * Screen types a navigator can build root fragments for via createRootFragment.
 */
package com.bravebex.home

enum class HomeScreenType {
    FEED,
    NOTIFICATIONS,
    PROFILE,
    EXPLORE
}
