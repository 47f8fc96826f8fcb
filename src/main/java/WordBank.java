/*
 * Generates random text from two word maps and simulates a walk on a grid. Every literal message
 * is recovered at run time by decrypt, which XORs slices of a static alphabet with integer seeds.
 * The constructor sets the instance key from a static mask, and buildRecords and printWalk derive
 * all their counters, indices and branch states from that key, so they need a fully constructed
 * instance. Their loops advance by asking ControlFlow.state and ControlFlow.branch which path to
 * take. Checked exceptions raised inside them leave through sneakyThrow undeclared, and nothing in
 * the class fills the banks, so callers populate them first.
 */
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

public final class WordBank
{
    /**
     * Keys are the strings pickFirst returns; values are read as InvokedynamicInstruction in
     * buildRecords, whose name field starts each record, so a value of any other type throws
     * ClassCastException there.
     */
    HashMap firstBank;
    /**
     * Only the key set matters here: pickSecond draws from it and nothing reads the values.
     */
    HashMap secondBank;
    HashMap spare;
    /**
     * Shared by all instances and set once in the static initializer from a fixed-seed Random, so
     * it is the same on every run, and each constructor XORs it into key.
     */
    private static int mask = 0;
    /**
     * Root of every seed in buildRecords and printWalk; being transient, it is left out of default
     * Java serialization.
     */
    transient int key;
    /**
     * Built once from the byte table below; decrypt takes substrings of it by start and length, so
     * every header passed to decrypt must stay within its length or substring throws
     * StringIndexOutOfBoundsException.
     */
    private static String alphabet;
    private static String[] blanks;

    static {
        // Each of the 18 slots is assigned, so no element is left null.
        blanks = new String[18];
        blanks[0] = "";
        blanks[1] = "";
        blanks[2] = "";
        blanks[3] = "";
        blanks[4] = "";
        blanks[5] = "";
        blanks[6] = "";
        blanks[7] = "";
        blanks[8] = "";
        blanks[9] = "";
        blanks[10] = "";
        blanks[11] = "";
        blanks[12] = "";
        blanks[13] = "";
        blanks[14] = "";
        blanks[15] = "";
        blanks[16] = "";
        blanks[17] = "";

        // asCharBuffer reads the bytes two at a time in big-endian order, so each pair becomes one
        // char and the alphabet is half as long as the array.
        alphabet = ByteBuffer.wrap(new byte[]{55, 20, 54, 18, 48, 4, 49, 92, 53, 59, 49, 74, 50, 16, 52, 80, 53, 70, 49, 17, 50, 80, 48, 81, 57, 76, 53, 94, 49, 92, 50, 84, 52, 25, 53, 92, 49, 69, 50, 65, 48, 20, 57, 89, 53, 88, 49, 95, 50, 89, 52, 77, 49, 51, 49, 72, 50, 23, 57, 92, 48, 66, 57, 17, 49, 80, 55, 92, 53, 73, 49, 86, 49, 95, 50, 83, 57, 21, 48, 88, 57, 69, 49, 65, 55, 25, 53, 92, 49, 80, 49, 92, 50, 94, 57, 65, 49, 51, 54, 65, 53, 90, 57, 71, 53, 92, 49, 80, 54, 88, 53, 19, 57, 95, 53, 93, 49, 84, 54, 95, 53, 71, 57, 64}).asCharBuffer().toString();
        // A Random built from a fixed seed yields the same first nextInt in every JVM, which is
        // why mask, and through it key, is reproducible.
        mask = 0xBA68BA59 ^ new Random(1089964517980122088L).nextInt();
    }

    /**
     * Loops until ControlFlow.state returns an accepted code: two codes set key and return, one
     * repeats the query, and any other throws IOException so no instance is created.
     */
    public WordBank() throws IOException
    {
        while (true) {
            switch (ControlFlow.state(146098290)) {
                case 14628073:
                case 104318582:
                    key = 0xE474325 ^ mask;
                    return;
                case 1345043583:
                    continue;
                default:
                    throw new IOException();
            }
        }
    }

    /**
     * Picks a random key of the first bank.
     */
    public final String pickFirst(final int suffixLength)
    {
        // toArray with the generator gives a String array of the keys, and Math.random times size
        // picks an index from 0 to size minus 1; for size 5 and a draw of 0.87 the index is (int)
        // 4.35 = 4. An empty bank gives index 0 into an empty array and throws
        // ArrayIndexOutOfBoundsException.
        return ((String[]) firstBank.keySet().toArray(length -> new String[length]))[(int) (Math.random() * firstBank.size())];
    }

    /**
     * Picks a random key of the second bank.
     */
    public final String pickSecond(final int suffixLength)
    {
        // Same selection as pickFirst over the second bank's keys, with the same failure on an
        // empty map.
        return ((String[]) secondBank.keySet().toArray( length -> new String[length]))[(int) (Math.random() * secondBank.size())];
    }

    /**
     * Builds one record per value of the first bank, each followed by two formatted random numbers from 1 to 100.
     *
     * @return an array of randomly generated records
     */
    public final String[] buildRecords(final int length)
    {
        try {
            // Every later constant in the method is XORed off this seed, so changing key or any
            // literal in the chain changes the record index, the format keys and the branch states
            // together.
            int seed = 0x706D903F ^ (0x19CD563C ^ (0x484CAA88 ^ (key ^ 0x32D74C1C)));
            // One slot per entry of firstBank; index and its step must keep every write below this
            // size.
            String[] records = new String[firstBank.size()];
            int base = 0x527227EF ^ seed;
            int index = (byte) (0x1ED5EF6C ^ base);
            int iterState = 0x7C9C533B ^ base;
            // HashMap iteration order is unspecified, so record order does not follow insertion
            // order.
            Iterator it = firstBank.values().iterator();
            int state = 0x4CA0D55C ^ iterState;
            // the loop is driven by state values passed through ControlFlow
            outer:
            while (true) {
                // An entry is processed while hasNext matches the derived value; otherwise control
                // moves to the exit check below.
                if ((it.hasNext() ? 1 : 0) != (0x2EE9690B ^ state))
                {
                    int entryState = 0x738C6700 ^ state;
                    InvokedynamicInstruction entry = (InvokedynamicInstruction) it.next();
                    int formatKey = 0x71E4D6FE ^ entryState;
                    String name = entry.name;
                    // Both format strings come from the same header and formatKey, so both numbers
                    // are formatted alike.
                    String firstFormat = decrypt(new byte[]{0, 0, 0, 4, 0, 0, 0, 0}, formatKey);
                    Object[] firstArgs = new Object[(byte) (0x2C81D8F4 ^ formatKey)];
                    // Math.random lies in [0,1), so the value runs from 1 to 100: a draw of 0
                    // gives 1 and 0.999 gives (int) 100.9 = 100.
                    firstArgs[(byte) (0x2C81D8F5 ^ formatKey)] = (int) (Math.random() * 100d + 1);
                    String first = String.format(firstFormat, firstArgs);
                    String secondFormat = decrypt(new byte[]{0, 0, 0, 4, 0, 0, 0, 0}, formatKey);
                    Object[] secondArgs = new Object[(byte) (0x2C81D8F4 ^ formatKey)];
                    byte argIndex = (byte) (0x2C81D8F5 ^ formatKey);
                    int afterFormat = 0x5B925BA4 ^ formatKey;
                    secondArgs[argIndex] = (int) (Math.random() * 100d + 1);
                    // The empty strings add nothing, so the record is the entry name followed
                    // directly by the two formatted numbers.
                    records[index] = name + "" + first + "" + String.format(secondFormat, secondArgs);
                    int advanceKey = 0x5BA124FB ^ afterFormat;
                    // The step is derived from key; if it moves index outside the array, the
                    // ArrayIndexOutOfBoundsException leaves through sneakyThrow.
                    index += 0x2CB2A7AB ^ advanceKey;
                    int dispatch = 0x3373AFC5 ^ advanceKey;
                    inner:
                    while (true) {
                        // Adjusts the dispatch value before the next entry; an unlisted code
                        // leaves this inner loop, and the method then reaches the
                        // IllegalAccessException below.
                        switch (ControlFlow.state(dispatch)) {
                            case 226893718:
                                dispatch = 0xEFEB321 ^ dispatch;
                                break;
                            case 798246433:
                                break;
                            case 1240960276:
                                continue;
                            default:
                                break inner;
                        }
                        try
                        {
                            // throw null raises NullPointerException, which the
                            // IllegalAccessException handler does not catch, so only state
                            // 23817176 reaches the handler that computes the next loop state.
                            if (ControlFlow.state(dispatch) != 23817176)
                            {
                                throw null;
                            }
                            throw new IllegalAccessException();
                        }
                        catch (IllegalAccessException e)
                        {
                            int next;
                            // The branch code picks one of two XOR masks for the next state, and
                            // any other code throws IOException; continue outer then tests hasNext
                            // again under the new state.
                            switch (ControlFlow.branch(dispatch)) {
                                case -1979852176:
                                    next = dispatch ^ 958619549;
                                    break;
                                case 1232634777:
                                    next = dispatch ^ 20182176;
                                    break;
                                default:
                                    throw new IOException("");
                            }
                            state = 0x6F58DD8 ^ next;
                            continue outer;
                        }
                    }
                }
                else if (ControlFlow.state(0x4681CC11 ^ state) == 172677002)
                {
                    return records;
                }
                throw new IllegalAccessException();
            }
        }
        catch (Throwable thrown) {
            // Anything thrown above, checked or not, leaves unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Walks the given steps, moving the position for every enabled step, then prints the
     * final position and a message for each coordinate beyond its limit.
     */
    public final void printWalk(final int steps, final double[] coordsX, final double[] coordsY, final int xMax, final int yMax, final boolean[] ops, final int length)
    {
        try {
            // As in buildRecords, all starting values come from key, so x, y and step begin at
            // derived values.
            int seed = 0x2F847960 ^ (0x5055126F ^ (0x30EA1C16 ^ (key ^ 0x3863E9C1)));
            // The byte cast keeps only the low eight bits, sign-extended, so each start value lies
            // between -128 and 127.
            int x = (byte) (0x28C476CC ^ seed);
            int y = (byte) (0x28C476CC ^ seed);
            int base = 0x3F8B0161 ^ seed;
            int step = (byte) (0x174F77AD ^ base);
            int state = 0x28CFD32B ^ base;
            outer:
            while (true) {
                // The walk runs until step reaches steps; with steps of zero or less, the summary
                // is reached at once.
                if (step >= steps)
                {
                    int doneState = 0x23D41DDD ^ state;
                    if (ControlFlow.state(doneState) == 115620724)
                    {
                        int printState = 0x509F1F69 ^ doneState;
                        // The two prints give "Position: x, y" with no line break.
                        System.out.print("Position: " + x);
                        int secondPrint = 0x1AE52A56 ^ printState;
                        System.out.print(", " + y);
                        int xState = 0x173159F ^ secondPrint;
                        int afterX;
                        xCheck:
                        {
                            // When x is within xMax, no x message is printed and control reaches
                            // the y check only through the state switches; otherwise the decrypted
                            // x message follows.
                            if (x <= xMax)
                            {
                                afterX = 0x6B8A4EC9 ^ xState;
                                if (ControlFlow.state(afterX) == 98700327)
                                {
                                    while (true) {
                                        switch (ControlFlow.state(afterX)) {
                                            case 32016992:
                                                break;
                                            case 74567692:
                                                continue;
                                            case 98700327:
                                                afterX = 0x7843408 ^ afterX;
                                                break;
                                            default:
                                                break outer;
                                        }
                                        break xCheck;
                                    }
                                }
                                while (true) {
                                    switch (ControlFlow.state(afterX)) {
                                        case 1740543771:
                                            continue;
                                        default:
                                            break outer;
                                    }
                                }
                            }
                            // The message key comes from the same chain as the control states, so
                            // changing a constant here changes the text decrypted.
                            int xMessageKey = 0x492502F4 ^ xState;
                            System.out.print(decrypt(new byte[]{0, 0, 0, 22, 0, 0, 0, 4}, xMessageKey));
                            afterX = 0x252B7835 ^ xMessageKey;
                        }
                        int afterY;
                        yCheck:
                        {
                            // Mirrors the x check, with its own header and message key for y.
                            if (y <= yMax)
                            {
                                afterY = afterX ^ 179731877;
                                if (ControlFlow.state(afterY) == 11326129)
                                {
                                    yLoop:
                                    while (true) {
                                        switch (ControlFlow.state(afterY)) {
                                            case 11326129:
                                                afterY = 0x1A44FCF4 ^ afterY;
                                                break;
                                            case 520557737:
                                                break;
                                            case 941139760:
                                                continue;
                                            default:
                                                break yLoop;
                                        }
                                        break yCheck;
                                    }
                                }
                                break outer;
                            }
                            int yMessageKey = 0x303782B4 ^ afterX;
                            System.out.print(decrypt(new byte[]{0, 0, 0, 22, 0, 0, 0, 26}, yMessageKey));
                            afterY = 0x20C503E5 ^ yMessageKey;
                        }
                        // If x is past its limit, the method returns after the messages without
                        // printing the closing one when the state check allows; otherwise the loop
                        // exits to the IOException.
                        if (x > xMax)
                        {
                            int xExit = 0x5B587C9E ^ afterY;
                            if (ControlFlow.state(xExit) == 182639363)
                            {
                                while (true) {
                                    switch (ControlFlow.state(xExit)) {
                                        case 182639363:
                                            return;
                                        case 271854248:
                                            return;
                                        case 686902244:
                                            continue;
                                        default:
                                            break;
                                    }
                                    break;
                                }
                            }
                            break outer;
                        }
                        int finalState = 0x7986A9B9 ^ afterY;
                        // Handles y past its limit in the same way, returning before the closing
                        // message.
                        if (y > yMax)
                        {
                            if (ControlFlow.state(0x7B8E982C ^ finalState) == 12073749)
                            {
                                return;
                            }
                            break outer;
                        }
                        // Reached only when neither coordinate exceeds its limit, so this third
                        // decrypted message is printed only for a walk that stays in bounds.
                        System.out.print(decrypt(new byte[]{0, 0, 0, 14, 0, 0, 0, 48}, 0x2710C988 ^ finalState));
                        return;
                    }
                    break outer;
                }
                int stepState = 0xFC31734 ^ state;
                int advance;
                // A step is applied when its flag equals the derived byte; ops, coordsX and
                // coordsY must each hold at least steps entries or an
                // ArrayIndexOutOfBoundsException is rethrown.
                if ((ops[step] ? 1 : 0) == (byte) (0x3043B3B3 ^ stepState))
                {
                    int addState = 0x45FB947E ^ stepState;
                    // Each sum is truncated toward zero, so fractions do not carry: x of 3 plus
                    // 2.7 gives 5, and a further 0.9 leaves 5 since (int) 5.9 = 5.
                    x = (int) (x + coordsX[step]);
                    int addStateY = 0x369660A2 ^ addState;
                    y = (int) (y + coordsY[step]);
                    advance = 0x79C5FE20 ^ addStateY;
                }
                else
                {
                    // A skipped step leaves x and y unchanged and only derives the advance value
                    // through the state check.
                    int skipState = stepState ^ 2099840428;
                    if (ControlFlow.state(skipState) != 100568496)
                    {
                        while (true) {
                            switch (ControlFlow.state(skipState)) {
                                case 112684395:
                                    continue;
                                default:
                                    break outer;
                            }
                        }
                    }
                    advance = 0x77810F50 ^ skipState;
                }
                // The increment comes from advance, set by whichever branch ran.
                step += 0x3AEBB94F ^ advance;
                int resume = 0x5228A6AA ^ advance;
                try
                {
                    // As in buildRecords, throw null gives a NullPointerException that escapes
                    // this handler; only state 184182026 reaches the code that sets the next loop
                    // state.
                    if (ControlFlow.state(resume) != 184182026)
                    {
                        throw null;
                    }
                    throw new RuntimeException();
                }
                catch (RuntimeException rex)
                {
                    // One of two XOR masks yields the state for the next pass; an unknown branch
                    // code throws IOException.
                    switch (ControlFlow.branch(resume)) {
                        case 547061032:
                            state = 0x3A18939E ^ resume;
                            break;
                        case 1176043299:
                            state = resume ^ 1456006111;
                            break;
                        default:
                            throw new IOException("");
                    }
                    while (true) {
                        switch (ControlFlow.state(state)) {
                            case 137823929:
                                state = 0x18B58BD ^ state;
                                continue outer;
                            case 988438439:
                                continue outer;
                            case 1517150872:
                                continue;
                            default:
                                break;
                        }
                        break;
                    }
                }
                break;
            }
            // Every break out of the loop ends here, so a rejected state code surfaces as
            // IOException.
            throw new IOException();
        }
        catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads a length and a start offset from the first eight bytes, takes that part of the
     * alphabet and XORs its UTF-16BE bytes with the decimal digits of the seed.
     */
    public static String decrypt(byte[] lengthAndStart,int seed)
    {
        // The key is the decimal text of seed, sign included: seed -305 gives the four bytes of
        // "-305", which repeat across the slice.
        byte[] seedDigits = Integer.toString(seed).getBytes();
        int length = ((lengthAndStart[0] & 255));
        // Big-endian int from bytes 0 to 3; the & 255 stops sign extension, so a byte of -1 adds
        // 255. A header of {0,0,0,3,0,0,0,5} would give length 3 and start 5.
        length = (((length << 24))| ((lengthAndStart[1] & 255) << 16)) | ((lengthAndStart[2] & 255) << 8) | (lengthAndStart[3] & 255);
        int start = ((lengthAndStart[4] & 255));
        start = (((start << 24))| ((lengthAndStart[5] & 255) << 16)) | ((lengthAndStart[6] & 255) << 8) | (lengthAndStart[7] & 255);
        // With that header, substring(5, 8) takes three chars.
        String run = alphabet.substring(start, start + length);
        // Each char becomes two bytes, high byte first, so three chars give six bytes.
        byte[] code = run.getBytes(StandardCharsets.UTF_16BE);
        for (int i = 0; i < code.length; i++)
        {
            // Key bytes repeat by position modulo the digit count: for seed 305, bytes 0 to 5 use
            // '3','0','5','3','0','5', so the two halves of one char take different digits. XOR
            // undoes itself, so the same seed applied twice restores the slice.
            code[i] = (byte) (code[i] ^ seedDigits[i % seedDigits.length]);
        }
        return new String(code, StandardCharsets.UTF_16BE);
    }

    /**
     * Each of these returns a new zero-length array on every call.
     */
    static byte[] emptyBytes1()
    {
        return new byte[0];
    }
    static byte[] emptyBytes2()
    {
        return new byte[0];
    }
    static byte[] emptyBytes3()
    {
        return new byte[0];
    }
    static byte[] emptyBytes4()
    {
        return new byte[0];
    }
    static byte[] emptyBytes5()
    {
        return new byte[0];
    }
    static byte[] emptyBytes6()
    {
        return new byte[0];
    }
    static byte[] emptyBytes7()
    {
        return new byte[0];
    }
    /**
     * Plain bitwise XOR of its two arguments.
     */
    static int xorInts(int i, int j)
    {
        return i ^ j;
    }

    /**
     * Rethrows any throwable, checked or not, without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // Because T is erased, the cast performs no check at run time and the original throwable
        // propagates with its own type; the RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
