/*
 * Reflection helpers that read and write fields by name, copy matching fields from one object to
 * another, and collect, find or filter list elements by a field's value, plus list paging and
 * in-place de-duplication. Single-field lookups go through getField, which walks from the runtime
 * class up to, but not including, Object, so a subclass field hides a same-named superclass field.
 * Whole-hierarchy scans go through getAllFields and getAllMethods, which also take in Object's
 * members and feed copyProperties and the method lookups. Access flags are forced open for each
 * read or write; some callers restore them afterwards and some leave them open.
 */
package com.melnelor.bdf.util.base;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ClassUtils;
import org.apache.commons.lang3.StringUtils;

public class BeanUtil {
    
    
    
    /**
     * 获得域的值
     * 
     * @param targetObject
     * @param fieldName
     * @return
     */
    public static Object getFieldValue(final Object targetObject, final String fieldName){
        // Fails fast with IllegalArgumentException when no class in the chain declares the name;
        // that helper always throws, so field is non-null below.
        Field field = getField(targetObject, fieldName);
        if (field == null) {
            throwsFieldNotFoundException(targetObject, fieldName);
        }
        // The previous flag is kept so the finally block can put it back even if the read fails.
        boolean accessible = field.isAccessible();
        Object result = null;
        try {
            field.setAccessible(true);
            result = field.get(targetObject);
        } catch (IllegalAccessException e) {
            throwsNoHappendException(e);
        } finally {
            field.setAccessible(accessible);
        }
        return result;
    }
    
    /**
     * Wraps the checked exception unchecked; with setAccessible(true) already applied it is not
     * expected in normal use.
     */
    private static void throwsNoHappendException(IllegalAccessException e){
        throw new RuntimeException("never happend exception!", e);
    }
    
    private static void throwsFieldNotFoundException(final Object targetObject, final String fieldName){
        throw new IllegalArgumentException("Could not find field [" + fieldName + "] on target [" + targetObject
                + "]");
    }
    
    public static void setFieldValue(final Object targetObject, final String fieldName, final Object value){
        Field field = getField(targetObject, fieldName);
        if (field == null) {
            throwsFieldNotFoundException(targetObject, fieldName);
        }
        // Unlike getFieldValue, the access flag opened here is not restored after the write.
        makeAccessible(field);
        try {
            field.set(targetObject, value);
        } catch (IllegalAccessException e) {
            throwsNoHappendException(e);
        }
    }
    
    /**
     * 循环, 向上转型, 获取类的DeclaredField.
     * 
     * 如向上转型到达Object仍无法找到, 返回null.
     */
    protected static Field getField(final Object obj, final String fieldName){
        // obj must be non-null, since getClass on null throws NullPointerException.
        return getField(obj.getClass(), fieldName);
    }
    

    public static Field getField(Class cls, final String fieldName){
        Class clazz = cls;
        // Each class is tried with getDeclaredField, which also sees private fields; a miss moves
        // to the superclass, and Object itself is never searched.
        for (; clazz != Object.class; clazz = clazz.getSuperclass()) {
            try {
                return clazz.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // Field不在当前类定义,继续向上转型
            }
        }
        return null;
    }
    
    /**
     * 改变private/protected的成员变量为public，尽量不调用实际改动的语句，避免JDK的SecurityManager抱怨。
     */
    public static void makeAccessible(Field field){
        // setAccessible is called only when the field or its declaring class is not public.
        if (!Modifier.isPublic(field.getModifiers())
                || !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
            field.setAccessible(true);
        }
    }
    
    /**
     * 
     * 取出对象的属性值没有的话，走变量名的方法
     * 
     * @param bean An object
     * @param propName property name
     * @return value
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     */
    public static Object getSimpleProperty(Object bean, String propName) 
    throws IllegalAccessException, InvocationTargetException,
    NoSuchMethodException{
        try{
            // For propName "id" this calls public getId(); getMethod only sees public methods,
            // including inherited ones.
            return bean.getClass().getMethod(getReadMethodName(propName)).invoke(bean);
        }catch(NoSuchMethodException ex){
            ex.printStackTrace();
            // Falls back to a public no-arg method named exactly propName, such as name(); if that
            // is missing too, NoSuchMethodException reaches the caller.
            return bean.getClass().getMethod(propName).invoke(bean);
        }
    }
    
    private static String getReadMethodName(String name){
        // Locale.ENGLISH keeps the upper-casing independent of the default locale; an empty name
        // throws StringIndexOutOfBoundsException.
        return "get"+name.substring(0,1).toUpperCase(Locale.ENGLISH)+name.substring(1);        
    }
    
    /**
     * 属性复制,遍历 withinProperties 中的属性名字来进行复制
     * 
     * @param <T>
     * @param source 源对象
     * @param target 目标对象
     * @param withinProperties 属性名字 也就是源对象和目标对象源中都包含的属性名
     * @return 复制的目标对象
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     */
    public static <T> T copyProperties(final Object source, T target, final String... withinProperties)
            throws IllegalArgumentException, IllegalAccessException{
      //source target null
      if (source == null || target == null) {
          return target;
      }
      
      // 属性名数组为null则不复制; 为空数组则全部复制属性
      if (withinProperties == null) {
          // A null list of names copies nothing, while an empty array copies every matching field.
          return target;
      }
      
      Set<Field> sourceFields = getAllFields(source.getClass());
      Set<Method> targetMethods = getAllMethods(target.getClass());
      for (Field targetField : getAllFields(target.getClass())) {
          // Static fields are never copied, so shared class state is left untouched.
          if(Modifier.isStatic(targetField.getModifiers()))continue;
          if (!ArrayUtil.isEmpty(withinProperties) && !ArrayUtil.has(withinProperties, targetField.getName()))
              continue;
          for (Field sourceField : sourceFields) {
              // A source field matches by equal name and assignable type, with autoboxing allowed,
              // so an int source fills an Integer target.
              if (targetField.getName().equals(sourceField.getName())
                      && ClassUtils.isAssignable(sourceField.getType(), targetField.getType(), true)) {
                  
                  // 获取权限
                  boolean sourceAccessible = sourceField.isAccessible();
                  boolean targetAccessible = targetField.isAccessible();
                  
                  // Both fields are opened so private values can be read and written; the old
                  // flags are restored after the copy.
                  targetField.setAccessible(true);
                  sourceField.setAccessible(true);
                  boolean hadSet = false;
                  /*
                   * 使用 setXx的方式设置属性
                   */
                  String targetMethodName = "set" + StringUtil.toUpperFirstChar(targetField.getName());
                  for (Method targetMethod : targetMethods) {
                      //列在前面，避免NULL导致异常情况
                      if (!targetMethod.getName().equals(targetMethodName)) continue;
                      if (targetMethod.getParameterTypes().length != 1) continue;
                      // The setter's parameter must be exactly the source field type; an int field
                      // with a setX(Integer) setter skips the setter and is written directly.
                      if (targetMethod.getParameterTypes()[0] != sourceField.getType()) continue;
                      try {
                          // If the setter itself throws, hadSet stays false and the value is
                          // written straight into the field instead.
                          targetMethod.invoke(target, sourceField.get(source));
                          hadSet = true;
                      } catch (InvocationTargetException e) {
                          //方法抛异常，直接调用Field.set
                      }
                      // Only the first setter with the right name, arity and type is tried.
                      break;
                  }
                  // 不能利用方法拷贝使用直接取值
                  if (!hadSet) {
                      targetField.set(target, sourceField.get(source));
                  }
                  //恢复权限
                  targetField.setAccessible(targetAccessible);
                  sourceField.setAccessible(sourceAccessible);
                  // Once one source field has been copied, later same-named source fields, in the
                  // set's iteration order, are ignored.
                  break;
              }
          }
      }
      return target;
    }


	/**
	 * 根据对象的实例，把对象的某只属性值，放入List当中。
	 * 
	 * 比如有订单对象实例，要获取所有订单的id，可以执行此方法。
	 * 
	 *  List<Long> ids = BeanUtil.copyPropertyToList(list, Long.class, "id")
	 * 
	 * 
	 * @param <S> 源对象类型
	 * @param <T> 目标对象类型
	 * @param objects 源对象实例集合
	 * @param targetClass 目标对象class
	 * @param propertyName 属性名称
	 * @return 属性值List
	 */
	public static <S, T> List<T> copyPropertyToList(List<S> objects, Class<T> targetClass, String propertyName){
		// Null input yields null, while an empty list or null property name yields an empty list.
		if (objects == null)
			return null;
		if (targetClass == null)
			throw new IllegalArgumentException("target class is null");
		
		List<T> results = new ArrayList<T>();
		if(objects.size()<=0){
			return results;
		}
		if(propertyName == null)
		{
			return results;
		}
		// The field is resolved once from the first element's class and reused, so every element
		// must be an instance of the class declaring it; otherwise Field.get throws
		// IllegalArgumentException.
		Field field = getField(objects.get(0), propertyName);
		if (field == null) {
			return results;
		}
		boolean accessible = field.isAccessible();
		try {
			field.setAccessible(true);
			for(S object:objects){
					// The cast is unchecked because of erasure, so a type mismatch shows up only
					// when the caller reads an element.
					results.add((T)field.get(object));
			}
		} catch (IllegalAccessException e) {
			throwsNoHappendException(e);
		} finally {
			field.setAccessible(accessible);
		}
		
		return results;
	}
    
    /**
     * 根据source/target的字面意思，将source的数据copy到target中去
     * @param <S> 源对象类型
     * @param <T> 目标对象类型
     * @param source 源对象
     * @param targetClass 目标类型
     * @return 目标实例
     * @throws InstantiationException 
     * @throws IllegalAccessException 
     */
    public static <S, T> T copyProperties(final S source, Class<T> targetClass)
            throws InstantiationException, IllegalAccessException{
        if (source == null)
            return null;
        if (targetClass == null)
            throw new IllegalArgumentException("target class is null");
  
        // Needs an accessible no-arg constructor; the copy that follows passes an empty name
        // array, so all matching fields are copied.
        T target = targetClass.newInstance();

        return copyProperties(source, target);
    }
    
    
    /**
     * 获取指定类型的所有field include private field
     * @param clazz
     * @return
     */
    public static Set<Field> getAllFields(Class clazz){
    	Set<Field> fields = new HashSet<Field>();
    	return getAllFields(fields, clazz);
    }
    
    /**
     * 获取指定类型的所有field include private field
     * @param fields
     * @param clazz
     * @return
     */
    public static <T> Set<Field> getAllFields(Set<Field> fields, Class<T> clazz){
    	// Declared fields include private ones; the recursion adds into the same set, so shadowed
    	// fields of the same name appear as separate entries.
    	fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
    	Class<?> superClazz = clazz.getSuperclass();
    	if(superClazz != null){
    		fields.addAll(getAllFields(fields, superClazz));
    	}
    	return fields;
    }
    
    /**
     * 获取指定方法名的集合
     * @param clazz
     * @param methodName
     * @return
     */
    public static Set<Method> getMethods(Class clazz, String methodName){
		Set<Method> methods = new HashSet<Method>();
		for(Method method : getAllMethods(clazz)){
			if(method.getName().equals(methodName)){
				methods.add(method);
			}
		}
		return methods;
    }
    
    /**
     * 获取指定方法名的集合
     * @param clazz
     * @param methodName
     * @param paramsCount 参数个数
     * @return
     */
    public static Set<Method> getMethods(Class clazz, String methodName, int paramsCount){
		Set<Method> methods = new HashSet<Method>();
		for(Method method : getAllMethods(clazz)){
			if(method.getName().equals(methodName) && method.getParameterTypes().length == paramsCount){
				methods.add(method);
			}
		}
		return methods;
    }
 
    
    
    /**
     * 获指定方法名的第一个方法, 不会去获取其它相同方法名的方法
     * @param clazz
     * @param methodName
     * @return
     */
    public static Method getFirstMethod(Class clazz, String methodName ){
 
		// Methods come from a HashSet, so among overloads or overrides with this name, which one
		// is returned is not determined.
		for(Method method : getAllMethods(clazz)){
			if(method.getName().equals(methodName)){
				return method;
			}
		}
 
		return null;
    }
 
    /**
     * 获取指定类的所有方法
     */
    public static Set<Method> getAllMethods(Class clazz){
    	Set<Method> methods = new HashSet<Method>();
    	return getAllMethods(methods, clazz);
    }
    
    /**
     * 获取指定类的所有方法
     */
    public static <T> Set<Method> getAllMethods(Set<Method> methods, Class<T> clazz){
    	// Superclass methods that a subclass overrides are kept as separate entries, and Object's
    	// declared methods are included.
    	methods.addAll(Arrays.asList(clazz.getDeclaredMethods()));
    	Class<?> superClazz = clazz.getSuperclass();
    	if(superClazz != null){
    		methods.addAll(getAllMethods(methods, superClazz));
    	}
    	return methods;
    }
    
    /**
     * 依据页码和页大小来从切源list集合中切分
     * @param sourceList : 源集合
     * @param pageIndex : 页码
     * @param pageSize：页大小
     * @return
     */
    public static <T> List<T> getSubList(List<T> sourceList, int pageIndex, int pageSize){
    	List<T> list = new ArrayList<T>();
    	// pageIndex counts from zero: pageIndex 1 with pageSize 10 takes indices 10 to 19, cut off
    	// at the list size.
    	for(int i = pageIndex * pageSize; i < ((pageIndex + 1) * pageSize) && i <sourceList.size(); i++){
    		list.add(sourceList.get(i));
    	}
    	return list;
    }

	public static void removeDuplicate(List lists) {
		if (!CollectionUtils.isEmpty(lists)) {
			List nullList = new ArrayList<>();
			nullList.add(null);
			// removeAll with a one-null list strips every null element before the comparisons.
			lists.removeAll(nullList);
		}

		if (CollectionUtils.isEmpty(lists)) {
			return;
		}

		// The comparison style is chosen from the first remaining element only.
		if (lists.iterator().next() instanceof String) {
			for (int i = 0; i < lists.size() - 1; ++i) {
				// j runs from the end down to i+1, so removing at j never shifts an index still to
				// be checked; the first occurrence survives, e.g. [a,b,a,c,b] becomes [a,b,c].
				for (int j = lists.size() - 1; j > i; --j) {
					String sj = (String) lists.get(j);
					String si = (String) lists.get(i);

					if (StringUtils.equals(sj, si)) {
						lists.remove(j);
					}
				}

			}

		} else {
			for (int i = 0; i < lists.size() - 1; ++i) {
				for (int j = lists.size() - 1; j > i; --j) {
					Object oj = lists.get(j);
					Object oi = lists.get(i);
					if (oj.equals(oi)) {
						lists.remove(j);
					}
				}
			}
		}
	}


    
    /**
     * 从集合中筛选第一个指定属性名和其属性值的对象。
     * @param <T>
     * @param collection
     * @param propertyName 属性名
     * @param propertyValue 指定的属性值
     * @return
     */
	public static <T> T find(Collection<T> collection, String propertyName, Object propertyValue) {
		if (CollectionUtils.isNotEmpty(collection)) {
			for (T t : collection) {
				// The field is looked up per element, so mixed element classes work and elements
				// lacking the field are skipped.
				Field field = getField(t, propertyName);
				if (field == null)
					continue;

				makeAccessible(field);
				try {
					Object value = field.get(t);
					if (equal(propertyValue, value)) {
						return t;
					}
				} catch (IllegalAccessException e) {
					// An access failure is printed and that element is treated as a non-match.
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	/**
	 * 从集合中筛选指定属性名和其属性值的对象的集合。
	 * @param collection
	 * @param propertyName
	 * @param propertyValue
	 * @return
	 */
	public static <T> List<T> filter(Collection<T> collection, String propertyName, Object propertyValue) {
		List<T> filteredList = new ArrayList<T>();
		if (CollectionUtils.isNotEmpty(collection)) {
			for (T t : collection) {
				Field field = getField(t, propertyName);
				if (field == null)
					continue;

				makeAccessible(field);
				try {
					Object value = field.get(t);
					if (equal(propertyValue, value)) {
						filteredList.add(t);
					}
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		
		return filteredList;
	}

	/**
	 * 判断对象值是否相等
	 * @param value
	 * @param obj
	 * @return
	 */
	static boolean equal(Object value, Object obj){
		if(value == null){
			// A null expected value matches only a null field value.
			return value == obj;
		}else{
			return value.equals(obj);
		}
	}



}
