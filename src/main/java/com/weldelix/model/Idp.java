/*
 * Holds description, short name, logo and login URL strings behind getters only; nothing in the
 * class sets them, and toString returns the description.
 */
package com.weldelix.model;

public class Idp {
    private String description;
    private String shortName;
    private String logo;
    private String loginUrl;

    public String getDescription() {
        return description;
    }

    public String getShortName() {
        return shortName;
    }

    public String getLogo() {
        return logo;
    }

    public String getLoginUrl() {
        return loginUrl;
    }

    @Override
    public String toString() {
        return description;
    }
}
