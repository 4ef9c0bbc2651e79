package com.renrato.gosell.theme;

/**
 * Base of the custom theme's section types (theme/schema/*). Each type parses the JSON array of
 * its own sections.
 */
public abstract class ThemeSchema {

    /**
     * Returns the parsed sections, or null when the data is empty or not valid JSON.
     */
    public abstract ThemeSchema[] parseData(String dataString);
}
