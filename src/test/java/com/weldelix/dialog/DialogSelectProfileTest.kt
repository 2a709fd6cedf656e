package com.weldelix.dialog

import com.google.gson.Gson
import com.weldelix.expcore.model.unity.bootstrap.Profile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * PIN rules of profile selection (J11).
 */
class DialogSelectProfileTest {

    private fun profile(hasPin: Boolean, validEmail: Boolean): Profile = Gson().fromJson(
        """{"id":"p1","clientId":"c","userId":"u","name":"Ana","isMain":false,"created":"","updated":"",
           "hasPIN":$hasPin,"props":{"isValidEmail":$validEmail,"email":"ana@example.com"}}""",
        Profile::class.java)

    @Test
    fun profileChoiceFollowsPinAndMailState() {
        assertEquals(DialogSelectProfile.Choice.ASK_PIN, DialogSelectProfile.choiceFor(profile(hasPin = true, validEmail = true)))
        assertEquals(DialogSelectProfile.Choice.VALIDATE_MAIL, DialogSelectProfile.choiceFor(profile(hasPin = true, validEmail = false)))
        assertEquals(DialogSelectProfile.Choice.SELECT, DialogSelectProfile.choiceFor(profile(hasPin = false, validEmail = true)))
    }

    @Test
    fun pinMustBeFourDigits() {
        assertTrue(DialogPinProfile.isPinWellFormed("0420"))
        assertFalse(DialogPinProfile.isPinWellFormed("042"))
        assertFalse(DialogPinProfile.isPinWellFormed("04a0"))
    }
}
