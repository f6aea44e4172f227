/*
 * Holds the variables available to the Robot Framework publisher, read from two configuration
 * parameters: a JSON list of local name/value pairs and a newline-separated list of variable file
 * paths. refresh, which the constructor also runs, reloads the local list and then rescans each
 * file, sending Python files to PythonInterpreter and all others to RobotInterpreter. The rescan
 * rebuilds the file set and a name-to-token map. Lookups and the sorted full list are served from
 * this cached state, so they reflect the configuration only as of the last refresh.
 */
package com.oblevia.publishers.robotframework.variables;

import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.Gson;
import com.oblevia.metamodel.PublisherConfiguration;
import com.oblevia.publishers.robotframework.sources.SourcePath;
import com.oblevia.publishers.utils.PublisherConfigurationUtils;
import com.oblevia.tools.Pair;
import com.oblevia.tools.comparator.Orderings;
import com.oblevia.tools.io.PathUtils;
import com.oblevia.tools.stream.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public class VariableListProvider {

    final static String VARIABLE_PATHS = "VariablePaths";
    final static String VARIABLE_LIST = "VariableList";

    private final PublisherConfiguration configuration;
    private final VariableList variableList = new VariableList();
    private final Collection<String> variableFiles = Sets.newHashSet();
    private final Map<String, String> robotNameMap = Maps.newHashMap();

    public VariableListProvider(PublisherConfiguration configuration){
        this.configuration = configuration;
        // refresh is final, so this call from the constructor cannot run a subclass override
        // before the subclass is initialised.
        refresh();
    }

    public final void refresh(){
        retrieveVariableList(variableList);
        retrieveVariablesFromFiles();
    }


    public Collection<String> getAllVariableFiles(){
        return variableFiles;
    }

    public String getLocalValue(String name){
        for (Pair<String, String> pair : variableList.getVariablePairs()){
            // Linear scan: with duplicate names the first pair wins, and an unknown name returns
            // null.
            if(Objects.equals(name, pair.first)){
                return pair.second;
            }
        }
        return null;
    }

    private void retrieveVariablesFromFiles(){
        variableFiles.clear();
        robotNameMap.clear();
        for(SourcePath sourcePath: getSourceCollection()){
            final String realPath = sourcePath.getRealPath();
            try{
                final File variableFile = new File(realPath);
                if(PathUtils.hasExtension(variableFile.toPath(), "py")){
                    PythonInterpreter.collectVariables(variableFile).forEach(name -> {
                        // A file is recorded only when it yields at least one variable, so empty
                        // or unreadable files never enter variableFiles.
                        variableFiles.add(realPath);
                        // Python names become scalar tokens; when several files define the same
                        // name, the last file scanned sets the token.
                        robotNameMap.put(name, "${" + name + '}');
                    });
                } else {
                    RobotInterpreter.collectVariables(variableFile).forEach((key, value) -> {
                        variableFiles.add(realPath);
                        robotNameMap.put(key, value);
                    });
                }
            } catch (IOException e){
                // unreadable variable files are skipped
            }
        }
    }

    public Collection<String> getAllVariables(){
        Collection<String> allVariables = Sets.newHashSet();
        allVariables.addAll(robotNameMap.values());
        // Local variables are always rendered as scalars. The set drops any that duplicate a file
        // token before the natural-order sort.
        variableList.getVariablePairs().forEach(pair -> allVariables.add("${" + pair.first + '}'));
        List<String> ordered = Lists.newArrayList(allVariables);
        ordered.sort(Orderings.obleviaNaturalOrder());
        return ordered;
    }

    public String getRobotVariable(String name){
        if (robotNameMap.containsKey(name)){
            return robotNameMap.get(name);
        }
        // Unknown names, including those defined only locally, fall back to scalar syntax, for
        // example foo gives ${foo}.
        return "${" + name + '}';
    }

    void retrieveVariableList(VariableList aVariableList) {
        String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, VARIABLE_LIST);
        // Clears first, so a blank parameter or a JSON null result leaves the list empty rather
        // than holding stale pairs.
        aVariableList.getVariablePairs().clear();
        if (!StringUtils.isBlank(parameterValue)) {
            VariableList retrieved = new Gson().fromJson(parameterValue, VariableList.class);
            if (retrieved != null) {
                aVariableList.getVariablePairs().addAll(retrieved.getVariablePairs());
            }
        }
    }

    List<SourcePath> getSourceCollection() {
        String list = getSourceList();
        if(StringUtils.isBlank(list)){
            return Collections.emptyList();
        }
        // Entries are separated by a line break of any platform.
        return StreamUtils.mapping(Splitter.onPattern("\r?\n").split(list), SourcePath::new);
    }


    private String getSourceList() {
        final String parameterValue = PublisherConfigurationUtils.getParameterValue(configuration, VARIABLE_PATHS);
        return StringUtils.isBlank(parameterValue) ? "" :  parameterValue;
    }

}
