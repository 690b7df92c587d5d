package com.garlanex.app.model.homepage.store;

import com.b.a.a.c_2;

public class TemplateState {
	
	@c_2(a = "status")
	private boolean mStatus;
	
	@c_2(a = "update")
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
