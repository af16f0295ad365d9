/*
 * Exposes a map from section label to list position, used for fast scrolling.
 */
package com.edu.dgdiary.Adapters;

import java.util.HashMap;

public interface FastScrollRecyclerViewInterface {
	public HashMap<String, Integer> getMapIndex();
}
