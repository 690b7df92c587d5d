/*
 * Holds two flags that Gson reads from the "status" and "update" keys; each is false when its key
 * is missing, and the accessors only read or write them.
 */
package com.garlanex.app.model.homepage.store;

import com.google.gson.annotations.SerializedName;

public class TemplateState {
	
	@SerializedName("status")
	private boolean mStatus;
	
	@SerializedName("update")
	private boolean mUpdate;

	public boolean ismStatus() {
		return mStatus;
	}

	public void setmStatus(boolean mStatus) {
		this.mStatus = mStatus;
	}

	public boolean ismUpdate() {
		return mUpdate;
	}

	public void setmUpdate(boolean mUpdate) {
		this.mUpdate = mUpdate;
	}

}
