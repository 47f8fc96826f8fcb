/**
 * The two hashes that drive the state switches in WordBank.
 */
public final class ControlFlow
{
    public static int state(int s)
    {
        // A zero s throws ArithmeticException from the modulus.
        return (((s * 31) >>> 4) % s) ^ (s >>> 16);
    }

    public static int branch(int s)
    {
        return ((s & (7 << 29)) >> 29) | (s << 3);
    }
}
