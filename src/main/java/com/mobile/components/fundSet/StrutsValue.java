/*
 * Maps order status codes "1", "2" and "3" to their display labels, returning null for any other
 * code; a null code throws NullPointerException.
 */
package com.mobile.components.fundSet;

public class StrutsValue {
    public static String getOrderStruts(String struts){

        if(struts.equals("1")){
            return "确认";
        }else if(struts.equals("2")){
            return "发车";
        }else if(struts.equals("3")){
            return "完成";
        }

       return null;
    }
}
