package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An excerpt of the MultiIndex class: members that reach classes not yet in the build. They
 * move back into MultiIndex.java when those classes come in.
 */
public class MultiIndex {

	public static MultiIndex forId(int id) {
		return ProtocolHelper.loadDefinition(id, 900787777);
	}

	public static MultiIndex forIndex(int id) {
		return Cache.getMultiIndex(id, -849090189);
	}
}
