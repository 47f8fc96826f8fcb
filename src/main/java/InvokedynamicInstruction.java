/**
 * An entry of the first bank: its name starts a record.
 */
public class InvokedynamicInstruction
{
    /**
     * Example and tests also use this name as the entry's firstBank key.
     */
    String name;
}
