// Stand-in (stubs/) for the Baidu trace SDK's EntityListResponse: the answer to an entity query.
package com.baidu.trace.api.entity;

import java.util.List;

public class EntityListResponse {
    private final int tag;
    private final int status;
    private final String message;
    private final List<EntityInfo> entities;

    public EntityListResponse(int tag, int status, String message, List<EntityInfo> entities) {
        this.tag = tag;
        this.status = status;
        this.message = message;
        this.entities = entities;
    }

    public int getTag() {
        return tag;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<EntityInfo> getEntities() {
        return entities;
    }
}
