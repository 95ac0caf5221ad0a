/*
 * Abstract root type serialized with NameChangedEvent; its Companion exposes that serializer.
 */
package values;

import serialization.SerializeWith;

@SerializeWith(with = NameChangedEvent.class)
public abstract class Payload {
   public static final PayloadCompanion Companion = new PayloadCompanion();
}
