/*
 * Holds a hash map from each key to a list of values.
 */
package app.chat.cache;

import java.util.ArrayList;
import java.util.HashMap;

public class MultiValueMap<Key, Data> {

	public HashMap<Key, ArrayList<Data>> map = new HashMap<>();
}
