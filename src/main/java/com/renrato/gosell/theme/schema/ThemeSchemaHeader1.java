/*
 * Parses a JSON array string with Gson into ThemeSchemaHeader1 elements for the parseData
 * contract. Null or empty input gives null, and so does any parse failure, which is logged first.
 */
package com.renrato.gosell.theme.schema;

import com.google.gson.Gson;
import com.renrato.gosell.theme.ThemeSchema;
import com.renrato.gosell.utils.LogUtils;

public class ThemeSchemaHeader1 extends ThemeSchema {

    @Override
    public ThemeSchema[] parseData(String dataString) {
        try {
            if(dataString != null && !dataString.isEmpty()) {

                Gson gson = new Gson();
                // The class declares no fields of its own, so each element carries only inherited
                // state.
                ThemeSchemaHeader1 [] dataArray = gson.fromJson(dataString, ThemeSchemaHeader1[].class);
                return dataArray;

            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            return null;
        }
    }



}
