/*
 * Gives two one-shot reads of stored Notification rows, split by the sourceFollows and sourceUser
 * flags and ordered by createdAt in latestSnapshot's default direction, since neither call passes
 * sortOrder.
 */
package com.bravebex.repository.impl

import com.bravebex.api.model.Notification
import com.bravebex.utils.kotlin.latestSnapshot
import io.reactivex.Single

class NotificationsRepository {

  fun latestFollows(): Single<List<Notification>> = Notification::class.java
      .latestSnapshot(
          query = {
            it.equalTo("sourceFollows", true)
          },
          orderBy = "createdAt"
      )

  fun latestUsers(): Single<List<Notification>> = Notification::class.java
      .latestSnapshot(
          query = {
            it.equalTo("sourceUser", true)
          },
          orderBy = "createdAt"
      )
}
