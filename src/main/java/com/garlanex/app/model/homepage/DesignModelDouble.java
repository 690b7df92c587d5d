/*
 * Holds two DesignModel references as slot 0 and slot 1, with no checks on what is stored; each
 * slot stays null until its setter is called.
 */
package com.garlanex.app.model.homepage;

public class DesignModelDouble {
    private DesignModel mFirstDesignModel;
    private DesignModel mSecondDesignModel;

    /**
     * Slot 0 reads mFirstDesignModel and slot 1 reads mSecondDesignModel.
     */
    public DesignModel getmDesignModel0() {
        return mFirstDesignModel;
    }

    public void setmDesignModel0(DesignModel mFirstDesignModel) {
        this.mFirstDesignModel = mFirstDesignModel;
    }

    public DesignModel getmDesignModel1() {
        return mSecondDesignModel;
    }

    public void setmDesignModel1(DesignModel mSecondDesignModel) {
        this.mSecondDesignModel = mSecondDesignModel;
    }
}
