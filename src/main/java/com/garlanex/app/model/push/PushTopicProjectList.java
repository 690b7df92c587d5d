package com.garlanex.app.model.push;

/**
 * Data of a topic-project-list push; no field of it is read.
 */
public class PushTopicProjectList {
}
