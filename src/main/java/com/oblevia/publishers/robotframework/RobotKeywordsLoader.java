/*
 * Parses a Robot Framework text file into keyword definitions. It reads the file as UTF-8 and
 * drops every line before the first keywords section header. It then alternates between
 * goNextKeyword, which finds the next unindented name line, and getArguments, which reads that
 * keyword's first [Arguments] line. All the helpers consume one mutable list of lines from the
 * front, so each one leaves the list positioned for the next. Parsing ends at the next "***"
 * section, and results go into a hash set, so equal definitions collapse.
 */
package com.oblevia.publishers.robotframework;

import com.google.common.base.CharMatcher;
import com.google.common.base.Charsets;
import com.google.common.base.Splitter;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.oblevia.publishers.robotframework.variables.VariableListProvider;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jdk.nashorn.internal.objects.NativeString;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;

class RobotKeywordsLoader {

    private final Collection<RobotframeworkKeywordDefinition> definitions = Sets.newHashSet();

    /**
     * Matched against the lower-cased line, so any letter case and any spaces around the word
     * qualify; find() also accepts the header anywhere within the line.
     */
    private static final Pattern KEYWORD_LINE_PATTERN = Pattern.compile("\\*\\*\\* *keywords *\\*\\*\\*");
    /**
     * Captures the name inside ${...}, &{...} or @{...} and tolerates spaces within the braces;
     * group() still holds the sigil for typing. Example: "@{ items }" gives name items and type
     * LIST.
     */
    private static final Pattern PARAM_NAME_PATTERN = Pattern.compile("[\\$\\&@]\\{ *(\\w+) *\\}");

    /**
     * A read failure leaves the definitions empty instead of propagating the exception.
     */
    RobotKeywordsLoader(Path robotFile, VariableListProvider variableListProvider) {
        try {
            final String content = FileUtils.readFileToString(robotFile.toFile(), Charsets.UTF_8);
            definitions.addAll(buildKeywords(content, variableListProvider));
        } catch (IOException e) {
            // simply ignored
        }
    }

    Collection<RobotframeworkKeywordDefinition> getDefinitions() {
        return definitions;
    }

    static Collection<RobotframeworkKeywordDefinition> buildKeywords(CharSequence content, VariableListProvider variableListProvider) {
        final ArrayList<String> lines = Lists.newArrayList(Splitter.on("\n")
                                                                   .split(content));
        // Without a keywords section the file yields an empty collection.
        while (!lines.isEmpty() && !isKeywordStartLine(lines.get(0))) {
            lines.remove(0);
        }
        if (lines.isEmpty()) {
            return Collections.emptyList();
        }
        final Collection<RobotframeworkKeywordDefinition> definitions = Sets.newHashSet();
        // Drops the section header itself so the scan starts on the first line of the section.
        lines.remove(0);
        while (!lines.isEmpty()) {
            // goNextKeyword returns false only after the list is empty, at end of input or at a
            // new section, and that also ends this loop.
            if (goNextKeyword(lines)) {
                final RobotframeworkKeywordDefinition definition = new RobotframeworkKeywordDefinition(lines.get(0)
                                                                                                             .trim(), true);
                lines.remove(0);
                getArguments(lines, definition, variableListProvider);
                definitions.add(definition);
            }
        }
        return definitions;
    }

    /**
     * Scans the keyword body for its first [Arguments] line. Leading blank lines are skipped; a
     * blank line after body text ends the search, leaving that line for goNextKeyword to skip, and
     * the next keyword name or a new "***" section ends it too, leaving that line for goNextKeyword.
     */
    private static void getArguments(List<String> lines, RobotframeworkKeywordDefinition definition, VariableListProvider variableListProvider) {
        boolean notextYet = true;
        while (!lines.isEmpty()) {
            if (lines.get(0).startsWith("***") || isKeywordDefinitionLine(lines.get(0))) {
                return;
            }
            String line = lines.get(0).trim();
            if (StringUtils.isBlank(line)) {
                if (notextYet) {
                    lines.remove(0);
                    continue;
                } else {
                    return;
                }
            }
            notextYet = false;
            if (line.startsWith("[Arguments]")) {
                // Splits the arguments on whitespace. Tokens without a variable pattern are
                // ignored, and find() picks the variable out of a token such as "${x}=1". Example:
                // "[Arguments]  ${user}  &{opts}" adds user as BASIC and opts as DICTIONARY.
                String args = line.substring("[Arguments]".length());
                for (String argName : Splitter.on(CharMatcher.whitespace())
                                              .split(args)) {
                    final Matcher matcher = PARAM_NAME_PATTERN.matcher(argName);
                    if (matcher.find()) {
                        final RobotframeworkKeywordParameter.ParameterType type = getParameterType(matcher.group());
                        definition.addParameter(matcher.group(1), type, variableListProvider);
                    }
                }
                // Only the first [Arguments] line is read. It stays in the list and, since it must
                // be indented to reach this point, goNextKeyword skips it later.
                return;
            }
            lines.remove(0);
        }
    }

    /**
     * Maps the sigil of the matched token: & gives DICTIONARY, @ gives LIST, and $ falls through
     * to BASIC.
     */
    private static RobotframeworkKeywordParameter.ParameterType getParameterType(String group) {
        if (group.startsWith("&")) {
            return RobotframeworkKeywordParameter.ParameterType.DICTIONARY;
        }
        if (group.startsWith("@")) {
            return RobotframeworkKeywordParameter.ParameterType.LIST;
        }
        return RobotframeworkKeywordParameter.ParameterType.BASIC;
    }

    /**
     * Discards lines until a name line is at the front, then returns true. A "***" header clears
     * the list and returns false, so parsing stops at the next section. An exhausted list also
     * returns false.
     */
    private static boolean goNextKeyword(List<String> lines) {
        while (!lines.isEmpty() && !isKeywordDefinitionLine(lines.get(0))) {
            if (lines.get(0)
                     .startsWith("***")) {
                lines.clear();
                return false;
            }
            lines.remove(0);
        }
        return !lines.isEmpty();
    }

    /**
     * A name line is non-blank and starts with neither a space nor a tab, so keyword body lines
     * never qualify.
     */
    private static boolean isKeywordDefinitionLine(String line) {
        if (StringUtils.isBlank(line)) {
            return false;
        }
        if (line.startsWith(" ") || line.startsWith("\t")) {
            return false;
        }
        // Comments and section headers are not keyword names.
        return !line.startsWith("#") && !line.startsWith("***");
    }

    private static boolean isKeywordStartLine(CharSequence line) {
        // Lower-cases the line first so that KEYWORD_LINE_PATTERN can stay lower-case only.
        final Matcher matcher = KEYWORD_LINE_PATTERN.matcher(NativeString.toLowerCase(line));
        return matcher.find();
    }
}
