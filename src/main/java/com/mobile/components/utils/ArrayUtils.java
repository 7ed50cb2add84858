package com.mobile.components.utils;

/**
 * 数组
 */
public class ArrayUtils {


    /**
     * Throws so the class is never instantiated, not even by reflection.
     */
    private ArrayUtils() {
        throw new AssertionError();
    }

    /**
     * check array is empty
     */
    public static <V> boolean isEmpty(V[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 查找当前元素的上一个元素的值<br/>
     * (如果找到了并且不是第0个元素,那么返回前一个.如果没找到或者找到但是是第0个元素,那么返回默认值)<br/>
     * 
     * @param defaultValue
     *            默认值
     * @param runRound
     *            当查到第0个元素时,是否允许从从最后一个元素开始.
     *            <ul>
     *            <li>true : 从最后一个无素开始,这样对于数组来说就是一个环形结构</li>
     *            <li>false : 是一个有头有为的结构 ,当查到第0个元素时,那么就返回默认值</li>
     *            </ul>
     */
    public static <V> V getLast(V[] array, V value, V defaultValue, boolean runRound) {
        if (isEmpty(array)) {
            return defaultValue;
        }
        int index = -1;
        for (int i = 0; i < array.length; i++) {
            if (ObjectUtils.isEquals(value, array[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {// 没找到
            return defaultValue;
        }
        // Wrapping only happens at index 0. Every other hit simply steps back one.
        if (index == 0) {// 这是第0个元素
            if (runRound) {
                return array[array.length - 1];
            } else {
                return defaultValue;
            }
        }
        return array[index - 1];
    }

    /**
     * 查找当前元素的下一个元素的值<br/>
     * (如果找到了并且不是最后一个元素,那么返回后一个.如果没找到或者找到但是是最后一个元素,那么返回默认值)<br/>
     * 
     * @param defaultValue
     *            默认值
     * @param runRound
     *            当查到最后一个元素时,是否允许从从第0个元素开始.
     *            <ul>
     *            <li>true : 从最第0个无素开始,这样对于数组来说就是一个环形结构</li>
     *            <li>false : 是一个有头有为的结构 ,当查到最后一个元素时,那么就返回默认值</li>
     *            </ul>
     */
    public static <V> V getNext(V[] array, V value, V defaultValue, boolean runRound) {
        if (isEmpty(array)) {
            return defaultValue;
        }
        int index = -1;
        for (int i = 0; i < array.length; i++) {
            if (ObjectUtils.isEquals(value, array[i])) {
                index = i;
                break;
            }
        }
        if (index == -1) {// 没找到
            return defaultValue;
        }
        if (index == (array.length - 1)) {// 这是最后一个元素
            if (runRound) {
                return array[0];
            } else {
                return defaultValue;
            }
        }
        return array[index + 1];
    }

    /**
     * 查找当前元素的上一个元素的值<br/>
     * (如果找到了并且不是第0个元素,那么返回前一个.如果没找到或者找到但是是第0个元素,那么返回null)<br/>
     * 
     * @param runRound
     *            当查到第0个元素时,是否允许从从最后一个元素开始.
     *            <ul>
     *            <li>true : 从最后一个无素开始,这样对于数组来说就是一个环形结构</li>
     *            <li>false : 是一个有头有为的结构 ,当查到第0个元素时,那么就返回null</li>
     *            </ul>
     */
    public static <V> V getLast(V[] array, V value, boolean runRound) {
        return getLast(array, value, null, runRound);
    }

    /**
     * 查找当前元素的下一个元素的值<br/>
     * (如果找到了并且不是最后一个元素,那么返回后一个.如果没找到或者找到但是是最后一个元素,那么返回null)<br/>
     * 
     * @param runRound
     *            当查到最后一个元素时,是否允许从从第0个元素开始.
     *            <ul>
     *            <li>true : 从最第0个无素开始,这样对于数组来说就是一个环形结构</li>
     *            <li>false : 是一个有头有为的结构 ,当查到最后一个元素时,那么就返回null</li>
     *            </ul>
     */
    public static <V> V getNext(V[] array, V value, boolean runRound) {
        return getNext(array, value, null, runRound);
    }

    /**
     * 查找当前元素的上一个元素的值<br/>
     * (如果找到了并且不是第0个元素,那么返回前一个.如果没找到或者找到但是是第0个元素,那么返回默认值)<br/>
     * 
     * @param defaultValue
     *            默认值
     * @param runRound
     *            当查到第0个元素时,是否允许从从最后一个元素开始.
     *            <ul>
     *            <li>true : 从最后一个无素开始,这样对于数组来说就是一个环形结构</li>
     *            <li>false : 是一个有头有为的结构 ,当查到第0个元素时,那么就返回默认值</li>
     *            </ul>
     */
    public static long getLast(long[] array, long value, long defaultValue, boolean runRound) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getLast(ObjectUtils.transformLongArray(array), value, defaultValue, runRound);
    }

    /**
     * 查找当前元素的下一个元素的值<br/>
     * (如果找到了并且不是最后一个元素,那么返回后一个.如果没找到或者找到但是是最后一个元素,那么返回默认值)<br/>
     * 
     * @param defaultValue
     *            默认值
     * @param runRound
     *            当查到最后一个元素时,是否允许从从第0个元素开始.
     *            <ul>
     *            <li>true : 从最第0个无素开始,这样对于数组来说就是一个环形结构</li>
     *            <li>false : 是一个有头有为的结构 ,当查到最后一个元素时,那么就返回默认值</li>
     *            </ul>
     */
    public static long getNext(long[] array, long value, long defaultValue, boolean runRound) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformLongArray(array), value, defaultValue, runRound);
    }

    /**
     * 查找当前元素的上一个元素的值<br/>
     * (如果找到了并且不是第0个元素,那么返回前一个.如果没找到或者找到但是是第0个元素,那么返回默认值)<br/>
     * 
     * @param defaultValue
     *            默认值
     * @param runRound
     *            当查到第0个元素时,是否允许从从最后一个元素开始.
     *            <ul>
     *            <li>true : 从最后一个无素开始,这样对于数组来说就是一个环形结构</li>
     *            <li>false : 是一个有头有为的结构 ,当查到第0个元素时,那么就返回默认值</li>
     *            </ul>
     */
    public static int getLast(int[] array, int value, int defaultValue, boolean runRound) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getLast(ObjectUtils.transformIntArray(array), value, defaultValue, runRound);
    }

    /**
     * 查找当前元素的下一个元素的值<br/>
     * (如果找到了并且不是最后一个元素,那么返回后一个.如果没找到或者找到但是是最后一个元素,那么返回默认值)<br/>
     * 
     * @param defaultValue
     *            默认值
     * @param runRound
     *            当查到最后一个元素时,是否允许从从第0个元素开始.
     *            <ul>
     *            <li>true : 从最第0个无素开始,这样对于数组来说就是一个环形结构</li>
     *            <li>false : 是一个有头有为的结构 ,当查到最后一个元素时,那么就返回默认值</li>
     *            </ul>
     */
    public static int getNext(int[] array, int value, int defaultValue, boolean runRound) {
        if (array.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }
        return getNext(ObjectUtils.transformIntArray(array), value, defaultValue, runRound);
    }
}
