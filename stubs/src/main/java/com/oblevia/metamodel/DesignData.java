// Stand-in for the host application: a data whose values are given by the steps.
package com.oblevia.metamodel;

public class DesignData extends Data {

    public DesignData(String name) {
        super(name);
    }
}
