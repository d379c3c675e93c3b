package jp.co.valvilio.sdtd.user.account;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Represents an Account stored by the {@link AccountService}. Each account has a user id
 * and a timestamp when it was last updated. Additionally key-value pairs may be stored.
 */
public class AccountInfo implements Comparable {
	public final String userId;
	private final Map<String, String> infoFields;
	private final long lastModified;

	/**
	 * Creates a new AccountInfo instance.
	 * @param userId The user id.
	 * @param infoFields The account infoFields. May be null.
	 * @param lastModified The last modification timestamp.
	 */
	public AccountInfo(String userId, Map<String, String> infoFields, long lastModified) {
		this.userId = userId;
		// The map is copied, so later changes to the caller's map are not seen. Null becomes an
		// immutable empty map, so infoFields is never null.
		this.infoFields = infoFields != null ? new HashMap<>(infoFields) : Collections.<String, String>emptyMap();
		this.lastModified = lastModified;
	}

	/**
	 * @param fieldName The name of the field to get.
	 * @return the value of the given key or null if it does not exist.
	 */
	public final String getInfoField(String fieldName) {
		String infoField = infoFields.get(fieldName);
		return infoField != null ? infoField : null;
	}

	// sort by descending timestamp, ascending userId
	@Override
	public int compareTo(Object another) {
		AccountInfo other = (AccountInfo)another;
		// The arguments are swapped to sort newest first: lastModified 200 sorts before 100.
		int comp = Long.valueOf(other.lastModified).compareTo(lastModified);
		if (comp != 0) return comp;
		comp = userId.compareTo(other.userId);
		if (comp != 0) return comp;
		// When timestamp and userId match, different fields still return non-zero. This keeps a
		// TreeSet from merging distinct accounts that share both.
		return infoFields.equals(other.infoFields) ? 0 : compareFields(infoFields, other.infoFields);
	}

	private static int compareFields(Map<String, String> a, Map<String, String> b) {
		Comparator<String> order = new Comparator<String>() {
			@Override
			public int compare(String x, String y) {
				return compareNullable(x, y);
			}
		};
		TreeMap<String, String> sortedA = new TreeMap<>(order);
		sortedA.putAll(a);
		TreeMap<String, String> sortedB = new TreeMap<>(order);
		sortedB.putAll(b);
		Iterator<Map.Entry<String, String>> i = sortedA.entrySet().iterator();
		Iterator<Map.Entry<String, String>> j = sortedB.entrySet().iterator();
		while (i.hasNext() && j.hasNext()) {
			Map.Entry<String, String> e = i.next();
			Map.Entry<String, String> f = j.next();
			int comp = compareNullable(e.getKey(), f.getKey());
			if (comp != 0) return comp;
			comp = compareNullable(e.getValue(), f.getValue());
			if (comp != 0) return comp;
		}
		return Boolean.compare(i.hasNext(), j.hasNext());
	}

	private static int compareNullable(String x, String y) {
		if (x == null) return y == null ? 0 : -1;
		return y == null ? 1 : x.compareTo(y);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AccountInfo that = (AccountInfo) o;

		return lastModified == that.lastModified
				&& userId.equals(that.userId)
				&& infoFields.equals(that.infoFields);

	}

	@Override
	public int hashCode() {
		int result = userId.hashCode();
		result = 31 * result + infoFields.hashCode();
		result = 31 * result + (int) (lastModified ^ (lastModified >>> 32));
		return result;
	}


	@Override
	public String toString() {
		return "AccountInfo{" +
				"userId=" + userId +
				", infoFields=" + infoFields +
				", lastModified=" + lastModified +
				'}';
	}
}
