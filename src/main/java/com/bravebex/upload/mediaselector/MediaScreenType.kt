/*
 * A closed set of three local media screen variants, which when expressions can match
 * exhaustively.
 */
package com.bravebex.upload.mediaselector

sealed class MediaScreenType {
	object LocalAll : MediaScreenType()
	object LocalPhotos : MediaScreenType()
	object LocalPano : MediaScreenType()
}
