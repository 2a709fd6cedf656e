package com.weldelix.event;

/**
 * Listener slot held by MainActivity for the screen that receives the ValidateCode responses.
 */
public interface OnLoadActivityValidateCode {

    /**
     * The profile whose e-mail code the screen sent.
     */
    String getProfileId();

    /**
     * The code was right: the screen closes.
     */
    void onValidated();
}
