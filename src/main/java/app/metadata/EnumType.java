package app.metadata;

public final class EnumType extends AbstractEnumType {
    static {
        // All nine constants are built with id 23, so only identity tells them apart.
        EnumType enumType = new EnumType(23);
        // These assignments are legal before the field declarations because they only write the
        // fields.
        FIRST = enumType;
        EnumType enumType2 = new EnumType(23);
        SECOND = enumType2;
        EnumType enumType3 = new EnumType(23);
        THIRD = enumType3;
        EnumType enumType4 = new EnumType(23);
        FOURTH = enumType4;
        EnumType enumType5 = new EnumType(23);
        FIFTH = enumType5;
        EnumType enumType6 = new EnumType(23);
        SIXTH = enumType6;
        EnumType enumType7 = new EnumType(23);
        SEVENTH = enumType7;
        EnumType enumType8 = new EnumType(23);
        EIGHTH = enumType8;
        EnumType enumType9 = new EnumType(23);
        NINTH = enumType9;
    }

    public EnumType(int objectId) {
        super(objectId);
    }




    public static final EnumType FIRST;
    public static final EnumType SECOND;
    public static final EnumType THIRD ;
    public static final EnumType FOURTH ;
    public static final EnumType FIFTH  ;
    public static final EnumType SIXTH ;
    public static final EnumType SEVENTH;
    public static final EnumType EIGHTH;
    public static final EnumType NINTH;
}
