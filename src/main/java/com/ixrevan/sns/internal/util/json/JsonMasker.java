package com.ixrevan.sns.internal.util.json;

import java.util.Map;
import java.util.Set;

import unnamed.JsonArrayNode;
import unnamed.JsonArrayNodeBuilder;
import unnamed.JsonNode;
import unnamed.JsonNodes;
import unnamed.JsonNullNode;
import unnamed.JsonObjectNode;
import unnamed.JsonObjectNodeBuilder;
import unnamed.JsonPrimitiveNode;
import unnamed.ObjectUtils;
import unnamed.WhenBranches;

/**
 * Copies a JSON tree. Every object value whose dotted path ends with one of the masked paths is
 * replaced by the placeholder "██".
 */
public abstract class JsonMasker {
   public static final JsonObjectNode maskObject(JsonObjectNode object, Set maskedPaths, String path) {
      JsonObjectNodeBuilder builder = new JsonObjectNodeBuilder();

      entries:
      for (Map.Entry<String, JsonNode> entry : object.content.entrySet()) {
         String key = entry.getKey();
         JsonNode value = entry.getValue();
         // Each object level adds "." plus the key, and each array level adds "[]". With root path
         // "", a key "pin" inside array "cards" gives ".cards[].pin".
         String childPath = path + "." + key;
         if (maskedPaths == null || !maskedPaths.isEmpty()) {
            // Values whose path ends with a masked path are replaced by a placeholder
            for (String maskedPath : (Set<String>) maskedPaths) {
               // This is a suffix test, so masked path "pin" also matches ".cards[].spin".
               if (childPath.endsWith(maskedPath)) {
                  builder.put(key, JsonNodes.primitive("██"));
                  // A masked value's subtree is never visited.
                  continue entries;
               }
            }
         }

         builder.put(key, maskValue(value, maskedPaths, childPath));
      }

      return new JsonObjectNode(builder.content);
   }

   public static final JsonNode maskValue(JsonNode value, Set maskedPaths, String path) {
      // Only arrays and objects are rebuilt; primitives and null are returned as they are.
      if (value instanceof JsonArrayNode) {
         return maskArray((JsonArrayNode) value, maskedPaths, path);
      }
      if (value instanceof JsonObjectNode) {
         return maskObject((JsonObjectNode) value, maskedPaths, path);
      }
      if (value instanceof JsonPrimitiveNode) {
         return value;
      }
      if (ObjectUtils.areEqual(value, JsonNullNode.INSTANCE)) {
         return value;
      }
      WhenBranches.throwNoMatch();
      return null;
   }

   public static final JsonArrayNode maskArray(JsonArrayNode array, Set maskedPaths, String path) {
      JsonArrayNodeBuilder builder = new JsonArrayNodeBuilder();

      for (JsonNode element : array.content) {
         // Every element gets the same path, so masking cannot single out one index.
         builder.add(maskValue(element, maskedPaths, path + "[]"));
      }

      return new JsonArrayNode(builder.content);
   }
}
