/*
 * Reads the fields declared directly on an object's class through reflection and returns them as a
 * name-to-value map, or null for a null object.
 */
package com.callalio.hzhomework.teachers.tools;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class BeanConverter {

    /**
     * 把bean的字段转成map，对象为null时返回null
     */
    public static Map toMap(Object obj) {
        Map map = new HashMap();
        if(obj == null )
            return null;
        Field[] fileds = obj.getClass().getDeclaredFields();
        try {
            for(Field field:fileds){
                // Skips "$change" and serialVersionUID. Inherited fields never appear, because
                // getDeclaredFields covers only this class, but static fields do.
                if (field.getName().equals("$change") || field.getName().equals("serialVersionUID"))
                    continue;
                Field filed = obj.getClass().getDeclaredField(field.getName());
                filed.setAccessible(true);
                Object value = filed.get(obj);
                map.put(field.getName(), value);
            }
        } catch (Exception e) {
            // An exception ends the loop, and the fields read before it stay in the returned map.
            e.printStackTrace();
        }
        return map;
    }
}
