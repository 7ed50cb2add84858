/*
 * Shared constants for the app. They include preference and extra key strings, the Bugly app id
 * read by App.onCreate, request codes, the image folder and file names, and fragment names used as
 * identifiers.
 */
package com.mobile.steward;

import android.os.Environment;

public class Constants {
    public static final String AUTH_CODE_FLAG = "auth_code";
    public static final String LOGIN_MEMBER_FLAG = "login_member";
    /**
     * App.onCreate passes this value to CrashReport.initCrashReport as the app id.
     */
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";
    public static final String GESTUREPD = "GESTUREPD";
    public static final String mobile = "mobile";
    public static final String ACTION_CLOSE = "com.mobile.mrwapp.action.CLOSE";
    public static final String FRAGMENT_NAME = "FragmentName";
    public static final String FRAGMENT_TITLE = "FragmentTitle";
    public static final String FRAGMENT_DATA_ID = "FragmentDataId";
    public static final String LATEST_VERSION_CODE = "lastest_version_code";
    public static final String LATEST_APK_URL = "latest_apk_url";
    public static final String IF_UPDATE = "if_update";

    /**
     * The request codes in this class (1000, 1005, 1006, 1007, 1028) are all distinct, so code
     * matching on them can tell the results apart.
     */
    public static final int REQ_TAKE_PHOTO = 1007;//拍照返回请求码

    //图片保存的文件夹位置
    public static final String IMGURL = Environment
            .getExternalStorageDirectory()
            + "/Android/data/com.hang.dialog/";
    //头像图片文件名
    public static final String IMAGE_FILE_NAME = "faceImage.jpg";
    //头像图片本地缓存的名称
    public static final String IMAGE_FILE_NAME_TEMP = "temp_faceImage.jpg";

    /**
     * Like most keys here, the value equals the constant's own name, so the key text and the code
     * name stay in step.
     */
    public static final String CONTACTACTYPE = "CONTACTACTYPE";

    /**
     * Values are fragment names even though the constants end in Activity. For example,
     * RefuseTicketActivity holds "RefuseTicketFragment".
     */
    public static final String CalendarActivity = "CalendarFragment";
    /**
     * A plain key, not a fragment name, even though it sits among the fragment constants.
     */
    public static final String order_id = "order_id";
    public static final String MapActivity = "MapFragment";
    public static final String RefuseTicketActivity = "RefuseTicketFragment";
    public static final String InputTicketActivity = "InputTicketFragment";
    public static final String OrderDetailsActivity = "OrderDetailsFragment";
    public static final String SiteNum = "SiteNum";

    /**
     * The same naming applies here: the constants end in Activity but hold fragment names.
     */
    public static final String SelectSeatActivity = "SelectSeatFragment";
    public static final String SitePeoPleActivity = "SitePeopleFragment";
    /**
     * peopleNum, SiteList, passnerList and ViaModel are keys whose text repeats the constant name
     * exactly, including its case.
     */
    public static final String peopleNum = "peopleNum";
    public static final String SiteList = "SiteList";
    public static final String SiteListActivity = "SiteListFragment";
    public static final String passnerList = "passnerList";
    public static final String ViaModel = "ViaModel";
    /**
     * The value is lower case, unlike the constant name.
     */
    public static final String ORDER_DAY = "order_day";

    public static final String up_down="up_down";


    public static final int REQ_CODE = 1028;

    /**
     * The via_one and via_two codes follow data_select and stay distinct from REQ_TAKE_PHOTO and
     * REQ_CODE.
     */
    public static final int data_select = 1000;
    public static final int via_one=1005;
    public static final int via_two=1006;
}
