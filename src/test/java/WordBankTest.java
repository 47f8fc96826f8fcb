/*
 * Tests WordBank by setting its bank fields directly. bankOf fills the first bank with one entry
 * per name and leaves the second bank empty. walk captures what printWalk writes to standard
 * output. The tests check that each pick comes from its own bank, that buildRecords gives one
 * padded record per first-bank entry, that the walk reports the position and each coordinate past
 * its limit, and that decrypt turns the stored bytes into the format only with the matching seed.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import org.junit.jupiter.api.Test;

class WordBankTest
{
    private static WordBank bankOf(String... names) throws Exception
    {
        WordBank bank = new WordBank();
        bank.firstBank = new HashMap();
        bank.secondBank = new HashMap();
        for (String name : names)
        {
            InvokedynamicInstruction entry = new InvokedynamicInstruction();
            entry.name = name;
            bank.firstBank.put(name, entry);
        }
        return bank;
    }

    private static String walk(WordBank bank, double[] xs, double[] ys, boolean[] ops)
    {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // Standard output is sent to a buffer, and the finally block puts back the original stream
        // even if printWalk throws, so later tests still print normally.
        System.setOut(new PrintStream(buffer, true));
        try
        {
            bank.printWalk(ops.length, xs, ys, 5, 5, ops, 0);
        }
        finally
        {
            System.setOut(out);
        }
        return buffer.toString();
    }

    @Test
    void picksEachWordFromItsOwnBank() throws Exception
    {
        WordBank bank = bankOf("Ada", "Grace");
        bank.secondBank.put("apple", 1);
        bank.secondBank.put("pear", 2);
        // Twenty calls give a pick from the wrong bank many chances to show up.
        for (int i = 0; i < 20; i++)
        {
            assertTrue(bank.firstBank.containsKey(bank.pickFirst(0)));
            assertTrue(bank.secondBank.containsKey(bank.pickSecond(0)));
        }
    }

    @Test
    void buildsOneRecordPerEntryOfTheFirstBank() throws Exception
    {
        String[] records = bankOf("Ada", "Grace").buildRecords(0);
        assertEquals(2, records.length);
        for (String record : records)
        {
            String name = record.startsWith("Ada") ? "Ada" : "Grace";
            // The name is cut off and the rest is split on runs of spaces, because %3d pads short
            // numbers with spaces; for example "Ada   7 100" gives 7 and 100.
            String[] numbers = record.substring(name.length()).trim().split(" +");
            int first = Integer.parseInt(numbers[0]);
            int second = Integer.parseInt(numbers[1]);
            // Building the record again from the parsed numbers checks the exact padding, not just
            // the values.
            assertEquals(name + String.format(" %3d %3d", first, second), record);
            assertTrue(first >= 1 && first <= 100 && second >= 1 && second <= 100, record);
        }
        assertEquals(0, bankOf().buildRecords(0).length);
    }

    @Test
    void printsThePositionAndEachCoordinateBeyondItsLimit() throws Exception
    {
        WordBank bank = bankOf();
        assertEquals("Position: 3, 3\nwithin limits",
            walk(bank, new double[]{2, 5, 1}, new double[]{1, 4, 2}, new boolean[]{true, false, true}));
        // 7 is above the x limit of 5 and 2 is not, so only the x line follows the position.
        assertEquals("Position: 7, 2\nx is beyond its limit", walk(bank, new double[]{7}, new double[]{2}, new boolean[]{true}));
        assertEquals("Position: 2, 9\ny is beyond its limit", walk(bank, new double[]{2}, new double[]{9}, new boolean[]{true}));
        assertEquals("Position: 8, 9\nx is beyond its limit\ny is beyond its limit",
            walk(bank, new double[]{8}, new double[]{9}, new boolean[]{true}));
    }

    @Test
    void decryptsTheStoredFormatOnlyWithItsSeed()
    {
        byte[] format = {0, 0, 0, 4, 0, 0, 0, 0};
        assertEquals(" %3d", WordBank.decrypt(format, 746707189));
        assertNotEquals(" %3d", WordBank.decrypt(format, 511220495));
    }
}
