/*
 * Holds a debug flag and a per-thread log, where each thread gets its own ThreadLog with zero
 * count and no entries on first access.
 */
package jp.co.valvilio.sdtd.user;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class UserLog {

	public static boolean debugEnabled;

	static class ThreadLog {
		int count = 0;
		List<Object> entries = new ArrayList<>();
	}

	private static ThreadLocal<ThreadLog> threadLogs = new ThreadLocal<ThreadLog>() {
		@Override
		protected final ThreadLog initialValue() {
			return new ThreadLog();
		}
	};

}
