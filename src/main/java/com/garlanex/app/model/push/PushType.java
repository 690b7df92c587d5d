/*
 * Numeric push type codes 0 to 5, matched against the "type" field in HandlePushUtil.Handle to
 * choose the payload class.
 */
package com.garlanex.app.model.push;

public interface PushType {
    int TOPIC_PROJECT = 0;
    int TOPIC_PROJECT_LIST = 1;
    int MESSAGE = 2;
    int TOPIC_TEMPLATE = 3;
    int TOPIC_TEMPLATE_LIST = 4;
    int FORM = 5;
}
