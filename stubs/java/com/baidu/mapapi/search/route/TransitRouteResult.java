// Stand-in (stubs/) for the Baidu search SDK's TransitRouteResult: only driving searches are answered.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
