// Stand-in for the host application: a data whose values are given by the data sets.
package com.oblevia.metamodel;

public class ImplementationData extends Data {

    public ImplementationData(String name) {
        super(name);
    }
}
