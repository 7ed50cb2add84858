// Stand-in (stubs/) for the Baidu trace SDK's CoordType: positions are kept as recorded, not converted.
package com.baidu.trace.model;

public enum CoordType {
    bd09ll
}
