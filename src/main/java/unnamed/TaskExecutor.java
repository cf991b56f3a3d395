package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The single-thread executor starts StartupTask as soon as the object is built. Every SecureRandom
 * getter waits on that task.
 */
public class TaskExecutor {
	static final int PRIORITY_LOW = 252;
	ExecutorService executor = Executors.newSingleThreadExecutor();
	static final int PRIORITY_HIGH = 503;
	static int randomSeedCounter;
	Future pendingTask = executor.submit(new StartupTask());

	void shutdownExecutor(int guard) {
		executor.shutdown();
		// After this the executor field is null, so a second shutdown call on the same instance
		// throws a NullPointerException.
		executor = null;
	}

	boolean isTaskDone(int guard) {
		return pendingTask.isDone();
	}

	public static void disposeExecutor(TaskExecutor taskExecutor) {
		taskExecutor.executor.shutdown();
		taskExecutor.executor = null;
	}

	TaskExecutor() {
	}

	/**
	 * Text between '<' and '>' is dropped unless the tag is lt, gt or br. For example, "x<lt>y"
	 * becomes "x<y" and "a<b>c" becomes "ac". A '>' with no open '<' is kept as is.
	 */
	public static String expandTags(String text, byte guard) {
		StringBuilder builder = new StringBuilder(text.length());
		int pos = 0;
		int tagStart = -1;
		for (int count = 0; count < text.length(); count++) {
			char currentChar = text.charAt(count);
			if (currentChar == '<') {
				builder.append(text.substring(pos, count));
				tagStart = count;
				continue;
			}
			if (currentChar == '>' && tagStart != -1) {
				String tag = text.substring(tagStart + 1, count);
				tagStart = -1;
				if (tag.equals("lt"))
					builder.append("<");
				else if (tag.equals("gt"))
					builder.append(">");
				else if (tag.equals("br"))
					builder.append("\n");
				pos = count + 1;
			}
		}
		if (pos < text.length())
			builder.append(text.substring(pos, text.length()));
		return builder.toString();
	}

	void closeExecutor() {
		executor.shutdown();
		executor = null;
	}

	boolean isExecutorDone() {
		return pendingTask.isDone();
	}

	boolean isFutureDone() {
		return pendingTask.isDone();
	}

	SecureRandom getSecureRandom() {
		SecureRandom random = null;
		try {
			// Blocks until StartupTask finishes. Any exception, including a failed cast, falls
			// back to a new SecureRandom. Its nextInt call makes seeding happen here rather than
			// at first use.
			random = (SecureRandom) pendingTask.get();
		} catch (Exception ex) {
			random = new SecureRandom();
			random.nextInt();
		}
		return random;
	}

	SecureRandom getSecureRandomFallback() {
		SecureRandom random = null;
		try {
			random = (SecureRandom) pendingTask.get();
		} catch (Exception ex) {
			random = new SecureRandom();
			random.nextInt();
		}
		return random;
	}

	SecureRandom getSecureRandomWrapped(byte guard) {
		SecureRandom random = null;
		try {
			random = (SecureRandom) pendingTask.get();
		} catch (Exception ex) {
			random = new SecureRandom();
			random.nextInt();
		}
		return random;
	}

	public static void disposeExecutorInstance(TaskExecutor taskExecutor) {
		taskExecutor.executor.shutdown();
		taskExecutor.executor = null;
	}

	void stopExecutor() {
		executor.shutdown();
		executor = null;
	}

	static boolean hasTypeTwo(long packed) {
		// Reads the 3-bit field at bits 16 to 18. For example, 0x20000 gives (0x20000 >>> 16) & 7
		// = 2, so the result is true.
		return (int) (packed >>> 16 & 0x7L) == 2;
	}

}
