// Stand-in for the host application: data set combination helpers.
package com.oblevia.metamodel.utils;

import com.oblevia.metamodel.Data;
import com.oblevia.metamodel.DataSet;
import com.oblevia.metamodel.DataSetCombination;
import com.oblevia.metamodel.DataValueMapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class DataSetCombinationUtils {

    private DataSetCombinationUtils() {
    }

    /** Its data set names joined by " - ". */
    public static String renderDataSetCombinationName(DataSetCombination combination) {
        return combination.getDataSets().stream().map(DataSet::getName).collect(Collectors.joining(" - "));
    }

    /** Keeps, in order, the first of each group of combinations that give every data of the list the same value. */
    public static Collection<DataSetCombination> removeSimilarCombinationsWithData(Iterable<DataSetCombination> combinations,
            Collection<Data> dataList) {
        final Set<List<String>> seen = new HashSet<>();
        final List<DataSetCombination> kept = new ArrayList<>();
        for (DataSetCombination combination : combinations) {
            final List<String> values = new ArrayList<>();
            dataList.forEach(data -> values.add(valueOf(data, combination)));
            if (seen.add(values)) {
                kept.add(combination);
            }
        }
        return kept;
    }

    /** The value of the first data set that maps the data, or "". */
    private static String valueOf(Data data, DataSetCombination combination) {
        for (DataSet dataSet : combination.getDataSets()) {
            for (DataValueMapping mapping : dataSet.getValues()) {
                if (Objects.equals(mapping.getData(), data)) {
                    return mapping.getValue();
                }
            }
        }
        return "";
    }
}
