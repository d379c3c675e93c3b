/*
 * Mutable value object for one exponential histogram point: callers write the public fields
 * directly, and readers see them through the Ll0 getters. equals accepts any Ll0, not just this
 * class, and compares every field through the other object's getters. hashCode mixes the same
 * fourteen fields in the same order, so two equal instances of this class hash alike. Every field
 * can be reassigned, so the hash changes whenever a field changes.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class MutableExponentialHistogramPointData implements Ll0 {
    /**
     * These defaults give a new point empty attributes, empty exemplars and buckets from
     * BucketsFactory.create(0), so equals and hashCode meet no null field unless a caller assigns
     * one.
     */
    public Mb attributes = Mb.empty();

    public long startEpochNanos;

    @Override
    public List<Exemplar> getExemplars() {
        return exemplars;
    }

    public long epochNanos;

    /**
     * hasMin and hasMax start false and min and max start at 0.0; equals and hashCode use min and
     * max even when the flags are false.
     */
    public boolean hasMin;

    public boolean hasMax;

    public int scale;


    public long count;
    public Buckets positiveBuckets = BucketsFactory.create( 0 );
    public Buckets negativeBuckets = BucketsFactory.create( 0 );
    public List<Exemplar> exemplars = Collections.emptyList();

    public double min;

    @Override
    public String toString() {
        return "MutableExponentialHistogramPointData{startEpochNanos=" + this.startEpochNanos + ", epochNanos=" + this.epochNanos + ", attributes=" + this.attributes + ", scale=" + this.scale + ", sum=" + this.sum + ", count=" + this.count + ", zeroCount=" + this.zeroCount + ", hasMin=" + this.hasMin + ", min=" + this.min + ", hasMax=" + this.hasMax + ", max=" + this.max + ", positiveBuckets=" + this.positiveBuckets + ", negativeBuckets=" + this.negativeBuckets + ", exemplars=" + this.exemplars + "}";
    }



    @Override
    public long getEpochNanos() {
        return this.epochNanos;
    }

    @Override
    public boolean hasMin() {
        return this.hasMin;
    }

    @Override
    public boolean hasMax() {
        return this.hasMax;
    }

    @Override
    public int getScale() {
        return this.scale;
    }


    public double sum;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof Ll0)) {
            return false;
        } else {
            Ll0 that = (Ll0)o;
            // Doubles are compared by bit pattern, so NaN equals NaN but 0.0 and -0.0 differ,
            // which matches the bits that hashCode folds in.
            return this.startEpochNanos == that.getStartEpochNanos() && this.epochNanos == that.getEpochNanos() && this.attributes.equals(that.getAttributes()) && this.scale == that.getScale() && Double.doubleToLongBits(this.sum) == Double.doubleToLongBits(that.getSum()) && this.count == that.getCount() && this.zeroCount == that.getZeroCount() && this.hasMin == that.hasMin() && Double.doubleToLongBits(this.min) == Double.doubleToLongBits(that.getMin()) && this.hasMax == that.hasMax() && Double.doubleToLongBits(this.max) == Double.doubleToLongBits(that.getMax()) && this.positiveBuckets.equals(that.getPositiveBuckets()) && this.negativeBuckets.equals(that.getNegativeBuckets()) && this.exemplars.equals(that.getExemplars());
        }
    }

    @Override
    public long getStartEpochNanos() {
        return this.startEpochNanos;
    }

    @Override
    public double getSum() {
        return this.sum;
    }

    @Override
    public Mb getAttributes() {
        return this.attributes;
    }

    @Override
    public long getCount() {
        return this.count;
    }

    @Override
    public double getMin() {
        return this.min;
    }

    @Override
    public int hashCode() {
        int h$ = 1;
        // Before each field is mixed in, the running value is multiplied by 1000003, so the order
        // of the fields changes the result.
        h$ *= 1000003;
        // Each long is folded to an int by xoring its high and low halves: 0x1_0000_0002 gives 1 ^
        // 0x1_0000_0002, whose low 32 bits are 3.
        h$ ^= (int)(this.startEpochNanos >>> 32 ^ this.startEpochNanos);
        h$ *= 1000003;
        h$ ^= (int)(this.epochNanos >>> 32 ^ this.epochNanos);
        h$ *= 1000003;
        h$ ^= this.attributes.hashCode();
        h$ *= 1000003;
        h$ ^= this.scale;
        h$ *= 1000003;
        h$ ^= (int)(Double.doubleToLongBits(this.sum) >>> 32 ^ Double.doubleToLongBits(this.sum));
        h$ *= 1000003;
        h$ ^= (int)(this.count >>> 32 ^ this.count);
        h$ *= 1000003;
        h$ ^= (int)(this.zeroCount >>> 32 ^ this.zeroCount);
        h$ *= 1000003;
        // 1231 and 1237 are the constants Boolean.hashCode uses for true and false.
        h$ ^= this.hasMin ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= (int)(Double.doubleToLongBits(this.min) >>> 32 ^ Double.doubleToLongBits(this.min));
        h$ *= 1000003;
        h$ ^= this.hasMax ? 1231 : 1237;
        h$ *= 1000003;
        h$ ^= (int)(Double.doubleToLongBits(this.max) >>> 32 ^ Double.doubleToLongBits(this.max));
        h$ *= 1000003;
        h$ ^= this.positiveBuckets.hashCode();
        h$ *= 1000003;
        h$ ^= this.negativeBuckets.hashCode();
        h$ *= 1000003;
        h$ ^= this.exemplars.hashCode();
        return h$;
    }

    public double max;

    @Override
    public double getMax() {
        return this.max;
    }

    @Override
    public Buckets getPositiveBuckets() {
        return this.positiveBuckets;
    }

    @Override
    public Buckets getNegativeBuckets() {
        return this.negativeBuckets;
    }

    @Override
    public long getZeroCount() {
        return this.zeroCount;
    }

    public long zeroCount;

}
