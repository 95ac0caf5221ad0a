/*
 * Immutable Parcelable value holding an image's width, height, alt text, creative type and static
 * resource URI. equals and hashCode both cover all five fields and treat null strings as equal to
 * each other, so instances built from the same values act as one key. writeToParcel writes the two
 * ints, then for each string an int marker and the string when present; CREATOR must read in that
 * same order.
 */
package ui.image;

import android.os.Parcel;
import android.os.Parcelable;

import app.scte35.ads.FragmentTransactionHelper;

final public class IconClickFallbackImage implements Parcelable
{

    /**
     * The creator is built by a shared class; whatever it reads must match the order writeToParcel
     * writes.
     */
    public static final Parcelable.Creator<IconClickFallbackImage> CREATOR = new parcels.ParcelableCreator(28);


    public final int width;

    public final int height;

    public final String altText;


    public final String creativeType;

    public final String staticResourceUri;


    @Override
    public final int describeContents()
    {
        // No field is a file descriptor, so no special contents flag is set.
        return 0;
    }

    @Override
    public final boolean equals(Object object)
    {
        boolean z;

        if ( object == this )
        {
            z = true;
        }
        else if ( object instanceof IconClickFallbackImage )
        {
            IconClickFallbackImage iconClickFallbackImage = (IconClickFallbackImage) object;

            boolean z2;
            boolean z3;

            // The ints are compared first, and each string only when all earlier fields matched.
            if ( this.width == iconClickFallbackImage.width && this.height == iconClickFallbackImage.height )
            {
                String str = iconClickFallbackImage.altText;
                String str2 = this.altText;
                // Null-safe: two null alt texts match, a null against a non-null does not.
                if ( str2 == null ? str == null : str2.equals( str ) )
                {
                    z2 = true;
                }
                else
                {
                    z2 = false;
                }

                if ( z2 )
                {
                    String str3 = iconClickFallbackImage.creativeType;
                    String str4 = this.creativeType;
                    if ( str4 == null ? str3 == null : str4.equals( str3 ) )
                    {
                        z3 = true;
                    }
                    else
                    {
                        z3 = false;
                    }

                    if ( z3 )
                    {
                        String str5 = iconClickFallbackImage.staticResourceUri;
                        String str6 = this.staticResourceUri;
                        if ( str6 == null ? str5 == null : str6.equals( str5 ) )
                        {
                            z = true;
                        }
                        else
                        {
                            z = false;
                        }

                        if ( z )
                        {
                            return true;
                        }
                    }
                }
            }

            z = false;
        }
        else
        {
            z = false;
        }

        return z;
    }

    @Override
    public final int hashCode()
    {
        // Each step multiplies by 1000003 and XORs in the next field, with a null string adding 0.
        // With all three strings null the result is ((width ^ 1000003) * 1000003) ^ height, then
        // multiplied by 1000003 three more times, with int overflow wrapping.
        int hashCode = (( this.width ^ 1000003 ) * 1000003 ) ^ this.height;
        String str = this.altText;
        int i = 0;
        int hashCode2 = ( ( ( hashCode * 1000003 ) ^ ( str == null ? 0 : str.hashCode() ) ) * 1000003 );
        String str2 = this.creativeType;
        int hashCode3 = ( ( hashCode2 ^ ( str2 == null ? 0 : str2.hashCode() ) ) * 1000003 );
        String str3 = this.staticResourceUri;
        if ( str3 != null )
        {
            i = str3.hashCode();
        }
        return hashCode3 ^ i;
    }

    @Override
    public final String toString()
    {
        // Fields appended directly print null when unset; the URI and the closing brace go through
        // appendTail to finish the text.
        return FragmentTransactionHelper.appendTail( new StringBuilder( "IconClickFallbackImage{width=" ).append( this.width )
                .append( ", height=" ).append( this.height ).append( ", altText=" ).append( this.altText )
                .append( ", creativeType=" ).append( this.creativeType ).append( ", staticResourceUri=" ),
                this.staticResourceUri, "}" );
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        String str = this.altText;
        // Marker 1 means null and nothing follows; marker 0 is followed by the string. For example
        // altText "x" writes 0 then "x", while a null altText writes only 1.
        if ( str == null )
        {
            parcel.writeInt(1);
        }
        else
        {
            parcel.writeInt(0);
            parcel.writeString(str);
        }

        String str2 = this.creativeType;
        if ( str2 == null )
        {
            parcel.writeInt(1);
        }
        else
        {
            parcel.writeInt(0);
            parcel.writeString(str2);
        }

        String str3 = this.staticResourceUri;
        if ( str3 == null )
        {
            parcel.writeInt(1);
            return;
        }

        parcel.writeInt(0);
        parcel.writeString(str3);
    }


    /**
     * No argument is checked: any ints and any null strings are stored as given.
     */
    public IconClickFallbackImage(int i, int i2, String str, String str2, String str3)
    {
        this.width = i;
        this.height = i2;
        this.altText = str;
        this.creativeType = str2;
        this.staticResourceUri = str3;
    }
}
