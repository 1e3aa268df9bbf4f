package com.draveno.im.event;

/**
 * Posted on EventBus when a system message arrives; the main screen then reloads the unread count.
 */
public class SystemMsgEvent {
}
