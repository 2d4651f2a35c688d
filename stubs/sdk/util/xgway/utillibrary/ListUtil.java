// Stand-in for util.xgway.utillibrary (a helper library no registry serves): list checks.
package util.xgway.utillibrary;

import java.util.List;

public class ListUtil {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
