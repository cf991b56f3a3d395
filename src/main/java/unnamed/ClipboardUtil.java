/*
 * Returns the clipboard that ClipboardAccess.fetch gives for Client.clipboard, and rethrows any
 * RuntimeException through ExceptionHelper.wrapError with a fixed tag.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;

public class ClipboardUtil {
	static final int CHAR_A = 65;
	int offset;
	int length;
	static final int BELL_CHAR = 7;
	int state;
	 static final int LINE_FEED = 10;
	 static final int CARRIAGE_RETURN = 13;
	 public static final int BYTE_RANGE = 256;
	 
	 public static Clipboard getClipboard(short flag) {
			try {
			    return ClipboardAccess.fetch(Client.clipboard,
							 -175905683);
			}
			catch (RuntimeException runtimeexception) {
			    throw ExceptionHelper.wrapError(runtimeexception,
							    ("el.ht(" + ')'));
			}
		    }

	 ClipboardUtil() {}
}
