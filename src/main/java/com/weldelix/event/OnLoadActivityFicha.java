package com.weldelix.event;

/**
 * Content page ("ficha") callbacks for the related items and season responses.
 */
public interface OnLoadActivityFicha {

    /**
     * Both receive the raw JSON response text, not parsed objects.
     */
    void loadRelated(String json);

    void loadSeason(String json);
}
