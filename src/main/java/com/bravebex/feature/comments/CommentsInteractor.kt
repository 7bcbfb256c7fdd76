/*
 * Comment data access: a cached list, paged refresh whose offset and limit default to 0 and 50,
 * and adding or deleting comments.
 */
package com.bravebex.feature.comments

import com.bravebex.api.model.BaseComment
import io.reactivex.Completable
import io.reactivex.Single

interface CommentsInteractor<DataModel : BaseComment> {

    fun latestFromCache(): Single<List<DataModel>>

    fun updateComments(offset: Int = 0, limit: Int = 50): Single<List<DataModel>>

    fun addComment(text: String): Completable

    fun deleteComment(id: String): Completable

    companion object
}
