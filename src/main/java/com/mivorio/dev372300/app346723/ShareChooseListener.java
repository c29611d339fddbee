/*
 * Lets the provider's showCondition decide whether a chosen share target is handled instead of
 * launched; with no condition set, the choice goes ahead normally.
 */
package com.mivorio.dev372300.app346723;

final class ShareChooseListener implements OnChooseListener {
    /**
     * Refers to outer class ShareActionProvider.
     */
    final ShareActionProvider provider;

    ShareChooseListener(ShareActionProvider provider) {
    	this.provider = provider;
    }

    @Override
    public final boolean onChoose() {
    	if (provider.showCondition != null) {
    		return provider.showCondition.check();
    	}
        return false;
    }
}
