package app.metadata;

public final class EnumType extends AbstractEnumType {
    static {
        // All nine constants are built with id 23, so only identity tells them apart.
        // These assignments are legal before the field declarations because they only write the
        // fields.
        FIRST = new EnumType(23);
        SECOND = new EnumType(23);
        THIRD = new EnumType(23);
        FOURTH = new EnumType(23);
        FIFTH = new EnumType(23);
        SIXTH = new EnumType(23);
        SEVENTH = new EnumType(23);
        EIGHTH = new EnumType(23);
        NINTH = new EnumType(23);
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
