/*
 * Looks up a UI label in static maps on ActionItemManager and returns defaultString whenever the
 * map, code or key is missing.
 */
package app.util;

import actionitems.manager.ActionItemManager;

import java.util.HashMap;

public class LabelLookup {

    public static String lookupString(String code, String key, String defaultString) {
        String uiText = defaultString;

        // A null code reads the flat key map. Otherwise the key is looked up inside the map stored
        // for that code.
        if (code == null) {
            if (ActionItemManager.uiLabelTexts != null && !ActionItemManager.uiLabelTexts.isEmpty()) {
                if (ActionItemManager.uiLabelTexts.containsKey(key)) {
                    uiText = ActionItemManager.uiLabelTexts.get(key);
                }
            }
        } else {
            if (ActionItemManager.uiLabels != null && !ActionItemManager.uiLabels.isEmpty()) {
                if (ActionItemManager.uiLabels.containsKey(code)) {
                    HashMap<String, String> uiLabelValues = ActionItemManager.uiLabels.get(code);
                    if (uiLabelValues.containsKey(key)) {
                        uiText = uiLabelValues.get(key);
                    }
                }
            }
        }
        return uiText;
    }


}
