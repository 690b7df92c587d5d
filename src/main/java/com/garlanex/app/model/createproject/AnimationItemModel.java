/*
 * Holds the delay, speed and show values of one animation as text, each starting empty; they can
 * be set and cloned but are not read here.
 */
package com.garlanex.app.model.createproject;

/**
 * 单个动画（进入、停留、退出）的参数
 */
public class AnimationItemModel implements Cloneable {

    private String delay = "";

    private String speed = "";

    private String show = "";

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setShow(String show) {
        this.show = show;
    }

    @Override
    public AnimationItemModel clone() {
        try {
            return (AnimationItemModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
