package com.weldelix.event;

/**
 * Listener slot held by MainActivity for the screen that receives the Search responses.
 */
public interface OnLoadActivitySearch {

    /**
     * A contents answer ({"result": [content...]}) of a filtered search or of a participant.
     */
    void loadContents(String json);

    /**
     * The participants ({"result": [{"name": ...}...]}) whose name matches the searched text.
     */
    void loadParticipants(String json);
}
