package com.oblevia.publishers.robotframework.variables;

import com.google.common.base.Charsets;
import com.google.common.base.Splitter;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;

/**
 * Line-based scan of Python variable files for top-level string assignments; it does not run the
 * code.
 */
final class PythonInterpreter {
    /**
     * Matches name = "value" with a double-quoted value holding no quote, such as X = "a" giving
     * X. Numbers and single quotes are not matched.
     */
    private static final Pattern ASSIGN_PATTERN = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");
    private static final String COMMENT = "\"\"\"";

    private PythonInterpreter(){
    }

    static Collection<String> collectVariables(File pythonFile) throws IOException{
        String fileContent = FileUtils.readFileToString(pythonFile, Charsets.UTF_8);
        return collectVariables(fileContent);
    }

    static Collection<String> collectVariables(CharSequence text){
        boolean outComment = true;
        Collection<String> variables = Sets.newHashSet();
        // Splits on newline only, so a trailing carriage return is removed by trim.
        for (String line : Splitter.on("\n").split(text)) {
            String trimmed = line.trim();
            // A line starting with triple quotes toggles docstring state, unless it closes them on
            // the same line. It is checked before matching, so the opening line is skipped and the
            // closing line is scanned.
            if (trimmed.startsWith(COMMENT) && trimmed.indexOf(COMMENT, COMMENT.length()) < 0){
                outComment = !outComment;
            }
            if (outComment) {
                Matcher matcher = ASSIGN_PATTERN.matcher(trimmed);
                // find keeps only the first assignment on a line.
                if(matcher.find()) {
                    variables.add(matcher.group(1));
                }
            }
        }
        return variables;
    }
}
