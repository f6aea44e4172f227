// Stand-in for the host application: a data of the project, one object per name.
package com.oblevia.metamodel;

public class Data {

    private final String name;

    public Data(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
