/**
 * Fills both banks of a WordBank, then runs each of its jobs once.
 */
public class Example
{
    public static void main(String[] args) throws Exception
    {
        WordBank bank = new WordBank();
        bank.firstBank = new java.util.HashMap();
        bank.secondBank = new java.util.HashMap();
        // Each name becomes the key of an entry holding that same name.
        for (String word : new String[]{"Ada", "Grace", "Linus"})
        {
            InvokedynamicInstruction entry = new InvokedynamicInstruction();
            entry.name = word;
            bank.firstBank.put(word, entry);
        }
        bank.secondBank.put("apple", "");
        bank.secondBank.put("pear", "");
        System.out.println(bank.pickFirst(0) + " " + bank.pickSecond(0));
        for (String record : bank.buildRecords(0))
        {
            System.out.println(record);
        }
        // WordBankTest expects this exact call to print "Position: 3, 3" and then "within limits".
        bank.printWalk(3, new double[]{2, 5, 1}, new double[]{1, 4, 2}, 5, 5, new boolean[]{true, false, true}, 0);
        // The walk output has no trailing newline, so this ends the line.
        System.out.println();
    }
}
