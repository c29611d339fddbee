package com.mivorio.dev372300.app346723;

/**
 * Decides whether a chosen share target is handled instead of being launched.
 */
public interface ShowCondition
{
    /**
     * @return true if the choice has been handled.
     */
    boolean check();
}
