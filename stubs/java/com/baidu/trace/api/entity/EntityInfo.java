// Stand-in (stubs/) for the Baidu trace SDK's EntityInfo: an entity as the trace service keeps it.
package com.baidu.trace.api.entity;

/**
 * Plain holder: the four values are fixed at construction and nothing is fetched from a trace
 * service.
 */
public class EntityInfo {
    private final String entityName;
    private final String entityDesc;
    private final String modifyTime;
    private final LatestLocation latestLocation;

    public EntityInfo(String entityName, String entityDesc, String modifyTime, LatestLocation latestLocation) {
        this.entityName = entityName;
        this.entityDesc = entityDesc;
        this.modifyTime = modifyTime;
        this.latestLocation = latestLocation;
    }

    public String getEntityName() {
        return entityName;
    }

    public String getEntityDesc() {
        return entityDesc;
    }

    public String getModifyTime() {
        return modifyTime;
    }

    public LatestLocation getLatestLocation() {
        return latestLocation;
    }
}
