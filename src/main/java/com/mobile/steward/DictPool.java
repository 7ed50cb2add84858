/*
 * Lookup tables that map a code string to a Dict holding a name, the same code and a display text.
 * Each map key equals the code stored in its Dict. The maps are public, static, mutable HashMaps
 * filled by double-brace initialization, which makes each map an anonymous HashMap subclass.
 */
package com.mobile.steward;

import java.util.HashMap;
import java.util.Map;

public class DictPool {
    public static class Dict {
        public String name;
        public String code;
        public String chinese_name;

        public Dict(String name, String code, String chinese_name) {
            this.name = name;
            this.code = code;
            this.chinese_name = chinese_name;
        }
    }

    public static Map<String, Dict> Collection_mode_MAP = new HashMap<String, Dict>() {{
        // Only this entry has a display text that differs from its name.
        put("1", new Dict("一次性还本付息", "1", "到期一次性分配收益"));
        put("2", new Dict("每月等额本息", "2", "每月等额本息"));
        put("3", new Dict("本息滚动投资", "3", "本息滚动投资"));
    }};


    public static Map<String, Dict> Project_type_MAP = new HashMap<String, Dict>() {{
        put("1", new Dict("宝宝类", "1", "宝宝类"));
        put("2", new Dict("募集类", "2", "募集类"));
        put("3", new Dict("投资类", "3", "投资类"));
    }};

    public static Map<String, Dict> Limit_unit_MAP = new HashMap<String, Dict>() {{
        put("month", new Dict("月", "month", "个月"));
        put("day", new Dict("天", "day", "天"));
    }};

    /**
     * Differs from Limit_unit_MAP only in the day entry, whose chinese_name is empty instead of 天.
     */
    public static Map<String, Dict> Limit_unit_MAP1 = new HashMap<String, Dict>() {{
        put("month", new Dict("月", "month", "个月"));
        put("day", new Dict("天", "day", ""));
    }};
}
