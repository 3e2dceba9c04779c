/* Stand-in for the backend's domain class of the same name (not served here): the members the app and the replacement backend use. */
package com.tfl.fmloyalty.domain;

import java.io.Serializable;

/** One type of field activity, as listed by GET activity/data/. */
public class ActivityMaster implements Serializable {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
