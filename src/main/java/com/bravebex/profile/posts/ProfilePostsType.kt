/*
 * Enumerates two profile post kinds, PORTS and TOURS.
 */
package com.bravebex.profile.posts

enum class ProfilePostsType {
    PORTS, TOURS
}
