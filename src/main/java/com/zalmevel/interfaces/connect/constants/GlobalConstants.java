/*
 * String keys for choosing the interface type and the HTTP method.
 */
package com.zalmevel.interfaces.connect.constants;

public interface GlobalConstants {
    String REST = "rest";

    String RPC = "rpc";

    String POST = "post";

    String GET = "get";

    String DUBBO = "dubbo";
}
