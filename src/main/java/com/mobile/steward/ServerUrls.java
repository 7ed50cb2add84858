/*
 * Endpoint URL constants, each built by joining one base address to a fixed path. The nested
 * UrlParams class holds request parameter names.
 */
package com.mobile.steward;

public interface ServerUrls {
    /**
     * Interface fields are implicitly static final, so the system property is read once, when
     * ServerUrls is first initialized. The default base applies when the property is unset, and
     * every URL below is fixed from then on.
     */
    String API_BASE_URL = System.getProperty("steward.api.base", "https://www.bus-service.example");

    /**
     * 查询站点
     * 返回站点详情数据
     */
    String classes_info = API_BASE_URL + "/index.php/api/index/classes_info";


    String searchRouteMatrix = API_BASE_URL + "/index.php/api/baidu/searchRouteMatrix";

    String getclasses = API_BASE_URL + "/steward/classes/getclasses";

    /**
     * 手机登陆
     */
    String memberLogin = API_BASE_URL + "/steward/base/login";


    //  版本查询
    String versions = API_BASE_URL + "/api/member/versions";


    String current = API_BASE_URL + "/steward/steward/current";
    //查询途径站
    String get_via = API_BASE_URL + "/api/index/get_via";
    //输入车票
    String input_ticket = API_BASE_URL + "/steward/steward/input_ticket";

//退票
    String refundlist= API_BASE_URL+"/steward/steward/refundlist";

    String VERSION_URL = API_BASE_URL + "/app/checkversion/1";


    /**
     * 所有班次列表
     */
    String get_all_classes = API_BASE_URL + "/steward/steward/get_all_classes";


    /**
     * 请求参数
     */
    class UrlParams {
        /**
         * Parameter names, not URLs; they do not depend on API_BASE_URL.
         */
        public static final String RONGLI_AUTHENTICATION = "rongli_authentication";
        public static final String RONGLI_UUID = "rongli_uuid";
    }

    /**
     * method:上车和下车
     * describe:URL
     */
    String confirm_aboard = API_BASE_URL + "/steward/steward/confirm_aboard";


    String locked_seat = API_BASE_URL + "/steward/Classes/lock";//乘客锁定号

}
