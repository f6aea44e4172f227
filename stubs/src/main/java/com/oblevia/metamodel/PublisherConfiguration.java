// Stand-in for the host application: a publisher's configuration, its destination and parameters.
package com.oblevia.metamodel;

import java.util.Map;

public class PublisherConfiguration {

    private final String publisher;
    private String destination;
    private final Map<String, String> parameters;

    public PublisherConfiguration(String publisher, String destination, Map<String, String> parameters) {
        this.publisher = publisher;
        this.destination = destination;
        this.parameters = parameters;
    }

    public String getPublisher() {
        return publisher;
    }

    /** The destination folder as the user gave it, relative to the project folder or absolute; null when unset. */
    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }
}
