/*
 * Value object holding an attribute-count limit and an attribute-value-length limit, with
 * equality, hashing and text output over those two ints.
 */
package unnamed;

public final class LogLimits extends LogLimitsSpec {

    public final int maxNumberOfAttributes;
    public final int maxAttributeValueLength;

    public LogLimits(int maxNumberOfAttributes, int maxAttributeValueLength) {
        this.maxNumberOfAttributes = maxNumberOfAttributes;
        this.maxAttributeValueLength = maxAttributeValueLength;
    }

    @Override
    public int getMaxAttributeValueLength() {
        return maxAttributeValueLength;
    }

    @Override
    public int getMaxNumberOfAttributes() {
        return maxNumberOfAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof LogLimitsSpec) {
            LogLimitsSpec that = (LogLimitsSpec) o;
            return (this.maxNumberOfAttributes == that.getMaxNumberOfAttributes())
                    && (this.maxAttributeValueLength == that.getMaxAttributeValueLength());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes fields by multiply-then-xor with 1000003 in int arithmetic that may overflow:
        // limits (2, 3) give ((1000003 ^ 2) * 1000003) ^ 3, where 1000003 ^ 2 is 1000001.
        int h = 1;
        h *= 1000003;
        h ^= maxNumberOfAttributes;
        h *= 1000003;
        h ^= maxAttributeValueLength;
        return h;
    }

    @Override
    public String toString() {
        return "LogLimits{"
                + "maxNumberOfAttributes=" + maxNumberOfAttributes + ", "
                + "maxAttributeValueLength=" + maxAttributeValueLength
                + "}";
    }
}
