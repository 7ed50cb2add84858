// Stand-in (stubs/) for the Baidu trace SDK's PushMessage: no push message is ever sent.
package com.baidu.trace.model;

public class PushMessage {
}
