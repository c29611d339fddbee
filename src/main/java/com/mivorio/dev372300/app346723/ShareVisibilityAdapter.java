package com.mivorio.dev372300.app346723;

final class ShareVisibilityAdapter implements OnChooseListener {
    /**
     * Refers to outer class ShareActionProvider.
     */
    final ShareActionProvider provider;

    private ShareVisibilityAdapter(ShareActionProvider provider) {
    	this.provider = provider;
    }
    
    ShareVisibilityAdapter(ShareActionProvider provider, byte b) {
		this(provider);
	}	

    @Override
    public final boolean onChoose() {
    	// Without a show condition the choice is never taken over, so the model records and
    	// returns it.
    	if (provider.showCondition != null) {
    		return provider.showCondition.check();
    	}
        return false;
    }
}
