/*
 * Describes one skybox entry, given either by resource ids or by a left and right URL pair, plus a
 * preview resource and a title. Each constructor fills the fields it doesn't take with -1 for ids
 * or an empty string for URLs.
 */
package com.bravebex.basevr.components

class SkyboxItem {
	val resourceId: Int
	val secondaryResourceId: Int
	val previewResourceId: Int
	val title: String
	val leftUrl: String
	val rightUrl: String

	constructor(resourceId: Int, previewResourceId: Int, title: String) {
		this.resourceId = resourceId
		this.secondaryResourceId = -1
		this.previewResourceId = previewResourceId
		this.title = title
		leftUrl = ""
		rightUrl = ""
	}

	/**
	 * The main resource doubles as the preview, and no secondary resource is set.
	 */
	constructor(resourceId: Int, title: String) {
		this.resourceId = resourceId
		this.secondaryResourceId = -1
		this.previewResourceId = resourceId
		this.title = title
		leftUrl = ""
		rightUrl = ""
	}

	constructor(resourceId: Int, secondaryResourceId: Int, previewResourceId: Int, title: String) {
		this.resourceId = resourceId
		this.secondaryResourceId = secondaryResourceId
		this.previewResourceId = previewResourceId
		this.title = title
		leftUrl = ""
		rightUrl = ""
	}

	/**
	 * URL-based entry: both content resource ids are -1, and only the preview resource and title
	 * are kept.
	 */
	constructor(leftUrl: String, rightUrl: String, previewResourceId: Int, title: String) {
		this.resourceId = -1
		this.secondaryResourceId = -1
		this.previewResourceId = previewResourceId
		this.title = title
		this.leftUrl = leftUrl
		this.rightUrl = rightUrl
	}
}
