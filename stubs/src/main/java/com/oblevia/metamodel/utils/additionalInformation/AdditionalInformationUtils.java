// Stand-in for the host application: additional information keys, stored plain here.
package com.oblevia.metamodel.utils.additionalInformation;

public final class AdditionalInformationUtils {

    private AdditionalInformationUtils() {
    }

    public static String decodeAdditionalInformationKey(String key) {
        return key;
    }
}
