// Stand-in (stubs/) for the Baidu trace SDK's OnEntityListener.
package com.baidu.trace.api.entity;

public interface OnEntityListener {

    void onEntityListCallback(EntityListResponse response);
}
