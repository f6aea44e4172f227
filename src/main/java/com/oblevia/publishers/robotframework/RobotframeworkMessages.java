/*
 * Holds the plugin's user-facing texts as public static String fields, one per label, tooltip,
 * title or console message used by the Robot Framework editor, its dialogs and its publishing log.
 */
package com.oblevia.publishers.robotframework;

import com.oblevia.libs.ObleviaNLS;

public class RobotframeworkMessages extends ObleviaNLS {

	public static String refresh_button_tooltip;
	public static String robot_selector_title;
	public static String add_path_button;
	public static String path_list_label;
	public static String use_selenium_keywords_tooltip;
	public static String use_selenium_keywords_label;
	public static String select_selenium_button;
	public static String selenium_selector_title;
	public static String start_publication;
	public static String end_publication;
	public static String publish_scenario_1;
	public static String failed_write_script_1;
	public static String writing_new_script;
	public static String updating_script;
	public static String source_selector_title;
	public static String select_path_button;
	public static String label_project_replacement;
	public static String created_keywords_button_label;
	public static String created_keywords_dialog_title;
	public static String cleanup_button;
	public static String close_button;
	public static String select_tag_button;
	public static String tags_list_label;
	public static String dialog_title_additionalElement;
	public static String dialog_label_error_elementExists;
	public static String variables_tab_title;
	public static String variables_selector_title;
	public static String variables_path_list_label;
	public static String variable_name_title;
	public static String variable_value_title;
	public static String local_variables_label;
	public static String sort_column_menu;
	public static String reverse_sort_column_menu;
	public static String variables_help_title;
	public static String variables_help_subtitle;
	public static String variables_details_title;
	public static String variables_details_tooltip;

	static {
		// Runs once when the class is first loaded, before any of the fields above can be read.
		init(RobotframeworkMessages.class);
	}

}
