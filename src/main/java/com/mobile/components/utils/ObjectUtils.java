/*
 * Static helpers for null-aware equality and comparison, null-to-empty string conversion, and
 * copying between primitive and boxed long and int arrays. The private constructor throws, so no
 * instance can be made, even by reflection.
 */
package com.mobile.components.utils;

/**
 * 对象工具类.
 */
public class ObjectUtils
{

    private ObjectUtils()
    {
        throw new AssertionError();
    }

    /**
     * compare two object
     * 
     * @return <ul>
     *         <li>if both are null, return true</li>
     *         <li>return actual.{@link Object#equals(Object)}</li>
     *         </ul>
     */
    public static boolean isEquals(Object actual, Object expected)
    {
        // The identity check covers both-null and same-object cases first; otherwise a null actual
        // equals only null, and a non-null actual decides through its own equals.
        return actual == expected || (actual == null ? expected == null : actual.equals(expected));
    }

    public static String nullStrToEmpty(Object str)
    {
        // Null becomes "", a String is returned as is, anything else goes through toString.
        return str == null ? "" : (str instanceof String ? (String) str : str.toString());
    }

    /**
     * 将long类型转换
     */
    public static Long[] transformLongArray(long[] longArray)
    {
        // Copies element by element into a new array of the same length, so the result never
        // shares storage with the input.
        Long[] result = new Long[longArray.length];
        for (int i = 0; i < longArray.length; i++)
        {
            // long 自动装载为Long
            result[i] = longArray[i];
        }
        return result;
    }

    /**
     * Long自动转化为long
     */
    public static long[] transformLongArray(Long[] LongArray)
    {
        // A null element in the boxed array throws NullPointerException when unboxed; the same
        // holds for the Integer version.
        long[] result = new long[LongArray.length];
        for (int i = 0; i < LongArray.length; i++)
        {
            // Long 自动转化为long
            result[i] = LongArray[i];
        }
        return result;
    }

    /**
     * 将int装载为Integer
     */
    public static Integer[] transformIntArray(int[] intArray)
    {
        Integer[] result = new Integer[intArray.length];
        for (int i = 0; i < intArray.length; i++)
        {
            // int转为Integer
            result[i] = intArray[i];
        }
        return result;
    }

    /**
     * Integer自动转化为int
     */
    public static int[] transformIntArray(Integer[] IntegerArray)
    {
        int[] result = new int[IntegerArray.length];
        for (int i = 0; i < IntegerArray.length; i++)
        {
            // Integer 自动转化为int
            result[i] = IntegerArray[i];
        }
        return result;
    }

    /**
     * 比较两个值
     * 
     * @return 当左比右小时,返回一个小于0的值; 当左比右大时,返回一个大于0的值; 当左比右相同大时,返回0;
     */
    public static <V> int compare(V lhs, V rhs)
    {
        // When both are non-null, lhs must implement Comparable for its own type, or the unchecked
        // cast fails with ClassCastException.
        if (lhs == null)
        {// 如果左为null时,如果右也为空,那么返回相等,如果右不为空则返回-1;
            // Nulls sort before any non-null value, e.g. compare(null, 5) is -1 and compare(5,
            // null) is 1.
            return rhs == null ? 0 : -1;
        }
        if (rhs == null)
        {// 当左不为空时,当右为null时,直接比较失败
            return 1;
        }
        // 左右都不为null时,比较两者的大小.
        return ((Comparable<V>) lhs).compareTo(rhs);
    }
}
