/*
 * Reads the Variables section of a Robot Framework file and maps each declared variable's bare
 * name to its full declaration token, such as name to ${name}. The file-level method finds the
 * section header. extractVarSection then cuts the text off before the next section marker, and the
 * line scanner matches each trimmed line against VAR_PATTERN.
 */
package com.oblevia.publishers.robotframework.variables;

import com.google.common.base.Charsets;
import com.google.common.base.Splitter;
import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

public final class RobotInterpreter {
    /**
     * Accepts scalar, dictionary and list forms. The group stops at the first closing brace, so a
     * value that holds braces stays out of the name.
     */
    private static final Pattern VAR_PATTERN = Pattern.compile("^[\\$\\&@]\\{(.*?)\\}");

    private RobotInterpreter() {
    }

    static Map<String, String> collectVariables(File robotFile) throws IOException {
        String fileContent = FileUtils.readFileToString(robotFile, Charsets.UTF_8);
        // Only the first occurrence of the header counts; a file without it yields an empty,
        // unmodifiable map.
        int varIndex = fileContent.indexOf("*** Variables ***");
        if(varIndex < 0){
            return Collections.emptyMap();
        }
        String fromVar = fileContent.substring(varIndex);
        String varSection = extractVarSection(fromVar);
        return collectVariables(varSection);
    }

    private static Map<String, String> collectVariables(CharSequence varSection) {
        Map<String, String> resultMap = Maps.newHashMap();
        for (String line : Splitter.on('\n').split(varSection)) {
            Matcher varMatcher = VAR_PATTERN.matcher(line.trim());
            if (varMatcher.find()) {
                // The key is the bare name and the value is the matched token, such as @{items}; a
                // later duplicate name overwrites an earlier one.
                resultMap.put(varMatcher.group(1), varMatcher.group());
            }
        }
        return resultMap;
    }

    private static String extractVarSection(String text){
        int retIndex = text.indexOf('\n');
        if(retIndex < 0){
            return "";
        }
        // The search starts at the first line break, so the asterisks of the section's own header
        // are not taken as the next section.
        int nextSectionIndex = text.substring(retIndex).indexOf("***");
        if(nextSectionIndex < 0){
            return text;
        }
        return text.substring(0, retIndex + nextSectionIndex);
    }

}
