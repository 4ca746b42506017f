/*
 * Static helpers that turn loose parameter type names and values into fully qualified names and
 * converted values.
 */
package com.zalmevel.interfaces.connect.util;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.ClassLoaderUtil;

import java.util.Map;

public class ParamTypeUtil {

    // 短名补 java.lang. 或 java.util.，其余不变
    public static String[] transParamTypes(String[] types) {
        String[] result = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            // Trimming lets " List" resolve; untrimmed, it would not load.
            String type = types[i].trim();
            // Lookup order is the name as given, then java.lang., then java.util.: "int" stays as
            // it is, "String" becomes java.lang.String, and an unknown "a.Remote" passes through
            // unchanged.
            result[i] = ClassLoaderUtil.isPresent(type) ? type
                    : ClassLoaderUtil.isPresent("java.lang." + type) ? "java.lang." + type
                    : ClassLoaderUtil.isPresent("java.util." + type) ? "java.util." + type : type;
        }
        return result;
    }

    // 类型加载不到时原样返回
    public static Object transParamValue(Object value, String type) {
        // With type java.lang.Long, hutool's Convert turns the string "7" into the Long 7.
        return ClassLoaderUtil.isPresent(type) ? Convert.convert(ClassLoaderUtil.loadClass(type), value) : value;
    }

    // {参数名: 值} 的值
    public static Object getFirstValue(Map map) {
        // The key, the parameter name, is ignored.
        return map.isEmpty() ? null : map.values().iterator().next();
    }
}
