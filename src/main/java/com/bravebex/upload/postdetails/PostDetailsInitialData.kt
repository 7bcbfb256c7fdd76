/*
 * Chooses whether post details are edited or newly published.
 */
package com.bravebex.upload.postdetails

enum class PostDetailsInitialData {
    EDIT, PUBLISH
}
