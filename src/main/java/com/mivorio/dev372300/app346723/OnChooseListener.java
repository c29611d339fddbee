package com.mivorio.dev372300.app346723;

/**
 * Consulted when a share target is chosen.
 */
interface OnChooseListener {

    /**
     * @return true if the choice has been taken over, so nothing is launched.
     */
    boolean onChoose();
}
