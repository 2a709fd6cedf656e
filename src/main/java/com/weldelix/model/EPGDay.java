/*
 * Pairs a label with a Joda DateTime, both fixed at construction because the class has no setters.
 */
package com.weldelix.model;

import org.joda.time.DateTime;

public class EPGDay {
    private String label;
    private DateTime time;

    public EPGDay(String label, DateTime time) {
        this.label = label;
        this.time = time;
    }

    public String getLabel() {
        return label;
    }

    public DateTime getTime() {
        return time;
    }
}
