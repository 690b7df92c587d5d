/*
 * Moves one list element to a new index in place.
 */
package com.garlanex.app.util.system;

import java.util.List;

public class ListUtil {
    public static void changeListPosition(List list, int start, int end) {
        if (list == null || start < 0 || end >= list.size()) {
            return;
        }
        // Removal shifts later items left, so end indexes the shortened list: moving 0 to 2 in
        // [a,b,c] gives [b,c,a].
        Object cache = list.remove(start);
        list.add(end, cache);
    }
}
