/*
 * Pins down BeanUtil's reflection helpers against a small hierarchy. Person inherits a private id
 * from Base, and Target and Summary receive copied values. The tests cover reading and writing
 * fields by name (inherited ones included), reading a property through a getter or a same-named
 * method, copying into an object or a new instance, collecting one property, listing members,
 * paging, removing duplicates, and lookup by property value. ann and bob are instance fields, and
 * JUnit creates a new test instance for each test, so the writes in readsAndWritesFieldsByName do
 * not leak into other tests.
 */
package com.melnelor.bdf.util.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class BeanUtilTest {

    /**
     * Base declares the private id without a setter, so any test that reaches id through Person
     * checks that lookups climb to superclasses.
     */
    public static class Base {
        private Long id;

        public Base(Long id) {
            this.id = id;
        }

        public Long getId() {
            return id;
        }
    }

    public static class Person extends Base {
        static String kind = "person";
        private String name;
        public int age;

        public Person(Long id, String name, int age) {
            super(id);
            this.name = name;
            this.age = age;
        }

        public String getName() {
            return name;
        }

        /**
         * There is no getLabel, so getSimpleProperty(bob, "label") must fall back to this method
         * and yields "Bob/40". The two overloads together let getMethods be checked with and
         * without a parameter count.
         */
        public String label() {
            return name + "/" + age;
        }

        public String label(String prefix) {
            return prefix + label();
        }
    }

    public static class Target {
        /**
         * This static field must stay null after a copy from Person, whose static kind is
         * "person", so copying skips statics.
         */
        static String kind;
        private Long id;
        private String name;
        private int age;

        /**
         * The "set:" prefix shows whether a copy went through this setter rather than writing the
         * field directly.
         */
        public void setName(String name) {
            this.name = "set:" + name;
        }
    }

    /**
     * id has a different type from Person's Long id, and its "none" default must survive a copy,
     * so a field whose type does not match is left alone. age is an Integer and receives Person's
     * int 30.
     */
    public static class Summary {
        private String id = "none";
        private Integer age;
    }

    private final Person ann = new Person(1L, "Ann", 30);
    private final Person bob = new Person(2L, "Bob", 40);

    @Test
    public void readsAndWritesFieldsByName() throws Exception {
        assertEquals(1L, BeanUtil.getFieldValue(ann, "id"));
        assertEquals("Ann", BeanUtil.getFieldValue(ann, "name"));
        BeanUtil.setFieldValue(ann, "id", 7L);
        BeanUtil.setFieldValue(ann, "name", "Anna");
        assertEquals(Long.valueOf(7L), ann.getId());
        assertEquals("Anna", ann.getName());

        // getField returns the field declared on Base. makeAccessible is applied before id is read
        // directly through Field.get.
        Field id = BeanUtil.getField(Person.class, "id");
        assertEquals(Base.class, id.getDeclaringClass());
        BeanUtil.makeAccessible(id);
        assertEquals(2L, id.get(bob));
    }

    @Test
    public void missingFieldThrowsNamingFieldAndTarget() {
        assertNull(BeanUtil.getField(Person.class, "nope"));
        try {
            BeanUtil.getFieldValue(ann, "nope");
            fail();
        } catch (IllegalArgumentException e) {
            // The message must name the missing field in brackets and the target by its
            // toString().
            assertTrue(e.getMessage().contains("[nope]") && e.getMessage().contains("target [" + ann + "]"));
        }
        try {
            BeanUtil.setFieldValue(ann, "nope", 1);
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getMessage().contains("[nope]"));
        }
    }

    @Test
    public void readsPropertyByGetterElseByMethodOfItsName() throws Exception {
        assertEquals("Ann", BeanUtil.getSimpleProperty(ann, "name"));
        assertEquals("Bob/40", BeanUtil.getSimpleProperty(bob, "label"));
    }

    @Test
    public void copiesSharedFieldsThroughSetterElseField() throws Exception {
        Target target = new Target();
        // copyProperties returns the same target object it was given.
        assertSame(target, BeanUtil.copyProperties(ann, target));
        assertEquals(Long.valueOf(1L), target.id);
        assertEquals("set:Ann", target.name);
        assertEquals(30, target.age);
        assertNull(Target.kind);

        Summary summary = BeanUtil.copyProperties(ann, new Summary());
        assertEquals("none", summary.id);
        assertEquals(Integer.valueOf(30), summary.age);
    }

    @Test
    public void copiesOnlyNamedFieldsAndNothingForNullNamesOrSource() throws Exception {
        // When names are listed, only those fields are copied, so name keeps its null.
        Target target = BeanUtil.copyProperties(ann, new Target(), "id", "age");
        assertEquals(Long.valueOf(1L), target.id);
        assertNull(target.name);
        assertEquals(30, target.age);

        // A null names array copies nothing, and so does a null source. id stays 1 rather than
        // taking bob's 2, and a null target returns null.
        BeanUtil.copyProperties(bob, target, (String[]) null);
        assertSame(target, BeanUtil.copyProperties(null, target));
        assertEquals(Long.valueOf(1L), target.id);
        assertNull(BeanUtil.copyProperties(bob, (Object) null));
    }

    @Test
    public void copiesIntoNewObjectOfClass() throws Exception {
        Target target = BeanUtil.copyProperties(bob, Target.class);
        assertEquals(Long.valueOf(2L), target.id);
        assertEquals("set:Bob", target.name);
        assertEquals(40, target.age);

        // A null source returns null before any instance is created, while a null class throws.
        assertNull(BeanUtil.copyProperties(null, Target.class));
        try {
            BeanUtil.copyProperties(bob, (Class<Target>) null);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("target class is null", e.getMessage());
        }
    }

    @Test
    public void collectsPropertyOfEveryObject() {
        assertEquals(Arrays.asList(1L, 2L), BeanUtil.copyPropertyToList(Arrays.asList(ann, bob), Long.class, "id"));
    }

    @Test
    public void collectPropertyEdgeCases() {
        List<Person> people = Arrays.asList(ann, bob);
        // Only a null list gives null. An empty list, a null property name or an unknown field
        // give an empty list instead of throwing.
        assertNull(BeanUtil.copyPropertyToList(null, Long.class, "id"));
        try {
            BeanUtil.copyPropertyToList(people, null, "id");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("target class is null", e.getMessage());
        }
        assertTrue(BeanUtil.copyPropertyToList(Collections.<Person>emptyList(), Long.class, "id").isEmpty());
        assertTrue(BeanUtil.copyPropertyToList(people, Long.class, null).isEmpty());
        assertTrue(BeanUtil.copyPropertyToList(people, Long.class, "nope").isEmpty());
    }

    @Test
    public void listsFieldsAndMethodsOfClassAndSuperclasses() {
        Set<String> fields = new HashSet<String>();
        for (Field field : BeanUtil.getAllFields(Person.class)) {
            fields.add(field.getName());
        }
        // Static and inherited fields are both listed.
        assertEquals(new HashSet<String>(Arrays.asList("id", "kind", "name", "age")), fields);

        Set<String> methods = new HashSet<String>();
        for (Method method : BeanUtil.getAllMethods(Person.class)) {
            methods.add(method.getName());
        }
        // toString comes from Object, so the listing reaches the top of the hierarchy.
        assertTrue(methods.containsAll(Arrays.asList("getId", "getName", "label", "toString")));

        // By name alone, both label overloads match. With a count, only the String overload
        // matches.
        assertEquals(2, BeanUtil.getMethods(Person.class, "label").size());
        Set<Method> withOneParam = BeanUtil.getMethods(Person.class, "label", 1);
        assertEquals(1, withOneParam.size());
        assertEquals(String.class, withOneParam.iterator().next().getParameterTypes()[0]);
        // getFirstMethod finds the inherited getId and returns null when no method has the name.
        assertEquals(Base.class, BeanUtil.getFirstMethod(Person.class, "getId").getDeclaringClass());
        assertNull(BeanUtil.getFirstMethod(Person.class, "nope"));
    }

    @Test
    public void pagesList() {
        List<Integer> list = Arrays.asList(1, 2, 3, 4, 5);
        // Page n of size s starts at index n*s and is cut at the list end. Page 1 gives [3, 4],
        // page 2 gives just [5], and page 3 starts at 6, past the end, so it is empty.
        assertEquals(Arrays.asList(3, 4), BeanUtil.getSubList(list, 1, 2));
        assertEquals(Arrays.asList(5), BeanUtil.getSubList(list, 2, 2));
        assertTrue(BeanUtil.getSubList(list, 3, 2).isEmpty());
    }

    @Test
    public void removesNullsAndDuplicatesKeepingFirstInOrder() {
        // new String("b") is equal to "b" but is a different object and is still removed, so
        // duplicates are found by equals. Nulls are dropped and first occurrences keep their
        // order.
        List<String> strings = new ArrayList<String>(Arrays.asList("b", null, "b", "a", new String("b"), "c", "a", null));
        BeanUtil.removeDuplicate(strings);
        assertEquals(Arrays.asList("b", "a", "c"), strings);

        // A boxed 1000L is outside the range Long caching guarantees, so the two values need not
        // be the same object. They are still treated as duplicates.
        List<Long> numbers = new ArrayList<Long>(Arrays.asList(null, 1000L, 2000L, 1000L, 3000L));
        BeanUtil.removeDuplicate(numbers);
        assertEquals(Arrays.asList(1000L, 2000L, 3000L), numbers);
    }

    @Test
    public void findsAndFiltersByProperty() {
        Person ann2 = new Person(3L, "Ann", 50);
        Person nameless = new Person(4L, null, 60);
        // The String element has no name field and is skipped rather than throwing. find returns
        // the first match, ann, not ann2, and a null expected value matches only the null name.
        List<Object> items = Arrays.<Object>asList("no such field", ann, bob, ann2, nameless);

        assertSame(ann, BeanUtil.find(items, "name", "Ann"));
        assertNull(BeanUtil.find(items, "name", "Eve"));
        assertEquals(Arrays.<Object>asList(ann, ann2), BeanUtil.filter(items, "name", "Ann"));
        assertEquals(Arrays.<Object>asList(nameless), BeanUtil.filter(items, "name", null));
    }
}
