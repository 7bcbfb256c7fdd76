/*
 * Wraps one User as the model bound to a single list row.
 */
package com.bravebex.users.item

import com.bravebex.api.model.User

data class UserListItemModel(val user: User)
