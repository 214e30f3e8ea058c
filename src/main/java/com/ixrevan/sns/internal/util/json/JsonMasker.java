/*
 * Returns a copy of a JSON tree in which object values at selected paths are replaced by the
 * string "██". maskValue dispatches on the element kind, while maskObject and maskArray rebuild
 * their containers and extend the path as they descend. Only object entries are compared against
 * the masked paths, so arrays and primitives are copied as they are unless an enclosing key
 * matched.
 */
package com.ixrevan.sns.internal.util.json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.json.JsonArray;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

public abstract class JsonMasker {
   /**
    * Path format: each key adds "." plus the key and each array level adds "[]". Starting from
    * path "", the value in {"items":[{"secret":1}]} gets the path ".items[].secret", which a
    * masked path of "items[].secret" matches.
    */
   public static final JsonObject maskObject(JsonObject object, Set maskedPaths, String path) {
      Map<String, JsonElement> builder = new LinkedHashMap<>();

      entries:
      for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
         String key = entry.getKey();
         JsonElement value = entry.getValue();
         String childPath = path + "." + key;
         // A null or empty set skips matching, so every value is copied unchanged.
         if (maskedPaths != null && !maskedPaths.isEmpty()) {
            // Values whose path ends with a masked path are replaced by a placeholder
            for (String maskedPath : (Set<String>) maskedPaths) {
               // This is a plain suffix match on the string, so a masked path "pin" also hits
               // ".user.spin". A matched value is replaced whole, even when it is an object or an
               // array.
               if (childPath.endsWith(maskedPath)) {
                  builder.put(key, JsonElementKt.JsonPrimitive("██"));
                  continue entries;
               }
            }
         }

         builder.put(key, maskValue(value, maskedPaths, childPath));
      }

      return new JsonObject(builder);
   }

   public static final JsonElement maskValue(JsonElement value, Set maskedPaths, String path) {
      if (value instanceof JsonArray) {
         return maskArray((JsonArray) value, maskedPaths, path);
      }
      if (value instanceof JsonObject) {
         return maskObject((JsonObject) value, maskedPaths, path);
      }
      if (value instanceof JsonPrimitive) {
         return value;
      }
      if (Intrinsics.areEqual(value, JsonNull.INSTANCE)) {
         return value;
      }
      throw new NoWhenBranchMatchedException();
   }

   public static final JsonArray maskArray(JsonArray array, Set maskedPaths, String path) {
      ArrayList<JsonElement> builder = new ArrayList<>();

      for (JsonElement element : array) {
         builder.add(maskValue(element, maskedPaths, path + "[]"));
      }

      return new JsonArray(builder);
   }
}
