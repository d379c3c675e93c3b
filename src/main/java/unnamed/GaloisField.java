/*
 * Does arithmetic in the prime field of fieldSize elements. Multiply, inverse and log use exp and
 * log tables built once from powers of the primitive element, while add and subtract use plain
 * modular arithmetic. Polynomials built here share this field and its cached zero and one.
 */
package unnamed;

public final class GaloisField {

  /**
   * Field of 929 elements with generator 3.
   */
  public static final GaloisField   PRIME_FIELD = new GaloisField(929, 3);
  public final int[]        expTable;
  public final int[]        logTable;
  public final Polynomial  one;
  public final int          size;
  public final Polynomial zero;

  public GaloisField(int fieldSize, int primitive) {
    this.size = fieldSize;

    this.expTable = new int[fieldSize];
    this.logTable = new int[fieldSize];

    int x = 1;
    for (int i = 0; i < fieldSize; i++) {
      expTable[i] = x;
      x = (x * primitive) % fieldSize;
    }

    // The loop stops at fieldSize - 2 because, for a prime fieldSize, expTable[fieldSize - 1]
    // wraps back to 1 and would overwrite log(1) = 0 with fieldSize - 1.
    for (int i = 0; i < fieldSize -1; i++) {
      logTable[ expTable[i] ] = i;
    }

    zero = new Polynomial(this, new int[] {0});
    one = new Polynomial(this, new int[] {1});
  }

  public int add(int a, int b) {
    return (a + b) % size;
  }

  public Polynomial buildPolynomial(int degree, int coefficient) {
    if (degree < 0) {
      throw new IllegalArgumentException();
    }
    // A zero coefficient returns the shared zero polynomial, whatever the degree.
    if (coefficient == 0) {
      return zero;
    }
    int[] coefficients = new int[degree + 1];
    coefficients[0] = coefficient;
    return new Polynomial( this, coefficients );
  }

  public int exp(int a) {
    return expTable[a];
  }

  public Polynomial getOne() {
    return one;
  }

  public int getSize() {
    return size;
  }

  public Polynomial getZero() {
    return zero;
  }

  public int inverse(int a) {
    if (a == 0) {
      throw new ArithmeticException();
    }
    // Uses a^-1 = g^(size - 1 - log a): in the 929 field, inverse(3) is exp(927), and 3 * exp(927)
    // = exp(928) = 1.
    return expTable[size - logTable[a] - 1];
  }

  public int log(int a) {
    if (a == 0) {
      throw new IllegalArgumentException();
    }
    return logTable[a];
  }

  public int multiply(int a, int b) {
    if (a == 0 || b == 0) {
      return 0;
    }
    return expTable[(logTable[a] + logTable[b]) % (size - 1)];
  }

  public int subtract(int a, int b) {
    return (size + a - b) % size;
  }
}
