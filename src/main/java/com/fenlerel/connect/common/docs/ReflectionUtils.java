/*
 * Gathers the non-scalar types reachable from the Command-annotated methods of a set of classes
 * and their interfaces. Each such method's generic return and parameter types become Jackson
 * JavaTypes. Map, array and collection types are unwrapped to their keys and elements, and types
 * that SimpleType resolves are skipped. Each remaining type is added to the shared set, then its
 * instance fields, inherited ones included, are followed the same way.
 */
package com.fenlerel.connect.common.docs;

import com.googlecode.objectify.Ref;
import com.fenlerel.connect.common.io.Command;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.codehaus.jackson.map.type.TypeFactory;
import org.codehaus.jackson.type.JavaType;

public class ReflectionUtils {
  /**
   * Recurses up the superclass chain until Object or null, so the class's own fields come before
   * its ancestors'; static fields are left out.
   */
  public static List<Field> collectFields(Class clz) {
    List<Field> fields = new ArrayList<>();
    if (clz != null) {
      if (!clz.equals(Object.class)) {
        Field[] declaredFields = clz.getDeclaredFields();
        for (Field fld : declaredFields) {
          if (!Modifier.isStatic(fld.getModifiers())) {
            fields.add(fld);
          }
        }
        fields.addAll(collectFields(clz.getSuperclass()));
      }
    }
    return fields;
  }

  /**
   * Returns the public one-argument String constructor, or null when there is none.
   */
  public static Constructor stringConstructor(Class rawClass) {
    Constructor ctor = null;
    try {
      ctor = rawClass.getConstructor(String.class);
    } catch (NoSuchMethodException e) {
    }
    return ctor;
  }

  /**
   * Annotation instances are proxies implementing their annotation interface, so matching uses
   * assignability; returns the first match or null.
   */
  public static <T> T findAnnotation(Annotation[] annotations, Class<T> cls) {
    for (Annotation annotation : annotations) {
      if (cls.isAssignableFrom(annotation.getClass())) return (T) annotation;
    }
    return null;
  }

  public static Set<JavaType> collectTypes(List<Class> topLevel) {
    HashSet<JavaType> types = new HashSet<>();
    for (Class cls : topLevel) {
      collectTypes(cls, types);
    }
    return types;
  }

  public static void collectTypes(Class cls, Set<JavaType> types) {
    // Interfaces are walked recursively so their Command methods count too; superclasses are not
    // followed here.
    if (cls.getInterfaces().length > 0) {
      for (Class i : cls.getInterfaces()) {
        collectTypes(i, types);
      }
    }
    {
      Method[] dm = cls.getDeclaredMethods();

      TypeFactory tf = TypeFactory.defaultInstance();
      for (Method m : dm) {
        // Generic types are kept, so a List<Foo> parameter still leads to Foo.
        if (m.getAnnotation(Command.class) == null) continue;

        collectTypes(tf.constructType(m.getGenericReturnType()), types);

        Type[] paramTypes = m.getGenericParameterTypes();

        for (Type pt : paramTypes) {
          collectTypes(tf.constructType(pt), types);
        }
      }
    }
  }

  public static void collectTypes(JavaType jt, Set<JavaType> into) {
    // Only non-scalar, non-container types are ever added, so this check ends cycles such as a
    // class with a field of its own type.
    if (into.contains(jt)) {
      return;
    }

    if (jt.isMapLikeType()) {
      collectTypes(jt.getKeyType(), into);
      collectTypes(jt.getContentType(), into);
    } else if (jt.isArrayType() || jt.isCollectionLikeType()) {
      collectTypes(jt.getContentType(), into);
    } else {
      SimpleType st = SimpleType.resolve(jt.getRawClass());

      if (st == null) {
        if (jt.getRawClass().equals(Ref.class)) {
          System.out.println("?!?!?!?");
        }
        // Added before its fields are walked, so a field leading back here returns at the contains
        // check; enums are recorded but not walked.
        into.add(jt);

        if (!jt.isEnumType()) {
          List<Field> flds = ReflectionUtils.collectFields(jt.getRawClass());
          TypeFactory tf = TypeFactory.defaultInstance();
          for (Field f : flds) {
            collectTypes(tf.constructType(f.getGenericType()), into);
          }
        }
      }
    }
  }
}
