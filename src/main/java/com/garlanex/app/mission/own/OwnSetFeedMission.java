package com.garlanex.app.mission.own;

/**
 * 设置中的网络请求
 */
public class OwnSetFeedMission  {
}
