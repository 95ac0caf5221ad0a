/*
 * Suspension frame for JsonSerializer.serialize: the mutable fields hold values kept across a
 * suspension, and resuming re-enters serialize with this same frame and the stored result.
 */
package app.json.io;

import java.util.LinkedHashMap;

import continuations.CompletionHolder;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import core.ResultHolder;
import encoding.JsonSerializer;

public final class JsonSerializerContinuation extends ContinuationImpl {
   public ResultHolder resultHolder;
   public JsonSerializer serializer;
   public LinkedHashMap entries;
   public String key;
   public int index;
   public Object result;
   public int label;
   public final JsonSerializer owner;

   public JsonSerializerContinuation(JsonSerializer owner, CompletionHolder completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit of label is set before re-entering serialize, and the low bits keep their
      // saved value.
      this.label |= Integer.MIN_VALUE;
      return JsonSerializer.serialize(this.owner, null, this);
   }
}
