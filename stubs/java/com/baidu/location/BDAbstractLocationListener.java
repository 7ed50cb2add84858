// Stand-in (stubs/) for the Baidu location SDK's BDAbstractLocationListener: receives the positions a LocationClient reports.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
