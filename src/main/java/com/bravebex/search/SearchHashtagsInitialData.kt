/*
 * Carries the stream of search query strings that the hashtag search feature is created with.
 */
package com.bravebex.search

import io.reactivex.Observable

data class SearchHashtagsInitialData(
    val queryObservable: Observable<String>
)
