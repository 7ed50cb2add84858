// Stand-in (stubs/) for the Baidu trace SDK's FilterCondition: the entity names a query asks for.
package com.baidu.trace.api.entity;

import java.util.ArrayList;
import java.util.List;

public class FilterCondition {
    private List<String> entityNames = new ArrayList<>();

    public List<String> getEntityNames() {
        return entityNames;
    }

    public void setEntityNames(List<String> entityNames) {
        this.entityNames = entityNames;
    }
}
