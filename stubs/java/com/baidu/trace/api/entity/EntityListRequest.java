// Stand-in (stubs/) for the Baidu trace SDK's EntityListRequest: a query for the entities of a service.
package com.baidu.trace.api.entity;

import com.baidu.trace.model.CoordType;

public class EntityListRequest {
    private final long serviceId;
    private final FilterCondition filterCondition;
    private final int pageIndex;
    private final int pageSize;

    /**
     * The tag and the output coordinate type are dropped here, though the SDK's request keeps
     * them, so positions come back unconverted.
     */
    public EntityListRequest(int tag, long serviceId, FilterCondition filterCondition, CoordType coordTypeOutput,
                             int pageIndex, int pageSize) {
        this.serviceId = serviceId;
        this.filterCondition = filterCondition;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public long getServiceId() {
        return serviceId;
    }

    public FilterCondition getFilterCondition() {
        return filterCondition;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
