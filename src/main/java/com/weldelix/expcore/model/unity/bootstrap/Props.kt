/*
 * Holds an email, its validation state, an admin flag and an avatar reference, decoded from JSON
 * by Gson using each field's SerializedName key.
 */
package com.weldelix.expcore.model.unity.bootstrap

import com.google.gson.annotations.SerializedName
import com.weldelix.expcore.model.unity.Avatar

/**
 * Email, isValidEmail, isAdmin and the avatar fields are var and can be changed after decoding;
 * validationMailSent and modified stay fixed.
 */
data class Props(  @SerializedName("email")var email: String?,
                   @SerializedName("isValidEmail")var isValidEmail: Boolean,
                   @SerializedName("validationMailSent")val validationMailSent: Boolean,
                   @SerializedName("isAdmin")var isAdmin: Boolean,
                   @SerializedName("modified")val modified: Boolean,
                   @SerializedName("avatarId")var avatarId:String?,
                   @SerializedName("avatar")var avatar: Avatar?)
