/*
 * Maps a Java class onto a small set of scalar kinds that ReflectionUtils treats as leaves, and
 * parses a string into a value of that kind.
 */
package com.fenlerel.connect.common.docs;

import java.util.Date;

public enum SimpleType {
  typeLong, typeInt, typeString, typeDate, typeVoid, typeBool;

  /**
   * Primitive and boxed forms share a constant; any other class, including other numeric types,
   * gives null.
   */
  public static SimpleType resolve(Class cls) {
    if (cls.equals(String.class)) {
      return typeString;
    } else if (cls.equals(Date.class)) {
      return typeDate;
    } else if (cls.equals(int.class) || cls.equals(Integer.class)) {
      return typeInt;
    } else if (cls.equals(long.class) || cls.equals(Long.class)) {
      return typeLong;
    } else if (cls.equals(Void.class) || cls.equals(void.class)) {
      return typeVoid;
    } else if (cls.equals(Boolean.class) || cls.equals(boolean.class)) {
      return typeBool;
    } else {
      return null;
    }
  }

  public final Object resolveString(String str) {
    Object result = null;

    switch (this) {
      case typeBool:
        // Only "true", ignoring case, gives true; null or any other text gives false.
        result = Boolean.valueOf(str);
        break;
      case typeDate:
        // Read as epoch milliseconds; null or non-numeric text falls back to the current time.
        try {
          Long time = Long.valueOf(str);
          result = new Date(time);
        } catch (Throwable t) {
          result = new Date();
        }
        break;
      case typeInt:
        // Null or empty gives 0, but other non-numeric text throws NumberFormatException.
        result = (str == null || str.isEmpty()) ? 0 : Integer.valueOf(str);
        break;
      case typeLong:
        result = (str == null || str.isEmpty()) ? 0l : Long.valueOf(str);
        break;
      case typeVoid:
        result = null;
        break;
      case typeString:
        result = str;
        break;
      default:
        result = null;
    }
    return result;
  }
}
