/*
 * Message type built on ED2 with a bit field, a boolean flag and four WD2 lists, sharing one
 * default instance. The static initializer passes that instance to ED2.t under ProtoMessage.class,
 * and E answers requests from the base class by integer code: a byte value, field schema data, a
 * new message, a new builder or the default instance.
 */
package unnamed;

import java.util.List;

public final class ProtoMessage extends ED2
    implements bF2
{
    /**
     * Created before the static block runs, since static initializers run in textual order, so
     * ED2.t never receives null.
     */
    private static final ProtoMessage DEFAULT_INSTANCE = new ProtoMessage();
    private int bitField;
    private boolean flag;
    private WD2 listOne;
    private WD2 listTwo;
    private WD2 listThree;
    private WD2 listFour;

    public static ProtoMessage getDefaultInstance()
    {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same object as getDefaultInstance.
     */
    public static ProtoMessage getDefaultInstanceAlt()
    {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object E(int i, Object obj, Object obj1)
    {
        // Codes are shifted down by one: E(1, ...) returns byte 1, E(3, ...) builds the schema
        // array, E(4, ...) a new message, E(5, ...) a new ProtoMessageBuilder and E(6, ...) the
        // default instance; 2 and any other code reach default and throw NullPointerException.
        switch (i - 1)
        {
        default:
            throw null;

        case 0:
            return Byte.valueOf((byte)1);

        case 2:
            // The ten entries alternate strings with the PrimaryEntry, SecondaryEntry and
            // TertiaryEntry classes, PrimaryEntry appearing twice; the array and the default
            // instance are handed to ED2.v to form the result.
            Object aobj[] = new Object[10];
            aobj[0] = "";
            aobj[1] = "";
            aobj[2] = PrimaryEntry.class;
            aobj[3] = "";
            aobj[4] = SecondaryEntry.class;
            aobj[5] = "";
            aobj[6] = TertiaryEntry.class;
            aobj[7] = "";
            aobj[8] = "";
            aobj[9] = PrimaryEntry.class;
            return ED2.v(DEFAULT_INSTANCE, "", aobj);

        case 3:
            return new ProtoMessage();

        case 4:
            return new ProtoMessageBuilder(null);

        case 5:
            return DEFAULT_INSTANCE;
        }
    }

    public final List getListOne()
    {
        return listOne;
    }

    public final List getListTwo()
    {
        return listTwo;
    }

    public final List getListThree()
    {
        return listThree;
    }

    /**
     * Tests only bit 0 of bitField, so other bits do not affect the result.
     */
    public final boolean hasBitField()
    {
        return (bitField & 1) != 0;
    }

    public final boolean getFlag()
    {
        return flag;
    }

    public final List getListFour()
    {
        return listFour;
    }

    /**
     * Each list starts from ED2.A(), so the list getters return the WD2 from ED2.A() rather than
     * null on a fresh message.
     */
    public ProtoMessage()
    {
        listOne = ED2.A();
        listTwo = ED2.A();
        listThree = ED2.A();
        listFour = ED2.A();
    }

    static 
    {
        ED2.t(ProtoMessage.class, DEFAULT_INSTANCE);
    }
}
