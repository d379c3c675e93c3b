/*
 * Carries one UserModel; subscribers identify the event by its class.
 */
package com.valvilio.room.utils.eventbus

import com.valvilio.room.model.UserModel

class UserEditEvent(val user: UserModel)
