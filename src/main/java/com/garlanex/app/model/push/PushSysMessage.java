package com.garlanex.app.model.push;

/**
 * Data of a system-message push; no field of it is read.
 */
public class PushSysMessage {
}
